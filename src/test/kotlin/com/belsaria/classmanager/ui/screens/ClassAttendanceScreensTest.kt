/*
 * Drives the class, attendance and subject screens under Robolectric against a database filled
 * straight through its DAOs. Each test builds a school, a class whose academic year covers today
 * and two students with newClassWithStudents. It then composes one screen, or a small NavHost
 * holding just the routes it needs, and waits for rows to appear while idling the main looper.
 * Attendance comes either from the entry screen or straight from the DAO. It is read back from the
 * monthly register, from the register's Excel export captured in memory, or from the WhatsApp
 * intent the student screen starts.
 */
package com.belsaria.classmanager.ui.screens

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.AttendanceRecord
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.license.freshLicenseManager
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceViewModel
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric runs these Compose tests on the JVM, and JUnit makes a new instance for each test,
 * so db, today and the rule are built again every time.
 */
@RunWith(RobolectricTestRunner::class)
class ClassAttendanceScreensTest {
    /**
     * Hosts each test's content in a plain ComponentActivity; rule.activity also supplies
     * resources, the content resolver and the record of started intents.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Rows inserted here are what the screens later show, such as Bina in the register, so the
     * screens read this same data.
     */
    private val db = openCleanDatabase()
    /**
     * Read once per test; both the class's academic year and the export's day column are derived
     * from it.
     */
    private val today = LocalDate.now()

    /**
     * Counts a node only when one of its texts equals text in full, because onAllNodesWithText
     * matches whole strings by default; it answers at once and never waits.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /** Runs the main looper too, where the screens' coroutines resume after their IO work. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** School, a class whose academic year holds today (the register opens on the current month) and two students. */
    private fun newClassWithStudents(): Triple<Long, Long, List<Long>> = runBlocking {
        val schoolId = db.schoolDao().insertSchool(School(name = "ZP School", udise = "27250100101", address = "Pune"))
        // Academic years start in June: in March 2025 start is 2024, giving "2024-2025"; in July
        // 2025 it is 2025, giving "2025-2026".
        val start = if (today.monthValue >= 6) today.year else today.year - 1
        val classId = db.classDao().insertClass(Class(schoolId = schoolId, grade = 5, name = "A", academicYear = "$start-${start + 1}"))
        // Students are inserted in order with roll numbers "1" and "2", so the first id is Asha
        // and the second Bina; the student helper gives them the full names asserted later, such
        // as "Asha Ravi Patil".
        Triple(schoolId, classId, listOf("Asha", "Bina").mapIndexed { i, n -> db.studentDao().insertStudent(student(classId, n, rollNo = "${i + 1}")) })
    }

    @Test
    fun openingAClassShowsItsGrid() {
        val (_, classId, _) = newClassWithStudents()
        freshLicenseManager(rule.activity) // a fresh install: FREE, no trials used
        rule.setContent {
            val nav = rememberNavController()
            // The start destination is the route pattern itself, so nothing is parsed from it;
            // both screens get classId straight from the test.
            NavHost(nav, startDestination = "class/{classId}") {
                composable("class/{classId}") { ClassScreen(nav, classId) }
                // Registered so the card's Summary action has a destination to navigate to.
                composable("class/{classId}/categorywise_summary") { CategorywiseScreen(nav, classId) }
            }
        }
        // The class buttons appear once its data has loaded, so the check below can run without
        // waiting.
        waitFor { shows("View Students") }
        assertTrue(shows("Add Student") && shows("Promote Students"))
        rule.onNodeWithText("Attendance").performClick()
        // The three attendance actions appear only after the Attendance entry is clicked.
        waitFor { shows("Take Attendance") && shows("Student-wise Attendance") && shows("Monthly Report") }
        // the class card's action opens the category-wise summary
        rule.onNodeWithText("Summary").performClick()
        waitFor { shows(rule.activity.getString(R.string.title_category_wise_strength)) }
    }

