/*
 * Holds a string and a kind so that a lookup on the string runs only when get is called. The kind
 * picks which library helper receives it.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.commons.io.IOCase;
import org.apache.commons.lang3.SystemProperties;

public final class StringLookupSupplier implements Supplier {
   public final int kind;
   public final String value;

   public StringLookupSupplier(String value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   // Kind 0 resolves the value through IOCase, any other kind through SystemProperties.
   @Override
   public final Object get() {
      int kind = this.kind;
      String value = this.value;
      switch(kind) {
      case 0:
         return IOCase.b(value);
      // Negative kinds also land here.
      default:
         return SystemProperties.a(value);
      }
   }
}
