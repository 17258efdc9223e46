/*
 * Bundles a label, a DrawerState and a CoroutineScopeHolder into a one-argument function that,
 * when invoked with a SemanticsPropertyReceiver, passes all four to one of two NavigationDrawerKt
 * helpers, chosen by a kind fixed at construction.
 */
package unnamed;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class DrawerSemanticsLambda implements ComposableFunction1 {
    /**
     * Only 0 routes to o; every other value, such as 1 or -1, routes to q.
     */
    public final int kind;
    public final String label;
    public final DrawerState state;
    public final CoroutineScopeHolder content;

    /**
     * The int kind comes last here, although it is the first field.
     */
    public DrawerSemanticsLambda(String str, DrawerState drawerState, CoroutineScopeHolder coroutineScopeHolder, int i) {
        this.kind = i;
        this.label = str;
        this.state = drawerState;
        this.content = coroutineScopeHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        CoroutineScopeHolder coroutineScopeHolder = this.content;
        DrawerState drawerState = this.state;
        String str = this.label;
        // Any argument that is not a SemanticsPropertyReceiver makes this cast throw
        // ClassCastException.
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
        // kind selects which drawer semantics block is applied
        switch (kind) {
            case 0: return NavigationDrawerKt.o(str, drawerState, coroutineScopeHolder, semanticsPropertyReceiver);
            default: return NavigationDrawerKt.q(str, drawerState, coroutineScopeHolder, semanticsPropertyReceiver);
        }
    }
}
