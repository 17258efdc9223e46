/*
 * Shows a sorted set limited to the elements the filter accepts. Range views wrap the matching
 * view of the backing set with the same filter. The backing set must be a SortedSet, or these
 * casts fail.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredCollection implements SortedSet {

   @Override
   public final Comparator comparator() {
      return ((SortedSet)this.set).comparator();
   }

   @Override
   public final Object first() {
      // Scans in ascending order and returns the first accepted element. If none passes, it calls
      // Assertions.throwNoSuchElement.
      Iterator iterator = this.set.iterator();
      iterator.getClass();
      ElementFilter elementfilter = this.filter;
      elementfilter.getClass();

      while(iterator.hasNext()){
         Object objEl = iterator.next();
         if (elementfilter.apply(objEl)){
            return objEl;
         }
      }

      Assertions.throwNoSuchElement();
      return null;
   }

   @Override
   public final SortedSet headSet(Object other) {
      return new FilteredSortedSet(((SortedSet)this.set).headSet(other), this.filter);
   }

   @Override
   public final Object last() {
      SortedSet sortedset = (SortedSet)this.set;
      // Walks down from the top, shrinking the view to the headSet strictly below each rejected
      // last element. If nothing passes, the view empties and last() throws
      // NoSuchElementException.
      while (true) {
         Object object = sortedset.last();
         if (this.filter.apply(object)) {
            return object;
         }
         sortedset = sortedset.headSet(object);
      }
   }

   @Override
   public final SortedSet subSet(Object other, Object object) {
      return new FilteredSortedSet(((SortedSet)this.set).subSet(other, object), this.filter);
   }

   @Override
   public final SortedSet tailSet(Object other) {
      return new FilteredSortedSet(((SortedSet)this.set).tailSet(other), this.filter);
   }

   public FilteredSortedSet(Set set, ElementFilter filter) {
      super(set, filter);
   }
}
