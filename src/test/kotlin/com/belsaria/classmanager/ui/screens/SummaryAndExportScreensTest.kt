/*
 * Checks the class summary and export screens against counts worked out by hand from seeded
 * students. addStudents inserts one student per Triple of sex, caste category and minority flag.
 * Each test composes a screen, then either reads its table through the rule helpers or answers the
 * Excel save request and inspects the rows of the written sheet. The export test also resets the
 * license state and checks that exactly one trial use was spent.
 */
package com.belsaria.classmanager.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.license.ProFeatureManager
import com.belsaria.classmanager.license.freshLicenseManager
import com.belsaria.classmanager.util.MarathiTextUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SummaryAndExportScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val db = openCleanDatabase()

    /**
     * Student i gets first name "S" followed by i and roll number i + 1, so with the helper's
     * other name parts the first one shows as "S0 Ravi Patil".
     */
    private fun addStudents(classId: Long, vararg kinds: Triple<String, String, Boolean>) = runBlocking {
        kinds.forEachIndexed { i, (sex, category, minority) ->
            db.studentDao().insertStudent(student(classId, "S$i", rollNo = "${i + 1}").copy(sex = sex, casteCategory = category, minority = minority))
        }
    }

    @Test
    fun theStudentListIsExportedWithTheChosenColumnsOnATrial() {
        val classId = runBlocking { db.newClass() }
        addStudents(classId, Triple("F", "OPEN", false), Triple("M", "SC", false))
        freshLicenseManager(rule.activity)
        // After freshLicenseManager sets up the license state, ProFeatureManager's static INSTANCE
        // is set to null by reflection, so any singleton left by an earlier test in the same JVM
        // is dropped.
        ProFeatureManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        rule.setContent { ExportStudentListScreen(rememberNavController(), classId) }

        // Columns are picked Student Name first, yet the sheet lists Roll No. first: the screen's
        // column order decides, not the click order.
        rule.onNodeWithText("Student Name").performClick()
        rule.onNodeWithText("Roll No.").performClick()
        rule.onNodeWithText("Export to Excel").performClick()
        // answerCreateDocument answers the save-file request the export makes and returns the
        // written sheet; its argument is the document name the test expects.
        val sheet = rule.answerCreateDocument("Class_5_2024-2025_list.xlsx")

        // Four metadata rows and a gap, then the chosen columns in the screen's order.
        assertEquals(listOf("Roll No.", "Student Name"), sheet.texts(5))
        assertEquals(listOf("1", "S0 Ravi Patil"), sheet.texts(6))
        assertEquals(listOf("2", "S1 Ravi Patil"), sheet.texts(7))
        // Exporting on a trial spends one of the feature's trial runs, leaving trialLimit minus
        // one.
        val trial = ProFeatureManager.getInstance(rule.activity).getTrialStatus(ProFeature.STUDENT_LIST_EXCEL)
        assertEquals(ProFeature.STUDENT_LIST_EXCEL.trialLimit - 1, trial.remaining)
    }

    @Test
    fun theCategorySummaryCountsBoysAndGirlsByCategoryAndMinority() {
        val classId = runBlocking { db.newClass() }
        // OPEN has one girl and two boys, all non-minority; OBC has one girl and one boy, both
        // minority; five students in all.
        addStudents(classId, Triple("F", "OPEN", false), Triple("M", "OPEN", false), Triple("M", "OPEN", false),
            Triple("F", "OBC", true), Triple("M", "OBC", true))
        rule.setContent { CategorywiseScreen(rememberNavController(), classId) }

        rule.waitFor("the summary") { rule.shows("Grand Total") }
        // The rows are compared as a set, so their order is not checked; every expected row
        // differs, so none collapses. For example, OPEN non-minority is 2 boys plus 1 girl, total
        // 3, and the grand total is 3 + 2 = 5.
        assertEquals(setOf(
            listOf("Category", "Status", "Boys", "Girls", "Other", "Total"),
            listOf("OPEN", "Non-minority", "2", "1", "0", "3"), listOf("", "Minority", "0", "0", "0", "0"), listOf("", "Total", "2", "1", "0", "3"),
            listOf("OBC", "Non-minority", "0", "0", "0", "0"), listOf("", "Minority", "1", "1", "0", "2"), listOf("", "Total", "1", "1", "0", "2"),
            listOf("Grand Total", "", "3", "2", "0", "5")
        ), rule.tableRows(6).toSet())

        rule.onNodeWithContentDescription("Download Excel").performClick()
        val sheet = rule.answerCreateDocument()
        // The Excel copy holds numbers, so counts read back as doubles. Its rows for these
        // categories run from row 5 to row 11, where the seventh, the grand total, sits.
        assertEquals(listOf("OPEN", "Non-minority", "2.0", "1.0", "0.0", "3.0"), sheet.texts(5))
        assertEquals(listOf("Grand Total", "", "3.0", "2.0", "0.0", "5.0"), sheet.texts(11))
    }

    @Test
    fun theAllStudentSummaryShowsTheSchoolsCounts() {
        val (fifth, sixth) = runBlocking {
            // The summary reads school 1.
            val schoolId = db.schoolDao().insertSchool(School(id = 1, name = "ZP School", udise = "27250100101", address = "Pune"))
            db.classDao().insertClass(Class(schoolId = schoolId, grade = 5, name = "A", academicYear = "2024-2025")) to
                db.classDao().insertClass(Class(schoolId = schoolId, grade = 6, name = "A", academicYear = "2024-2025"))
        }
        // Class 5 has an OPEN girl, an OPEN boy and an OBC boy; class 6 has one OBC girl; four
        // students overall.
        addStudents(fifth, Triple("F", "OPEN", false), Triple("M", "OPEN", false), Triple("M", "OBC", false))
        addStudents(sixth, Triple("F", "OBC", false))
        rule.setContent { AllStudentSummaryScreen(koinViewModel(), {}) }

        rule.waitFor("the summary") { rule.shows("Grand Total") }
        val rows = rule.tableRows(5)
        // The category columns sit between Class/Sex and Total. Their order is read from the
        // screen, and row lays each expected row out in that order, so values are checked without
        // fixing the column order.
        val categories = rows.first().drop(2).dropLast(1)
        fun row(vararg cells: String, open: String, obc: String) =
            listOf(cells[0], cells[1]) + categories.map { if (it == "OPEN") open else obc } + cells[2]
        val (class5, class6) = listOf(5, 6).map { MarathiTextUtils.formatClassDisplay(rule.activity, it, "A") }
        assertEquals(setOf("OPEN", "OBC"), categories.toSet())
        // For example, class 5's boys are one OPEN and one OBC, total 2; the grand total has OPEN
        // 2 (both in class 5) and OBC 2 (one per class).
        assertEquals(listOf(
            row("Class", "Sex", "Total", open = "OPEN", obc = "OBC"),
            row(class5, "Boys", "2", open = "1", obc = "1"), row("", "Girls", "1", open = "1", obc = "0"), row("", "Total", "3", open = "2", obc = "1"),
            row(class6, "Boys", "0", open = "0", obc = "0"), row("", "Girls", "1", open = "0", obc = "1"), row("", "Total", "1", open = "0", obc = "1"),
            row("Grand Total", "", "4", open = "2", obc = "2")
        ), rows)
    }
}
