/*
 * Binds a MutableState to one of 30 static state-changing helpers, so a single class can serve as
 * many no-argument callbacks. invoke dispatches on selector, passes the held state, and returns
 * whatever the chosen helper returns. Selectors 0 to 28 each name one helper, and any other value
 * uses GradeCardScreenKt.toggleExpanded.
 */
package unnamed;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.MutableState;

import com.belsaria.classmanager.ui.components.DataSafetyWarningKt;
import com.belsaria.classmanager.ui.dialogs.ClassSelectionDialogKt;
import com.belsaria.classmanager.ui.screens.ClassScreenKt;
import com.belsaria.classmanager.ui.screens.CreateClassScreenKt;
import com.belsaria.classmanager.ui.screens.CreateTestScreenKt;
import com.belsaria.classmanager.ui.screens.DeleteStudentScreenKt;
import com.belsaria.classmanager.ui.screens.ExportStudentListScreenKt;
import com.belsaria.classmanager.ui.screens.GradeCardScreenKt;

public final class StateAccessor implements ActionCallback {
   /**
    * Fixed at construction. Negative values and values above 28 also reach the default branch.
    */
   public final int selector;
   /**
    * Kept by reference, so every invoke acts on the same state instance the creator holds.
    */
   public final MutableState state;

   @Override
   public final Object invoke() {
      // Selectors 0 to 5 go to ClassScreenKt, 8 to 12 to CreateTestScreenKt, 15 to 20 to
      // DeleteStudentScreenKt, and 25 to 28 plus the default to GradeCardScreenKt. The remaining
      // selectors call single helpers elsewhere.
      switch (this.selector) {
         case 0:
            return ClassScreenKt.dismissMenu(this.state);
         case 1:
            return ClassScreenKt.expandMenu(this.state);
         case 2:
            return ClassScreenKt.dismissDialog(this.state);
         case 3:
            return ClassScreenKt.openDialog(this.state);
         case 4:
            return ClassScreenKt.cancelAction(this.state);
         case 5:
            return ClassScreenKt.confirmAction(this.state);
         case 6:
            return ClassSelectionDialogKt.collapseDropdown(this.state);
         case 7:
            return CreateClassScreenKt.dismissGradeDropdown(this.state);
         case 8:
            return CreateTestScreenKt.closeDropdownMenu(this.state);
         case 9:
            return CreateTestScreenKt.openDatePickerOnClick(this.state);
         case 10:
            return CreateTestScreenKt.hideDatePickerDialog(this.state);
         case 11:
            return CreateTestScreenKt.openDatePicker(this.state);
         case 12:
            return CreateTestScreenKt.closeDatePicker(this.state);
         case 13:
            return DataSafetyWarningKt.dismissGuide(this.state);
         case 14:
            // Cases 14, 21, 22 and 24 call library helpers rather than app helpers, but they
            // receive the same state in the same way.
            return DatePickerKt.x(this.state);
         case 15:
            return DeleteStudentScreenKt.hideAdmissionDatePicker(this.state);
         case 16:
            return DeleteStudentScreenKt.hideDeletedAtPicker(this.state);
         case 17:
            return DeleteStudentScreenKt.showAdmissionDatePicker(this.state);
         case 18:
            return DeleteStudentScreenKt.dismissDeletedAtPicker(this.state);
         case 19:
            return DeleteStudentScreenKt.dismissAdmissionDatePicker(this.state);
         case 20:
            return DeleteStudentScreenKt.showDeletedAtPicker(this.state);
         case 21:
            return DragHandleKt.e(this.state);
         case 22:
            return DragHandleKt.d(this.state);
         case 23:
            return ExportStudentListScreenKt.dismissDropdown(this.state);
         case 24:
            return ExposedDropdownMenuBoxScope.c(this.state);
         case 25:
            return GradeCardScreenKt.clearSelection(this.state);
         case 26:
            return GradeCardScreenKt.clearDialogState(this.state);
         case 27:
            return GradeCardScreenKt.closeMenu(this.state);
         case 28:
            return GradeCardScreenKt.openMenu(this.state);
         default:
            // For example, selector 29 or -1 ends here.
            return GradeCardScreenKt.toggleExpanded(this.state);
      }
   }

   /**
    * Takes the state first and the selector second.
    */
   public StateAccessor(final MutableState state, final int selector) {
      this.selector = selector;
      this.state = state;
   }
}
