/*
 * Stores four untyped slots and a selector, and on invoke casts the slots to the types needed by
 * one of 17 branches. The constructors place their arguments into first to fourth in differing
 * orders, and each branch reads them back in the order its callee expects, so constructor and
 * selector must match. Four constructors fix the selector themselves (13, 9, 1, 2), while the two
 * general ones take it from the caller. Branch 7 runs inline and updates a float animation state
 * rather than calling out.
 */
package unnamed;

import android.content.Context;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.gapbuffer.SlotReader;
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList;
import androidx.compose.ui.unit.Density;
import androidx.navigation.NavController;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.license.GenerationPointsManager;
import com.belsaria.classmanager.ui.dialogs.AdRewardDialogKt;
import com.belsaria.classmanager.ui.screens.AddSchoolScreenKt;
import com.belsaria.classmanager.ui.screens.CategorywiseScreenKt;
import com.belsaria.classmanager.ui.screens.CceScreenKt;
import com.belsaria.classmanager.ui.screens.GradeCardScreenKt;
import com.belsaria.classmanager.ui.screens.MonthlyAttendanceScreenKt;
import com.belsaria.classmanager.ui.screens.NirgamScreenKt;
import com.belsaria.classmanager.ui.screens.NondwahiScreenKt;
import com.belsaria.classmanager.ui.screens.SettingsScreenKt;
import com.belsaria.classmanager.ui.screens.StudentListScreenKt;
import com.belsaria.classmanager.ui.screens.TestSummaryScreenKt;
import com.belsaria.classmanager.ui.viewmodels.GradeCardViewModel;
import com.belsaria.classmanager.ui.viewmodels.NirgamViewModel;
import com.belsaria.classmanager.ui.viewmodels.SettingsViewModel;
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel;
import com.belsaria.classmanager.ui.viewmodels.TestSummaryViewModel;

/** Zero-argument callback that runs one of several screen actions, chosen by the selector. */
public final class ScreenInvokeAdapter implements ActionCallback {
    /**
     * Values 0–15 pick named branches; any other value runs the default save-marks branch.
     */
    public final int selector;
    /**
     * What each slot holds depends on the constructor: for example the five-argument generic
     * constructor stores arg1 here, while the settings constructor stores the view model.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores its arguments out of parameter order, as dialogState→second, errorState→fourth,
     * savingState→third and selectionState→first, and takes the selector from the caller.
     */
    public ScreenInvokeAdapter(Object dialogState, MutableState errorState, MutableState savingState, State selectionState, int selector) {
        this.selector = selector;
        this.second = dialogState;
        this.fourth = errorState;
        this.third = savingState;
        this.first = selectionState;
    }

    /**
     * Fixes selector 13, whose branch reads second as the coroutine scope, fourth as the
     * reset-dialog flag, first as the view model and third as the nav controller, matching these
     * assignments.
     */
    public ScreenInvokeAdapter(CoroutineScopeHolder rememberCoroutine, MutableState showResetDialog, SettingsViewModel vm, NavController navController) {
        this.selector = 13;
        this.second = rememberCoroutine;
        this.fourth = showResetDialog;
        this.first = vm;
        this.third = navController;
    }

    /**
     * Fixes selector 9, whose branch reads first, second, third and fourth in that order, so the
     * callee gets context, navCallback, students and selectedClass as passed here.
     */
    public ScreenInvokeAdapter(Context context, NavigationCallback navCallback, State students, MutableState selectedClass) {
        this.selector = 9;
        this.first = context;
        this.second = navCallback;
        this.third = students;
        this.fourth = selectedClass;
    }

    /**
     * Fixes selector 1, whose branch passes nameText, examListWithNull, examList and selectedExam
     * to the callee in the same order as this constructor.
     */
    public ScreenInvokeAdapter(MutableState nameText, State examListWithNull, MutableState examList, MutableState selectedExam) {
        this.selector = 1;
        this.fourth = nameText;
        this.second = examListWithNull;
        this.third = examList;
        this.first = selectedExam;
    }

    /**
     * Fixes selector 2, whose branch hands onDismiss, state, scope and isVisible back in the order
     * given here.
     */
    public ScreenInvokeAdapter(ActionCallback onDismiss, TooltipState state, CoroutineScopeHolder scope, MutableState isVisible) {
        this.selector = 2;
        this.second = onDismiss;
        this.first = state;
        this.third = scope;
        this.fourth = isVisible;
    }

