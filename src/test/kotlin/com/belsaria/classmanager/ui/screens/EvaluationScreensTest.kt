/*
 * Runs TestListScreen and the screens it leads to under Robolectric with a database, driving them
 * by their visible texts and content descriptions. The first test seeds a class with one subject
 * and two students, creates a test through the form, and opens it from the list. It then enters
 * marks and reads the stored test and marks back through the DAOs. The second test seeds a test
 * directly and deletes it from the list. It checks that the row leaves and that the success
 * snackbar outlasts the consumed event. Database setup runs in runBlocking before setContent, so
 * each screen starts with its data in place.
 */
package com.belsaria.classmanager.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.model.Test as ClassTest
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.ui.viewmodels.TestViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EvaluationScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Opened per test instance, and JUnit builds a new instance for each test method.
     */
    private val db = openCleanDatabase()

    @Test
    fun aTestIsCreatedListedAndItsMarksEntered() {
        // also runs the inserts before newClass's id is returned, so the class already has its
        // subject and students when the UI starts.
        val classId = runBlocking {
            db.newClass().also { cid ->
                db.subjectDao().insert(Subject(name = "Maths", classId = cid))
                db.studentDao().insertStudent(student(cid, "Asha", rollNo = "1"))
                db.studentDao().insertStudent(student(cid, "Bina", rollNo = "2"))
            }
        }
        rule.setContent {
            val nav = rememberNavController()
            // Only the three routes this flow uses are registered, with the list as the start
            // destination. The create route matches the add button's class/$classId/create_test/0,
            // with testId parsed as a Long.
            NavHost(nav, startDestination = "class/$classId/tests") {
                // The list screen gets classId from the test itself, not from the route's
                // argument.
                composable("class/{classId}/tests") { TestListScreen(nav, classId) }
                // The form's view model is scoped to this back stack entry through koinViewModel.
                composable("class/{classId}/create_test/{testId}", listOf(navArgument("testId") { type = NavType.LongType })) { entry ->
                    CreateTestScreen(nav, koinViewModel<TestViewModel>(viewModelStoreOwner = entry), classId, null)
                }
                // The summary screen reads testId from the entry's arguments; the route declares
                // it as a Long, so getLong finds it.
                composable("test/{testId}/summary", listOf(navArgument("testId") { type = NavType.LongType })) { entry ->
                    TestSummaryScreen(nav, entry.arguments!!.getLong("testId"))
                }
            }
        }
        rule.waitFor("the empty list") { rule.shows("No tests yet. Tap + to create one.") }
        rule.onNodeWithContentDescription("Add test").performClick()
        // hasSetTextAction selects the editable field rather than another node that merely shows
        // "Test name".
        rule.onNode(hasText("Test name") and hasSetTextAction()).performTextInput("Unit Test 1")
        // The subject menu lists the class's subjects once they are loaded.
        rule.waitFor("the class's subjects") { runCatching { rule.onNodeWithText("Subject").performClick(); rule.onNodeWithText("Maths").performClick() }.isSuccess }
        rule.onNode(hasText("Date (dd/mm/yyyy)") and hasSetTextAction()).performTextInput("05/08/2024")
        // Scrolls first, since the field may sit below the visible part of the form.
        rule.onNode(hasText("Maximum marks") and hasSetTextAction()).performScrollTo().performTextInput("20")
        rule.onNodeWithText("Save Test").performScrollTo().performClick()

        // Back on the list, the new test shows with no marks yet; it opens the marks entry.
        rule.waitFor("the saved test") { rule.shows("Unit Test 1") && rule.shows("Marks not recorded yet") }
        // Tapping the test name leads to mark entry for the class's students.
        rule.onNodeWithText("Unit Test 1").performClick()
        rule.waitFor("the students") { rule.shows("Asha Patil") && rule.shows("Bina Patil") }
        // The first two editable fields take the marks. Which student gets which mark does not
        // matter, because the check below compares a set.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("15")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("18.5")
        rule.onNodeWithContentDescription("Save marks").performClick()
        // Saving asks for confirmation before writing.
        rule.onNodeWithText("Confirm").performClick()

        // Saving hides the table until the marks are read back.
        rule.waitFor("the marks saved and read back") { rule.shows("Asha Patil") }
        // single() also checks that exactly one test was stored for the class.
        val test = runBlocking { db.testDao().getTestsForClassOnce(classId).single() }
        // The term was never picked in the form, yet SEMESTER_1 is expected, and the typed "20" is
        // expected back as 20.0.
        assertEquals(listOf("Unit Test 1", "Maths", "05/08/2024", "SEMESTER_1", 20.0),
            listOf(test.testName, test.subject, test.date, test.semester, test.maxMarks))
        // first() takes the flow's first emission, which is enough here because the marks were
        // read back on screen before this point.
        val marks = runBlocking { db.testMarksDao().getMarksForClass(classId).first() }
        assertEquals(setOf(15.0, 18.5), marks.map { it.marksObtained }.toSet())
    }

    @Test
    fun aDeletedTestLeavesTheListAndItsMessageStaysOnScreen() {
        // The test row is inserted through the DAO, so only the list and its delete path are
        // exercised.
        val classId = runBlocking {
            db.newClass().also { cid ->
                db.testDao().insertTest(ClassTest(classId = cid, testName = "Oral 1", subject = "Maths", evalType = "FORMATIVE",
                    evalTool = "ORAL_WORK", date = "05/08/2024", semester = "SEMESTER_1", maxMarks = 10.0))
            }
        }
        // No NavHost here, just the list screen with a bare nav controller.
        rule.setContent { TestListScreen(rememberNavController(), classId) }
        rule.waitFor("the test") { rule.shows("Oral 1") }
        rule.onNodeWithContentDescription("Delete test").performClick()
        // "Delete" is the confirm button of the dialog that the trash icon opened.
        rule.onNodeWithText("Delete").performClick()

        rule.waitFor("the message") { rule.shows("Test deleted") }
        // The message stays for the snackbar's time, not only the frame in which the event was consumed.
        rule.mainClock.advanceTimeBy(1_000)
        // advanceTimeBy moves the Compose test clock, which the snackbar's timing follows, so the
        // message is still up after 1000 ms of that clock.
        assertEquals(true, rule.shows("Test deleted"))
        assertEquals(false, rule.shows("Oral 1"))
    }
}
