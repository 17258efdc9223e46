/*
 * Holds an immutable int sequence in which only the first size entries of values count; get,
 * equals, hashCode and toString all stop at size, so values may be longer than the list.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.io.Serializable;

public final class ImmutableIntList implements Serializable {
   public static final ImmutableIntList EMPTY = new ImmutableIntList(new int[0], 0);
   public final int[] values;
   public final int size;

   public ImmutableIntList(int[] values, int size) {
      this.values = values;
      this.size = size;
   }

   /**
    * The index is checked against size, not values.length, by checkElementIndex, which throws
    * IndexOutOfBoundsException.
    */
   public final int get(int index) {
      Preconditions.checkElementIndex(index, this.size);
      return this.values[index];
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof ImmutableIntList)) {
         return false;
      } else {
         ImmutableIntList other = (ImmutableIntList)obj;
         if (this.size != other.size) {
            return false;
         } else {
            for(int i = 0; i < this.size; ++i) {
               if (this.get(i) != other.get(i)) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   /**
    * Same fold as List.hashCode, e.g. values 4 and 7 give (31+4)*31+7 = 1092.
    */
   @Override
   public final int hashCode() {
      int result = 1;

      for(int i = 0; i < this.size; ++i) {
         result = 31 * result + Integer.hashCode(this.values[i]);
      }

      return result;
   }

   @Override
   public final String toString() {
      if (this.size == 0) {
         return "[]";
      } else {
         // Capacity size*5 is only a starting estimate, since the builder grows as needed; output
         // looks like [4, 7].
         StringBuilder result = new StringBuilder(this.size * 5);
         result.append('[');
         result.append(this.values[0]);

         for(int i = 1; i < this.size; ++i) {
            result.append(", ");
            result.append(this.values[i]);
         }

         return result.append(']').toString();
      }
   }
}