    /**
     * Maps arg0→second, arg1→first, arg2→fourth and arg3→third. Most branches read second, first,
     * fourth, third, so their callee receives arg0 to arg3 in order. Branches 12 and 14 read
     * second, fourth, third, first instead, so their callees get arg0, arg2, arg3, arg1.
     */
    public ScreenInvokeAdapter(Object arg0, Object arg1, Object arg2, Object arg3, int selector) {
        this.selector = selector;
        this.second = arg0;
        this.first = arg1;
        this.fourth = arg2;
        this.third = arg3;
    }

    @Override
    public Object invoke() {
        switch (this.selector) {
            case 0:
                return AdRewardDialogKt.adRewardAction((GenerationPointsManager) this.second, (Context) this.first, (MutableState) this.fourth, (MutableState) this.third);
            case 1:
                return AddSchoolScreenKt.addSchoolAction((MutableState) this.fourth, (State) this.second, (MutableState) this.third, (MutableState) this.first);
            case 2:
                return BasicTooltipKt.a((ActionCallback) this.second, (TooltipState) this.first, (CoroutineScopeHolder) this.third, (MutableState) this.fourth);
            case 3:
                return CategorywiseScreenKt.categorywiseAction((NavigationCallback) this.second, (Context) this.first, (State) this.fourth, (State) this.third);
            case 4:
                return CceScreenKt.cceAction((String) this.second, (NavigationCallback) this.first, (MutableState) this.fourth, (State) this.third);
            case 5:
                return GapComposer.f((GapComposer) this.second, (ChangeList) this.first, (SlotReader) this.fourth, (MovableContentStateReference) this.third);
            case 6:
                return GradeCardScreenKt.confirmStudentSelection((GradeCardViewModel) this.second, (Student) this.first, (MutableState) this.fourth, (MutableState) this.third);
            case 7: {
                Float initial = (Float) this.second;
                FloatAnimationState state = (FloatAnimationState) this.first;
                Float target = (Float) this.fourth;
                FloatAnimationSpec spec = (FloatAnimationSpec) this.third;
                // Rebuild the animation only when the start or end value changed
                if (!initial.equals(state.initialValue) || !target.equals(state.targetValue)) {
                    // Recording the new pair first makes a later invoke with the same two values
                    // do nothing.
                    state.initialValue = initial;
                    state.targetValue = target;
                    // Example: going from 0f→1f to 0f→0.5f builds a new animation with spec, while
                    // invoking again with 0f→1f leaves the existing one in place.
                    state.animation = new FloatTargetAnimation(spec, initial, target);
                    // The parent's running flag and this state's finished and dirty flags are set
                    // only when a value changed.
                    state.parent.isRunning.setValue(Boolean.TRUE);
                    state.isFinished = false;
                    state.isDirty = true;
                }
                // Returns the unit value whether or not anything was rebuilt.
                return UnitValue.INSTANCE;
            }
            case 8:
                return ModalBottomSheetKt.b((SheetState) this.second, (CoroutineScopeHolder) this.first, (SheetDismissHandler) this.fourth, (ActionCallback) this.third);
            case 9:
                return MonthlyAttendanceScreenKt.monthlyAttendanceAction((Context) this.first, (NavigationCallback) this.second, (State) this.third, (MutableState) this.fourth);
            case 10:
                return NavigationDrawerKt.d((DrawerState) this.second, (Density) this.first, (DatePickerState2) this.fourth, (DatePickerState2) this.third);
            case 11:
                return NirgamScreenKt.nirgamAction((NirgamViewModel) this.second, (Student) this.first, (MutableState) this.fourth, (MutableState) this.third);
            case 12:
                // Example: built by the generic constructor with (nav, a, b, c), this branch calls
                // launchPdfSave(nav, b, c, a).
                return NondwahiScreenKt.launchPdfSave((NavigationCallback) this.second, (MutableState) this.fourth, (MutableState) this.third, (State) this.first);
            case 13:
                return SettingsScreenKt.settingsConfirmAction((CoroutineScopeHolder) this.second, (MutableState) this.fourth, (SettingsViewModel) this.first, (NavController) this.third);
            case 14:
                return StudentListScreenKt.studentListAction((StudentListViewModel) this.second, (MutableState) this.fourth, (MutableState) this.third, (MutableState) this.first);
            case 15:
                return SwipeToDismissBoxKt.h((SwipeToDismissBoxValue) this.second, (Density) this.first, (ComposableFunction1) this.fourth, (ComposableFunction1) this.third);
            // Handles selector 16 and every unlisted value, negatives included.
            default:
                return TestSummaryScreenKt.saveMarksAndExit((TestSummaryViewModel) this.second, (NavController) this.first, (MutableState) this.fourth, (MutableState) this.third);
        }
    }
}
