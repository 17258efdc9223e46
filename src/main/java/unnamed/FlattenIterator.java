/*
 * Walks every value of a multimap in turn, one value collection after another. An outer iterator
 * runs over the collections and an inner iterator runs over the collection being read.
 */
package unnamed;

import java.util.Objects;

public final class FlattenIterator extends BaseIterator {
   public final ListIteratorBase outer;

   public BaseIterator current;

   public FlattenIterator(MultimapBase multimap) {
      super(1);
      Objects.requireNonNull(multimap);
      this.outer = ((ImmutableListBase)multimap.map.values()).listIterator(0);
      this.current = EmptyIterator.INSTANCE;
   }

   @Override
   public final boolean hasNext() {
      return this.current.hasNext() || this.outer.hasNext();
   }

   @Override
   public final Object next() {
      if (!this.current.hasNext()) {
         this.current = ((CollectionBase)this.outer.next()).valueIterator();
      }

      return this.current.next();
   }
}
