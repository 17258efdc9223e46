/*
 * Defers one of two dialog lambdas as ComposableContent2: id 0 calls a lambda in ClassScreenKt and
 * any other id calls one in RestartAppDialogKt, each given both MutableState values plus the
 * Composer and changed flags passed to invoke.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.belsaria.classmanager.ui.dialogs.RestartAppDialogKt;
import com.belsaria.classmanager.ui.screens.ClassScreenKt;

public final class ScreenContentAdapter implements ComposableContent2 {
   public final int id;
   public final MutableState firstState;
   public final MutableState secondState;

   public ScreenContentAdapter(MutableState firstState, MutableState secondState, int id) {
      this.id = id;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int id = this.id;
      Composer composer = (Composer) composerArg;
      // changedArg must be an Integer; it is unboxed before either call.
      int changed = (Integer) changedArg;
      switch(id) {
      case 0:
         return ClassScreenKt.dismissDialogButton$lambda$40(this.firstState, this.secondState, composer, changed);
      default:
         return RestartAppDialogKt.DialogBodyContent$lambda$2(this.firstState, this.secondState, composer, changed);
      }
   }
}
