/*
 * Supplies a count from the bubble chart, boxed as an Integer: the axis-id array size when kind is
 * 0, and the series array size for any other kind.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;

public final class BubbleChartCountSupplier implements Supplier {

    public final int kind;
    public final CTBubbleChartImpl chart;

    public BubbleChartCountSupplier(CTBubbleChartImpl chart, int kind) {
        this.kind = kind;
        this.chart = chart;
    }

    @Override
    public Object get() {
        return kind == 0 ? chart.sizeOfAxIdArray() : chart.sizeOfSerArray();
    }
}
