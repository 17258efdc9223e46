/*
 * Function wrapper over one CTCacheFieldsImpl that takes an Integer index. Mode 0 reads the cache
 * field at that index, and any other mode inserts a new cache field there.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;

public final class CacheFieldMapper implements Function {
   public final int mode;
   public final CTCacheFieldsImpl fields;

   @Override
   public final Object apply(final Object integer) {
      // Both branches cast the argument to Integer, so a non-Integer argument throws
      // ClassCastException.
      switch (this.mode) {
         case 0:
            return this.fields.getCacheFieldArray((Integer)integer);
         default:
            return this.fields.insertNewCacheField((Integer)integer);
      }
   }

   public CacheFieldMapper(final CTCacheFieldsImpl fields, final int mode) {
      this.mode = mode;
      this.fields = fields;
   }
}
