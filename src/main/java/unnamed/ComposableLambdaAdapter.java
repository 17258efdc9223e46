/*
 * Sends a generic three-argument call to one of 21 unrelated destinations, chosen by the selector
 * fixed at construction. Each branch casts the stored target and the three arguments to the types
 * its destination expects, so a selector must be paired with matching arguments or a
 * ClassCastException follows. Most branches forward to a composable or layout function and return
 * its result. Two run a callback and return the unit value, and one builds a new adapter instead
 * of calling anything.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.TextFieldSizeKt;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Constraints;
import androidx.navigation.NavType;
import androidx.navigation.serialization.RouteBuilder;
import androidx.navigation.serialization.RouteSerializerKt;

import com.belsaria.classmanager.ui.screens.AddSchoolScreenKt;
import com.belsaria.classmanager.ui.screens.AttendanceEntryScreenKt;
import com.belsaria.classmanager.ui.screens.ClassScreenKt;
import com.belsaria.classmanager.ui.screens.MonthlyAttendanceScreenKt;
import com.belsaria.classmanager.ui.screens.PromoteStudentsScreenKt;
import com.belsaria.classmanager.ui.screens.SettingsScreenKt;
import com.belsaria.classmanager.ui.viewmodels.AttendanceState;
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceTableData;
import com.belsaria.classmanager.ui.viewmodels.PromotionUiState;

import java.util.List;

public final class ComposableLambdaAdapter implements ComposableFunction3 {
    /**
     * Values 0–19 have their own branches; any other value, negatives included, takes the default
     * text-field sizing branch.
     */
    public final int selector;
    /**
     * Its expected type depends on selector: for example a Long for 0, a List for 5 and a
     * TextStyle for the default branch.
     */
    public final Object target;

    public ComposableLambdaAdapter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public Object invoke(Object p1, Object p2, Object p3) {
        switch (this.selector) {
            case 0:
                // Screen row branches (0, 2, 12, 16) take a RowScope as p1, then the Composer and
                // the Integer flags that composable functions take after it.
                return AddSchoolScreenKt.addSchoolRowContent((Long) this.target, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 1:
                // Layout branches (1, 3, 18) take a measure scope, a measurable and constraints,
                // in that order, instead of Composer arguments.
                return AppBarKt.b((BottomAppBarScrollBehavior) this.target, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            case 2:
                return AttendanceEntryScreenKt.attendanceRowContent((AttendanceState) this.target, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 3:
                return BasicTextFieldKt.e((TextLayoutState) this.target, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            // Reads only p1, as a Throwable, and ignores p2 and p3. It returns the unit value
            // rather than anything the callback produces.
            case 4:
                ((FailureCallback) this.target).invoke((Throwable) p1);
                return UnitValue.INSTANCE;
            case 5:
                // Here p1 is an Observer rather than a layout scope, unlike the other
                // screen-content branches.
                return ClassScreenKt.sectionGridContent((List) this.target, (Observer) p1, (Composer) p2, (Integer) p3);
            case 6:
                // Branches 6 and 17 both take two Integers and a Boolean, and their targets are
                // text-field modifier nodes.
                return CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode) this.target, (Integer) p1, (Integer) p2, (Boolean) p3);
            case 7:
                // The drag branch takes two pointer changes and an Offset, so p3 is not a flags
                // integer here.
                return DragGestureDetectorKt.o((ComposableFunction1) this.target, (PointerInputChange) p1, (PointerInputChange) p2, (Offset) p3);
            case 8:
                return MonthlyAttendanceScreenKt.attendanceTableItemContent((MonthlyAttendanceTableData) this.target, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 9:
                // p1 is passed on without a cast, so this movable-content branch accepts an
                // argument of any type in that position.
                return MovableContentKt.h((ComposableFunction3) this.target, p1, (Composer) p2, (Integer) p3);
            case 10:
                // Nothing is called now. The result is a new adapter holding the wrapper and p2
                // with selector 13, and p1 and p3 are dropped.
                ContentWrapper wrapper = (ContentWrapper) this.target;

                return new ComposeLambdaAdapter(
                    wrapper,
                    p2,
                    13
                );
            case 11:
                // The target is the app's own Class model, not java.lang.Class, which is why the
                // fully qualified name is used.
                return PromoteStudentsScreenKt.classColumnContent((com.belsaria.classmanager.data.model.Class) this.target, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 12:
                return PromoteStudentsScreenKt.promotionRowContent((PromotionUiState) this.target, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 13:
                // The route branch takes an argument index, a name and a NavType, not Composer
                // arguments.
                return RouteSerializerKt.d((RouteBuilder) this.target, (Integer) p1, (String) p2, (NavType) p3);
            case 14:
                // Selection branches 14 and 19 take a Modifier as p1, followed by the Composer and
                // the flags.
                return SelectionManager_androidKt.d((SelectionManager) this.target, (Modifier) p1, (Composer) p2, (Integer) p3);
            // Ignores all three arguments and returns the unit value.
            case 15:
                ((CompletionSignal) this.target).complete();
                return UnitValue.INSTANCE;
            case 16:
                return SettingsScreenKt.clearDemoDataRowContent((Context) this.target, (RowScope) p1, (Composer) p2, (Integer) p3);
            case 17:
                return TextFieldDecoratorModifierNode.h((TextFieldDecoratorModifierNode) this.target, (Integer) p1, (Integer) p2, (Boolean) p3);
            case 18:
                return TextFieldImplKt.j((ActionCallback) this.target, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            case 19:
                return TextFieldSelectionManager_androidKt.c((TextFieldSelectionManager) this.target, (Modifier) p1, (Composer) p2, (Integer) p3);
            // Any selector outside 0–19 ends up here, which requires target to be a TextStyle.
            default:
                return TextFieldSizeKt.b((TextStyle) this.target, (Modifier) p1, (Composer) p2, (Integer) p3);
        }
    }
}
