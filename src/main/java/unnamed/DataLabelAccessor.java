/*
 * Turns an Integer index into a data label of a chart's label collection: kind 0 returns the
 * existing label at that index, and any other kind inserts a new one there and returns it.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDLblsImpl;

public final class DataLabelAccessor implements Function {
    public final int kind;
    public final CTDLblsImpl impl;

    public DataLabelAccessor(CTDLblsImpl cTDLblsImpl, int i) {
        this.kind = i;
        this.impl = cTDLblsImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        CTDLblsImpl cTDLblsImpl = this.impl;
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                return cTDLblsImpl.getDLblArray(intValue);
            default:
                return cTDLblsImpl.insertNewDLbl(intValue);
        }
    }
}
