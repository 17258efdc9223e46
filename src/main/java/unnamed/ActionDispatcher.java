/*
 * Wraps many one-argument operations in a single callable class. The constructor fixes an integer
 * kind, and invoke casts its argument to the type that kind's target expects and returns the
 * target's result unchanged. Because kind is final, an instance runs the same branch on every
 * call. The targets include Compose sheet, swipe and text-field helpers, the student DAO, a Koin
 * module registration and screen formatting functions.
 */
package unnamed;

import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.TabIndicatorOffsetNode;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.layout.Placeable;

import com.belsaria.classmanager.StudentManagementAppKt;
import com.belsaria.classmanager.data.database.StudentDao_Impl;
import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.ui.screens.StudentListScreenKt;
import com.belsaria.classmanager.ui.screens.TestListScreenKt;
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceScreenState;
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceViewModel;

import org.koin.core.module.Module;

/**
 * 인덱스에 따라 해당 람다 본문으로 위임하는 디스패처
 */
public final class ActionDispatcher implements ComposableFunction1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have explicit cases; every other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;

    public ActionDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts obj before calling, so an argument of the wrong type fails with
        // ClassCastException before the target runs.
        int i = this.kind;
        switch (i) {
            case 0:
                return SheetState.a((SheetValue) obj);
            case 1:
                return SheetState.e((SheetValue) obj);
            case 2:
                return SnapshotKt.a((SnapshotIdSet) obj);
            case 3:
                return StudentAttendanceViewModel.resetScreenState((StudentAttendanceScreenState) obj);
            case 4:
                // Kinds 4 to 7 all take a DatabaseConnection and differ only in which
                // StudentDao_Impl method receives it.
                return StudentDao_Impl.runInsertStudents((DatabaseConnection) obj);
            case 5:
                return StudentDao_Impl.runDeleteAllStudents((DatabaseConnection) obj);
            case 6:
                return StudentDao_Impl.runGetAllStudents((DatabaseConnection) obj);
            case 7:
                return StudentDao_Impl.runGetAttendanceRecord((DatabaseConnection) obj);
            case 8:
                return StudentListScreenKt.formatStudentLabel((Student) obj);
            case 9:
                return StudentManagementAppKt.registerAppComponents((Module) obj);
            case 10:
                // Kind 10 never reads its argument, so any object, null included, yields the
                // shared EmptyResult.INSTANCE.
                return EmptyResult.INSTANCE;
            case 11:
                return SwipeToDismissBoxKt.a((SwipeToDismissBoxValue) obj);
            case 12:
                return SwipeToDismissBoxKt.g((SwipeToDismissBoxValue) obj);
            case 13:
                return SwipeToDismissBoxKt.d((SwipeToDismissBoxValue) obj);
            case 14:
                return SwipeToDismissBoxState.a((SwipeToDismissBoxValue) obj);
            case 15:
                return TabIndicatorOffsetNode.a((Placeable.PlacementScope) obj);
            case 16:
                return TargetedFlingBehaviorKt.a((Float) obj);
            // Kinds 17 to 19 hand a String to TestListScreenKt helpers and return whatever those
            // helpers produce.
            case 17:
                return TestListScreenKt.noopTermOptionWrapper((String) obj);
            case 18:
                return TestListScreenKt.noopEvalTypeOptionWrapper((String) obj);
            case 19:
                return TestListScreenKt.subjectOptionLabel((String) obj);
            case 20:
                return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) obj);
            case 21:
                return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) obj);
            case 22:
                return TextFieldKeyInput.a((TextFieldPreparedSelection) obj);
            case 23:
                return TextFieldKeyInput.j((TextFieldPreparedSelection) obj);
            case 24:
                return TextFieldKeyInput.f((TextFieldPreparedSelection) obj);
            case 25:
                return TextFieldKeyInput.e((TextFieldPreparedSelection) obj);
            case 26:
                return TextFieldKeyInput.b((TextFieldPreparedSelection) obj);
            case 27:
                return TextFieldKeyInput.c((TextFieldPreparedSelection) obj);
            case 28:
                return TextFieldKeyInput.i((TextFieldPreparedSelection) obj);
            // Kind 29 and every value outside 0 to 28 land here, so an unexpected kind is not
            // rejected but runs as a TextFieldKeyInput call on a TextFieldPreparedSelection.
            default:
                return TextFieldKeyInput.h((TextFieldPreparedSelection) obj);
        }
    }
}
