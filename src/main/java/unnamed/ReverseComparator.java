/*
 * Orders objects in the reverse of natural order by handing the natural-order comparator its two
 * arguments swapped.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseComparator extends OrderingBase implements Serializable {

   public ReverseComparator() {
      super(0);
   }

   @Override
   public final int compare(Object first, Object second) {
      // compare(1, 2) asks natural order about (2, 1), gets a positive result, and so sorts 2
      // before 1.
      return OrderingConstants.NATURAL_ORDER.compare(second, first);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof ReverseComparator) {
         NaturalOrder order = OrderingConstants.NATURAL_ORDER;
         return order.equals(order);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Negating the natural-order hash keeps this hash apart from that comparator's own.
      return -OrderingConstants.NATURAL_ORDER.hashCode();
   }

   @Override
   public final String toString() {
      return OrderingConstants.NATURAL_ORDER.toString().concat(".reverse()");
   }
}
