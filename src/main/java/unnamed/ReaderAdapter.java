/*
 * Adapts one UncheckedBufferedReader to five Commons IO functional interfaces, with each method
 * passing the reader and its cast arguments to a static method of UncheckedBufferedReader. Only
 * the one-argument apply looks at kind; the other methods ignore it.
 */
package unnamed;

import java.nio.CharBuffer;

import org.apache.commons.io.function.IOBooleanSupplier;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOIntSupplier;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.input.UncheckedBufferedReader;

public final class ReaderAdapter implements IOFunction, IOSupplier, IOTriFunction, IOIntSupplier, IOBooleanSupplier {

    public final int kind;
    public final UncheckedBufferedReader reader;


    public ReaderAdapter(UncheckedBufferedReader r, int type) {
        this.kind = type;
        this.reader = r;
    }

    @Override
    public Object get() {
        return UncheckedBufferedReader.u(reader);
    }

    @Override
    public Object apply(Object input) {
        // Kind 0 casts the input to char[], kind 2 to CharBuffer and any other kind to Long, so an
        // input of another type throws ClassCastException.
        switch (kind) {
            case 0:
                return UncheckedBufferedReader.D(reader, (char[]) input);
            case 2:
                return UncheckedBufferedReader.g(reader, (CharBuffer) input);
            default:
                return UncheckedBufferedReader.a(reader, (Long) input);
        }
    }

    @Override
    public int getAsInt() {
        return UncheckedBufferedReader.h(reader);
    }

    @Override
    public boolean getAsBoolean() {
        return UncheckedBufferedReader.C(reader);
    }

    @Override
    public Object apply(Object in, Object a, Object b) {
        // Takes the array first, followed by the two Integer arguments in the order they arrive.
        return UncheckedBufferedReader.A(reader, (char[]) in, (Integer) a, (Integer) b);
    }
}
