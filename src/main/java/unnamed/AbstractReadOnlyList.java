/*
 * Provides a read-only List base: subclasses supply get and getSize, and equality, hashing and
 * index searches all run over iterator and listIterator, which hand this list to ReadOnlyIterator
 * and ReadOnlyListIterator. Each mutating List method here throws UnsupportedOperationException,
 * and subList wraps the bounds in a ReadOnlySubList.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractReadOnlyList extends AbstractImmutableCollection implements List {
   private static final int maxArraySize = 2147483639;
   public static final ListCompanion Companion = new ListCompanion();

   public AbstractReadOnlyList() {
   }

   /**
    * Each of add, addAll, remove and set throws UnsupportedOperationException whatever the index
    * or argument, so no index check ever runs.
    */
   @Override
   public void add(int index, Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   /**
    * Equal to any List of the same size whose elements match pairwise by ObjectUtils.areEqual in
    * iteration order; comparing sizes first keeps otherIterator from running out.
    */
   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (!(other instanceof List)) {
         return false;
      }
      Collection collection = (Collection) other;
      if (this.size() == collection.size()) {
         Iterator otherIterator = collection.iterator();
         Iterator iterator = this.iterator();
         while (iterator.hasNext()) {
            if (!ObjectUtils.areEqual(iterator.next(), otherIterator.next())) {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   /**
    * Starts at 1 and folds each element as result*31 plus its hash, with null counted as 0, which
    * is the formula List.hashCode specifies; for [1, 2] it gives (1*31+1)*31+2 = 994.
    */
   @Override
   public int hashCode() {
      Iterator iterator = this.iterator();
      int result = 1;
      while (iterator.hasNext()) {
         Object element = iterator.next();
         result = result * 31 + (element != null ? element.hashCode() : 0);
      }
      return result;
   }

   /**
    * Linear scan from the front; returns -1 when no element matches.
    */
   @Override
   public int indexOf(Object element) {
      Iterator iterator = this.iterator();
      int index = 0;
      while (iterator.hasNext()) {
         if (ObjectUtils.areEqual(iterator.next(), element)) {
            return index;
         }
         index++;
      }
      return -1;
   }

   @Override
   public Iterator iterator() {
      return new ReadOnlyIterator(this, 0);
   }

   /**
    * Walks backward from the end; after previous() returns a match, nextIndex() is that element's
    * index, so searching a in [a, b, a] yields 2.
    */
   @Override
   public int lastIndexOf(Object element) {
      ListIterator iterator = this.listIterator(this.size());
      while (iterator.hasPrevious()) {
         if (ObjectUtils.areEqual(iterator.previous(), element)) {
            return iterator.nextIndex();
         }
      }
      return -1;
   }

   @Override
   public ListIterator listIterator() {
      return new ReadOnlyListIterator(this, 0);
   }

   @Override
   public Object remove(int index) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public Object set(int index, Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public List subList(int fromIndex, int toIndex) {
      return new ReadOnlySubList(this, fromIndex, toIndex);
   }

   @Override
   public ListIterator listIterator(int index) {
      return new ReadOnlyListIterator(this, index);
   }

   @Override
   public abstract Object get(int index);

   @Override
   public abstract int getSize();

   public AbstractReadOnlyList(int marker) {
   }
}
