/*
 * Defers a call on a FlowColumnOverflowScopeImpl: invoke passes the stored scope to its static b
 * when id is 0 or to its static a otherwise, and returns the int result boxed as an Integer.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowColumnOverflowScopeImpl;

public final class FlowOverflowCounter implements ActionCallback {
   public final int id;
   public final FlowColumnOverflowScopeImpl scope;

   public FlowOverflowCounter(FlowColumnOverflowScopeImpl scope, int id) {
      this.id = id;
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      int id = this.id;
      FlowColumnOverflowScopeImpl scope = this.scope;
      int count;
      switch(id) {
      case 0:
         count = FlowColumnOverflowScopeImpl.b(scope);
         break;
      default:
         count = FlowColumnOverflowScopeImpl.a(scope);
         break;
      }

      return count;
   }
}
