/*
 * Reports a count from a wrapped 3D area chart element on each get call, and the kind fixed at
 * construction chooses which child array is counted.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTArea3DChartImpl;

public final class AxisCountSupplier implements Supplier {
  public final int kind;
  public final CTArea3DChartImpl chart;

  public AxisCountSupplier(CTArea3DChartImpl chart, int kind) {
    this.kind = kind;
    this.chart = chart;
  }

  @Override
  public final Object get() {
    int kind = this.kind;
    CTArea3DChartImpl chart = this.chart;
    // Kind 0 counts axis id entries, and every other kind, negatives included, counts series
    // entries; the size comes back boxed as an Integer.
    switch(kind) {
      case 0:
        return Integer.valueOf(chart.sizeOfAxIdArray());
      default:
        return Integer.valueOf(chart.sizeOfSerArray());
    }
  }
}
