/*
 * Single-argument function whose kind picks the target: kind 0 calls NavigationBarKt.e and any
 * other kind calls NavigationRailKt.b, each given the stored flag, the callback and the argument
 * cast to GraphicsLayerScope.
 */
package unnamed;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class NavigationLayerFunction implements ComposableFunction1 {

    public final boolean flag;
    public final int kind;

    public final ActionCallback callback;

   public NavigationLayerFunction(boolean z, ActionCallback actionCallback, int i) {
      this.kind = i;
      this.flag = z;
      this.callback = actionCallback;
   }

   @Override // unnamed.ComposableFunction1
   public final Object invoke(Object obj) {
    // An argument that is not a GraphicsLayerScope fails the cast with ClassCastException.
    switch (this.kind) {
       case 0:
          return NavigationBarKt.e(this.flag, this.callback, (GraphicsLayerScope) obj);
       default:
          return NavigationRailKt.b(this.flag, this.callback, (GraphicsLayerScope) obj);
    }
   }
}
