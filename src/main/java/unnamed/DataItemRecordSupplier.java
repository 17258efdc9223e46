/*
 * Supplier that calls one static DataItemRecord helper on a fixed record each time get runs. Kind
 * 0 selects f, 1 selects a, 2 selects c, 3 selects e and 4 selects d. Any other kind, including
 * negative values, falls through to b.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.pivottable.DataItemRecord;

public final class DataItemRecordSupplier implements Supplier {
    public final int kind;
    public final DataItemRecord record;

    public DataItemRecordSupplier(DataItemRecord dataItemRecord, int kind) {
        this.kind = kind;
        this.record = dataItemRecord;
    }

    @Override
    public final Object get() {
        int kind = this.kind;

        switch (kind) {
            case 0:
                return DataItemRecord.f(this.record);
            case 1:
                return DataItemRecord.a(this.record);
            case 2:
                return DataItemRecord.c(this.record);
            case 3:
                return DataItemRecord.e(this.record);
            case 4:
                return DataItemRecord.d(this.record);
            default:
                return DataItemRecord.b(this.record);
        }
    }
}
