/*
 * An IOIntConsumer holding one Commons IO unchecked stream, reader or writer, along with a mode
 * number. On each accept it passes the target and the int to that class's static helper.
 */
package unnamed;

import java.io.Closeable;

import org.apache.commons.io.function.IOIntConsumer;
import org.apache.commons.io.input.UncheckedBufferedReader;
import org.apache.commons.io.input.UncheckedFilterReader;
import org.apache.commons.io.output.UncheckedFilterOutputStream;
import org.apache.commons.io.output.UncheckedFilterWriter;

public final class UncheckedIntConsumer implements IOIntConsumer {
    /**
     * Selects the target type: 0 means UncheckedBufferedReader, 1 UncheckedFilterOutputStream, 2
     * UncheckedFilterReader, and any other value UncheckedFilterWriter. It must match the object
     * stored as target.
     */
    public final int mode;
    public final Closeable target;

    public UncheckedIntConsumer(Closeable target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(int t) {
        // A target whose class does not match its mode throws ClassCastException at the cast.
        switch (this.mode) {
            case 0:
                UncheckedBufferedReader.j((UncheckedBufferedReader) this.target, t);
                break;
            case 1:
                UncheckedFilterOutputStream.j((UncheckedFilterOutputStream) this.target, t);
                break;
            case 2:
                UncheckedFilterReader.C((UncheckedFilterReader) this.target, t);
                break;
            default:
                UncheckedFilterWriter.C((UncheckedFilterWriter) this.target, t);
                break;
        }
    }
}
