package com.belsaria.classmanager

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.util.DemoDataManager
import com.belsaria.classmanager.util.dataStore
import kotlinx.coroutines.runBlocking
import licensing.LicensingStandIn
import org.junit.After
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
class MainActivityEndToEndTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val standIn = LicensingStandIn()

    @Before
    fun firstLaunch() {
        System.setProperty(LicensingStandIn.URL_PROPERTY, standIn.start().baseUrl)
        openCleanDatabase()
        runBlocking {
            app.dataStore.edit { it.clear() }
            GlobalContext.get().get<DemoDataManager>().setDemoMode(false)
        }
    }

    @After
    fun stopStandIn() {
        System.clearProperty(LicensingStandIn.URL_PROPERTY)
        standIn.stop()
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); shows(text) }
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun tap(id: Int) = app.getString(id).let { waitFor(it); rule.onNodeWithText(it).performClick() }

    @Test
    fun onboardingWithDemoDataThenAClassesAttendanceAndItsRegisterAndBackHome() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        tap(R.string.button_continue)
        tap(R.string.disclaimer_dialog_confirm)
        tap(R.string.try_with_demo_data)

        waitFor("Z.P. Primary School, Wadgaon")
        waitFor("Class 4")
        rule.onNodeWithText("Class 4").performClick()
        waitFor("View Students")
        click("Attendance")
        waitFor("Take Attendance")
        click("Take Attendance")
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 3 }
        rule.onAllNodes(isToggleable())[2].performClick() // Sana absent
        click("Save Attendance")
        waitFor("Absent: 1")

        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("View Students")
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
}
