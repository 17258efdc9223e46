/*
 * Implements many small callback and factory interfaces in one class, and the int kind chooses the
 * behaviour of matches, toString and evaluate. Static helpers sit alongside: one builds a
 * view-model provider with defaults, one a straight-line Path, one a boxed-long future, one
 * fetches the ads flag preferences, and one writes a variable-length long. The extractor-facing
 * methods are stubs: they return an UnseekableSeekMap, give out a DiscardingTrackOutput for each
 * track, and support no subtitle format.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Path;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class MultiPurposeHandler implements UnaryFunction, OutputListener, EventCallback, ConstructorSupplier, ExtractorOutput, SubtitleParserFactory, TimestampMapper, ByteSlicer, HandlerFactory, ErrorListener, MathFunction, ResultCallback, LogSink, Releasable {
    public static MultiPurposeHandler instance;
    public final int kind;
    /**
     * These shared instances fix kinds 13, 22 and 24; the boolean constructor always gives 17, the
     * config constructor always gives 19, and the int constructor takes the kind as given.
     */
    public static final MultiPurposeHandler kind13 = new MultiPurposeHandler(13);
    public static final MultiPurposeHandler kind22 = new MultiPurposeHandler(22);
    public static final MultiPurposeHandler kind24 = new MultiPurposeHandler(24);


    public MultiPurposeHandler(boolean flag) {
        kind = 17;
    }

    public MultiPurposeHandler(int kind) {
        this.kind = kind;
    }

    public static ViewModelProvider createViewModelProvider$default(ViewModelOwner viewModelOwner, ViewModelFactory factory, int mask) {
        ViewModelFactory defaultFactory;
        // Bit 2 of the mask means no factory was supplied. The owner's default factory is then
        // used when the owner offers one, and DefaultViewModelFactories.DEFAULT otherwise. For
        // example, mask 2 with a plain owner gives DEFAULT and empty extras.
        if ((mask & 2) != 0) {
            viewModelOwner.getClass();
            if (viewModelOwner instanceof ViewModelDefaultsOwner) {
                defaultFactory = ((ViewModelDefaultsOwner) viewModelOwner).getDefaultViewModelProviderFactory();
            } else {
                defaultFactory = DefaultViewModelFactories.DEFAULT;
            }
            factory = defaultFactory;
        }
        // These getClass calls throw NullPointerException on a null owner, factory or extras
        // before the provider is built.
        viewModelOwner.getClass();
        ViewModelExtras viewModelExtras = viewModelOwner instanceof ViewModelDefaultsOwner ? ((ViewModelDefaultsOwner) viewModelOwner).getDefaultViewModelCreationExtras() : EmptyViewModelExtras.INSTANCE;
        viewModelOwner.getClass();
        factory.getClass();
        viewModelExtras.getClass();
        return new ViewModelProvider(viewModelOwner.getViewModelStore(), factory, viewModelExtras);
    }

    public static Path createLine(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    public static ResultFuture wrap(long value) {
        return ResultFuture.of(new LongBox(value));
    }

    @Override
    public final int getCueReplacementBehavior(Format format) {
        return 1;
    }

    @Override
    public final SeekMap createSeekMap() {
        return new UnseekableSeekMap(-9223372036854775807L, 0L);
    }

    public static final SharedPreferences getFlagsPreferences(Context context) {
        try {
            // Mode 0 is Context.MODE_PRIVATE; if the call throws IllegalStateException, the error
            // is logged and null is returned, so callers must handle a null result.
            return context.getSharedPreferences("google_ads_flags", 0);
        } catch (IllegalStateException e) {
            Base64Lookup.log("", e);
            return null;
        }
    }

    @Override
    public final boolean matches(int i) {
        // Every branch tests i == 1, so the result does not depend on kind.
        switch (this.kind) {
            case 0:
                return i == 1;
            case 1:
                return i == 1;
            default:
                return i == 1;
        }
    }


    // Writes the value in 7-bit groups with a continuation bit, zigzag-encoding it first when requested.
    public static void writeVarLong(long value, ProtoWriter writer, boolean zigzag) throws IOException {
        long[] terms = {2000490107L, 1476547902L, 1834034217L, 268849430L, 1839467528L, 4368198174L, 449620248L, 1652701270L, 1629190168L};
        long k1 = terms[0];
        long k2 = terms[1];
        long k3 = terms[2];
        long k4 = terms[3];
        long k5 = terms[4];
        long k6 = terms[5];
        long k7 = terms[6];
        long k8 = terms[7];
        long base = (~k1 & k2 | k3) + (k1 & k4 | k5) - k6 + k7;
        long modulus = k8 % 1629190168L;
        if (zigzag) {
            // Zigzag maps signed values to unsigned ones so that small negatives stay short: -1
            // becomes 1 and 1 becomes 2.
            value = (value + value) ^ (value >> 63);
        }
        int count = 1;
        while (true) {
            long mask = base ^ modulus;
            // The unsigned shift fills with zeros, so a negative value without zigzag still ends,
            // after ten bytes.
            long rest = value >>> 7;
            int more = (rest == 0L && count >= 0) ? 0 : 1;
            int bits = (int) (value & mask);
            if (more != 0) {
                // Sets the continuation bit and sign-extends the value into the byte range before
                // the byte cast on write.
                bits = (bits | 0x80) << 24 >> 24;
            }
            ((ByteArrayOutputStream) writer.output).write((byte) bits);
            if (more == 0) {
                return;
            }
            count++;
            value = rest;
        }
    }

    @Override
    public final String toString() {
        // Kinds 0, 1 and 4 name their math functions, kind 2 names a sharing policy, and all other
        // kinds use Object's default text.
        switch (this.kind) {

            case 0:
                return "sin(x)";
            case 1:
                return "sqrt(x)";
            case 2:
                return "SharingStarted.Lazily";
            case 4:
                return "tan(x)";
            default:
                return super.toString();
        }
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
    }

    @Override
    public final void accept(Object obj) {
        PendingSession session = (PendingSession) obj;
        // The argument is cast to PendingSession, so any other type fails with ClassCastException;
        // the work runs as a SessionTask of kind 2 on AdExecutors.executor.
        AdExecutors.executor.execute(new SessionTask(session, 2));
    }

    @Override
    public final long adjustTimestamp(long timeUs) {
        return timeUs;
    }

    @Override
    public final void startSeek(long timeUs) {
    }

    @Override
    public final byte byteAt(ByteArrayValue value, int index) {
        return value.get(index);
    }

    @Override
    public final SourceReader createReader(InputSource source) {
        return new ModalSourceReader(source, 2);
    }

    @Override
    public final long read(ExtractorInput inputReader) {
        return -1L;
    }

    @Override
    public final ByteArrayValue slice(ByteArrayValue value, int start, int end) {
        // Requires 0 <= start <= end <= the data length, and otherwise calls Validation.fail. On
        // an 8-byte array, start 2 and end 5 give a new 3-byte copy, and an empty range gives an
        // empty array.
        if (start >= 0 && start <= end) {
            byte[] data = value.data;
            int length = data.length;
            if (end <= length && start <= end && end <= length) {
                int size = end - start;
                byte[] copy;
                if (size == 0) {
                    copy = new byte[0];
                } else {
                    copy = new byte[size];
                    System.arraycopy(data, start, copy, 0, size);
                }
                return new ByteArrayValue(copy);
            }
        }
        Validation.fail();
        return null;
    }

    @Override
    public final void endTracks() {
    }

    @Override
    public final HandlerFactory newInstance() {
        return new MultiPurposeHandler(false);
    }

    @Override
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int[] order = ExtractorDefaults.ORDER;
        // FlacLibrary.isAvailable is looked up and called by reflection, so there is no
        // compile-time link to those classes; if they are absent, ClassNotFoundException reaches
        // the caller.
        Object available = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null);
        if (Boolean.TRUE.equals(available)) {
            // Only a Boolean.TRUE result yields the FlacExtractor constructor that takes an int;
            // false or null returns null.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class);
        }
        return null;
    }



    @Override
    public final void onFailure(Throwable th, String str, float f) {
    }

    @Override
    public final Object toInputStream(JSONObject jSONObject) {
        return new ByteArrayInputStream(jSONObject.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public final TrackOutput track(int index, int type) {
        // Index and type are ignored, and each call creates a new DiscardingTrackOutput.
        return new DiscardingTrackOutput();
    }


    @Override
    public final boolean supportsFormat(Format format) {
        // Returning false for every format agrees with create, which throws for any format.
        return false;
    }

    @Override
    public final SubtitleParser create(Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public final void reset() {
    }

    @Override
    public final double evaluate(double[] args, int count) {
        // Only args[0] is read and count is ignored; kind 0 gives the sine, kind 1 the square
        // root, and any other kind the tangent, so kind 1 with 9.0 yields 3.0.
        switch (this.kind) {
            case 0:
                return Math.sin(args[0]);
            case 1:
                return Math.sqrt(args[0]);
            default:
                return Math.tan(args[0]);
        }
    }

    @Override
    public final void onError(String str, Throwable th) {
    }

    public MultiPurposeHandler(ConfigSource source, ConfigTarget target) {
        kind = 19;
    }
}
