/*
 * Zero-argument callback that, depending on which constructor built it, forwards an index and
 * three states to selectGrade or an index, a state and an int state to an ExposedDropdownMenuKt
 * helper. invoke returns whatever the chosen call returns.
 */
package unnamed;

import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.WindowBoundsCalculator;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.belsaria.classmanager.ui.screens.CreateClassScreenKt;

public final class ScreenLambda implements ActionCallback {
    /**
     * Set only by the constructors: 0 for the four-argument state form, 1 for the form taking a
     * WindowBoundsCalculator; the casts in invoke depend on it.
     */
    public final int kind;
    public final int index;
    public final MutableState state;
    public final Object source;
    public final MutableState holder;

    public ScreenLambda(WindowBoundsCalculator source, int index, MutableState state, MutableIntState holder) {
        this.kind = 1;
        this.source = source;
        this.index = index;
        this.state = state;
        this.holder = holder;
    }

    public ScreenLambda(int index, MutableState state, MutableState source, MutableState holder) {
        this.kind = 0;
        this.index = index;
        this.state = state;
        this.source = source;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return switch(this.kind) {
            case 0 -> {
                MutableState source = (MutableState) this.source;
                MutableState stateHolder = this.holder;
                yield CreateClassScreenKt.selectGrade(this.index, this.state, source, stateHolder);
            }
            default -> {
                WindowBoundsCalculator ctx = (WindowBoundsCalculator) this.source;
                // This cast holds because the kind-1 constructor took a MutableIntState for
                // holder.
                MutableIntState stateHolder = (MutableIntState) this.holder;
                yield ExposedDropdownMenuKt.d(ctx, this.index, this.state, stateHolder);
            }
        };
    }
}
