/*
 * Holds the state, context, menu state, view model and option list of a test list screen, and acts
 * as a three-argument composable lambda. When invoked, it forwards all of them, followed by the
 * dropdown box scope, the composer and the change flags, to one of two filter-field functions
 * chosen by mode.
 */
package unnamed;

import android.content.Context;

import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.belsaria.classmanager.ui.screens.TestListScreenKt;
import com.belsaria.classmanager.ui.viewmodels.TestViewModel;

import java.util.List;

public final class DropdownContentLambda implements ComposableFunction3 {
    /**
     * 0 selects the term filter field; every other value, negatives included, selects the
     * evaluation-type filter field.
     */
    public final int mode;
    public final MutableState menuState;
    public final Context context;
    public final State state;
    public final TestViewModel viewModel;
    public final List options;

    public DropdownContentLambda(State state, Context context, MutableState menuState, TestViewModel viewModel, List options, int mode) {
        this.mode = mode;
        this.state = state;
        this.context = context;
        this.menuState = menuState;
        this.viewModel = viewModel;
        this.options = options;
    }

    /**
     * changed must be a non-null Integer, because it is unboxed to int and a null throws
     * NullPointerException. scope and composer are cast, so wrong types throw ClassCastException.
     */
    public Object invoke(Object scope, Object composer, Object changed) {
        Object result;
        switch (this.mode) {
            case 0:
                result = TestListScreenKt.termFilterField(this.state, this.context, this.menuState, this.viewModel, this.options, (ExposedDropdownMenuBoxScope) scope, (Composer) composer, ((Integer) changed).intValue());
                break;
            default:
                result = TestListScreenKt.evalTypeFilterField(this.state, this.context, this.menuState, this.viewModel, this.options, (ExposedDropdownMenuBoxScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }

        // Returns whatever the chosen field function returned, unchanged.
        return result;
    }
}
