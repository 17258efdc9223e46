/*
 * Starts the application in this order: it applies the saved language to the application context,
 * starts Koin with appModule, initialises ads only when FlavorConfig allows, and then launches a
 * license check against the first stored school. appModule is built by registerAppComponents. That
 * function registers the database and its DAOs as singletons, then the repositories and helpers
 * built on them, then the view models. Many view models are built through top-level provide
 * functions that take the Koin scope and the parameters passed at lookup. startKoin runs right
 * after super.onCreate, so the definitions exist before any screen resolves them.
 */
package com.belsaria.classmanager

import android.app.Application
import android.content.Context
import android.util.Log
import com.belsaria.classmanager.data.database.AppDatabase
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.util.LocaleHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.belsaria.classmanager.data.repository.AdmissionInfoRepository
import com.belsaria.classmanager.data.repository.AnecdotalRecordRepository
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.FamilyInfoRepository
import com.belsaria.classmanager.data.repository.FinancialInfoRepository
import com.belsaria.classmanager.data.repository.HealthRecordRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.domain.CceRuleEngine
import com.belsaria.classmanager.ui.viewmodels.AdmissionInfoViewModel
import com.belsaria.classmanager.ui.viewmodels.AllStudentSummaryViewModel
import com.belsaria.classmanager.ui.viewmodels.AllStudentsListViewModel
import com.belsaria.classmanager.ui.viewmodels.AttendanceViewModel
import com.belsaria.classmanager.ui.viewmodels.CceSummeryViewModel
import com.belsaria.classmanager.ui.viewmodels.CceViewModel
import com.belsaria.classmanager.ui.viewmodels.ClassViewModel
import com.belsaria.classmanager.ui.viewmodels.DefaultValuesViewModel
import com.belsaria.classmanager.ui.viewmodels.DeleteStudentViewModel
import com.belsaria.classmanager.ui.viewmodels.FamilyInfoViewModel
import com.belsaria.classmanager.ui.viewmodels.FinancialInfoViewModel
import com.belsaria.classmanager.ui.viewmodels.GradeCardViewModel
import com.belsaria.classmanager.ui.viewmodels.HealthRecordViewModel
import com.belsaria.classmanager.ui.viewmodels.HomeViewModel
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceViewModel
import com.belsaria.classmanager.ui.viewmodels.NirgamViewModel
import com.belsaria.classmanager.ui.viewmodels.NondwahiViewModel
import com.belsaria.classmanager.ui.viewmodels.OnboardingViewModel
import com.belsaria.classmanager.ui.viewmodels.PromoteStudentsViewModel
import com.belsaria.classmanager.ui.viewmodels.RecordNondiViewModel
import com.belsaria.classmanager.ui.viewmodels.SchoolLeavingCertificateViewModel
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel
import com.belsaria.classmanager.ui.viewmodels.SettingsViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentDetailViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentViewModel
import com.belsaria.classmanager.ui.viewmodels.SubjectViewModel
import com.belsaria.classmanager.ui.viewmodels.TestSummaryViewModel
import com.belsaria.classmanager.ui.viewmodels.TestViewModel
import com.belsaria.classmanager.util.DefaultValuesRepository
import com.belsaria.classmanager.util.DemoDataManager
import com.google.gson.Gson
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

open class StudentManagementApp : Application() {

    // Application-scoped coroutine scope for startup operations
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The language-adjusted context returned by updateResources becomes the application's base
     * context, matching what MainActivity does for itself.
     */
    override fun attachBaseContext(base: Context) {
        // Apply the saved language to the application context.
        val lang = LocaleHelper.getLanguage(base)
        val context = LocaleHelper.updateResources(base, lang)
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        super.onCreate()

        // Initialize Koin
        startKoin {
            // Sends Koin's own logging to Logcat.
            androidLogger()
            // Registers this Application so that androidContext() and androidApplication() inside
            // the module definitions resolve to it.
            androidContext(this@StudentManagementApp)
            modules(appModule)
        }

        // Initialize AdManager early if ads should be shown.
        if (FlavorConfig.shouldShowAds()) {
            // With isAdsEnabled set to false in FlavorConfig, shouldShowAds returns false and this
            // call is skipped.
            AdManager.getInstance().initializeAds(this)
        }

        // Perform license validation on startup
        performStartupLicenseValidation()
    }

