/*
 * Supplier bound to one EscherClientDataRecord. switching_field 0 returns the result of the static
 * EscherClientDataRecord.b for that record; any other value returns the record's remaining data.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherClientDataRecord;

public final class RecordSupplier implements Supplier {
    public final int switching_field;
    public final EscherClientDataRecord what;

    public RecordSupplier(EscherClientDataRecord target, int value) {
        this.switching_field = value;
        this.what = target;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.switching_field;
        EscherClientDataRecord target = this.what;
        switch (i) {
            case 0:
                return EscherClientDataRecord.b(target);
            default:
                return target.getRemainingData();
        }
    }
}
