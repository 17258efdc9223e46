/*
 * Defers a read from one stored object until get is called. kind picks both the type the object is
 * cast to and the value returned. Kinds 0 to 6 each map to one record or schema type, and any
 * other kind treats the value as a WriteAccessRecord. A value whose type does not match its kind
 * fails with ClassCastException when get runs, not at construction.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.UncalcedRecord;
import org.apache.poi.hssf.record.UseSelFSRecord;
import org.apache.poi.hssf.record.UserSViewEnd;
import org.apache.poi.hssf.record.VCenterRecord;
import org.apache.poi.hssf.record.WriteAccessRecord;
import org.apache.poi.hssf.record.chart.UnitsRecord;
import org.apache.poi.hssf.record.pivottable.ViewSourceRecord;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl;

public final class RecordValueSupplier implements Supplier {
   public final int kind;
   public final Object value;

   public RecordValueSupplier(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object get() {
      Object record;
      switch(this.kind) {
      case 0:
         record = this.value;
         return UncalcedRecord.a((UncalcedRecord)record);
      case 1:
         UnionDocumentImpl.UnionImpl union = (UnionDocumentImpl.UnionImpl)this.value;
         // The int result is boxed into an Integer to fit the Object return type.
         return union.sizeOfSimpleTypeArray();
      case 2:
         UnitsRecord unitsRecord = (UnitsRecord)this.value;
         return unitsRecord.getUnits();
      case 3:
         record = this.value;
         return UseSelFSRecord.a((UseSelFSRecord)record);
      case 4:
         record = this.value;
         return UserSViewEnd.a((UserSViewEnd)record);
      case 5:
         VCenterRecord vCenterRecord = (VCenterRecord)this.value;
         return vCenterRecord.getVCenter();
      case 6:
         record = this.value;
         return ViewSourceRecord.a((ViewSourceRecord)record);
      default:
         WriteAccessRecord writeAccessRecord = (WriteAccessRecord)this.value;
         return writeAccessRecord.getUsername();
      }
   }
}
