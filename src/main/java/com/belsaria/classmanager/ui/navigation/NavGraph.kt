/*
 * Builds the app's navigation graph: it first works out the start route from stored first-launch
 * and disclaimer flags and from whether school data exists, showing a spinner until that is known.
 * It then registers every route pattern in a NavHost. Each pattern hands its back stack entry to a
 * private wrapper, which reads the typed arguments from the entry's Bundle and calls the matching
 * screen. Several wrappers turn an id of 0 into null for screens that take an optional student or
 * test. The SchoolViewModel given to NavGraph drives the start route and is also passed to the
 * activation screen.
 */
package com.belsaria.classmanager.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.screens.AboutScreen
import com.belsaria.classmanager.ui.screens.ActivationScreen
import com.belsaria.classmanager.ui.screens.AddSchoolScreen
import com.belsaria.classmanager.ui.screens.AddStudentScreen
import com.belsaria.classmanager.ui.screens.AddSubjectsScreen
import com.belsaria.classmanager.ui.screens.AdmissionInfoScreen
import com.belsaria.classmanager.ui.screens.AllStudentSummaryScreen
import com.belsaria.classmanager.ui.screens.AllStudentsListScreen
import com.belsaria.classmanager.ui.screens.AttendanceEntryScreen
import com.belsaria.classmanager.ui.screens.BonafideCertificateScreen
import com.belsaria.classmanager.ui.screens.CategorywiseScreen
import com.belsaria.classmanager.ui.screens.CceScreen
import com.belsaria.classmanager.ui.screens.CceSummeryScreen
import com.belsaria.classmanager.ui.screens.ClassScreen
import com.belsaria.classmanager.ui.screens.CreateClassScreen
import com.belsaria.classmanager.ui.screens.CreateTestScreen
import com.belsaria.classmanager.ui.screens.DefaultValuesScreen
import com.belsaria.classmanager.ui.screens.DeleteStudentScreen
import com.belsaria.classmanager.ui.screens.ExportStudentListScreen
import com.belsaria.classmanager.ui.screens.FamilyInfoScreen
import com.belsaria.classmanager.ui.screens.FinancialInfoScreen
import com.belsaria.classmanager.ui.screens.GradeCardScreen
import com.belsaria.classmanager.ui.screens.HealthRecordScreen
import com.belsaria.classmanager.ui.screens.HomeScreen
import com.belsaria.classmanager.ui.screens.IdCardScreen
import com.belsaria.classmanager.ui.screens.MonthlyAttendanceScreen
import com.belsaria.classmanager.ui.screens.NirgamScreen
import com.belsaria.classmanager.ui.screens.NondwahiScreen
import com.belsaria.classmanager.ui.screens.PromoteStudentsScreen
import com.belsaria.classmanager.ui.screens.RecordNondiScreen
import com.belsaria.classmanager.ui.screens.SchoolLeavingCertificateScreen
import com.belsaria.classmanager.ui.screens.SearchStudentScreen
import com.belsaria.classmanager.ui.screens.SettingsScreen
import com.belsaria.classmanager.ui.screens.StudentAttendanceScreen
import com.belsaria.classmanager.ui.screens.StudentDetailScreen
import com.belsaria.classmanager.ui.screens.StudentListScreen
import com.belsaria.classmanager.ui.screens.TestListScreen
import com.belsaria.classmanager.ui.screens.TestSummaryScreen
import com.belsaria.classmanager.ui.screens.ViewStudentScreen
import com.belsaria.classmanager.ui.viewmodels.AllStudentSummaryViewModel
import com.belsaria.classmanager.ui.viewmodels.AllStudentsListViewModel
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel
import com.belsaria.classmanager.ui.viewmodels.TestViewModel
import com.belsaria.classmanager.util.LocaleHelper
import kotlinx.coroutines.flow.first
import org.koin.compose.viewmodel.koinViewModel

/**
 * Decides the start route and hosts all destinations. The NavHost is composed only after the start
 * route is known, so the first frame never shows a guessed screen.
 */
