/*
 * Stateless singleton key manager whose primitive and input classes are both PrimitiveWrapper.
 * wrap checks a keyset handle and then returns a new wrapper.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class PrimitiveSetFactory implements PrimitiveKeyManager{
   public static final PrimitiveSetFactory INSTANCE = new PrimitiveSetFactory();

   @Override
   public final Class getPrimitiveClass() {
      return PrimitiveWrapper.class;
   }

   @Override
   public final Class getInputPrimitiveClass() {
      return PrimitiveWrapper.class;
   }

   @Override
   public final Object wrap(KeysetHandle keysetHandle) {
      // A handle without a primary entry goes to Validation.fail. Otherwise every entry in every
      // list is visited and its primitive is cast to PrimitiveWrapper, so any other type throws
      // ClassCastException.
      if (((KeysetEntry)keysetHandle.primary) != null) {
         Iterator iterator = ((ConcurrentMap)keysetHandle.entries).values().iterator();

         while(iterator.hasNext()) {
            PrimitiveWrapper primitive;
            Iterator entryIterator;
            for(entryIterator = ((List)iterator.next()).iterator(); entryIterator.hasNext(); primitive = (PrimitiveWrapper)(((KeysetEntry)entryIterator.next()).primitive)) {}
         }

         return new PrimitiveWrapper();
      }

      Validation.fail("no primary in primitive set");
      return null;
   }
}
