/*
 * Confirm action shared by two selection dialogs. When invoked, it calls that dialog's
 * confirmSelection with the stored callback and selected state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.belsaria.classmanager.ui.dialogs.ClassSelectionDialogKt;
import com.belsaria.classmanager.ui.dialogs.LanguageSelectionDialogKt;

public final class DialogActionLambda implements ActionCallback {

   public final ComposableFunction1  onSelect;
   public final MutableState selectedState;
   public final int opType;

   /**
    * The argument order picks the dialog. Callback first sets opType 1, for language selection;
    * state first sets opType 0, for class selection.
    */
   public DialogActionLambda(ComposableFunction1  onSelect, MutableState ms1) {
      this.opType = 1;
      this.onSelect = onSelect;
      this.selectedState = ms1;
   }

   @Override
   public final Object invoke() {
      switch (this.opType) {
         case 0:
            return ClassSelectionDialogKt.confirmSelection(this.onSelect, this.selectedState);
         default:
            return LanguageSelectionDialogKt.confirmSelection(this.onSelect, this.selectedState);
      }
   }

   public DialogActionLambda(MutableState ms1, ComposableFunction1 onSelect) {
      this.opType = 0;
      this.selectedState = ms1;
      this.onSelect = onSelect;
   }
}
