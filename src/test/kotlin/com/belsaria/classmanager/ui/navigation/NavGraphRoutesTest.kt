/*
 * Resets the preferences and the database, then loads the English demo data through the
 * Koin-provided DemoDataManager. It marks onboarding and the data disclaimer as done so the app
 * starts on home, and gathers the ids the route placeholders need. Each route template then has
 * its {name} placeholders filled from that map and is navigated to on the UI thread. The test
 * waits until the current destination reports that template.
 */
package com.belsaria.classmanager.ui.navigation

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.model.Test as ClassTest
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.ui.theme.StudentManagementTheme
import com.belsaria.classmanager.util.DemoDataManager
import com.belsaria.classmanager.util.LocaleHelper
import com.belsaria.classmanager.util.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Every route of NavGraph opens its screen, for a class, student and test of the demo data. */
@RunWith(RobolectricTestRunner::class)
class NavGraphRoutesTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun everyRouteOpensItsScreen() {
        val db = openCleanDatabase()
        val ids = runBlocking {
            // Clearing the preferences DataStore first keeps settings from earlier tests out of
            // the start-screen decision.
            app.dataStore.edit { it.clear() }
            GlobalContext.get().get<DemoDataManager>().loadDemoData("en")
            LocaleHelper.markOnboardingCompleted(app)
            LocaleHelper.setAgreedToDataDisclaimer(app, true)
            val school = db.schoolDao().getAllSchools().first().single()
            // Picks the demo class of grade 4 and its first student.
            val classId = db.classDao().getClassesForSchool(school.id).first().first { it.grade == 4 }.id
            val student = db.studentDao().getAllStudentsForClass(classId).first().first()
            // A test row is inserted so the testId placeholder points to a real test of that
            // class.
            val testId = db.testDao().insertTest(ClassTest(classId = classId, testName = "Unit test 1", subject = "Marathi",
                evalType = "FORMATIVE", evalTool = "ORAL_WORK", date = "2026-07-01", semester = "SEMESTER_1", maxMarks = 10.0))
            // The keys match the placeholder names in the route templates; className is filled
            // with the grade number 4.
            mapOf("classId" to classId, "studentId" to student.id, "schoolId" to school.id, "testId" to testId,
                "className" to 4L, "semester" to "SEMESTER_1")
        }
        lateinit var nav: NavHostController
        rule.setContent { StudentManagementTheme { nav = rememberNavController(); NavGraph(nav) } }
        // Robolectric's main looper is paused, so each poll idles it to run posted work, such as
        // Flow collection and navigation, before checking the route.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); nav.currentDestination?.route == "home" }

        // route!! assumes every destination has a route, and getValue below throws for a
        // placeholder missing from ids, which fails the test.
        val routes = nav.graph.map { it.route!! }
        // Adding or removing a route changes this count and fails the test.
        assertEquals(40, routes.size)
        for (route in routes) {
            // For example, "cce_report/{classId}" becomes "cce_report/" followed by the class id;
            // toString renders the Long ids and the semester string alike.
            val concrete = Regex("\\{(\\w+)\\}").replace(route) { ids.getValue(it.groupValues[1]).toString() }
            rule.runOnUiThread { nav.navigate(concrete) }
            // Compared with the template, not the concrete string, because
            // currentDestination.route holds the pattern with its placeholders.
            rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); nav.currentDestination?.route == route }
            // Lets the new screen settle before the next navigation starts.
            rule.waitForIdle()
        }
    }
}
