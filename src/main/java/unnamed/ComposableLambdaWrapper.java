/*
 * Captures the arguments of one of three composable calls at construction and replays them when
 * the three-argument invoke runs, appending the scope or modifier, the Composer and the
 * changed-flags integer it receives. The student constructor fixes the kind at 0, while the role
 * constructor takes the kind from its caller, so 1 and any other value select the two role-based
 * branches.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.selection.SelectableKt;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.ui.screens.PromoteStudentsScreenKt;

// Three-argument composable body; kind selects which composable is invoked
public final class ComposableLambdaWrapper implements ComposableFunction3 {
    public final int kind;
    public final Object item;
    public final boolean selected;
    public final ComposableCallback callback;
    public final boolean enabled;


    /**
     * The callback must really be a ComposableFunction1, because invoke casts it back to that type
     * in the kind 0 branch.
     */
    public ComposableLambdaWrapper(Student item, boolean selected, ComposableFunction1 callback, boolean enabled) {
        this.kind = 0;
        this.item = item;
        this.selected = selected;
        this.callback = callback;
        this.enabled = enabled;
    }

    public ComposableLambdaWrapper(boolean selected, boolean enabled, Role role, ComposableCallback callback, int kind) {
        this.kind = kind;
        this.selected = selected;
        this.enabled = enabled;
        // The role shares the item field with the student, so this constructor needs a kind other
        // than 0; with kind 0, invoke would cast the Role to Student.
        this.item = role;
        this.callback = callback;
    }


    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0:
                Student student = (Student) item;
                ComposableFunction1 handler = (ComposableFunction1) callback;
                return PromoteStudentsScreenKt.studentSelectionItem(
                        student, selected, handler, enabled, (ColumnScope) p1, (Composer) p2, (Integer) p3
                );
            case 1:
                Role role = (Role) item;
                ActionCallback onClick = (ActionCallback) callback;
                return SelectableKt.a(
                        selected, enabled, role, onClick, (Modifier) p1, (Composer) p2, (Integer) p3
                );
            default:
                Role role2 = (Role) item;
                ComposableFunction1 onValueChange = (ComposableFunction1) callback;
                return ToggleableKt.b(
                        selected, enabled, role2, onValueChange, (Modifier) p1, (Composer) p2, (Integer) p3
                );
        }
    }
}
