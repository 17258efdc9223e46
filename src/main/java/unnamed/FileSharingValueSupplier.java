/*
 * Exposes one field of a FileSharingRecord as a Supplier, picking the read-only flag, the password
 * or the username by a kind fixed at construction.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.FileSharingRecord;

public final class FileSharingValueSupplier implements Supplier {
    public final int kind;
    public final FileSharingRecord record;

    public FileSharingValueSupplier(FileSharingRecord record, int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        FileSharingRecord record = this.record;
        Object result;
        // The getter runs on every get, so nothing is cached here. Kinds 0 and 1 are explicit, and
        // every other value returns the username.
        switch (kind) {
            case 0:
                result = record.getReadOnly();
                break;
            case 1:
                result = record.getPassword();
                break;
            default:
                result = record.getUsername();
        }

        return result;
    }
}
