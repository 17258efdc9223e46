/*
 * Captures the arguments for one of two composables and replays them when invoked with a scope, a
 * Composer and an Integer of change flags. Each constructor fixes switching_field at 0 or 1 and
 * stores its arguments in the shared what fields, whose meaning differs per variant. invoke casts
 * those fields back to the types that variant expects. A slot filled with the wrong type therefore
 * fails only at invoke time, with a ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.navigation.NavController;

import com.belsaria.classmanager.license.ProFeature;
import com.belsaria.classmanager.license.TrialStatus;
import com.belsaria.classmanager.ui.components.ProFeatureButtonKt;
import com.belsaria.classmanager.ui.screens.BonafideCertificateScreenKt;

// Composable content shared by two screens; switching_field selects which one is rendered.
public final class ScreenContent implements ComposableFunction3 {
    public final int switching_field;
    public final Object what;
    public final Object what$1;
    public final Object what$2;
    public final Object what$3;
    public final Object what$4;
    public final Object what$5;
    public final State what$6;
    public final Object what$7;
    public final boolean what$8;

    /**
     * Variant 0 layout: what holds the Context and what$1 the back callback. what$2 to what$5 hold
     * mutable states, what$6 and what$7 hold read-only states, and what$8 holds the boolean that
     * BonafideCertificateItem takes first.
     */
    public ScreenContent(boolean contextParam, Context contextContext, NavigationCallback onBackClick, MutableState qrPayloadProvider, State isPreparingForPrint, State showGeneratedContent, MutableState previewQrBitmap, MutableState showSignatureDialog, MutableState capturedSignature) {
        this.switching_field = 0;
        this.what = contextContext;
        this.what$1 = onBackClick;
        this.what$8 = contextParam;
        this.what$2 = qrPayloadProvider;
        this.what$6 = isPreparingForPrint;
        this.what$7 = showGeneratedContent;
        this.what$3 = previewQrBitmap;
        this.what$4 = showSignatureDialog;
        this.what$5 = capturedSignature;
    }

    /**
     * Variant 1 reuses the same slots for ProFeatureButtonContent: callback, feature, trial
     * status, icon, two strings, a state and a NavController. what$8 holds the enabled flag.
     */
    public ScreenContent(boolean enabled, ActionCallback actionCallback, ProFeature proFeature, TrialStatus trialStatus, ImageVector imageVector, String label, String description, State state, NavController navController) {
        this.switching_field = 1;
        this.what$8 = enabled;
        this.what = actionCallback;
        this.what$1 = proFeature;
        this.what$2 = trialStatus;
        this.what$3 = imageVector;
        this.what$4 = label;
        this.what$5 = description;
        this.what$6 = state;
        this.what$7 = navController;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        boolean what$8 = this.what$8;
        int i = this.switching_field;
        Object what$7 = this.what$7;
        State what$6 = this.what$6;
        Object what$5 = this.what$5;
        Object what$4 = this.what$4;
        Object what$3 = this.what$3;
        Object what$2 = this.what$2;
        Object what$1 = this.what$1;
        Object what = this.what;
        switch (i) {
            case 0:
                // Variant 0 casts the scope to LazyItemScope, so it must be invoked with a lazy
                // list item scope; the changed Integer is unboxed to an int for the call.
                return BonafideCertificateScreenKt.BonafideCertificateItem(what$8, (Context) what, (NavigationCallback) what$1, (MutableState) what$2, what$6, (State) what$7, (MutableState) what$3, (MutableState) what$4, (MutableState) what$5, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            // Any switching_field other than 0 renders the feature button content, and then the
            // scope must be a ColumnScope.
            default:
                return ProFeatureButtonKt.ProFeatureButtonContent(what$8, (ActionCallback) what, (ProFeature) what$1, (TrialStatus) what$2, (ImageVector) what$3, (String) what$4, (String) what$5, what$6, (NavController) what$7, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
