/*
 * Supplier over one NameCommentRecord whose kind, fixed at construction, picks the value get
 * returns. Kind 0 boxes the record type as a Short, kinds 1 and 2 call the record class's static b
 * and a, kind 3 returns the name text, and any other kind returns the comment text.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.NameCommentRecord;

public final class NameCommentSupplier implements Supplier {

   public final int kind;

   public final NameCommentRecord record;

   public NameCommentSupplier(NameCommentRecord nameCommentRecord, int i) {
      this.kind = i;
      this.record = nameCommentRecord;
   }

    @Override // java.util.function.Supplier
    public final Object get() {
      switch (this.kind) {
         case 0:
            return Short.valueOf(this.record.getRecordType());
         case 1:
            return NameCommentRecord.b(this.record);
         case 2:
            return NameCommentRecord.a(this.record);
         case 3:
            return this.record.getNameText();
         default:
            return this.record.getCommentText();
      }
   }
}
