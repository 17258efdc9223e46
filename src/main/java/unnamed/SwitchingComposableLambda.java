/*
 * Bundles two functions and an index so that a composable call into Koin helpers can be passed
 * around as a two-argument function. Kind 0 calls KoinApplicationKt.j, kind 1 calls
 * KoinApplicationKt.b, and any other kind calls KoinScopeKt.c. Each receives the stored values
 * plus the composer and changed flags given at invoke time.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import org.koin.compose.KoinApplicationKt;
import org.koin.compose.scope.KoinScopeKt;

public final class SwitchingComposableLambda implements BinaryFunction {

    public final int kind;
    public final UnaryFunction function1;
    public final BinaryFunction function2;
    public final int index;

    public SwitchingComposableLambda(UnaryFunction function1, BinaryFunction function2, int index, int kind) {
        this.kind = kind;
        this.function1 = function1;
        this.function2 = function2;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int kind = this.kind;
        int index = this.index;
        BinaryFunction function2 = this.function2;
        UnaryFunction function1 = this.function1;
        Composer composer = (Composer) composerValue;
        // The second argument must be an Integer; null fails on unboxing.
        int changed = (Integer) changedValue;
        switch (kind) {
            case 0:
                return KoinApplicationKt.j(function1, function2, index, composer, changed);
            case 1:
                return KoinApplicationKt.b(function1, function2, index, composer, changed);
            default:
                return KoinScopeKt.c(function1, function2, index, composer, changed);
        }
    }
}
