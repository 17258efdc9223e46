/*
 * Builds Apache POI HSSF records from a RecordInputStream, one record type per instance. classId
 * is set once at construction and selects which of thirty record classes apply constructs, so each
 * type needs its own instance. Each apply call returns a new record that reads its body from the
 * stream. The factory keeps no other state, so one instance can serve any number of streams.
 */
package unnamed;

import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.ExternSheetRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.hssf.record.WindowProtectRecord;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisLineFormatRecord;
import org.apache.poi.hssf.record.chart.AxisParentRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.AxisUsedRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.BeginRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.DefaultDataLabelTextPropertiesRecord;
import org.apache.poi.hssf.record.chart.EndRecord;
import org.apache.poi.hssf.record.chart.FontIndexRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.NumberFormatIndexRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.PlotAreaRecord;
import org.apache.poi.hssf.record.chart.SeriesChartGroupIndexRecord;
import org.apache.poi.hssf.record.chart.SeriesLabelsRecord;
import org.apache.poi.hssf.record.chart.SeriesListRecord;
import org.apache.poi.hssf.record.chart.SeriesTextRecord;
import org.apache.poi.hssf.record.chart.SheetPropertiesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;

/**
 * Implements POI's RecordConstructor, so an instance can be used wherever POI expects a function
 * from a RecordInputStream to a Record.
 */
public final class RecordFactory implements HSSFRecordTypes.RecordConstructor {
  /**
   * Only selects a case in apply: values 0 to 28 pick a type, and any other value, including
   * negatives, picks NumberFormatIndexRecord.
   */
  public final int classId;

  /**
   * Parameter i is stored unchecked as classId.
   */
  public RecordFactory(int i) {
    this.classId = i;
  }

  /**
   * The chosen record's constructor does all the reading; apply adds no check of its own on the
   * stream.
   */
  @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
  public final Record apply(RecordInputStream recordInputStream) {
    // For example, new RecordFactory(9) returns a TickRecord on every call, and new
    // RecordFactory(29) or new RecordFactory(-1) returns a NumberFormatIndexRecord.
    switch (this.classId) {
      case 0:
        return new SeriesLabelsRecord(recordInputStream);
      case 1:
        return new SeriesTextRecord(recordInputStream);
      case 2:
        return new ChartFormatRecord(recordInputStream);
      case 3:
        return new LegendRecord(recordInputStream);
      case 4:
        // Cases 4, 10, 16, 21 and 28 build non-chart records from org.apache.poi.hssf.record; the
        // others come from the chart package.
        return new ExternSheetRecord(recordInputStream);
      case 5:
        return new SeriesListRecord(recordInputStream);
      case 6:
        return new BarRecord(recordInputStream);
      case 7:
        return new AreaRecord(recordInputStream);
      case 8:
        return new AxisRecord(recordInputStream);
      case 9:
        return new TickRecord(recordInputStream);
      case 10:
        return new BoolErrRecord(recordInputStream);
      case 11:
        return new ValueRangeRecord(recordInputStream);
      case 12:
        return new CategorySeriesAxisRecord(recordInputStream);
      case 13:
        return new AxisLineFormatRecord(recordInputStream);
      case 14:
        return new DefaultDataLabelTextPropertiesRecord(recordInputStream);
      case 15:
        return new TextRecord(recordInputStream);
      case 16:
        return new NameRecord(recordInputStream);
      case 17:
        return new FontIndexRecord(recordInputStream);
      case 18:
        return new ObjectLinkRecord(recordInputStream);
      case 19:
        return new FrameRecord(recordInputStream);
      case 20:
        return new BeginRecord(recordInputStream);
      case 21:
        return new StringRecord(recordInputStream);
      case 22:
        return new EndRecord(recordInputStream);
      case 23:
        return new PlotAreaRecord(recordInputStream);
      case 24:
        return new AxisParentRecord(recordInputStream);
      case 25:
        return new SheetPropertiesRecord(recordInputStream);
      case 26:
        return new SeriesChartGroupIndexRecord(recordInputStream);
      case 27:
        return new AxisUsedRecord(recordInputStream);
      case 28:
        return new WindowProtectRecord(recordInputStream);
      default:
        // Catch-all for every classId not matched above, so apply never rejects an id.
        return new NumberFormatIndexRecord(recordInputStream);
    }
  }
}
