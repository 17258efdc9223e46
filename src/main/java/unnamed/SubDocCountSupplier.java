/*
 * Supplier that reports one array count of a CTCustomXmlRunImpl as a boxed Integer, with the kind
 * fixed at construction choosing which: kind 0 sub-document, 1 OMath paragraph, 2 move-to range
 * start, and any other kind move-from range end.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class SubDocCountSupplier implements Supplier {
    public final int kind;

   public final CTCustomXmlRunImpl run;

   public SubDocCountSupplier(CTCustomXmlRunImpl cTCustomXmlRunImpl, int i) {
      this.kind = i;
      this.run = cTCustomXmlRunImpl;
   }

   @Override
    public final Object get() {
      switch (this.kind) {
         case 0:
            return Integer.valueOf(this.run.sizeOfSubDocArray());
         case 1:
            return Integer.valueOf(this.run.sizeOfOMathParaArray());
         case 2:
            return Integer.valueOf(this.run.sizeOfMoveToRangeStartArray());
         default:
            return Integer.valueOf(this.run.sizeOfMoveFromRangeEndArray());
      }
   }
}
