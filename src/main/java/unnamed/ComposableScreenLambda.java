/*
 * Holds the arguments for eight composable screen fragments and forwards them when invoked with a
 * layout scope, a Composer and an Integer. Each constructor either fixes kind or takes it from the
 * caller, and stores four object arguments in first to fourth plus one boolean in flag. invoke
 * switches on kind, casts the slots back and calls the matching screen function, returning its
 * result. Slot order differs between constructors, so a constructor and its invoke case must
 * always be edited together.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.license.LicenseInfo;
import com.belsaria.classmanager.license.LicenseManager;
import com.belsaria.classmanager.ui.screens.ActivationScreenKt;
import com.belsaria.classmanager.ui.screens.AllStudentsListScreenKt;
import com.belsaria.classmanager.ui.screens.BonafideCertificateScreenKt;
import com.belsaria.classmanager.ui.screens.ClassScreenKt;
import com.belsaria.classmanager.ui.screens.NirgamScreenKt;
import com.belsaria.classmanager.ui.screens.SchoolLeavingCertificateScreenKt;
import com.belsaria.classmanager.ui.screens.SettingsScreenKt;
import com.belsaria.classmanager.ui.screens.TestSummaryScreenKt;
import com.belsaria.classmanager.ui.viewmodels.SchoolState;
import com.belsaria.classmanager.ui.viewmodels.TestSummaryViewModel;
import com.belsaria.classmanager.util.NirgamPdfUtils;
import com.belsaria.classmanager.util.SchoolLeavingCertificateUtils;

import java.util.List;

public final class ComposableScreenLambda implements ThreeArgFunction {
    /**
     * Selects the branch in invoke: kinds 0 to 3 and 6 are fixed by their constructors, 4 or 5
     * comes from the caller, and 7 comes from the TestSummaryViewModel constructor.
     */
    public final int kind;
    /**
     * The one boolean every target function receives; it is passed first for kinds 0, 4, 5 and 7,
     * second for 1 and 3, third for 6 and fourth for 2.
     */
    public final boolean flag;
    /**
     * Slots are filled by slot, not by argument position: for example, kind 3 keeps its function
     * in third and its two strings in first and second, and kind 7 keeps the view model in first
     * but its first MutableState in second.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ComposableScreenLambda(Student student, boolean flag, ActionCallback actionCallback, ActionCallback actionCallback2, ActionCallback actionCallback3) {
        this.kind = 1;
        this.first = student;
        this.flag = flag;
        this.second = actionCallback;
        this.third = actionCallback2;
        this.fourth = actionCallback3;
    }

    public ComposableScreenLambda(boolean flag, String studentId, String sessionName, State subjects, State uiState) {
        this.kind = 0;
        this.flag = flag;
        this.first = studentId;
        this.second = sessionName;
        this.third = subjects;
        this.fourth = uiState;
    }

    /**
     * Shared by the two validation-action rows: invoke reads second as a NirgamValidationResult
     * for kind 4 or a TCValidationResult for kind 5, so a mismatched result type fails with
     * ClassCastException only when the lambda runs.
     */
    public ComposableScreenLambda(boolean flag, Object validationResult, String str, MutableState mutableState, MutableState mutableState2, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.second = validationResult;
        this.first = str;
        this.third = mutableState;
        this.fourth = mutableState2;
    }

    public ComposableScreenLambda(LicenseInfo licenseInfo, ActionCallback actionCallback, boolean flag, State state, LicenseManager licenseManager) {
        this.kind = 6;
        this.first = licenseInfo;
        this.second = actionCallback;
        this.flag = flag;
        this.third = state;
        this.fourth = licenseManager;
    }

    public ComposableScreenLambda(OneArgFunction function1, boolean flag, String str, String str2, List list) {
        this.kind = 3;
        this.third = function1;
        this.flag = flag;
        this.first = str;
        this.second = str2;
        this.fourth = list;
    }

    public ComposableScreenLambda(Context context, Student student, com.belsaria.classmanager.data.model.Class cls, boolean flag, SchoolState schoolState) {
        this.kind = 2;
        this.first = context;
        this.second = student;
        this.third = cls;
        this.flag = flag;
        this.fourth = schoolState;
    }

    public ComposableScreenLambda(boolean flag, TestSummaryViewModel testSummaryViewModel, State state, MutableState mutableState, MutableState mutableState2) {
        this.kind = 7;
        this.flag = flag;
        this.first = testSummaryViewModel;
        this.third = state;
        this.second = mutableState;
        this.fourth = mutableState2;
    }

    @Override // unnamed.ThreeArgFunction
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return ActivationScreenKt.activationFormContent(this.flag, (String) first, (String) second, (State) third, (State) fourth, (ColumnScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return AllStudentsListScreenKt.studentItemContent((Student) first, this.flag, (ActionCallback) second, (ActionCallback) third, (ActionCallback) fourth, (ColumnScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return BonafideCertificateScreenKt.certificateContent((Context) first, (Student) second, (com.belsaria.classmanager.data.model.Class) third, this.flag, (SchoolState) fourth, (ColumnScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                return ClassScreenKt.sectionHeader((OneArgFunction) third, this.flag, (String) first, (String) second, (List) fourth, (ColumnScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 4:
                return NirgamScreenKt.validationActions(this.flag, (NirgamPdfUtils.NirgamValidationResult) second, (String) first, (MutableState) third, (MutableState) fourth, (RowScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 5:
                return SchoolLeavingCertificateScreenKt.validationActions(this.flag, (SchoolLeavingCertificateUtils.TCValidationResult) second, (String) first, (MutableState) third, (MutableState) fourth, (RowScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 6:
                return SettingsScreenKt.licenseStatusContent((LicenseInfo) first, (ActionCallback) second, this.flag, (State) third, (LicenseManager) fourth, (ColumnScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            // Reached by kind 7 and by any value not matched above.
            default:
                return TestSummaryScreenKt.saveIconButton(this.flag, (TestSummaryViewModel) first, (State) third, (MutableState) second, (MutableState) fourth, (RowScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
