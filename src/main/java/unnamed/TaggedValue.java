/*
 * Holds a named value that is either text (kind 1) or an ErrorInfo detail (kind 2); the
 * constructor chosen sets kind and leaves the other field null.
 */
package unnamed;

public final class TaggedValue {
    public final int kind;
    public final String name;
    public final String text;
    public final ErrorInfo detail;

    public TaggedValue(String name, String text) {
        this.kind = 1;
        this.name = name;
        this.text = text;
        this.detail = null;
    }

    public TaggedValue(String name, ErrorInfo detail) {
        this.kind = 2;
        this.name = name;
        this.text = null;
        this.detail = detail;
    }
}