@Composable
fun NavGraph(
    navController: NavHostController,
    schoolViewModel: SchoolViewModel = koinViewModel()
) {
    // Read with collectAsState, so a change in school data recomposes NavGraph and, through the
    // LaunchedEffect key, re-runs the start-route decision.
    val hasSchoolData by schoolViewModel.hasSchoolData.collectAsState()

    // Null means the start route has not been decided yet. remember keeps the decided route across
    // recompositions, so the flags are not re-read on every frame.
    var actualStartDestination by remember { mutableStateOf<String?>(null) }
    // Taken from the composition so the suspend block can read the stored flags through
    // LocaleHelper.
    val context = LocalContext.current

    // Keyed on hasSchoolData, so the block restarts whenever that value changes, and Compose
    // cancels any run still in progress.
    LaunchedEffect(key1 = hasSchoolData) {
        suspend fun determineStartDestination() {
            // first() takes the current stored value and stops collecting, so later changes to the
            // flag do not re-trigger this block.
            val isFirstLaunch = LocaleHelper.isFirstLaunch(context).first()
            val agreed = LocaleHelper.hasAgreedToDataDisclaimer(context).first()

            // Onboarding wins over the school check. For example, a first launch with school data
            // present still starts at language_onboarding, and so does a later launch where the
            // disclaimer was never agreed. Only a launch that is not the first, with the
            // disclaimer agreed, reaches the school check.
            if (isFirstLaunch || !agreed) {
                actualStartDestination = "language_onboarding"
            } else if (hasSchoolData == true) {
                actualStartDestination = "home"
            } else {
                // The add-school route string comes from NavRoutes, and it has to match the
                // "add_school/{schoolId}" pattern registered below to resolve.
                actualStartDestination = NavRoutes.addSchool()
            }
        }
        // Called right after its declaration, so the effect runs the decision exactly once per
        // start or restart of the effect.
        determineStartDestination()
    }

    // Copied into a local val so the null check below smart-casts it to String for NavHost.
    val startDestination = actualStartDestination

    // Shows a centred progress indicator while the stored flags are being read.
    if (startDestination == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        // Each composable() call below pairs a route pattern with its argument types. A navigate
        // call whose string matches no pattern here fails at runtime, so new screens need a
        // pattern added to this block.
        NavHost(
            navController = navController,
            startDestination = startDestination
        ) {
            // Plain routes without arguments still receive the back stack entry so that every
            // wrapper has the same shape.
            composable("home") { navBackStackEntry -> homeContent(navController, navBackStackEntry) }
            // The only destination whose content function is not defined in this document.
            composable("language_onboarding") { LanguageOnboardingContent(navController) }
            // schoolId is declared as a Long with a default of 0. addSchoolContent passes the
            // value through unchanged, so AddSchoolScreen receives 0 when no real id applies.
            composable(
                "add_school/{schoolId}",
                arguments = listOf(navArgument("schoolId") { type = NavType.LongType; defaultValue = 0L })
            ) { backStackEntry -> addSchoolContent(navController, backStackEntry) }
            // Shares the class/{classId} prefix with several routes, but each pattern is matched
            // as a whole. This one only matches when "/add_subjects" follows the id.
            composable(
                "class/{classId}/add_subjects",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { navBackStackEntry -> addSubjectsContent(navController, navBackStackEntry) }
            // classId defaults to 0 here, and createClassContent passes that 0 straight to
            // CreateClassScreen.
            composable(
                "create_class/{classId}",
                arguments = listOf(navArgument("classId") { type = NavType.LongType; defaultValue = 0L })
            ) { navBackStackEntry -> createClassContent(navController, navBackStackEntry) }
            composable(
                "class/{classId}",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { navBackStackEntry -> classScreenContent(navController, navBackStackEntry) }
            composable(
                "class/{classId}/students",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { navBackStackEntry -> studentListContent(navController, navBackStackEntry) }
            // studentId is a query argument with a default of 0, so "class/5/add_student" with no
            // query gives 0. addStudentContent turns that 0 into null, while "?studentId=42" gives
            // 42.
            composable(
                "class/{classId}/add_student?studentId={studentId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("studentId") { type = NavType.LongType; defaultValue = 0L }
                )
            ) { navBackStackEntry -> addStudentContent(navController, navBackStackEntry) }
            // Both ids are required path segments, but viewStudentContent only forwards studentId
            // to the screen.
            composable(
                "class/{classId}/student/{studentId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("studentId") { type = NavType.LongType }
                )
            ) { navBackStackEntry -> viewStudentContent(navController, navBackStackEntry) }
            // Both ids are required path segments and are passed on to DeleteStudentScreen.
            composable(
                "class/{classId}/delete_student/{studentId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("studentId") { type = NavType.LongType }
                )
            ) { navBackStackEntry -> deleteStudentContent(navController, navBackStackEntry) }
            // Only the class id is carried. The screen itself works out which students are
            // promoted.
            composable(
                "class/{classId}/promote_students",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { navBackStackEntry -> promoteStudentsContent(navController, navBackStackEntry) }
            // The class name travels as a plain string path segment next to the id, so the entry
            // screen can show it without loading the class.
            composable(
                "attendance_entry/{classId}/{className}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("className") { type = NavType.StringType }
                )
            ) { navBackStackEntry -> attendanceEntryContent(navController, navBackStackEntry) }
            // Optional studentId works as in add_student: an absent query or 0 reaches
            // StudentAttendanceScreen as null.
            composable(
                "class/{classId}/student_attendance?studentId={studentId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("studentId") { type = NavType.LongType; defaultValue = 0L }
                )
            ) { navBackStackEntry -> studentAttendanceContent(navController, navBackStackEntry) }
            // Lists the tests of one class. Each test has its own summary under
            // test/{testId}/summary.
            composable(
                "class/{classId}/tests",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { navBackStackEntry -> testListContent(navController, navBackStackEntry) }
            // testId is a path segment with a default of 0. createTestContent maps 0 to null so
            // CreateTestScreen gets no existing test.
            composable(
                "class/{classId}/create_test/{testId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("testId") { type = NavType.LongType; defaultValue = 0L }
                )
            ) { navBackStackEntry -> createTestContent(navController, navBackStackEntry) }
            // Keyed only by test id, with no class id, unlike the other test routes.
            composable(
                "test/{testId}/summary",
                arguments = listOf(navArgument("testId") { type = NavType.LongType })
            ) { navBackStackEntry -> testSummaryContent(navController, navBackStackEntry) }
            // semester is a free-form string forwarded unchanged to CceSummeryScreen.
            composable(
                "cce_summary_screen/{classId}/{semester}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("semester") { type = NavType.StringType }
                )
            ) { backStackEntry -> cceSummaryContent(navController, backStackEntry) }
            // No arguments. The wrapper ignores the entry and only forwards the controller.
            composable("settings") { navBackStackEntry -> settingsContent(navController, navBackStackEntry) }
            // Same optional studentId shape as the certificate and nirgam routes, and mapped to
            // null on 0 the same way.
            composable(
                "class/{classId}/id_card?studentId={studentId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("studentId") { type = NavType.LongType; defaultValue = 0L }
                )
            ) { navBackStackEntry -> idCardContent(navController, navBackStackEntry) }

            // Student Info Screens
            composable(
                "student/{studentId}/family_info",
                arguments = listOf(navArgument("studentId") { type = NavType.LongType })
            ) { navBackStackEntry -> familyInfoContent(navController, navBackStackEntry) }
            // Like the other student/{studentId} info routes, this one carries only the student
            // id.
            composable(
                "student/{studentId}/admission_info",
                arguments = listOf(navArgument("studentId") { type = NavType.LongType })
            ) { navBackStackEntry -> admissionInfoContent(navController, navBackStackEntry) }
            // Only the student id is carried, and it is handed to FinancialInfoScreen.
            composable(
                "student/{studentId}/financial_info",
                arguments = listOf(navArgument("studentId") { type = NavType.LongType })
            ) { navBackStackEntry -> financialInfoContent(navController, navBackStackEntry) }
            // Only the student id is carried, and it is handed to HealthRecordScreen.
            composable(
                "student/{studentId}/health_record",
                arguments = listOf(navArgument("studentId") { type = NavType.LongType })
            ) { navBackStackEntry -> healthRecordContent(navController, navBackStackEntry) }

            // Bonafide Certificate Screen
            composable(
                "class/{classId}/bonafide_certificate?studentId={studentId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("studentId") { type = NavType.LongType; defaultValue = 0L }
                )
            ) { navBackStackEntry -> bonafideCertificateContent(navController, navBackStackEntry) }

            // School Leaving Certificate Screen
            composable(
                "class/{classId}/school_leaving_certificate?studentId={studentId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("studentId") { type = NavType.LongType; defaultValue = 0L }
                )
            ) { navBackStackEntry -> schoolLeavingCertificateContent(navController, navBackStackEntry) }

            // Export Student List Screen
            composable(
                "class/{classId}/export_students",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { navBackStackEntry -> exportStudentListContent(navController, navBackStackEntry) }

            // Monthly Attendance Screen
            composable(
                "class/{classId}/monthly_attendance/{schoolId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("schoolId") { type = NavType.LongType }
                )
            ) { navBackStackEntry -> monthlyAttendanceContent(navController, navBackStackEntry) }

            // CCE Report Screen
            composable(
                "cce_report/{classId}",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { navBackStackEntry -> cceReportContent(navController, navBackStackEntry) }

            // CategorywiseScreen
            composable(
                "class/{classId}/categorywise_summary",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { backStackEntry -> categorywiseSummaryContent(navController, backStackEntry) }

            // Static route whose screen needs only the controller.
            composable("about_app") { navBackStackEntry -> aboutContent(navController, navBackStackEntry) }

            // Static route. The screen receives only the controller.
            composable("default_values_screen") { backStackEntry -> defaultValuesContent(navController, backStackEntry) }

            // Static route. Its wrapper supplies the view model and two callbacks instead of the
            // controller.
            composable("search_student") { navBackStackEntry -> searchStudentContent(navController, navBackStackEntry) }

            // Target of the search screen's click callback, which builds its route with
            // NavRoutes.studentDetail.
            composable(
                "student_detail/{studentId}",
                arguments = listOf(navArgument("studentId") { type = NavType.LongType })
            ) { navBackStackEntry -> studentDetailContent(navController, navBackStackEntry) }

            // Static route whose screen gets a view model and a back callback.
            composable("all_student_summary") { navBackStackEntry -> allStudentSummaryContent(navController, navBackStackEntry) }
            // Static route. Its screen gets both the controller and a view model.
            composable("all_students_list") { navBackStackEntry -> allStudentsListContent(navController, navBackStackEntry) }

            // Passes the graph's own SchoolViewModel instead of resolving a new one, so the
            // activation screen sees the same currentSchoolUdise state that NavGraph's owner
            // holds.
            composable("activation")  { navBackStackEntry -> activationContent(schoolViewModel, navController, navBackStackEntry) }

            // Reached from StudentDetailScreen with both ids set, or with only the class id, in
            // which case studentId defaults to 0 and becomes null.
            composable(
                "class/{classId}/nirgam?studentId={studentId}",
                arguments = listOf(
                    navArgument("classId") { type = NavType.LongType },
                    navArgument("studentId") { type = NavType.LongType; defaultValue = 0L }
                )
            ) { backStackEntry -> nirgamContent(navController, backStackEntry) }

            // Only the class id is carried, and it is handed to RecordNondiScreen.
            composable(
                "class/{classId}/record_nondi",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { backStackEntry -> recordNondiContent(navController, backStackEntry) }

            // Only the class id is carried, and it is handed to NondwahiScreen.
            composable(
                "class/{classId}/nondwahi",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { backStackEntry -> nondwahiContent(navController, backStackEntry) }

            // Grade cards are built per class. No student argument is declared.
            composable(
                "class/{classId}/grade_card",
                arguments = listOf(navArgument("classId") { type = NavType.LongType })
            ) { backStackEntry ->
                gradeCardContent(navController, backStackEntry)
            }

        }
    }
}

/**
 * The back stack entry is accepted so all wrappers share one signature, but only the controller is
 * used.
 */
@Composable
private fun homeContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    HomeScreen(navController)
}

