/*
 * Walks the app's first-launch and shell screens: language onboarding, home, settings, default
 * values, the school form and license activation. show composes a NavHost with those routes and
 * keeps its controller in nav, so tests can wait on the current route as well as on text. setUp
 * starts LicensingStandIn and publishes its base URL under a system property. It then makes a
 * fresh license manager, opens a clean database and clears the preference stores. tearDown clears
 * the stores again, restores the default locale, removes the property and stops the server.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Application
import android.os.Looper.getMainLooper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.LicenseState
import com.belsaria.classmanager.license.freshLicenseManager
import com.belsaria.classmanager.ui.navigation.LanguageOnboardingContent
import com.belsaria.classmanager.ui.navigation.NavRoutes
import com.belsaria.classmanager.util.DemoDataManager
import com.belsaria.classmanager.util.LocaleHelper
import com.belsaria.classmanager.util.dataStore
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import licensing.LicensingStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens on the app's Koin appModule (started by the app class), database and resources. */
@RunWith(RobolectricTestRunner::class)
class StartAndShellTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started in setUp; its REFUSAL text is what the activation screen shows for the refused
     * login.
     */
    private val standIn = LicensingStandIn()
    private lateinit var licenseManager: LicenseManager
    /**
     * Reassigned on every composition of show, so it always holds the live controller.
     */
    private lateinit var nav: NavHostController

    @Before
    fun setUp() {
        // The base URL is published before the license manager is made.
        System.setProperty(LicensingStandIn.URL_PROPERTY, standIn.start().baseUrl)
        licenseManager = freshLicenseManager(app)
        openCleanDatabase()
        clearPreferences()
    }

    // The preference stores live as long as the test process: each test starts as a first launch
    // and leaves no language or demo mode behind
    private fun clearPreferences() = runBlocking {
        app.dataStore.edit { it.clear() }
        // Demo mode lives in DemoDataManager, taken from Koin's global container, so it is reset
        // there as well.
        GlobalContext.get().get<DemoDataManager>().setDemoMode(false)
    }

    @After
    fun tearDown() {
        clearPreferences()
        // Locale.setDefault is process-wide, so it is put back to US for the tests that follow.
        Locale.setDefault(Locale.US)
        System.clearProperty(LicensingStandIn.URL_PROPERTY)
        standIn.stop()
    }

    /**
     * Registers only the routes these tests reach and starts on the one given.
     */
    private fun show(start: String) = rule.setContent {
        nav = rememberNavController()
        NavHost(nav, startDestination = start) {
            composable("language_onboarding") { LanguageOnboardingContent(nav) }
            composable("home") { HomeScreen(nav) }
            composable("settings") { SettingsScreen(nav) }
            composable(NavRoutes.DEFAULT_VALUES) { DefaultValuesScreen(nav) }
            // Starting on the bare pattern gives schoolId its default 0, which the tests fill in
            // as a new school.
            composable(
                "add_school/{schoolId}",
                arguments = listOf(navArgument("schoolId") { type = NavType.LongType; defaultValue = 0L })
            ) { AddSchoolScreen(nav, it.arguments?.getLong("schoolId") ?: 0L) }
        }
    }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * Scrolls first, for items below the visible part of the screen.
     */
    private fun scrollClick(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    // Room and DataStore answer on other threads; their results reach the screen through the main looper
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(getMainLooper()).idle(); condition() }
    /**
     * Compares route patterns such as "add_school/{schoolId}", not filled-in routes.
     */
    private fun waitForRoute(route: String) = waitFor { nav.currentDestination?.route == route }
    private fun text(id: Int) = app.getString(id)
    /**
     * Targets the editable field carrying label, so other nodes with the same text are skipped.
     */
    private fun type(label: String, value: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(value)
    private fun waitForText(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Continue, then the disclaimer's confirm button, then the data choice; the agreement must
     * already be stored by the end.
     */
    private fun onboard(choice: Int) {
        show("language_onboarding")
        click(text(R.string.button_continue))
        click(text(R.string.disclaimer_dialog_confirm))
        click(text(choice))
        assertEquals(true, runBlocking { LocaleHelper.hasAgreedToDataDisclaimer(app).first() })
    }

    @Test
    fun onboardingWithDemoDataEndsOnHomeShowingTheDemoSchool() {
        // Choosing demo data ends on home, with the demo school listed.
        onboard(R.string.try_with_demo_data)
        waitForRoute("home")
        waitForText("Z.P. Primary School, Wadgaon")
        // The first-launch flag is cleared once onboarding is done.
        assertFalse(runBlocking { LocaleHelper.isFirstLaunch(app).first() })
    }

    @Test
    fun onboardingWithoutDemoDataEndsOnTheNewSchoolForm() {
        onboard(R.string.add_data_myself)
        // Choosing to add data ends on the school form.
        waitForRoute("add_school/{schoolId}")
        rule.onNodeWithText(text(R.string.title_add_school_information)).assertExists()
    }

    @Test
    fun aSchoolSavedThroughAddSchoolShowsOnHome() {
        show("add_school/{schoolId}")
        // Waits until the form has been composed before typing.
        waitForText(text(R.string.label_school_name_required))
        type(text(R.string.label_school_name_required), "ZP School Kothrud")
        type(text(R.string.label_udise_code_required), "27250100101")
        type(text(R.string.label_address_required), "Kothrud, Pune")
        scrollClick(text(R.string.button_save_school))
        // Saving returns to home, where the new school is listed.
        waitForRoute("home")
        waitForText("ZP School Kothrud")
    }

    @Test
    fun settingsSwitchesTheLanguageToMarathiForTheRestartedApp() {
        show("settings")
        scrollClick(text(R.string.change_language))
        // Picks Marathi in the language list, then confirms.
        click("मराठी")
        click("Done")
        // The choice is saved off the UI thread; waiting until it reads "mr" means the restart
        // sees it.
        waitFor { LocaleHelper.getLanguage(app) == "mr" }
        click("Restart App")
        // The restarted app builds its context as StudentManagementApp.attachBaseContext does
        val restarted = LocaleHelper.updateResources(app, LocaleHelper.getLanguage(app))
        // The test's own context stays English, while the context rebuilt for "mr" gives Marathi
        // for the same resource.
        assertEquals("Settings" to "सेटिंग्ज", text(R.string.settings) to restarted.getString(R.string.settings))
    }

    @Test
    fun settingsOpensTheDefaultValuesForNewStudents() {
        show("settings")
        scrollClick(text(R.string.default_values))
        waitForRoute(NavRoutes.DEFAULT_VALUES)
        waitForText("Default Student Values")
    }

    @Test
    fun activationRefusesAnInvalidCodeAndALoginTheServerRefuses() {
        // Composed alone for one school UDISE; the license state is checked for that same code.
        rule.setContent { ActivationScreen(onBack = {}, currentSchoolUdise = "27251234567") }
        type(text(R.string.license_activation_enter_code), "not-a-code")
        scrollClick(text(R.string.action_activate_now))
        // Asserted without a wait, so the message must show right after the click.
        rule.onNodeWithText("Invalid activation code.").assertExists()

        type(text(R.string.display_name_email), "teacher@example.com")
        type(text(R.string.password), "secret")
        scrollClick("Log in")
        waitForText(LicensingStandIn.REFUSAL)
        assertFalse(licenseManager.isLoggedIn())
        // Neither attempt changed the license: it is still FREE for this UDISE.
        assertEquals(LicenseState.FREE, licenseManager.getLicenseState("27251234567"))
    }
}
