/*
 * Wraps a compiled java.util.regex Pattern so that it can be serialized, adding whole-string
 * matching and match-by-match replacement. Serialization writes a SerializationProxy carrying the
 * source and flags in its place, and readObject rejects any stream that tries to rebuild this
 * class directly.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SerializablePattern implements Serializable {

    public SerializablePattern(String pattern, int option) {
        // The int argument is not read; 66 = CASE_INSENSITIVE | UNICODE_CASE.
        this(Pattern.compile(pattern, 66));
    }

    public SerializablePattern(String pattern) {
        this(Pattern.compile(pattern));
    }

    public final Pattern pattern;

    public SerializablePattern(Pattern pattern) {
        super();
        this.pattern = pattern;
    }

    private final void readObject(ObjectInputStream in) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        // Only the source text and flag bits are written, so the compiled Pattern itself is never
        // serialized.
        Pattern matcherCache = this.pattern;
        String source = matcherCache.pattern();
        return new SerializationProxy(source, matcherCache.flags());
    }

    public MatchResultHolder match(String input) {
        Matcher matcher = this.pattern.matcher(input);
        // Requires the whole input to match; a partial match returns null rather than a holder.
        if (matcher.matches()) return new MatchResultHolder(matcher, input);
        return null;
    }

    public boolean matches2(CharSequence input) {
        return this.pattern.matcher(input).matches();
    }

    public String replace(ComposableFunction1 transform, String input) {
        Matcher matcher = this.pattern.matcher(input);
        MatchResultHolder next = AudioInputStreamFactory.find(matcher, 0, input);
        if (next == null) return input.toString();

        int now = 0;
        int end = input.length();
        StringBuilder builder = new StringBuilder(end);
        // Example with pattern a, input bab and a transform giving X: the match at index 1 appends
        // b then X, now becomes 2, the lack of a next match ends the loop, and the tail b gives
        // bXb.
        do {
            builder.append(input, now, next.getRange().start);
            builder.append((CharSequence) transform.invoke(next));
            now = next.getRange().endInclusive + 1;
            next = next.next();
        } while (now < end && next != null);

        if (now < end) builder.append(input, now, end);

        String result = builder.toString();
        return result;
    }

    public String toString() {
        String text = this.pattern.toString();
        return text;
    }
}
