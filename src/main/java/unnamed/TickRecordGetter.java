/*
 * Defers reading one property of a chart tick record until get() runs, with kind choosing the
 * getter; primitive results are boxed on return.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.TickRecord;

public final class TickRecordGetter implements Supplier {
    public final int kind;
    public final TickRecord record;

    public TickRecordGetter(TickRecord tickRecord, int i) {
        this.kind = i;
        this.record = tickRecord;
    }

    @Override
    public final Object get() {
        int n = this.kind;
        TickRecord tickRecord = this.record;
        // kind 0 reads the major tick type, 1 the tick color, 9 the options, and any other value
        // the rotation. Each call reads the record's current value, not a copy taken at
        // construction.
        switch (n) {
            default:
                return tickRecord.getRotation();
            case 0:
                return tickRecord.getMajorTickType();
            case 1:
                return tickRecord.getTickColor();
            case 2:
                return tickRecord.getZero3();
            case 3:
                return tickRecord.getMinorTickType();
            case 4:
                return tickRecord.getLabelPosition();
            case 5:
                return tickRecord.getBackground();
            case 6:
                return tickRecord.getLabelColorRgb();
            case 7:
                return tickRecord.getZero1();
            case 8:
                return tickRecord.getZero2();
            case 9:
                return tickRecord.getOptions();
        }
    }
}
