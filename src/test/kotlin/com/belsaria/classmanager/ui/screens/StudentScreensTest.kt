/*
 * Drives the student screens end to end under Robolectric. Most tests seed a database through the
 * repository helpers, compose one screen (often via show, which stacks it over a placeholder
 * destination), act on it through the Compose test rule, and then check the stored rows or the
 * shown text. Labels are resolved from resources through text, so the assertions follow the
 * current strings. waitFor polls for work that completes asynchronously, such as database writes
 * and screens that load their data. A test that changes the JVM-wide time zone puts it back in a
 * finally block so later tests keep the default.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.data.studentRepository
import com.belsaria.classmanager.util.MarathiTextUtils
import java.io.File
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.robolectric.RobolectricTestRunner

/** Each student screen on the app's Koin module and database, as NavGraph shows it. */
@RunWith(RobolectricTestRunner::class)
class StudentScreensTest {
    /**
     * The activity behind this rule supplies getString for text and the cache directory used for
     * the picture file.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own database
     * from openCleanDatabase.
     */
    private val db = openCleanDatabase()
    private val students = db.studentRepository()
    /**
     * Resolves a string resource with format arguments through the activity, so the assertions
     * match whatever the resources hold.
     */
    private fun text(id: Int, vararg args: Any) = rule.activity.getString(id, *args)

    /** The screen on top of another destination, which it goes back to. */
    private fun show(under: @Composable (NavHostController) -> Unit = {}, content: @Composable (NavHostController) -> Unit) = rule.setContent {
        val nav = rememberNavController()
        // Starting on "under" and navigating to "screen" once composed leaves "under" on the back
        // stack, so a screen that goes back lands on the caller's under content.
        NavHost(nav, "under") {
            composable("under") { under(nav) }
            composable("screen") { content(nav) }
        }
        // LaunchedEffect(Unit) runs once when first composed, so the navigation to the screen
        // happens a single time.
        LaunchedEffect(Unit) { nav.navigate("screen") }
    }

    /**
     * runCatching turns a failed assertExists into false, so a check written as "assertExists();
     * true" is retried until it holds or 5 seconds pass, at which point waitUntil throws.
     */
    private fun waitFor(check: () -> Boolean) = rule.waitUntil(5_000) { runCatching(check).getOrDefault(false) }

    /**
     * Fills every required field of the add form except the one whose label id equals skip (null
     * fills them all), then picks Female; performScrollTo brings each node into view before it is
     * used.
     */
    private fun fillRequiredExcept(skip: Int?) {
        listOf(
            R.string.label_general_register_no to "1201", R.string.label_roll_no to "7", R.string.label_first_name to "Asha",
            R.string.label_fathers_name to "Ravi", R.string.label_surname to "Kulkarni", R.string.label_date_of_birth_format to "05/03/2012"
        ).filter { it.first != skip }.forEach { (label, value) -> rule.onNodeWithText(text(label)).performScrollTo().performTextInput(value) }
        rule.onNodeWithText(text(R.string.option_female)).performScrollTo().performClick()
    }

