/*
 * Builds one Apache POI HSSF record from a RecordInputStream, with the record class chosen by the
 * kind number fixed at construction. A single class thus stands in for many record constructors,
 * and each instance always produces the same record type. Kinds 0 through 28 each pick a class;
 * any other value, including negatives, builds a BackupRecord. Each record constructor consumes
 * that record's data from the stream it is given.
 */
package unnamed;

import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.BackupRecord;
import org.apache.poi.hssf.record.BottomMarginRecord;
import org.apache.poi.hssf.record.ContinueRecord;
import org.apache.poi.hssf.record.DateWindow1904Record;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.ExternalNameRecord;
import org.apache.poi.hssf.record.FilePassRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HorizontalPageBreakRecord;
import org.apache.poi.hssf.record.IndexRecord;
import org.apache.poi.hssf.record.LeftMarginRecord;
import org.apache.poi.hssf.record.NoteRecord;
import org.apache.poi.hssf.record.PrintGridlinesRecord;
import org.apache.poi.hssf.record.PrintHeadersRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.RightMarginRecord;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.SelectionRecord;
import org.apache.poi.hssf.record.TopMarginRecord;
import org.apache.poi.hssf.record.VerticalPageBreakRecord;
import org.apache.poi.hssf.record.WindowOneRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.ChartTitleFormatRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.PlotGrowthRecord;
import org.apache.poi.hssf.record.chart.SeriesIndexRecord;

public final class RecordFactory2 implements HSSFRecordTypes.RecordConstructor {
    /**
     * Index into the case table below; renumbering or reordering cases changes what every existing
     * kind builds.
     */
    public final int kind;

    public RecordFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Record apply(RecordInputStream recordInputStream) {
        // Example: kind 14 yields a FormulaRecord, kind 2 a RowRecord, and kind 29 or -1 a
        // BackupRecord.
        switch (this.kind) {
            // Kinds 0, 1 and 3 to 7 build records from the chart package.
            case 0:
                return new ChartTitleFormatRecord(recordInputStream);
            case 1:
                return new LinkedDataRecord(recordInputStream);
            case 2:
                return new RowRecord(recordInputStream);
            case 3:
                return new FontBasisRecord(recordInputStream);
            case 4:
                return new AxisOptionsRecord(recordInputStream);
            case 5:
                return new DatRecord(recordInputStream);
            case 6:
                return new PlotGrowthRecord(recordInputStream);
            case 7:
                return new SeriesIndexRecord(recordInputStream);
            case 8:
                // Kind 8 alone hands the stream to a static method of HSSFRecordTypes instead of a
                // constructor.
                return HSSFRecordTypes.a(recordInputStream);
            case 9:
                // Kinds 9 and 10 build the vertical and horizontal page break records.
                return new VerticalPageBreakRecord(recordInputStream);
            case 10:
                return new HorizontalPageBreakRecord(recordInputStream);
            case 11:
                return new NoteRecord(recordInputStream);
            case 12:
                return new IndexRecord(recordInputStream);
            case 13:
                return new SelectionRecord(recordInputStream);
            case 14:
                return new FormulaRecord(recordInputStream);
            case 15:
                return new DateWindow1904Record(recordInputStream);
            case 16:
                return new ExternalNameRecord(recordInputStream);
            case 17:
                // Kinds 17 to 20 build the four page margin records: left, right, top, bottom.
                return new LeftMarginRecord(recordInputStream);
            case 18:
                return new RightMarginRecord(recordInputStream);
            case 19:
                return new TopMarginRecord(recordInputStream);
            case 20:
                return new BottomMarginRecord(recordInputStream);
            case 21:
                return new PrintHeadersRecord(recordInputStream);
            case 22:
                return new PrintGridlinesRecord(recordInputStream);
            case 23:
                return new ArrayRecord(recordInputStream);
            case 24:
                // Kind 24 builds the FilePassRecord, the record that carries workbook encryption
                // information.
                return new FilePassRecord(recordInputStream);
            case 25:
                return new FontRecord(recordInputStream);
            case 26:
                return new EOFRecord(recordInputStream);
            case 27:
                return new ContinueRecord(recordInputStream);
            case 28:
                return new WindowOneRecord(recordInputStream);
            default:
                // Default arm: every kind outside 0 to 28 lands here instead of throwing.
                return new BackupRecord(recordInputStream);
        }
    }
}
