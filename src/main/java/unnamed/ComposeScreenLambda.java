/*
 * Packages the captured state of a screen so that a Compose content lambda taking a scope, a
 * Composer and a changed-flags integer can be stored as one object. The variant picks the screen
 * function: 0 renders a record list item in a LazyItemScope, 1 renders column content in a
 * ColumnScope, and any other value renders the grade card screen with PaddingValues as the scope.
 * Each of the twelve captured fields holds a differently typed value depending on which
 * constructor built it, and invoke casts them back accordingly.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavController;

import com.belsaria.classmanager.ui.screens.GradeCardScreenKt;
import com.belsaria.classmanager.ui.screens.RecordNondiScreenKt;
import com.belsaria.classmanager.ui.viewmodels.GradeCardViewModel;
import com.belsaria.classmanager.ui.viewmodels.RecordNondiViewModel;

import java.util.List;
import java.util.Map;

public final class ComposeScreenLambda implements ComposableFunction3 {
    public final int variant;
    public final MutableState mutableState;
    public final State state;
    /**
     * Holds a State for variants 0 and 1 and the GradeCardViewModel for variant 2. The other
     * Object fields follow the same pattern, so their meaning depends on which constructor was
     * used.
     */
    public final Object stateOrViewModel;
    public final Object viewModelOrState;
    public final MutableState secondMutableState;
    public final Object mapOrState;
    public final Object stateOrContext;
    public final Object listOrState;
    public final MutableState thirdMutableState;
    public final Object stateOrCallback;
    public final Object stateOrNavController;

    /**
     * Always sets variant 2, so an instance built here always takes the grade card branch of
     * invoke. The three extra MutableStates go into the Object fields that the record screen uses
     * for other types.
     */
    public ComposeScreenLambda(NavigationCallback callback, Context context, MutableState mutableState, MutableState secondMutableState, MutableState thirdMutableState, MutableState extraState, MutableState secondExtraState, MutableState thirdExtraState, State state, NavController navController, GradeCardViewModel viewModel) {
        variant = 2;
        this.state = state;
        stateOrViewModel = viewModel;
        stateOrContext = context;
        stateOrCallback = callback;
        stateOrNavController = navController;
        this.mutableState = mutableState;
        this.secondMutableState = secondMutableState;
        this.thirdMutableState = thirdMutableState;
        viewModelOrState = extraState;
        mapOrState = secondExtraState;
        listOrState = thirdExtraState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                return RecordNondiScreenKt.recordNondiListItem(mutableState, state, (State) stateOrViewModel,
                        (RecordNondiViewModel) viewModelOrState, secondMutableState, (Map) mapOrState,
                        (State) stateOrContext, (List) listOrState, thirdMutableState, (State) stateOrCallback,
                        (State) stateOrNavController, (LazyItemScope) scopeArg, (Composer) composerArg,
                        (Integer) changedArg);
            case 1:
                return RecordNondiScreenKt.recordNondiColumnContent(mutableState, state, (State) stateOrViewModel,
                        (RecordNondiViewModel) viewModelOrState, secondMutableState, (Map) mapOrState,
                        (State) stateOrContext, (List) listOrState, thirdMutableState, (State) stateOrCallback,
                        (State) stateOrNavController, (ColumnScope) scopeArg, (Composer) composerArg,
                        (Integer) changedArg);
            default:
                return GradeCardScreenKt.gradeCardScreen(state, (GradeCardViewModel) stateOrViewModel,
                        (Context) stateOrContext, (NavigationCallback) stateOrCallback,
                        (NavController) stateOrNavController, mutableState, secondMutableState, thirdMutableState,
                        (MutableState) viewModelOrState, (MutableState) mapOrState, (MutableState) listOrState,
                        (PaddingValues) scopeArg, (Composer) composerArg, (Integer) changedArg);
        }
    }

    /**
     * Builds the record-screen form; the caller passes the variant, with 0 giving the list-item
     * form and 1 the column form.
     */
    public ComposeScreenLambda(MutableState mutableState, State state, State extraState, RecordNondiViewModel viewModel, MutableState secondMutableState, Map map, State secondExtraState, List list, MutableState thirdMutableState, State thirdExtraState, State fourthExtraState, int variant) {
        this.variant = variant;
        this.mutableState = mutableState;
        this.state = state;
        stateOrViewModel = extraState;
        viewModelOrState = viewModel;
        this.secondMutableState = secondMutableState;
        mapOrState = map;
        stateOrContext = secondExtraState;
        listOrState = list;
        this.thirdMutableState = thirdMutableState;
        stateOrCallback = thirdExtraState;
        stateOrNavController = fourthExtraState;
    }
}
