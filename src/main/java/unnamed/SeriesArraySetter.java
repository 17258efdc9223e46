/*
 * Writes one element into an array property of an of-pie chart at a given index. Kind 0 sets a pie
 * series, and any other kind sets series lines.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartLines;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTOfPieChartImpl;

public final class SeriesArraySetter implements BiConsumer {
    public final CTOfPieChartImpl chart;
    public final int kind;

    public SeriesArraySetter(CTOfPieChartImpl cTOfPieChartImpl, int i) {
        this.kind = i;
        this.chart = cTOfPieChartImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        CTOfPieChartImpl cTOfPieChartImpl = this.chart;
        // The first argument must be a non-null Integer index, since null throws on unboxing, and
        // the second must have the type that kind expects.
        int iIntValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                cTOfPieChartImpl.setSerArray(iIntValue, (CTPieSer) obj2);
                break;
            default:
                cTOfPieChartImpl.setSerLinesArray(iIntValue, (CTChartLines) obj2);
                break;
        }
    }
}
