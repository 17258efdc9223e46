/*
 * Supplies one boxed dimension of a chart record, read again on each call so later changes to the
 * record show: kind 0 gives x, 1 gives y, 2 gives width, and any other value gives height.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.ChartRecord;

public final class ChartRecordCoordinateSupplier implements Supplier {

    public final int kind;
    public final ChartRecord record;

    public ChartRecordCoordinateSupplier(ChartRecord record, int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return record.getX();
            case 1:
                return record.getY();
            case 2:
                return record.getWidth();
            default:
                return record.getHeight();
        }
    }
}
