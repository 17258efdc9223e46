/*
 * Packs the arguments of one of eight composable functions so it can be run again later as a
 * two-argument function taking a Composer and an int. kind selects the function. target and
 * argument are kept untyped and are cast back in invoke. routeId and the two int fields are passed
 * through unchanged, with the two ints placed just before the Composer. The two constructors
 * differ only in parameter order and declared types.
 */
package unnamed;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.belsaria.classmanager.ui.screens.AdmissionInfoScreenKt;
import com.belsaria.classmanager.ui.screens.CreateClassScreenKt;
import com.belsaria.classmanager.ui.screens.FamilyInfoScreenKt;
import com.belsaria.classmanager.ui.screens.FinancialInfoScreenKt;
import com.belsaria.classmanager.ui.screens.HealthRecordScreenKt;
import com.belsaria.classmanager.ui.screens.PromoteStudentsScreenKt;
import com.belsaria.classmanager.ui.screens.TestSummaryScreenKt;
import com.belsaria.classmanager.ui.viewmodels.AdmissionInfoViewModel;
import com.belsaria.classmanager.ui.viewmodels.ClassViewModel;
import com.belsaria.classmanager.ui.viewmodels.FamilyInfoViewModel;
import com.belsaria.classmanager.ui.viewmodels.FinancialInfoViewModel;
import com.belsaria.classmanager.ui.viewmodels.HealthRecordViewModel;
import com.belsaria.classmanager.ui.viewmodels.PromoteStudentsViewModel;
import com.belsaria.classmanager.ui.viewmodels.TestSummaryViewModel;

public final class ScreenLambda2 implements ComposableContent2 {
    /**
     * kind 0 is admission info, 1 the cursor handle, 2 create class, 3 family info, 4 financial
     * info, 5 health record, 6 promote students, and any other value test summary.
     */
    public final int kind;
    public final Object target;
    public final long routeId;
    public final Object argument;
    public final int changedBits;
    public final int changedBits2;

    /**
     * Kinds 0, 3, 4 and 5 cast target to NavHostController, so with this constructor the
     * controller passed in must be one at run time for those kinds.
     */
    public ScreenLambda2(NavController navController, long j, ScreenViewModel viewModel, int i, int i2, int i3) {
        this.kind = i3;
        this.target = navController;
        this.routeId = j;
        this.argument = viewModel;
        this.changedBits = i;
        this.changedBits2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int n = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // The argument order differs by branch. Kind 2 passes the view model before routeId, kind
        // 1 passes target, then argument, then routeId, and the other screens pass routeId before
        // the view model.
        switch (n) {
            case 0:
                // obj must be a Composer and obj2 a boxed Integer, or the casts throw.
                return AdmissionInfoScreenKt.recomposeAdmissionInfoScreen((NavHostController)target, this.routeId, (AdmissionInfoViewModel)argument, this.changedBits, this.changedBits2, (Composer)obj, ((Integer)obj2).intValue());
            case 1:
                return AndroidCursorHandle_androidKt.e((OffsetProvider)target, (Modifier)argument, this.routeId, this.changedBits, this.changedBits2, (Composer)obj, ((Integer)obj2).intValue());
            case 2:
                return CreateClassScreenKt.recomposeCreateClassScreen((NavController)target, (ClassViewModel)argument, this.routeId, this.changedBits, this.changedBits2, (Composer)obj, ((Integer)obj2).intValue());
            case 3:
                return FamilyInfoScreenKt.recomposeFamilyInfoScreen((NavHostController)target, this.routeId, (FamilyInfoViewModel)argument, this.changedBits, this.changedBits2, (Composer)obj, ((Integer)obj2).intValue());
            case 4:
                return FinancialInfoScreenKt.recomposeFinancialInfoScreen((NavHostController)target, this.routeId, (FinancialInfoViewModel)argument, this.changedBits, this.changedBits2, (Composer)obj, ((Integer)obj2).intValue());
            case 5:
                return HealthRecordScreenKt.recomposeHealthRecordScreen((NavHostController)target, this.routeId, (HealthRecordViewModel)argument, this.changedBits, this.changedBits2, (Composer)obj, ((Integer)obj2).intValue());
            case 6:
                return PromoteStudentsScreenKt.recomposePromoteStudentsScreen((NavController)target, this.routeId, (PromoteStudentsViewModel)argument, this.changedBits, this.changedBits2, (Composer)obj, ((Integer)obj2).intValue());
            default:
                return TestSummaryScreenKt.recomposeTestSummaryScreen((NavController)target, this.routeId, (TestSummaryViewModel)argument, this.changedBits, this.changedBits2, (Composer)obj, ((Integer)obj2).intValue());
        }
    }

    /**
     * Takes target and argument untyped, so the caller must supply objects that match the casts of
     * the chosen kind, such as an OffsetProvider and a Modifier for kind 1.
     */
    public ScreenLambda2(Object target, Object argument, long j, int i, int i2, int i3) {
        this.kind = i3;
        this.target = target;
        this.argument = argument;
        this.routeId = j;
        this.changedBits = i;
        this.changedBits2 = i2;
    }
}
