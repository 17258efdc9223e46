/*
 * Single-argument callback shared by two screens: the constructor chosen fixes kind, and invoke
 * forwards the stored values plus its argument to the matching screen function. With kind 0 it
 * handles a picked Uri for the student list; with kind 1 it builds the test list's lazy list
 * content.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavController;

import com.belsaria.classmanager.ui.screens.StudentListScreenKt;
import com.belsaria.classmanager.ui.screens.TestListScreenKt;
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel;

public final class ScreenContentLambda3 implements ComposableFunction1 {
    public final int kind;
    public final long listId;
    public final MutableState expandedState;
    /**
     * firstArg, secondArg and thirdArg hold different types per kind: a view model and two
     * MutableStates for kind 0, and a State, a Context and a NavController for kind 1.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public ScreenContentLambda3(StudentListViewModel studentListViewModel, long listId, MutableState expandedState, MutableState secondState, MutableState thirdState) {
        this.kind = 0;
        this.firstArg = studentListViewModel;
        this.listId = listId;
        this.expandedState = expandedState;
        this.secondArg = secondState;
        this.thirdArg = thirdState;
    }

    /**
     * The argument must be a Uri for kind 0 and a LazyListScope for kind 1; any kind other than 0
     * takes the second path.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return StudentListScreenKt.onUriPicked((StudentListViewModel) this.firstArg, this.listId, this.expandedState, (MutableState) this.secondArg, (MutableState) this.thirdArg, (Uri) arg);
            default:
                LazyListScope scope = (LazyListScope) arg;
                return TestListScreenKt.testListContent((State) this.firstArg, (Context) this.secondArg, (NavController) this.thirdArg, this.listId, this.expandedState, scope);
        }
    }

    public ScreenContentLambda3(State state, Context context, NavController navController, long listId, MutableState expandedState) {
        this.kind = 1;
        this.firstArg = state;
        this.secondArg = context;
        this.thirdArg = navController;
        this.listId = listId;
        this.expandedState = expandedState;
    }
}