@Composable
private fun addSchoolContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Bundle.getLong returns 0 for a missing key and never null, so the elvis only applies when
    // the entry has no arguments Bundle at all. The same holds for every getLong ?: 0L below.
    AddSchoolScreen(navController, backStackEntry.arguments?.getLong("schoolId") ?: 0L)
}

@Composable
private fun addSubjectsContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // A missing arguments Bundle yields class id 0.
    AddSubjectsScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun createClassContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Named argument, so the call stays correct if CreateClassScreen's parameter order differs
    // from the other screens.
    CreateClassScreen(navController, classId = backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun classScreenContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to class id 0 when the entry has no arguments Bundle.
    ClassScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun studentListContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Passes the class id, or 0 when there is no arguments Bundle.
    StudentListScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun addStudentContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    val classId = backStackEntry.arguments?.getLong("classId") ?: 0L
    // A student id of 0 means a new student
    val studentId = backStackEntry.arguments?.getLong("studentId")
    // studentId is only nullable because of the safe call. takeIf then maps 0, the declared
    // default, to null, so 0 and "not given" both reach the screen as null.
    AddStudentScreen(navController, studentId = studentId?.takeIf { it != 0L }, classId = classId)
}

@Composable
private fun viewStudentContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // classId is also in this route but is not read. Only studentId reaches the screen.
    ViewStudentScreen(navController, studentId = backStackEntry.arguments?.getLong("studentId") ?: 0L)
}

