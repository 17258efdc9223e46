/*
 * Supplies one value from a KeysetHandle, with the kind fixed at construction choosing which one.
 * Kind 0 gives the record, 1 the tag as a String, 2 the result of createValue, and any other kind
 * the entry.
 */
package unnamed;

public final class ValueSupplier implements ObjectProvider {
   public final int kind;

   public final KeysetHandle handle;

   public ValueSupplier(KeysetHandle handle, int kind) {
      this.kind = kind;
      this.handle = handle;
   }

   /**
    * The record and the entry each pass through ObjectUtils.checkNotNull before being returned.
    */
   public ConfigRecord getRecord() {
      ConfigRecord record = (ConfigRecord)this.handle.record;
      ObjectUtils.checkNotNull(record);
      return record;
   }

   public ConfigEntry getEntry() {
      ConfigEntry entry = (ConfigEntry)this.handle.entry;
      ObjectUtils.checkNotNull(entry);
      return entry;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
      case 0:
         return this.getRecord();
      case 1:
         return (String)this.handle.tag;
      case 2:
         return this.handle.createValue();
      default:
         return this.getEntry();
      }
   }
}