    private fun performStartupLicenseValidation() {
        // Runs on the main dispatcher without blocking onCreate; the SupervisorJob keeps one
        // failed child from cancelling the whole scope.
        applicationScope.launch {
            try {
                val licenseManager = LicenseManager.getInstance(this@StudentManagementApp)

                // Get the default school's UDISE to validate against its stored license data.
                // Assuming single-school mode where we pick the first available school.
                val database = AppDatabase.getDatabase(this@StudentManagementApp)
                // first() takes only the flow's first emission and stops collecting, so later
                // school changes do not rerun the check.
                val schools = database.schoolDao().getAllSchools().first()
                // If no schools are stored, the empty list gives a null school, and the UDISE
                // below is then null as well.
                val defaultSchool = schools?.firstOrNull()
                val schoolUdise = defaultSchool?.udise

                // Receives null when no school exists yet, for example on a fresh install.
                licenseManager.performStartupValidation(schoolUdise)
            } catch (e: Exception) {
                // A failure is only logged, and startup carries on without the check.
                Log.e("StudentManagementApp", "Failed to perform startup license validation", e)
            }
        }
    }
}

/** Everything the screens and view models ask Koin for. */
val appModule = module(moduleDeclaration = ::registerAppComponents)

/**
 * with(module) makes each definition below register on the module that Koin passes in when it
 * builds appModule.
 */