@Composable
private fun deleteStudentContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    val classId = backStackEntry.arguments?.getLong("classId") ?: 0L
    val studentId = backStackEntry.arguments?.getLong("studentId") ?: 0L
    // Positional call with the student id before the class id, the reverse of the order they
    // appear in the route.
    DeleteStudentScreen(navController, studentId, classId)
}

@Composable
private fun promoteStudentsContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to class id 0 without an arguments Bundle.
    PromoteStudentsScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun attendanceEntryContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    val classId = backStackEntry.arguments?.getLong("classId") ?: 0L
    // "Class" is used only when the whole Bundle is missing. A matched route always carries the
    // className segment.
    val className = backStackEntry.arguments?.getString("className") ?: "Class"
    // Unlike most screens here, the controller is passed last.
    AttendanceEntryScreen(classId, className, navController)
}

@Composable
private fun studentAttendanceContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    val classId = backStackEntry.arguments?.getLong("classId") ?: 0L
    val studentId = backStackEntry.arguments?.getLong("studentId")
    // 0 becomes null, so the screen gets no preselected student.
    StudentAttendanceScreen(navController, classId, studentId?.takeIf { it != 0L })
}

@Composable
private fun testListContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Passes the class id, or 0 when there is no arguments Bundle.
    TestListScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun createTestContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Same Bundle fallback as the other wrappers, giving 0 when there is no arguments Bundle.
    val classId = backStackEntry.arguments?.getLong("classId") ?: 0L
    // A test id of 0 means a new test
    val testId = backStackEntry.arguments?.getLong("testId")
    // The TestViewModel is scoped to this back stack entry, so it lives while this destination is
    // on the back stack and a new one is created for each fresh navigation here. A testId of 0
    // becomes null for the screen.
    CreateTestScreen(
        navController,
        koinViewModel<TestViewModel>(viewModelStoreOwner = backStackEntry),
        classId,
        testId?.takeIf { it != 0L }
    )
}

