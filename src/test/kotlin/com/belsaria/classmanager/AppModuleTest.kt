/*
 * Checks under Robolectric that the application starts Koin and that each listed ViewModel class
 * can be built from the global Koin container. The ViewModels are grouped by what they need at
 * creation: nothing, a SavedStateHandle holding route arguments, or a class id.
 */
package com.belsaria.classmanager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.ui.viewmodels.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {
    @Test
    fun theAppStartsKoinAndResolvesEveryViewModelTheScreensAskFor() {
        // The running application must be StudentManagementApp or a subclass of it before
        // GlobalContext is read for the container.
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is StudentManagementApp)
        val koin = GlobalContext.get()
        // One handle carries every key the route-based ViewModels read, so classId 1, semester
        // SEMESTER_1 and testId 1 serve all three.
        val route = SavedStateHandle(mapOf("classId" to 1L, "semester" to "SEMESTER_1", "testId" to 1L))
        val plain: List<KClass<out ViewModel>> = listOf(
            SchoolViewModel::class, HomeViewModel::class, ClassViewModel::class, StudentViewModel::class,
            StudentListViewModel::class, DeleteStudentViewModel::class, AttendanceViewModel::class,
            DefaultValuesViewModel::class, AllStudentsListViewModel::class, RecordNondiViewModel::class,
            StudentDetailViewModel::class, AdmissionInfoViewModel::class, FamilyInfoViewModel::class,
            HealthRecordViewModel::class, StudentAttendanceViewModel::class, TestViewModel::class,
            MonthlyAttendanceViewModel::class, OnboardingViewModel::class, SearchStudentViewModel::class,
            AllStudentSummaryViewModel::class, FinancialInfoViewModel::class, PromoteStudentsViewModel::class,
            SchoolLeavingCertificateViewModel::class, NirgamViewModel::class, SettingsViewModel::class
        )
        // koin.get throws when a definition is missing or one of its dependencies cannot be
        // resolved, so resolving each class is the whole assertion and the results are discarded.
        plain.forEach { koin.get<ViewModel>(it) }
        listOf(CceViewModel::class, CceSummeryViewModel::class, TestSummaryViewModel::class)
            .forEach { koin.get<ViewModel>(it) { parametersOf(route) } }
        // These take the class id itself as their parameter, here 1L.
        listOf(SubjectViewModel::class, GradeCardViewModel::class, NondwahiViewModel::class)
            .forEach { koin.get<ViewModel>(it) { parametersOf(1L) } }
    }
}
