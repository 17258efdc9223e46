/*
 * Stores an immutable set twice: elements keeps the iteration order used for copying and listing,
 * while table is an open-addressing hash table that contains probes using mask. hashCode returns
 * the hashCodeValue given to the constructor instead of recomputing it.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableCollection {
   public static final Object[] EMPTY_ARRAY = new Object[0];
   /**
    * The empty instance shares one zero-length array for both; contains returns before probing
    * because table.length is 0, so mask 0 is never used.
    */
   public static final ImmutableHashSet EMPTY =
      new ImmutableHashSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
   public final transient Object[] elements;
   public final transient int hashCodeValue;
   public final transient Object[] table;
   public final transient int mask;
   public final transient int size;

   public ImmutableHashSet(Object[] elements, int hashCodeValue, Object[] table, int mask, int size) {
      this.elements = elements;
      this.hashCodeValue = hashCodeValue;
      this.table = table;
      this.mask = mask;
      this.size = size;
   }

   @Override
   public final ImmutableListIterator unmodifiableIterator() {
      return this.asList().listIterator(0);
   }

   @Override
   public final Object[] internalArray() {
      return this.elements;
   }

   @Override
   public final boolean contains(Object object) {
      // Null never matches, and each probe step wraps with mask, e.g. mask 7 and hash 13 probe
      // slots 5, 6, 7, then 0. The loop ends only at an empty slot or an equal element, so table
      // must keep at least one null slot.
      if (object != null) {
         Object[] table = this.table;
         if (table.length != 0) {
            // Linear probing until an empty slot or a match is found
            int index = Hashing.smearedHash(object);
            while (true) {
               index &= this.mask;
               Object candidate = table[index];
               if (candidate == null) {
                  return false;
               }
               if (candidate.equals(object)) {
                  return true;
               }
               index++;
            }
         }
      }
      return false;
   }

   @Override
   public final int getOffset() {
      return 0;
   }

   @Override
   public final int internalLength() {
      return this.size;
   }

   @Override
   public final boolean isPartialView() {
      return false;
   }

   @Override
   public final int hashCode() {
      return this.hashCodeValue;
   }

   /**
    * Copies the first size elements into destination starting at offset and returns the next free
    * position, e.g. offset 3 with size 4 returns 7.
    */
   @Override
   public final int copyInto(Object[] destination, int offset) {
      Object[] elements = this.elements;
      int size = this.size;
      System.arraycopy(elements, 0, destination, offset, size);
      return offset + size;
   }

   @Override
   public final Iterator iterator() {
      return this.asList().listIterator(0);
   }

   @Override
   public final ImmutableList asImmutableList() {
      Object[] elements = this.elements;
      return ImmutableList.fromArray(this.size, elements);
   }

   @Override
   public final int size() {
      return this.size;
   }
}