    /** Answers the permission request with "granted" and the gallery with a picture file. */
    private fun galleryGiving(picture: Uri) = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                // A permission request's input is the permission name, which starts with
                // "android.permission"; it is answered with a grant result of 0, PackageManager's
                // granted value, under the extra keys the permission contract reads. Any other
                // launch is taken to be the gallery and gets the picture's Uri as its data.
                val result = if (input is String && input.startsWith("android.permission")) {
                    Intent().putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", intArrayOf(0))
                        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input))
                } else Intent().setData(picture)
                // Every launch is answered here with RESULT_OK, so no real activity or picker is
                // started.
                dispatchResult(requestCode, Activity.RESULT_OK, result)
            }
        }
    }

    @Test
    fun aStudentAddedThroughTheFormIsStoredAndReadBack() {
        // Each test creates its own class, and the add screen files the new student under this id.
        val classId = runBlocking { db.newClass() }
        // Under Robolectric the crop view can't load a picture: it asks EGL, which has no natives
        // here, for the largest texture. So the gallery names a picture that is not there, the view
        // loads nothing and no crop is made.
        val picture = File(rule.activity.cacheDir, "gone.png")
        show { nav ->
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides galleryGiving(Uri.fromFile(picture))) {
                AddStudentScreen(nav, null, classId)
            }
        }
        waitFor { rule.onNodeWithText(text(R.string.button_add_photo)).assertExists(); true }
        // Add photo, then Gallery, launches the gallery request, which galleryGiving answers at
        // once with the missing picture.
        rule.onNodeWithText(text(R.string.button_add_photo)).performClick()
        rule.onNodeWithText(text(R.string.button_gallery)).performClick()
        // The picked picture opens the crop dialog and Cancel closes it; the student has no photo.
        rule.onNodeWithContentDescription("Crop & Save").assertExists()
        rule.onNodeWithContentDescription("Cancel & Close").performClick()
        rule.onNodeWithContentDescription("Crop & Save").assertDoesNotExist()
        // All six required fields are filled, so the save is expected to succeed.
        fillRequiredExcept(skip = null)
        rule.onNodeWithText(text(R.string.button_save_student)).performScrollTo().performClick()

        // The save reaches the database asynchronously, so the test polls the repository until a
        // student appears before it reads one.
        waitFor { runBlocking { students.getActiveStudentsForClassOnce(classId) }.isNotEmpty() }
        // single() also checks that exactly one student was stored for the class.
        val saved = runBlocking { students.getActiveStudentsForClassOnce(classId) }.single()
        // The date of birth comes back as the typed text, the Female option is stored as "Female",
        // and photo stays null because the crop was cancelled.
        assertEquals(listOf("Asha", "Ravi", "Kulkarni", "Female", "05/03/2012", null), listOf(saved.firstName, saved.fathersName, saved.surname, saved.sex, saved.dob, saved.photo))
    }

    @Test
    fun aStudentWithoutSurnameIsRefusedWithTheMissingFieldsSnackbar() {
        val classId = runBlocking { db.newClass() }
        show { nav -> AddStudentScreen(nav, null, classId) }
        waitFor { rule.onNodeWithText(text(R.string.label_surname)).assertExists(); true }
        // Only the surname is left blank and the rest of the form is valid, so the snackbar can
        // only be caused by that field.
        fillRequiredExcept(skip = R.string.label_surname)
        rule.onNodeWithText(text(R.string.button_save_student)).performScrollTo().performClick()

        waitFor { rule.onNodeWithText(text(R.string.error_fill_mandatory_fields_student)).assertExists(); true }
        // first() takes the flow's current list, which must be empty because the refused form
        // inserted nothing.
        assertTrue(runBlocking { students.getAllStudentsForClass(classId).first() }.isEmpty())
    }

    @Test
    fun aStudentDeletedFromTheProfileIsListedAsInactiveAndRestoreMakesThemActiveAgain() {
        // Pairs the new class id with the id insertStudent returns for Asha. The later text checks
        // expect the student helper to give her "Ravi Patil", roll 1 and G.R. G1.
        val (classId, id) = runBlocking { db.newClass().let { it to students.insertStudent(student(it, "Asha")) } }
        rule.setContent {
            val nav = rememberNavController()
            // The routes are pattern strings that the screens' own navigate calls must match; each
            // composable ignores the path and passes the ids captured here.
            NavHost(nav, "class/{classId}/students") {
                composable("class/{classId}/students") { StudentListScreen(nav, classId) }
                composable("profile") { ViewStudentScreen(nav, studentId = id) }
                composable("class/{classId}/delete_student/{studentId}") { DeleteStudentScreen(nav, id, classId) }
            }
            // Opening on the profile with the list below it gives the profile's back arrow a
            // destination to return to.
            LaunchedEffect(Unit) { nav.navigate("profile") }
        }
        waitFor { rule.onNodeWithContentDescription(text(R.string.cd_more_options)).assertExists(); true }
        rule.onNodeWithContentDescription(text(R.string.cd_more_options)).performClick()
        // Delete in the overflow menu opens a confirmation that shows the delete message.
        rule.onNodeWithText(text(R.string.menu_delete)).performClick()
        rule.onNodeWithText(text(R.string.delete_student_message)).assertExists()
        // The Delete text can match more than one node, so the matcher also requires a click
        // action to reach the confirming button.
        rule.onNode(hasText(text(R.string.menu_delete)) and hasClickAction()).performClick()
        // The delete screen shows the student's full name once it has loaded her.
        waitFor { rule.onNodeWithText("Asha Ravi Patil").assertExists(); true }
        rule.onNodeWithText(text(R.string.deleted_by_label)).performTextInput("Head master")
        rule.onNodeWithText(text(R.string.deletion_reason_label)).performTextInput("Moved to Pune")
        // Soft delete records who deleted the student and why; the row stays in the database, as
        // the later restore shows.
        rule.onNodeWithText(text(R.string.soft_delete_button)).performScrollTo().performClick()
        // back on the profile, whose back arrow leads to the class's list
        waitFor { rule.onAllNodesWithText(text(R.string.soft_delete_button)).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithContentDescription(text(R.string.cd_back)).performClick()
        waitFor { rule.onNodeWithText(text(R.string.active_students_title)).assertExists(); true }
        // After the soft delete, no active students remain in the class.
        assertTrue(runBlocking { students.getActiveStudentsForClassOnce(classId) }.isEmpty())

        // The list's only toggleable node switches it to inactive students, where Asha reappears
        // with her roll and G.R. numbers.
        rule.onNode(isToggleable()).performClick()
        waitFor { rule.onNodeWithText("Asha Ravi Patil").assertExists(); true }
        rule.onNodeWithText("Roll No.: 1   G.R. No.: G1").assertExists()
        // Restore asks for confirmation before it makes the student active again.
        rule.onNodeWithContentDescription(text(R.string.cd_revert_student_button)).performClick()
        rule.onNodeWithText(text(R.string.button_revert_proceed)).performClick()

        // The restore is written asynchronously, so the repository is polled until Asha is the
        // class's only active student; the inactive list must then show its empty message.
        waitFor { runBlocking { students.getActiveStudentsForClassOnce(classId) }.map { it.firstName } == listOf("Asha") }
        waitFor { rule.onNodeWithText(text(R.string.no_inactive_students)).assertExists(); true }
    }

    @Test
    fun theLeavingDayPickedWestOfUtcIsTheDayShown() {
        // The default zone is JVM-wide, so it is saved here and restored in finally for the tests
        // that follow.
        val zone = TimeZone.getDefault()
        // New York is behind UTC, so a day held as UTC midnight and read in this zone falls on the
        // evening before; a wrong conversion would show the 14th.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val (classId, id) = runBlocking { db.newClass().let { it to students.insertStudent(student(it, "Asha")) } }
            show { nav -> DeleteStudentScreen(nav, id, classId) }
            waitFor { rule.onNodeWithText("Asha Ravi Patil").assertExists(); true }
            // The first date-selection control on the delete screen opens the picker.
            rule.onAllNodesWithContentDescription(text(R.string.content_description_select_date)).onFirst().performClick()
            // the 15th of the month the picker opens on
            val day = YearMonth.now().atDay(15)
            // Day cells are matched by the long US date inside their label together with a click
            // action, so the node clicked is the 15th's cell rather than another node with that
            // text.
            rule.onNode(hasText(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US).format(day), substring = true) and hasClickAction()).performClick()
            rule.onNodeWithText(text(R.string.button_confirm_date)).performClick()
            // The field must show the same day, formatted as dd/MM/yyyy.
            rule.onNodeWithText(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(day)).assertExists()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun promotionMovesOnlyTheChosenStudentsToTheChosenClass() {
        // The grade 5 source class holds Asha (roll 1) and Bina (roll 2); the grade 6 class is the
        // promotion target.
        val (source, next) = runBlocking {
            val source = db.newClass(grade = 5)
            listOf("Asha", "Bina").forEachIndexed { i, name -> students.insertStudent(student(source, name, rollNo = "${i + 1}")) }
            source to db.newClass(grade = 6)
        }
        show { nav -> PromoteStudentsScreen(nav, source) }
        waitFor { rule.onNodeWithText("Bina Ravi Patil").assertExists(); true }
        // The target is picked by the text the screen lists for it: the formatted class name plus
        // the new class's academic year.
        rule.onNodeWithText(MarathiTextUtils.formatClassDisplay(rule.activity, 6, "A") + " (2024-2025)").performClick()
        // Tapping Bina unchecks her, so the test relies on every student starting checked; only
        // Asha is then promoted.
        rule.onNodeWithText("Bina Ravi Patil").performClick()
        rule.onNodeWithText(text(R.string.promote_students_button)).performClick()
        // The promotion runs only after the confirm dialog.
        rule.onNodeWithText(text(R.string.button_confirm)).performClick()

        // Polls until the target class has a student, then checks that Asha moved and Bina stayed.
        waitFor { runBlocking { students.getActiveStudentsForClassOnce(next) }.isNotEmpty() }
        runBlocking {
            assertEquals(listOf("Asha"), students.getActiveStudentsForClassOnce(next).map { it.firstName })
            assertEquals(listOf("Bina"), students.getActiveStudentsForClassOnce(source).map { it.firstName })
        }
    }

    @Test
    fun searchBySurnameFindsTheStudentInAnyClass() {
        runBlocking {
            val classId = db.newClass()
            students.insertStudent(student(classId, "Asha"))
            // Asha keeps the helper's surname Patil and Bina's is changed to Joshi, so a surname
            // search for Joshi must leave Asha out.
            students.insertStudent(student(classId, "Bina").copy(surname = "Joshi"))
        }
        var opened: String? = null
        // The screen gets its view model from Koin. The back action does nothing, and the click
        // handler records the first name of the student opened.
        rule.setContent { SearchStudentScreen(koinViewModel(), {}, { opened = it.firstName }) }
        // Opens the search-by choices and switches the criterion to surname before typing.
        rule.onNodeWithText(text(R.string.label_search_by)).performClick()
        rule.onNodeWithText(text(R.string.search_criteria_surname)).performClick()
        rule.onNodeWithText(text(R.string.hint_enter_surname)).performTextInput("Joshi")
        rule.onNodeWithText(text(R.string.button_search)).performClick()

        waitFor { rule.onNodeWithText("Bina Ravi Joshi").assertExists(); true }
        rule.onNodeWithText("Asha Ravi Patil").assertDoesNotExist()
        rule.onNodeWithText("Bina Ravi Joshi").performClick()
        // Clicking the result must pass Bina's record to the handler.
        assertEquals("Bina", opened)
    }
}