@Composable
private fun testSummaryContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to test id 0 when the entry has no arguments Bundle.
    TestSummaryScreen(navController, backStackEntry.arguments?.getLong("testId") ?: 0L)
}

@Composable
private fun cceSummaryContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    val classId = backStackEntry.arguments?.getLong("classId") ?: 0L
    // An empty semester is used only when the Bundle itself is missing.
    val semester = backStackEntry.arguments?.getString("semester") ?: ""
    CceSummeryScreen(navController, classId, semester)
}

@Composable
private fun settingsContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Only the controller is passed. The entry carries no arguments for this route.
    SettingsScreen(navController)
}

@Composable
private fun idCardContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // getLong never returns null for a present Bundle, so this error is raised only when the entry
    // has no arguments Bundle. A missing key still yields 0.
    val classId = backStackEntry.arguments?.getLong("classId")
        ?: error("classId not found for IdCardScreen")
    val studentId = backStackEntry.arguments?.getLong("studentId")
    // Student id 0 becomes null for the screen.
    IdCardScreen(navController, classId, studentId?.takeIf { it != 0L })
}

@Composable
private fun familyInfoContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to student id 0 when the entry has no arguments Bundle.
    FamilyInfoScreen(navController, backStackEntry.arguments?.getLong("studentId") ?: 0L)
}

