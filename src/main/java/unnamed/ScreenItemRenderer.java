/*
 * Adapts one of three screen item composables into a three-argument function, picking which by
 * screenId and passing the same two State and two MutableState objects each time. The caller's
 * arguments are cast to LazyItemScope, Composer and Integer, so other types throw
 * ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.belsaria.classmanager.ui.screens.BonafideCertificateScreenKt;
import com.belsaria.classmanager.ui.screens.NirgamScreenKt;
import com.belsaria.classmanager.ui.screens.SchoolLeavingCertificateScreenKt;

public final class ScreenItemRenderer implements ComposableFunction3 {
    public final int screenId;
    public final MutableState firstMutableState;
    public final State firstState;
    public final State secondState;
    public final MutableState secondMutableState;

    public ScreenItemRenderer(State state, State state2, MutableState mutableState, MutableState mutableState2, int screenId) {
        this.screenId = screenId;
        this.firstState = state;
        this.secondState = state2;
        this.firstMutableState = mutableState;
        this.secondMutableState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Id 0 selects BonafideCertificateScreenKt.H and 1 selects NirgamScreenKt.Q; every other
        // id, negatives included, falls to SchoolLeavingCertificateScreenKt.e.
        switch (this.screenId) {
            case 0:
                // The Integer is unboxed before the call, so a null third argument throws
                // NullPointerException.
                return BonafideCertificateScreenKt.H(this.firstState, this.secondState, this.firstMutableState, this.secondMutableState, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return NirgamScreenKt.Q(this.firstState, this.secondState, this.firstMutableState, this.secondMutableState, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return SchoolLeavingCertificateScreenKt.e(this.firstState, this.secondState, this.firstMutableState, this.secondMutableState, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
