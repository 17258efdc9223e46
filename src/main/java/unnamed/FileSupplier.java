/*
 * Forwards a file to one FileUtils call chosen by kind, acting as both an object supplier and a
 * long supplier. get gives kinds 0 and 2 their own calls and all others the default; getAsLong
 * singles out only kind 1.
 */
package unnamed;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOLongSupplier;
import org.apache.commons.io.function.IOSupplier;

public final class FileSupplier implements IOSupplier, IOLongSupplier {

    public final int kind;
    public final File file;

    public FileSupplier(File file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return FileUtils.h(file);
            case 2:
                return FileUtils.d(file);
            default:
                return FileUtils.o(file);
        }
    }

    @Override
    public long getAsLong() {
        switch (kind) {
            case 1:
                return FileUtils.i(file);
            default:
                return FileUtils.f(file);
        }
    }
}