@Composable
private fun admissionInfoContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to student id 0 when the entry has no arguments Bundle.
    AdmissionInfoScreen(navController, backStackEntry.arguments?.getLong("studentId") ?: 0L)
}

@Composable
private fun financialInfoContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to student id 0 when the entry has no arguments Bundle.
    FinancialInfoScreen(navController, backStackEntry.arguments?.getLong("studentId") ?: 0L)
}

@Composable
private fun healthRecordContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to student id 0 when the entry has no arguments Bundle.
    HealthRecordScreen(navController, backStackEntry.arguments?.getLong("studentId") ?: 0L)
}

@Composable
private fun bonafideCertificateContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Throws only when the entry has no arguments Bundle, as in idCardContent.
    val classId = backStackEntry.arguments?.getLong("classId")
        ?: error("classId not found for BonafideCertificateScreen")
    val studentId = backStackEntry.arguments?.getLong("studentId")
    // For example, "class/3/bonafide_certificate?studentId=17" gives classId 3 and studentId 17.
    // Without the query, studentId is null.
    BonafideCertificateScreen(navController, classId, studentId?.takeIf { it != 0L })
}

@Composable
private fun schoolLeavingCertificateContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Throws only when the entry has no arguments Bundle. Otherwise a missing key gives 0.
    val classId = backStackEntry.arguments?.getLong("classId")
        ?: error("classId not found for SchoolLeavingCertificateScreen")
    val studentId = backStackEntry.arguments?.getLong("studentId")
    // studentId 0 or an absent query reaches the screen as null.
    SchoolLeavingCertificateScreen(navController, classId, studentId?.takeIf { it != 0L })
}

@Composable
private fun exportStudentListContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to class id 0 when there is no arguments Bundle.
    ExportStudentListScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun monthlyAttendanceContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    val classId = backStackEntry.arguments?.getLong("classId") ?: 0L
    // schoolId is a required path segment of this route, and both ids are passed positionally with
    // the class first.
    val schoolId = backStackEntry.arguments?.getLong("schoolId") ?: 0L
    MonthlyAttendanceScreen(navController, classId, schoolId)
}

@Composable
private fun cceReportContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // The nullable result comes only from the safe call on the Bundle.
    val classId = backStackEntry.arguments?.getLong("classId")
    // This check catches a missing Bundle, not a missing key, which getLong reports as 0.
    if (classId != null) {
        CceScreen(navController, classId)
    } else {
        // Shown in place of the screen instead of throwing, unlike the certificate wrappers.
        Text("Error: Class ID is missing for CCE Report.")
    }
}

