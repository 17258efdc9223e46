/*
 * Wraps the grade-card screen's composable content blocks as one three-argument function object.
 * kind selects which GradeCardScreenKt content function runs, and each one receives the same two
 * mutable states, the grade state and the view model. The three constructors differ in parameter
 * order and in kind: the first sets 0, the third sets 1, and the second takes kind as a parameter.
 * invoke casts its arguments to the scope, Composer and int that the chosen function expects.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.belsaria.classmanager.ui.screens.GradeCardScreenKt;
import com.belsaria.classmanager.ui.viewmodels.GradeCardViewModel;

public final class GradeCardLambda implements ComposableFunction3 {

    public final int kind;
    public final MutableState menuExpanded$delegate;
    public final MutableState selectedItem$delegate;
    public final State gradeState$delegate;
    public final GradeCardViewModel viewModel;

    public GradeCardLambda(State gradeState$delegate, MutableState menuExpanded$delegate, GradeCardViewModel viewModel, MutableState selectedItem$delegate) {
        this.kind = 0;
        this.gradeState$delegate = gradeState$delegate;
        this.menuExpanded$delegate = menuExpanded$delegate;
        this.viewModel = viewModel;
        this.selectedItem$delegate = selectedItem$delegate;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // kind 0 expects an ExposedDropdownMenuBoxScope, kind 2 expects a LazyItemScope, and kind
        // 1 or any value other than 0 to 2 expects a ColumnScope. Any other scope type makes the
        // cast throw ClassCastException.
        switch (kind) {
            case 0:
                // The third argument arrives boxed and is unboxed to int, so a null there throws
                // NullPointerException.
                return GradeCardScreenKt.gradeCardDropdownBoxContent(gradeState$delegate, menuExpanded$delegate, viewModel, selectedItem$delegate, (ExposedDropdownMenuBoxScope) arg1, (Composer) arg2, ((Integer) arg3).intValue());
            case 1:
                return GradeCardScreenKt.gradeCardDropdownMenuContent(menuExpanded$delegate, gradeState$delegate, viewModel, selectedItem$delegate, (ColumnScope) arg1, (Composer) arg2, ((Integer) arg3).intValue());
            case 2:
                return GradeCardScreenKt.gradeCardListItemContent(menuExpanded$delegate, gradeState$delegate, viewModel, selectedItem$delegate, (LazyItemScope) arg1, (Composer) arg2, ((Integer) arg3).intValue());
            default:
                return GradeCardScreenKt.gradeCardColumnContent(menuExpanded$delegate, gradeState$delegate, viewModel, selectedItem$delegate, (ColumnScope) arg1, (Composer) arg2, ((Integer) arg3).intValue());
        }
    }

    /**
     * Only this constructor can produce kind 2 or the default branch, because the other two fix
     * kind at 0 and 1.
     */
    public GradeCardLambda(MutableState menuExpanded$delegate, State gradeState$delegate, GradeCardViewModel viewModel, MutableState selectedItem$delegate, int kind) {
        this.kind = kind;
        this.menuExpanded$delegate = menuExpanded$delegate;
        this.gradeState$delegate = gradeState$delegate;
        this.viewModel = viewModel;
        this.selectedItem$delegate = selectedItem$delegate;
    }

    /**
     * Fixes kind to 1, the dropdown menu content. The arguments arrive in a different order from
     * the first constructor but land in the same fields.
     */
    public GradeCardLambda(State gradeState$delegate, GradeCardViewModel viewModel, MutableState menuExpanded$delegate, MutableState selectedItem$delegate) {
        this.kind = 1;
        this.gradeState$delegate = gradeState$delegate;
        this.viewModel = viewModel;
        this.menuExpanded$delegate = menuExpanded$delegate;
        this.selectedItem$delegate = selectedItem$delegate;
    }
}
