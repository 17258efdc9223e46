/*
 * Composable content that renders one text label for a screen item from the Android context and a
 * fixed label. Compose invokes it with the Composer and the changed bit flags boxed as Integer,
 * and screenKind picks the screen: 0 the health record parameter item, 1 the attendance period
 * menu item, 2 the test list term option, anything else the evaluation type option.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;

import com.belsaria.classmanager.ui.screens.HealthRecordScreenKt;
import com.belsaria.classmanager.ui.screens.StudentAttendanceScreenKt;
import com.belsaria.classmanager.ui.screens.TestListScreenKt;

public final class ScreenRenderer implements ComposableContent2 {
    public final int screenKind;
    public final Context context;
    public final String label;

    public ScreenRenderer(Context context, int screenKind, String label) {
        this.screenKind = screenKind;
        this.context = context;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int screenId = this.screenKind;
        Composer composer = (Composer)composerArg;
        // changedArg must be a non-null Integer; it is unboxed and passed on unchanged.
        int changed = ((Integer)changedArg).intValue();
        switch(screenId) {
            case 0: {
                return HealthRecordScreenKt.ParameterItemText(this.context, this.label, composer, changed);
            }
            case 1: {
                return StudentAttendanceScreenKt.periodMenuItemLabel(this.context, this.label, composer, changed);
            }
            case 2: {
                return TestListScreenKt.termOptionText(this.context, this.label, composer, changed);
            }
            default: {
                return TestListScreenKt.evalTypeOptionText(this.context, this.label, composer, changed);
            }
        }
    }
}
