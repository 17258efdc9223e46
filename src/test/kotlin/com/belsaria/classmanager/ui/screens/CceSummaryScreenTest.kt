/*
 * Seeds a grade-3 class with a Maths subject, one formative test and two students' marks, then
 * opens the CCE report through NavGraph. It moves on to the subject summary and triggers its share
 * action. The sheet that answerCreateDocument returns for the save request named cce_summary.xlsx
 * is then checked for the semester heading and the Maths row's grade counts.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Test as ClassTest
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.ui.navigation.NavGraph
import com.belsaria.classmanager.util.LocaleHelper
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The CCE summary as the CCE report opens it through NavGraph, and its Excel export. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class CceSummaryScreenTest {
    // work that follows withContext(Dispatchers.IO), such as the export's toast, comes back to the
    // main thread, as on a device
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>(StandardTestDispatcher())
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each poll idles the paused main looper first, so queued emissions and navigation run before
     * the condition is tested; the wait gives up after 20 seconds.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    @Test
    fun theSummaryCountsEachSubjectsGradesAndExportsThemWithTheSemestersName() {
        val db = openCleanDatabase()
        val classId = runBlocking {
            // With onboarding and the disclaimer marked done, NavGraph starts on home, which the
            // first wait below expects.
            LocaleHelper.markOnboardingCompleted(app)
            LocaleHelper.setAgreedToDataDisclaimer(app, true)
            val classId = db.newClass(grade = 3)
            SubjectRepository(db.subjectDao()).insertSubject("Maths", classId)
            val testId = db.testDao().insertTest(ClassTest(classId = classId, testName = "Oral", subject = "Maths", evalType = "EVAL_FORMATIVE",
                evalTool = "TOOL_ORAL_WORK", date = "2024-08-01", semester = "SEMESTER_1", maxMarks = 20.0))
            // Asha 12/20 = 60% (C1), Bina 18/20 = 90% (A2)
            listOf("Asha" to 12.0, "Bina" to 18.0).forEachIndexed { i, (name, marks) ->
                val id = db.studentDao().insertStudent(student(classId, name, rollNo = "${i + 1}"))
                TestMarksRepository(db.testMarksDao()).insertOrUpdateMarks(listOf(TestMarks(testId = testId, studentId = id, attendanceStatus = true, marksObtained = marks)))
            }
            classId
        }
        lateinit var nav: NavHostController
        rule.setContent { nav = rememberNavController(); NavGraph(nav) }
        waitFor { nav.currentDestination?.route == "home" }
        // Navigation is issued on the UI thread because NavController must be driven from the main
        // thread; the class id fills the cce_report route.
        rule.runOnUiThread { nav.navigate("cce_report/$classId") }
        // Seeing "18/20" means the report has loaded Bina's marks.
        waitFor { rule.shows("18/20") }

        // The summary is opened through the control whose content description is the summary title
        // string.
        rule.onNodeWithContentDescription(app.getString(R.string.cce_summary_title)).performClick()
        waitFor { rule.shows(app.getString(R.string.title_subject_summary)) }
        // the top bar's share action, its last unlabelled button
        rule.onAllNodes(SemanticsMatcher("unlabelled button") {
            // Matches any node that has a click action but no content description, so labelled
            // icon buttons are excluded.
            SemanticsActions.OnClick in it.config && SemanticsProperties.ContentDescription !in it.config
        }).onLast().performClick()
        // The name is the document the export asks to create; the returned sheet is what the
        // assertions read.
        val sheet = rule.answerCreateDocument("cce_summary.xlsx")

        // Row 3, column A holds the semester label, with SEMESTER_1 shown as "Semester 1".
        assertEquals("Semester: Semester 1", sheet.getRow(3).getCell(0).stringCellValue)
        // Row 10 is the Maths row. The 1s in the second and fifth count columns are Bina's A2 and
        // Asha's C1, and the last cell totals the 2 students.
        assertEquals(listOf("Maths", "0.0", "1.0", "0.0", "0.0", "1.0", "0.0", "0.0", "0.0", "0.0", "0.0", "2.0"), sheet.texts(10))
    }
}
