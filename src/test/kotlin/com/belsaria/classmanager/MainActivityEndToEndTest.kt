/*
 * Drives MainActivity end to end under Robolectric through a Compose test rule. The tests cover
 * onboarding with demo data and a day's attendance, leaving demo mode to create a school and
 * class, and choosing Marathi at onboarding. Each test starts from a clean database, cleared
 * preferences and demo mode off, with the licensing URL system property pointing at the
 * LicensingStandIn started in firstLaunch. The helpers find nodes by their visible text and wait
 * by idling the main looper until a condition holds or 20 seconds pass.
 */
package com.belsaria.classmanager

import android.app.Application
import android.os.Looper
import android.content.res.Configuration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.database.AppDatabase
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.util.DemoDataManager
import com.belsaria.classmanager.util.dataStore
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import licensing.LicensingStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The program from its start: the launcher MainActivity on the app class, its Koin module and database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp") // Home's class grid sits below the school and admin cards
@OptIn(ExperimentalTestApi::class)
class MainActivityEndToEndTest {
    // work that follows withContext(Dispatchers.IO) comes back to the main thread, as on a device
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val standIn = LicensingStandIn()
    /**
     * The app's database, read directly by the tests to check what the screens saved.
     */
    private val db = AppDatabase.getDatabase(app)

    @Before
    fun firstLaunch() {
        // The property is set before any activity launches, so it is in place when the app reads
        // it.
        System.setProperty(LicensingStandIn.URL_PROPERTY, standIn.start().baseUrl)
        openCleanDatabase()
        runBlocking {
            // Preferences left by a previous test are cleared, and demo mode is switched off
            // through the DemoDataManager from the Koin container the app started.
            app.dataStore.edit { it.clear() }
            GlobalContext.get().get<DemoDataManager>().setDemoMode(false)
        }
    }

    @After
    fun stopStandIn() {
        System.clearProperty(LicensingStandIn.URL_PROPERTY)
        standIn.stop()
        // the chosen language outlives the test in the preferences and the default locale
        runBlocking { app.dataStore.edit { it.clear() } }
        Locale.setDefault(Locale.US)
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Each poll idles the main looper first, since work posted there would not otherwise run while
     * the test waits. waitUntil throws if the condition is still false after 20 000 ms.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
    private fun waitFor(text: String) = waitFor { shows(text) }
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * tap looks up the string in the app's current resources, so it only fits screens in the
     * default language; the Marathi test reads its texts from its own context instead.
     */
    private fun tap(id: Int) = app.getString(id).let { waitFor(it); rule.onNodeWithText(it).performClick() }
    /**
     * Text fields are matched by their label text, then scrolled into view before typing.
     */
    private fun type(label: Int, value: String) = rule.onNode(hasSetTextAction() and hasText(app.getString(label))).performScrollTo().performTextInput(value)

    /**
     * The three onboarding steps must be tapped in this order, each waiting for its button to
     * appear.
     */
    private fun onboardWithDemoData() {
        tap(R.string.button_continue)
        tap(R.string.disclaimer_dialog_confirm)
        tap(R.string.try_with_demo_data)
    }

    @Test
    fun onboardingWithDemoDataThenAClassesAttendanceAndItsRegisterAndBackHome() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        onboardWithDemoData()

        waitFor("Z.P. Primary School, Wadgaon")
        waitFor("Class 4")
        rule.onNodeWithText("Class 4").performClick()
        waitFor("View Students")
        click("Attendance")
        waitFor("Take Attendance")
        click("Take Attendance")
        // Class 4 has three students, so the wait is for three toggles, and index 2 is the third
        // one.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 3 }
        rule.onAllNodes(isToggleable())[2].performClick() // Sana absent
        click("Save Attendance")
        // The saved summary must count exactly one absence.
        waitFor("Absent: 1")

        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("View Students")
        // The Attendance section may still be open after going back, so it is opened again only
        // when Monthly Report is not already shown.
        if (!shows("Monthly Report")) click("Attendance")
        waitFor("Monthly Report")
        click("Monthly Report")
        waitFor("Sana Salim Shaikh")
        waitFor("Shravani Dattatray Shinde")
        waitFor("0.0") // Sana's month

        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("View Students")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Z.P. Primary School, Wadgaon")
        scenario.close()
    }

    @Test
    fun afterLeavingDemoModeAClassIsCreatedForTheNewSchool() {
        // The app is opened again after each change of school: NavGraph resets its back stack
        // when the school data reaches its start rules, which could replace the screen in use
        val demo = ActivityScenario.launch(MainActivity::class.java)
        onboardWithDemoData()
        tap(R.string.demo_mode_banner_text)
        tap(R.string.confirm)
        waitFor(app.getString(R.string.label_school_name_required))
        // The wait holds until the school table is empty, so that the next launch finds no school.
        waitFor { runBlocking { db.schoolDao().getAllSchools().first() }.isEmpty() }
        demo.close()
        val noSchool = ActivityScenario.launch(MainActivity::class.java)
        waitFor(app.getString(R.string.label_school_name_required))
        type(R.string.label_school_name_required, "ZP School Kothrud")
        type(R.string.label_udise_code_required, "27250100101")
        type(R.string.label_address_required, "Kothrud, Pune")
        rule.onNodeWithText(app.getString(R.string.button_save_school)).performScrollTo().performClick()
        // Home shows the address inside a formatted string, so the expected text is built from the
        // same resource.
        val home = app.getString(R.string.home_school_address_prefix, "Kothrud, Pune")
        waitFor(home)
        noSchool.close()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor(home)

        // Home's "+" is the lowest of its unlabelled buttons
        val unlabelledButton = SemanticsMatcher("unlabelled button") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
                SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }
        val buttons = rule.onAllNodes(unlabelledButton)
        // Clicks the node whose bounds reach lowest on screen, chosen by maxBy over the fetched
        // nodes with their indices.
        buttons[buttons.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.bottom }.index].performClick()
        waitFor(app.getString(R.string.screen_title_create_class))
        rule.onNodeWithText(app.getString(R.string.label_grade)).performClick()
        click("4")
        type(R.string.label_class_name_example1, "B")
        val today = LocalDate.now()
        // The academic year is taken to start in June. From June onward it runs from this year to
        // the next, and before June from last year to this one; for example, March 2025 gives
        // 2024-2025.
        val start = if (today.monthValue >= 6) today.year else today.year - 1
        type(R.string.label_academic_year_example, "$start-${start + 1}")
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.onNodeWithText(app.getString(R.string.btn_save_class)).performScrollTo().performClick()

        waitFor("Class 4")
        val school = runBlocking { db.schoolDao().getAllSchools().first().single() }
        // Exactly one school must exist, and its only class must be the one named B.
        assertEquals(listOf("B"), runBlocking { db.classDao().getClassesForSchool(school.id).first() }.map { it.name })
        scenario.close()
    }

    @Test
    fun marathiChosenAtOnboardingIsHomesLanguage() {
        // A context set to the mr locale supplies the Marathi strings the screens should show once
        // that language is chosen.
        val marathi = app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale("mr")) })
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("मराठी")
        click("मराठी")
        listOf(R.string.button_continue, R.string.disclaimer_dialog_confirm, R.string.try_with_demo_data).forEach { id ->
            marathi.getString(id).let { waitFor(it); click(it) }
        }
        // Home must show the app name in Marathi.
        waitFor(marathi.getString(R.string.app_name))
        scenario.close()
    }
}
