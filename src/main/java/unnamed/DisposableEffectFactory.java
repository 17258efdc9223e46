/*
 * Builds a DisposableEffectResult2 when given a DisposableEffectScope, using a captured scope
 * holder, callback and two MutableState values. Each invoke returns a new result that holds the
 * same four references.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

public final class DisposableEffectFactory extends LambdaBase implements ComposableFunction1 {
    public final ActionCallback onDispose;
    public final MutableState state;
    public final MutableState visibleState;
    public final CoroutineScopeHolder scope;

    public DisposableEffectFactory(CoroutineScopeHolder scope, ActionCallback onDispose, MutableState state, MutableState visibleState) {
        super(1);
        this.onDispose = onDispose;
        this.state = state;
        this.visibleState = visibleState;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object effectScope) {
        ((DisposableEffectScope) effectScope).getClass();
        return new DisposableEffectResult2(this.scope, this.onDispose, this.state, this.visibleState);
    }
}