    @Test
    fun attendanceTakenForADayShowsInTheMonthsRegisterWithItsTotals() {
        val (schoolId, classId, _) = newClassWithStudents()
        // Set during composition so the test can navigate from outside it once the save is done.
        lateinit var navigate: (String) -> Unit
        rule.setContent {
            val nav = rememberNavController()
            navigate = { nav.navigate(it) }
            // Starts on a concrete route holding the class id and "5"; the entry screen is handed
            // classId and "5" directly.
            NavHost(nav, startDestination = "attendance_entry/$classId/5") {
                composable("attendance_entry/{classId}/{className}") { AttendanceEntryScreen(classId, "5", nav) }
                composable("class/{classId}/monthly_attendance/{schoolId}") { MonthlyAttendanceScreen(nav, classId, schoolId) }
            }
        }
        // One toggle per student; waiting for both means the class list has loaded.
        waitFor { rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 2 }
        rule.onAllNodes(isToggleable())[1].performClick() // Bina absent
        rule.onNodeWithText("Save Attendance").performClick()
        // Present 1 and Absent 1 after a single click mean Asha's toggle stayed present and the
        // save has finished.
        waitFor { shows("Present: 1") && shows("Absent: 1") }

        // Navigation has to run on the UI thread.
        rule.runOnUiThread { navigate("class/$classId/monthly_attendance/$schoolId") }
        // 100.0 is Asha's percentage for the month: present on the only working day.
        waitFor { shows("Bina Ravi Patil") && shows("100.0") }
        assertTrue(shows("0.0")) // Bina's month
        // performScrollToNode fails when no node matches, so this also checks that today is the
        // only working day counted.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Total Working Days: 1"))
    }

    @Test
    fun aStudentsMonthsLoadUnderTheScreensTitleNamingThePeriod() {
        val (_, classId, _) = newClassWithStudents()
        // Composed alone with a bare nav controller; no navigation is exercised.
        rule.setContent { StudentAttendanceScreen(rememberNavController(), classId) }
        // Formats a resource string with the activity's resources, filling in any arguments.
        fun text(id: Int, vararg args: Any) = rule.activity.getString(id, *args)
        assertTrue(shows(text(R.string.screen_title_student_monthly_attendance)))
        rule.onNodeWithContentDescription(text(R.string.cd_back)).assertExists()
        // the first student's twelve months are read one by one
        waitFor { shows(text(R.string.loading_period_data, text(R.string.period_display_daily))) }
        waitFor { shows(text(R.string.table_header_month)) }
    }

    @Test
    fun aMonthsSummaryIsSentToTheFathersNumberWithItsOwnCountryCode() {
        val (_, classId, ids) = newClassWithStudents()
        // Only the father's contact differs from the helper's defaults; it is stored in
        // international form with spaces.
        runBlocking { db.studentDao().updateStudent(student(classId, "Asha").copy(id = ids[0], fathersContact = "+44 7700 900123")) }
        rule.setContent { StudentAttendanceScreen(rememberNavController(), classId) }
        waitFor { shows(rule.activity.getString(R.string.table_header_month)) }
        // The first send button belongs to the first student, Asha.
        rule.onAllNodesWithContentDescription(rule.activity.getString(R.string.content_description_send_whatsapp_message)).onFirst().performClick()
        waitFor { shadowOf(rule.activity).peekNextStartedActivity() != null }
        // The phone query parameter must be the stored number with its spaces removed and its own
        // +44 kept: "+44 7700 900123" becomes "+447700900123", with no other country code added.
        assertEquals("+447700900123", shadowOf(rule.activity).nextStartedActivity.dataString!!.substringAfter("phone=").substringBefore("&"))
    }

