/*
 * Serves as the Koin definition function for thirty dependencies, so one class replaces a lambda
 * per definition. The kind fixed at construction picks which StudentManagementAppKt function runs
 * whenever Koin calls invoke with a Scope and a ParametersHolder, and that function's return value
 * is handed back unchanged. Kinds 0 to 28 have explicit cases, and everything else, including 29,
 * goes to provideSettingsViewModel.
 */
package unnamed;

import com.belsaria.classmanager.StudentManagementAppKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class KoinDefinitionDispatcher implements TwoArgFunction {
    /**
     * The number alone ties a registration to its factory, so renumbering a case changes what
     * every registration using that number builds.
     */
    public final int kind;

    public KoinDefinitionDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Both arguments are cast before the switch, so every kind throws ClassCastException unless it
     * receives a Scope and a ParametersHolder.
     */
    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        int kind = this.kind;
        Scope scope = (Scope) scopeArg;
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        switch (kind) {
            case 0:
                // Kinds 0, 4, 5, 6, 7 and 13 call the provide...Dao functions and kind 11 calls
                // bazar; the other cases call provide...ViewModel functions, and each passes both
                // arguments through unchanged.
                return StudentManagementAppKt.provideStudentDao(scope, parametersHolder);
            case 1:
                return StudentManagementAppKt.provideNondwahiViewModel(scope, parametersHolder);
            case 2:
                return StudentManagementAppKt.provideRecordNondiViewModel(scope, parametersHolder);
            case 3:
                return StudentManagementAppKt.provideStudentDetailViewModel(scope, parametersHolder);
            case 4:
                return StudentManagementAppKt.provideFamilyInfoDao(scope, parametersHolder);
            case 5:
                return StudentManagementAppKt.provideHealthRecordDao(scope, parametersHolder);
            case 6:
                return StudentManagementAppKt.provideFinancialInfoDao(scope, parametersHolder);
            case 7:
                return StudentManagementAppKt.provideAttendanceDao(scope, parametersHolder);
            case 8:
                return StudentManagementAppKt.provideAdmissionInfoViewModel(scope, parametersHolder);
            case 9:
                return StudentManagementAppKt.provideFamilyInfoViewModel(scope, parametersHolder);
            case 10:
                return StudentManagementAppKt.provideHealthRecordViewModel(scope, parametersHolder);
            case 11:
                return StudentManagementAppKt.bazar(scope, parametersHolder);
            case 12:
                return StudentManagementAppKt.provideStudentAttendanceViewModel(scope, parametersHolder);
            case 13:
                return StudentManagementAppKt.provideTestDao(scope, parametersHolder);
            case 14:
                return StudentManagementAppKt.provideTestViewModel(scope, parametersHolder);
            case 15:
                // Kinds 15 and 18 call separate subject functions, ById and Lenient, so
                // registering under the wrong number still compiles but builds through the other
                // one.
                return StudentManagementAppKt.provideSubjectViewModelById(scope, parametersHolder);
            case 16:
                return StudentManagementAppKt.provideTestSummaryViewModel(scope, parametersHolder);
            case 17:
                return StudentManagementAppKt.provideMonthlyAttendanceViewModel(scope, parametersHolder);
            case 18:
                return StudentManagementAppKt.provideSubjectViewModelLenient(scope, parametersHolder);
            case 19:
                return StudentManagementAppKt.provideCceViewModel(scope, parametersHolder);
            case 20:
                return StudentManagementAppKt.provideCceSummeryViewModel(scope, parametersHolder);
            case 21:
                return StudentManagementAppKt.provideGradeCardViewModel(scope, parametersHolder);
            case 22:
                return StudentManagementAppKt.provideOnboardingViewModel(scope, parametersHolder);
            case 23:
                return StudentManagementAppKt.provideSearchStudentViewModel(scope, parametersHolder);
            case 24:
                return StudentManagementAppKt.provideAllStudentSummaryViewModel(scope, parametersHolder);
            case 25:
                return StudentManagementAppKt.provideFinancialInfoViewModel(scope, parametersHolder);
            case 26:
                return StudentManagementAppKt.providePromoteStudentsViewModel(scope, parametersHolder);
            case 27:
                return StudentManagementAppKt.provideSchoolLeavingCertificateViewModel(scope, parametersHolder);
            case 28:
                return StudentManagementAppKt.provideNirgamViewModel(scope, parametersHolder);
            // Reached by kind 29 and by any out-of-range value, so a mistyped kind silently
            // returns the provideSettingsViewModel result instead of failing.
            default:
                return StudentManagementAppKt.provideSettingsViewModel(scope, parametersHolder);
        }
    }
}
