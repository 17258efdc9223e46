/*
 * Packs the arguments of one of six composable calls so the call can be rerun later with a
 * Composer and an int supplied at that time. A constructor stores two objects, a flag and a
 * changed value. invoke picks the target by caseIndex, casts the stored objects back to the types
 * that target expects and forwards everything. Each case expects a different pair of types in arg1
 * and arg2, so caseIndex and the objects given at construction must match, or invoke throws
 * ClassCastException. Values 0 to 4 select the named cases, and any other value runs the default
 * text-selection case.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import com.belsaria.classmanager.data.model.AnecdotalRecord;
import com.belsaria.classmanager.license.LicenseManager;
import com.belsaria.classmanager.ui.dialogs.PasswordInputDialogKt;
import com.belsaria.classmanager.ui.screens.RecordNondiScreenKt;
import com.belsaria.classmanager.ui.screens.SettingsScreenKt;

public final class ComposeLambda implements BiCallback {
    /**
     * Passed through as the int argument just before the Composer in every case.
     */
    public final int changed;
    public final boolean flag;
    public final int caseIndex;
    /**
     * arg1 and arg2 are typed only by the case. For example, case 2 needs a ValueCallback and an
     * ActionCallback, and case 1 a TooltipState and a MutableInteractionSource.
     */
    public final Object arg1;
    public final Object arg2;

    public ComposeLambda(Object obj, ActionCallback actionCallback, boolean flag, int changed, int caseIndex) {

        this.caseIndex = caseIndex;
        this.arg1 = obj;
        this.arg2 = actionCallback;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Stores the same fields as the first constructor; only the parameter order differs, with the
     * flag before the callback.
     */
    public ComposeLambda(Object obj, boolean flag, ActionCallback actionCallback, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.arg1 = obj;
        this.flag = flag;
        this.arg2 = actionCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be the Composer and obj2 a boxed Integer; a null obj2 throws
        // NullPointerException on unboxing.
        switch (this.caseIndex) {
            case 0:
                Modifier modifier = (Modifier) this.arg1;
                ActionCallback actionCallback = (ActionCallback) this.arg2;
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                return AndroidSelectionHandles_androidKt.d(modifier, actionCallback, this.flag, this.changed, composer, i);
            case 1:
                TooltipState tooltipState = (TooltipState) this.arg1;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.arg2;
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                // Argument order differs per target. The flag comes first here and in the default
                // case, sits between the stored objects in cases 3 and 4, and follows both in
                // cases 0 and 2.
                return LabelKt.c((boolean) this.flag, tooltipState, mutableInteractionSource, this.changed, composer2, i2);
            case 2:
                ValueCallback valueCallback = (ValueCallback) this.arg1;
                ActionCallback actionCallback2 = (ActionCallback) this.arg2;
                Composer composer3 = (Composer) obj;
                int i3 = (Integer) obj2;
                return PasswordInputDialogKt.recomposePasswordInputDialog(valueCallback, actionCallback2, this.flag, this.changed, composer3, i3);
            case 3:
                AnecdotalRecord anecdotalRecord = (AnecdotalRecord) this.arg1;
                ActionCallback actionCallback3 = (ActionCallback) this.arg2;
                Composer composer4 = (Composer) obj;
                int i4 = (Integer) obj2;
                return RecordNondiScreenKt.recomposeAnecdotalRecordRow(anecdotalRecord, this.flag, actionCallback3, this.changed, composer4, i4);
            case 4:
                LicenseManager licenseManager = (LicenseManager) this.arg1;
                ActionCallback actionCallback4 = (ActionCallback) this.arg2;
                Composer composer5 = (Composer) obj;
                int i5 = (Integer) obj2;
                return SettingsScreenKt.renderLicenseStatusSection(licenseManager, this.flag, actionCallback4, this.changed, composer5, i5);
            default:
                ResolvedTextDirection resolvedTextDirection = (ResolvedTextDirection) this.arg1;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.arg2;
                Composer composer6 = (Composer) obj;
                int i6 = (Integer) obj2;
                return TextFieldSelectionManagerKt.c((boolean) this.flag, resolvedTextDirection, textFieldSelectionManager, this.changed, composer6, i6);
        }
    }

    /**
     * Accepts two untyped objects. Case 1 and the default case need this, because their arg2 is
     * not an ActionCallback, which the other two constructors require.
     */
    public ComposeLambda(boolean flag, Object obj, Object obj2, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.flag = flag;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.changed = changed;
    }
}