    @Test
    fun theRegistersExcelFileHoldsEachStudentsDayAndTotals() {
        val (schoolId, classId, students) = newClassWithStudents()
        runBlocking {
            // One daily record per student for today: Asha (index 0) present, Bina absent.
            students.forEachIndexed { i, id ->
                db.attendanceDao().insertAttendanceRecord(AttendanceRecord(studentId = id, classId = classId, date = today.toString(), periodName = "period_daily", isPresent = i == 0))
            }
        }
        val file = Uri.parse("content://test/register.xlsx")
        val written = ByteArrayOutputStream()
        // Whatever the screen writes to file through the content resolver lands in written.
        shadowOf(rule.activity.contentResolver).registerOutputStream(file, written)
        // Answers every launch at once with file, as if the user had picked it, and shows no
        // picker.
        val picker = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, file)
            }
        }
        // Kept so the wait below can tell when the view model has finished loading.
        lateinit var register: MonthlyAttendanceViewModel
        rule.setContent {
            // The screen's launcher registers with this owner, so the export's save request
            // reaches picker.
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides object : ActivityResultRegistryOwner {
                override val activityResultRegistry = picker
            }) { MonthlyAttendanceScreen(rememberNavController(), classId, schoolId, koinViewModel<MonthlyAttendanceViewModel>().also { register = it }) }
        }
        // the rows show while the register still loads, when export only says there is nothing yet
        waitFor { shows("Bina Ravi Patil") && shows("100.0") && !register.uiState.value.isLoading }
        // Opens the export menu; choosing the Excel item then starts the save request.
        rule.onNodeWithContentDescription("Export").performClick()
        rule.onNodeWithText("Export as Excel").performClick()
        // The toast shows once the workbook has been written.
        waitFor { ShadowToast.getTextOfLatestToast() == "Monthly attendance Excel saved" }

        // Rows 7 and 8 hold the students and row 9 the Total Present row; column 0 is the roll and
        // column 1 the name.
        val sheet = XSSFWorkbook(written.toByteArray().inputStream()).getSheet("Monthly Attendance")
        // Day d of the month sits in column 1 + d, after roll and name: on the 15th that is column
        // 16.
        val day = 1 + today.dayOfMonth
        // This is the last day's column; the two columns after it hold each student's present and
        // absent totals, e.g. 31, then 32 and 33, in a 30-day month.
        val lastDay = 1 + today.lengthOfMonth()
        // Numeric cells print through toString with a decimal, hence "1.0" for the totals.
        fun row(r: Int) = sheet.getRow(r).let { listOf(it.getCell(0).toString(), it.getCell(1).toString(), it.getCell(day).toString(), it.getCell(lastDay + 1).toString(), it.getCell(lastDay + 2).toString()) }
        assertEquals(listOf("1", "Asha Ravi Patil", "P", "1.0", "0.0"), row(7))
        assertEquals(listOf("2", "Bina Ravi Patil", "A", "0.0", "1.0"), row(8))
        // The total row counts presents per day: one in today's column.
        assertEquals(listOf("Total Present", "1.0"), sheet.getRow(9).let { listOf(it.getCell(1).toString(), it.getCell(day).toString()) })
    }

    @Test
    fun subjectsAddedAreListed() {
        val (_, classId, _) = newClassWithStudents()
        rule.setContent { AddSubjectsScreen(rememberNavController(), classId) }
        // Each round opens the add dialog, types the name, confirms and waits for it as the next
        // numbered entry: "1. Marathi", then "2. Maths".
        listOf("Marathi", "Maths").forEachIndexed { i, name ->
            rule.onNodeWithContentDescription("Add subject").performClick()
            // Requiring an editable node skips any plain text that also reads Subject Name.
            rule.onNode(hasText("Subject Name") and hasSetTextAction()).performTextInput(name)
            // Add Subject may also appear as the dialog's title; requiring a click action picks
            // the button.
            rule.onNode(hasText("Add Subject") and hasClickAction()).performClick()
            waitFor { shows("${i + 1}. $name") }
        }
        // The first subject is still listed after the second is added.
        assertTrue(shows("1. Marathi"))
    }
}