@Composable
private fun categorywiseSummaryContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Requires the arguments Bundle itself, then reads classId from it, which gives 0 if the key
    // were absent.
    val arguments = backStackEntry.arguments ?: error("classId not found for CategorywiseScreen")
    CategorywiseScreen(navController, arguments.getLong("classId"))
}

@Composable
private fun aboutContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Only the controller is passed to AboutScreen.
    AboutScreen(navController)
}

@Composable
private fun defaultValuesContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Only the controller is passed to DefaultValuesScreen.
    DefaultValuesScreen(navController)
}

@Composable
private fun searchStudentContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Resolved without an explicit owner, so it uses the current ViewModelStoreOwner, which inside
    // a NavHost destination is this back stack entry.
    val viewModel = koinViewModel<SearchStudentViewModel>()
    // The screen gets callbacks instead of the controller: one pops back, the other opens the
    // selected student's detail route.
    SearchStudentScreen(
        viewModel,
        { navController.popBackStack() },
        { student: Student -> navController.navigate(NavRoutes.studentDetail(student.id)) }
    )
}

@Composable
private fun studentDetailContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Falls back to student id 0 when the entry has no arguments Bundle.
    val studentId = backStackEntry.arguments?.getLong("studentId") ?: 0L
    // Every callback after the first takes (classId, id) and builds a route string inline that
    // matches a pattern registered above. For example, classId 3 and id 17 give
    // "class/3/nirgam?studentId=17". These lambdas are positional and share one parameter shape,
    // so they must stay in the order StudentDetailScreen declares.
    StudentDetailScreen(
        studentId,
        { navController.popBackStack() },
        { classId, id -> navController.navigate("class/$classId/bonafide_certificate?studentId=$id") },
        { classId, id -> navController.navigate("class/$classId/school_leaving_certificate?studentId=$id") },
        { classId, id -> navController.navigate("class/$classId/nirgam?studentId=$id") },
        { classId, id -> navController.navigate("class/$classId/student/$id") },
        { classId, id -> navController.navigate("class/$classId/add_student?studentId=$id") },
        { classId, id -> navController.navigate("class/$classId/delete_student/$id") }
    )
}

@Composable
private fun allStudentSummaryContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    val viewModel = koinViewModel<AllStudentSummaryViewModel>()
    // Besides its view model, the screen only gets a back callback that pops the stack.
    AllStudentSummaryScreen(viewModel, { navController.popBackStack() })
}

@Composable
private fun allStudentsListContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // The view model is resolved here and passed in together with the controller.
    AllStudentsListScreen(navController, koinViewModel<AllStudentsListViewModel>())
}

@Composable
private fun activationContent(
    schoolViewModel: SchoolViewModel,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // Collected as state so the activation screen recomposes when the shared view model's value
    // changes.
    val currentSchoolUdise by schoolViewModel.currentSchoolUdise.collectAsState()
    // Back is the only navigation the screen can trigger. It gets no controller.
    ActivationScreen({ navController.popBackStack() }, currentSchoolUdise)
}

@Composable
private fun nirgamContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Raised only when the entry has no arguments Bundle.
    val classId = backStackEntry.arguments?.getLong("classId")
        ?: error("classId not found for NirgamScreen")
    val studentId = backStackEntry.arguments?.getLong("studentId")
    // studentId 0 becomes null, so the screen opens with no student selected.
    NirgamScreen(navController, classId, studentId?.takeIf { it != 0L })
}

@Composable
private fun recordNondiContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Passes the class id, or 0 when there is no arguments Bundle.
    RecordNondiScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun nondwahiContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Passes the class id, or 0 when there is no arguments Bundle.
    NondwahiScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}

@Composable
private fun gradeCardContent(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // Passes the class id, or 0 when there is no arguments Bundle.
    GradeCardScreen(navController, backStackEntry.arguments?.getLong("classId") ?: 0L)
}