fun registerAppComponents(module: Module) = with(module) {
    // Singleton, so one database instance is shared; every DAO definition below obtains its DAO
    // from it through get<AppDatabase>().
    single { AppDatabase.getDatabase(androidContext()) }
    single { get<AppDatabase>().schoolDao() }
    single { get<AppDatabase>().classDao() }
    single { get<AppDatabase>().subjectDao() }
    single { get<AppDatabase>().admissionInfoDao() }
    single { get<AppDatabase>().anecdotalRecordDao() }
    single { get<AppDatabase>().testMarksDao() }
    // The DAO provide functions receive the lookup parameters but do not use them.
    single { provideStudentDao(this, it) }
    single { provideFamilyInfoDao(this, it) }
    single { provideHealthRecordDao(this, it) }
    single { provideFinancialInfoDao(this, it) }
    single { provideAttendanceDao(this, it) }
    single { provideTestDao(this, it) }

    // Each get() is resolved by the type of the matching constructor parameter, so every type
    // asked for must be registered in this module.
    single { SchoolRepository(get()) }
    // Each of the eight get() calls takes its type from the matching ClassRepository constructor
    // parameter.
    single { ClassRepository(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { StudentRepository(get(), get(), get(), get(), get(), get()) }
    single { SubjectRepository(get()) }
    single { AttendanceRepository(get()) }
    single { TestRepository(get(), get(), get()) }
    single { TestMarksRepository(get()) }
    single { FamilyInfoRepository(get()) }
    single { AdmissionInfoRepository(get()) }
    single { FinancialInfoRepository(get()) }
    single { HealthRecordRepository(get()) }
    single { AnecdotalRecordRepository(get()) }
    single { DefaultValuesRepository(androidContext()) }
    single { DemoDataManager(get(), androidContext()) }
    single { LicenseManager.getInstance(androidContext()) }
    single { CceRuleEngine(get(), get()) }
    // One shared Gson instance for whoever injects it.
    single { Gson() }

    // Unlike single, viewModel definitions give each ViewModelStoreOwner its own instance, which
    // is retained in that owner's store.
    viewModel { SchoolViewModel(get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get()) }
    // viewModelOf resolves every constructor parameter by type, so adding a parameter means
    // registering its type here.
    viewModelOf(::ClassViewModel)
    viewModelOf(::StudentViewModel)
    viewModelOf(::StudentListViewModel)
    viewModelOf(::DeleteStudentViewModel)
    viewModelOf(::AttendanceViewModel)
    viewModelOf(::DefaultValuesViewModel)
    viewModel { AllStudentsListViewModel(get()) }
    // Each provide function receives the resolving scope and the parameters given at the lookup
    // site.
    viewModel { provideNondwahiViewModel(this, it) }
    viewModel { provideRecordNondiViewModel(this, it) }
    viewModel { provideStudentDetailViewModel(this, it) }
    viewModel { provideAdmissionInfoViewModel(this, it) }
    viewModel { provideFamilyInfoViewModel(this, it) }
    viewModel { provideHealthRecordViewModel(this, it) }
    viewModel { provideStudentAttendanceViewModel(this, it) }
    viewModel { provideTestViewModel(this, it) }
    viewModel { provideSubjectViewModelById(this, it) }
    viewModel { provideTestSummaryViewModel(this, it) }
    viewModel { provideMonthlyAttendanceViewModel(this, it) }
    viewModel { provideCceViewModel(this, it) }
    viewModel { provideCceSummeryViewModel(this, it) }
    viewModel { provideGradeCardViewModel(this, it) }
    viewModel { provideOnboardingViewModel(this, it) }
    viewModel { provideSearchStudentViewModel(this, it) }
    viewModel { provideAllStudentSummaryViewModel(this, it) }
    viewModel { provideFinancialInfoViewModel(this, it) }
    viewModel { providePromoteStudentsViewModel(this, it) }
    viewModel { provideSchoolLeavingCertificateViewModel(this, it) }
    viewModel { provideNirgamViewModel(this, it) }
    viewModel { provideSettingsViewModel(this, it) }
}

fun provideStudentDao(scope: Scope, params: ParametersHolder) = scope.get<AppDatabase>().studentDao()
fun provideFamilyInfoDao(scope: Scope, params: ParametersHolder) = scope.get<AppDatabase>().familyInfoDao()
fun provideHealthRecordDao(scope: Scope, params: ParametersHolder) = scope.get<AppDatabase>().healthRecordDao()
fun provideFinancialInfoDao(scope: Scope, params: ParametersHolder) = scope.get<AppDatabase>().financialInfoDao()
fun provideAttendanceDao(scope: Scope, params: ParametersHolder) = scope.get<AppDatabase>().attendanceDao()
fun provideTestDao(scope: Scope, params: ParametersHolder) = scope.get<AppDatabase>().testDao()

fun provideNondwahiViewModel(scope: Scope, params: ParametersHolder) = with(scope) {
    // The first argument comes from the lookup parameters, so a caller that requests
    // NondwahiViewModel without passing one makes the lookup fail.
    NondwahiViewModel(params.get(), get(), get(), get(), get(), get(), get(), get())
}
fun provideRecordNondiViewModel(scope: Scope, params: ParametersHolder) = with(scope) { RecordNondiViewModel(get(), get(), get()) }
fun provideStudentDetailViewModel(scope: Scope, params: ParametersHolder) = with(scope) { StudentDetailViewModel(get(), get()) }
fun provideAdmissionInfoViewModel(scope: Scope, params: ParametersHolder) = AdmissionInfoViewModel(scope.get())
fun provideFamilyInfoViewModel(scope: Scope, params: ParametersHolder) = FamilyInfoViewModel(scope.get())
fun provideHealthRecordViewModel(scope: Scope, params: ParametersHolder) = HealthRecordViewModel(scope.get())
fun provideStudentAttendanceViewModel(scope: Scope, params: ParametersHolder) = with(scope) {
    StudentAttendanceViewModel(get(), get(), get())
}
fun provideTestViewModel(scope: Scope, params: ParametersHolder) = with(scope) { TestViewModel(get(), get(), get()) }
/**
 * The second argument comes from the lookup parameters, so callers must supply it when requesting
 * SubjectViewModel.
 */
fun provideSubjectViewModelById(scope: Scope, params: ParametersHolder) = SubjectViewModel(scope.get(), params.get())
fun provideTestSummaryViewModel(scope: Scope, params: ParametersHolder) = with(scope) {
    // androidApplication() returns the Application registered through androidContext in startKoin.
    TestSummaryViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get())
}
fun provideMonthlyAttendanceViewModel(scope: Scope, params: ParametersHolder) = with(scope) {
    // The context is the same Application, passed as a Context.
    MonthlyAttendanceViewModel(get(), get(), get(), get(), androidContext())
}
fun provideCceViewModel(scope: Scope, params: ParametersHolder) = with(scope) {
    CceViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
}
fun provideCceSummeryViewModel(scope: Scope, params: ParametersHolder) = with(scope) {
    CceSummeryViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get())
}
fun provideGradeCardViewModel(scope: Scope, params: ParametersHolder) = with(scope) {
    // As with NondwahiViewModel, the first argument must be passed as a lookup parameter.
    GradeCardViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
}
fun provideOnboardingViewModel(scope: Scope, params: ParametersHolder) = with(scope) { OnboardingViewModel(androidContext(), get()) }
fun provideSearchStudentViewModel(scope: Scope, params: ParametersHolder) = SearchStudentViewModel(scope.get())
fun provideAllStudentSummaryViewModel(scope: Scope, params: ParametersHolder) = with(scope) {
    AllStudentSummaryViewModel(androidApplication(), get(), get(), get())
}
fun provideFinancialInfoViewModel(scope: Scope, params: ParametersHolder) = FinancialInfoViewModel(scope.get())
fun providePromoteStudentsViewModel(scope: Scope, params: ParametersHolder) = with(scope) { PromoteStudentsViewModel(get(), get()) }
/**
 * No dependencies are injected, and the lookup parameters are ignored.
 */
fun provideSchoolLeavingCertificateViewModel(scope: Scope, params: ParametersHolder) = SchoolLeavingCertificateViewModel()
fun provideNirgamViewModel(scope: Scope, params: ParametersHolder) = NirgamViewModel()
fun provideSettingsViewModel(scope: Scope, params: ParametersHolder) = with(scope) { SettingsViewModel(androidApplication(), get()) }
