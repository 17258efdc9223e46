/*
 * Adapts one of two static int functions to IntUnaryOperator: id 0 passes target as an
 * AbstractStreamBuilder to its a, and any other id passes target as a long[] to BandSet.b, so the
 * type of target must match the id.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

import org.apache.commons.compress.harmony.pack200.BandSet;
import org.apache.commons.io.build.AbstractStreamBuilder;

public final class IntOperatorAdapter implements IntUnaryOperator {
   public final int id;
   public final Object target;

   public IntOperatorAdapter(Object target, int id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final int applyAsInt(int value) {
      int id = this.id;
      Object target = this.target;
      switch(id) {
      case 0:
         return AbstractStreamBuilder.a((AbstractStreamBuilder) target, value);
      default:
         return BandSet.b((long[]) target, value);
      }
   }
}
