/*
 * One Compose callback class that stands for thirty different three-argument functions: the index
 * given at construction picks which one invoke forwards to, and the three arguments are cast to
 * the types that target expects. Indices 0 to 2 reach layout measure functions taking a
 * MeasureScope, a Measurable and Constraints. Every other index reaches a composable content
 * function taking a RowScope or ColumnScope, a Composer and an Integer. The target's result is
 * returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import com.belsaria.classmanager.ui.components.ComposableSingletons$AdminStripKt;
import com.belsaria.classmanager.ui.dialogs.ComposableSingletons$AdRewardDialogKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$AddSchoolScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$AddStudentScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$AddSubjectsScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$AdmissionInfoScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$AllStudentSummaryScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$AllStudentsListScreenKt;

public final class ComposeLambdaDispatcher implements ComposableFunction3 {
    /**
     * Fixed per instance, so one instance always calls the same target; a caller that needs
     * another target must build another dispatcher.
     */
    public final int switchIndex;

    public ComposeLambdaDispatcher(int i) {
        this.switchIndex = i;
    }

    /**
     * Dispatches on switchIndex on each call. The caller must pass arguments that match that
     * index's target: an instance built with 27 needs a ColumnScope first, and passing a RowScope
     * there throws ClassCastException. The Integer is passed through without being unboxed.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int i = this.switchIndex;
        switch (i) {
            // Measure-phase targets: the three arguments are a MeasureScope, the Measurable being
            // laid out and its incoming Constraints.
            case 0:
                return AccessibilityUtilKt.f((MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            case 1:
                return AccessibilityUtilKt.d((MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            case 2:
                return BadgeKt.c((MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            // From here on, the first argument is a scope receiver, the second the Composer and
            // the third an Integer, forwarded untouched to the chosen content function.
            case 3:
                return ComposableSingletons$AdRewardDialogKt.rowContent2((RowScope) p1, (Composer) p2, (Integer) p3);
            case 4:
                return ComposableSingletons$AdRewardDialogKt.rowContent1((RowScope) p1, (Composer) p2, (Integer) p3);
            case 5:
                return ComposableSingletons$AdRewardDialogKt.rowContent3((RowScope) p1, (Composer) p2, (Integer) p3);
            // Indices 6 to 10 all target one screen's singletons, but the index order does not
            // follow the rowContent number: 6 maps to rowContent4 and 8 maps to rowContent1.
            case 6:
                return ComposableSingletons$AddSchoolScreenKt.rowContent4((RowScope) p1, (Composer) p2, (Integer) p3);
            case 7:
                return ComposableSingletons$AddSchoolScreenKt.rowContent2((RowScope) p1, (Composer) p2, (Integer) p3);
            case 8:
                return ComposableSingletons$AddSchoolScreenKt.rowContent1((RowScope) p1, (Composer) p2, (Integer) p3);
            case 9:
                return ComposableSingletons$AddSchoolScreenKt.rowContent3((RowScope) p1, (Composer) p2, (Integer) p3);
            case 10:
                return ComposableSingletons$AddSchoolScreenKt.rowContent5((RowScope) p1, (Composer) p2, (Integer) p3);
            case 11:
                return ComposableSingletons$AddStudentScreenKt.rowContent3((RowScope) p1, (Composer) p2, (Integer) p3);
            case 12:
                return ComposableSingletons$AddStudentScreenKt.rowContent1((RowScope) p1, (Composer) p2, (Integer) p3);
            case 13:
                return ComposableSingletons$AddStudentScreenKt.rowContent2((RowScope) p1, (Composer) p2, (Integer) p3);
            case 14:
                return ComposableSingletons$AddStudentScreenKt.rowContent4((RowScope) p1, (Composer) p2, (Integer) p3);
            case 15:
                return ComposableSingletons$AddSubjectsScreenKt.rowContent4((RowScope) p1, (Composer) p2, (Integer) p3);
            case 16:
                return ComposableSingletons$AddSubjectsScreenKt.rowContent6((RowScope) p1, (Composer) p2, (Integer) p3);
            case 17:
                return ComposableSingletons$AddSubjectsScreenKt.rowContent3((RowScope) p1, (Composer) p2, (Integer) p3);
            case 18:
                return ComposableSingletons$AddSubjectsScreenKt.rowContent2((RowScope) p1, (Composer) p2, (Integer) p3);
            case 19:
                return ComposableSingletons$AddSubjectsScreenKt.rowContent5((RowScope) p1, (Composer) p2, (Integer) p3);
            case 20:
                return ComposableSingletons$AddSubjectsScreenKt.rowContent1((RowScope) p1, (Composer) p2, (Integer) p3);
            // Indices 21 and 22 go to renderRenewLicense and renderActivatePro rather than to
            // numbered rowContent functions.
            case 21:
                return ComposableSingletons$AdminStripKt.renderRenewLicense((RowScope) p1, (Composer) p2, (Integer) p3);
            case 22:
                return ComposableSingletons$AdminStripKt.renderActivatePro((RowScope) p1, (Composer) p2, (Integer) p3);
            case 23:
                return ComposableSingletons$AdmissionInfoScreenKt.rowContent3((RowScope) p1, (Composer) p2, (Integer) p3);
            case 24:
                return ComposableSingletons$AdmissionInfoScreenKt.rowContent2((RowScope) p1, (Composer) p2, (Integer) p3);
            case 25:
                return ComposableSingletons$AdmissionInfoScreenKt.rowContent1((RowScope) p1, (Composer) p2, (Integer) p3);
            case 26:
                return ComposableSingletons$AllStudentSummaryScreenKt.rowContent((RowScope) p1, (Composer) p2, (Integer) p3);
            // The only target whose receiver is a ColumnScope instead of a RowScope.
            case 27:
                return ComposableSingletons$AllStudentSummaryScreenKt.columnContent((ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 28:
                return ComposableSingletons$AllStudentsListScreenKt.rowContent2((RowScope) p1, (Composer) p2, (Integer) p3);
            // Any index outside 0 to 28, negatives included, lands here, so an out-of-range
            // switchIndex calls rowContent1 instead of failing.
            default:
                return ComposableSingletons$AllStudentsListScreenKt.rowContent1((RowScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
