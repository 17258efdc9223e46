/*
 * Reports a count from a wrapped bar chart element on each get call, and the constructor's kind
 * chooses which child array is measured.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;

public final class BarChartCountSupplier implements Supplier {
  public final int kind;
  public final CTBarChartImpl chart;

  public BarChartCountSupplier(CTBarChartImpl chart, int kind) {
    this.kind = kind;
    this.chart = chart;
  }

  @Override
  public final Object get() {
    int kind = this.kind;
    CTBarChartImpl chart = this.chart;
    // Kind 0 counts series, kind 1 counts axis ids, and any other kind counts series line entries;
    // the size comes back boxed as an Integer.
    switch(kind) {
      case 0:
        return Integer.valueOf(chart.sizeOfSerArray());
      case 1:
        return Integer.valueOf(chart.sizeOfAxIdArray());
      default:
        return Integer.valueOf(chart.sizeOfSerLinesArray());
    }
  }
}
