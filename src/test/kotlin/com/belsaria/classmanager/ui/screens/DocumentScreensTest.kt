/*
 * Generates certificates, cards and reports from the document screens and reads back what they
 * wrote. show composes one screen in a one-route NavHost with an activity-result registry that
 * answers every save request with outUri, and the content resolver sends that URI's bytes to out.
 * ShadowPdfDocument turns PDF output into page markers holding each page's drawn text, which
 * writtenPages splits apart; Excel exports are opened with POI. Fixtures add Asha when the
 * instance is built, admission and leaving details through admitted, and a Maths test with Bina's
 * marks through subjectAndMarks. The license manager's trial counts show what each export spends.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.model.Test as ClassTest
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.license.ProFeatureManager
import com.belsaria.classmanager.license.freshLicenseManager
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config

/** Each screen on the app's Koin module and database; the save picker answers with [out]. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class], qualifiers = "w400dp-h2000dp")
class DocumentScreensTest {
    /**
     * Hosts each test's screen in a plain ComponentActivity whose content resolver takes the
     * writes.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val db = openCleanDatabase()
    /**
     * Built with the test instance, before any test body runs: a grade 3 class, then Asha in it.
     */
    private val classId = runBlocking { db.newClass(grade = 3) }
    private val ashaId = runBlocking { db.studentDao().insertStudent(student(classId, "Asha")) }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * No real provider stands behind this URI; the output stream registered in show receives its
     * bytes.
     */
    private val outUri = Uri.parse("content://com.belsaria.classmanager.test/out.pdf")
    /**
     * Shared by every save in a test, so an empty out means nothing was written.
     */
    private val out = ByteArrayOutputStream()
    /**
     * Once a fresh license manager is made, ProFeatureManager's static INSTANCE field is set to
     * null by reflection, dropping any instance an earlier test left there.
     */
    private val licenseManager = freshLicenseManager(context).also {
        ProFeatureManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun text(id: Int) = context.getString(id)

    /**
     * The output stream is registered before setContent, so the screen's first write already finds
     * it.
     */
    private fun show(screen: @Composable (NavController) -> Unit) = compose.apply {
        shadowOf(activity.contentResolver).registerOutputStream(outUri, out)
    }.setContent {
        // Remembered so recomposition keeps the same registry and the launchers registered with
        // it.
        val picker = remember {
            object : ActivityResultRegistryOwner {
                override val activityResultRegistry = object : ActivityResultRegistry() {
                    // Answers every launch at once with outUri, whatever the contract and input.
                    override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                        dispatchResult(code, outUri)
                    }
                }
            }
        }
        val nav = rememberNavController()
        CompositionLocalProvider(LocalActivityResultRegistryOwner provides picker) {
            NavHost(nav, "screen/{classId}") {
                // The default lets the start destination, the bare pattern, resolve classId
                // without a value in the route.
                val arg = navArgument("classId") { type = NavType.LongType; defaultValue = classId }
                composable("screen/{classId}", listOf(arg)) { screen(nav) }
            }
        }
    }

    /**
     * Waits up to five seconds for an enabled match, then clicks the last one in tree order when
     * several match.
     */
    private fun clickWhenShown(label: String) {
        compose.waitUntil(5000) { compose.onAllNodes(hasText(label) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(label) and isEnabled()).onLast().performClick()
    }

    /** The written PDF's pages, each as the text it drew. */
    private fun writtenPages(): List<String> {
        // Idles the main looper on each poll so the screen's write can reach out.
        compose.waitUntil(10000) { shadowOf(Looper.getMainLooper()).idle(); out.size() > 0 }
        val pdf = out.toString()
        // Every document ShadowPdfDocument writes begins with "%PDF".
        assertTrue(pdf.startsWith("%PDF"))
        // Splits on each page marker and drops the header before the first: "%PDF-1.4" followed by
        // two page objects gives two strings, each holding its page's drawn text.
        return pdf.split("<< /Type /Page >>").drop(1)
    }

    /** The screen has read the student's admission details. */
    private fun awaitAdmissionShown() = compose.waitUntil(5000) {
        // This info text shows until the screen finds the admission row, so once it is gone the
        // details have been read.
        compose.onAllNodesWithText(text(R.string.info_nirgam_no_admission_data)).fetchSemanticsNodes().isEmpty()
    }

    /**
     * Adds Asha's admission row; with andLeft she also becomes inactive, with leaving date,
     * reason, class, character, progress and remark.
     */
    private fun admitted(andLeft: Boolean = false) = runBlocking {
        db.admissionInfoDao().insertAdmissionInfo(AdmissionInfo(ashaId, "ZP Wadi", "27250100999", "2", "Marathi", "10-06-2022", "3", "Marathi"))
        if (andLeft) db.studentDao().updateStudent(student(classId, "Asha").copy(
            id = ashaId, isActive = false, deletedAt = "30-04-2025", deletionReason = "Transfer", leftClass = "3",
            character = "Good", academicProgress = "Good", remark = "-"
        ))
    }

    /**
     * Adds a Maths subject, Bina (roll 2, Male) and a semester 1 oral test out of 20 in which Bina
     * scores 18; Asha gets no marks. Returns Bina's id.
     */
    private fun subjectAndMarks(): Long = runBlocking {
        SubjectRepository(db.subjectDao()).insertSubject("Maths", classId)
        val binaId = db.studentDao().insertStudent(student(classId, "Bina", rollNo = "2").copy(sex = "Male"))
        val testId = TestRepository(db.testDao(), db.classDao(), db.schoolDao()).insertTest(ClassTest(classId = classId, testName = "Oral",
            subject = "Maths", evalType = "EVAL_FORMATIVE", evalTool = "TOOL_ORAL_WORK", date = "2024-08-01", semester = "SEMESTER_1", maxMarks = 20.0))
        TestMarksRepository(db.testMarksDao()).insertOrUpdateMarks(listOf(TestMarks(testId = testId, studentId = binaId, attendanceStatus = true, marksObtained = 18.0)))
        binaId
    }

    /**
     * One certificate draws Asha's name on a single page and leaves one trial fewer.
     */
    @Test
    fun bonafideCertificateIsWrittenForTheStudentAndSpendsATrial() {
        show { BonafideCertificateScreen(it, classId, ashaId) }
        clickWhenShown(text(R.string.button_generate_bonafide_certificate_pdf))
        val pages = writtenPages()
        assertEquals(1, pages.size)
        assertTrue(pages[0].contains("Asha Ravi Patil"))
        assertEquals(ProFeature.BONAFIDE_CERT.trialLimit - 1, licenseManager.getRemainingTrialCount(ProFeature.BONAFIDE_CERT))
    }

    @Test
    fun bonafideCertificateIsRefusedOnceItsTrialsAreUsedUp() {
        // Uses up every trial before the screen opens.
        repeat(ProFeature.BONAFIDE_CERT.trialLimit) { licenseManager.useFeature(ProFeature.BONAFIDE_CERT) }
        show { BonafideCertificateScreen(it, classId, ashaId) }
        clickWhenShown(text(R.string.button_generate_bonafide_certificate_pdf))
        // Waits for the dialog that refuses the generation.
        compose.waitUntil(5000) { compose.onAllNodesWithText(text(R.string.error_trial_exhausted_title)).fetchSemanticsNodes().isNotEmpty() }
        // Nothing reached the output stream.
        assertEquals(0, out.size())
    }

    @Test
    fun schoolLeavingCertificateIsWrittenFromTheForm() {
        admitted(andLeft = true)
        show { SchoolLeavingCertificateScreen(it, classId, ashaId) }
        // The form is ready once the serial number field exists.
        compose.waitUntil(5000) { compose.onAllNodesWithText(text(R.string.label_serial_number)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.label_serial_number)).performTextInput("41")
        // Generate only after the admission details are read, so they are in the PDF.
        awaitAdmissionShown()
        clickWhenShown(text(R.string.button_generate_school_leaving_certificate_pdf))
        // single() also fails unless exactly one page was written.
        val page = writtenPages().single()
        // class 3 in words, beside the date she joined it
        assertTrue(page.contains("Asha") && page.contains("41") && page.contains("Third, "))
    }

    @Test
    fun idCardOfTheChosenStudentIsWrittenAndSpendsATrial() {
        show { IdCardScreen(it, classId, ashaId) }
        clickWhenShown(text(R.string.button_generate_save_id_card_pdf))
        // The ID card takes two pages.
        assertEquals(2, writtenPages().size)
        assertEquals(ProFeature.ID_CARD.trialLimit - 1, licenseManager.getRemainingTrialCount(ProFeature.ID_CARD))
    }

    @Test
    fun nondwahiOfTheChosenStudentIsWrittenFromTheTopBarsPdfAction() {
        subjectAndMarks()
        show { NondwahiScreen(it, classId) }
        // Opens the choice labelled विद्यार्थी, then picks Bina by roll and name.
        clickWhenShown("विद्यार्थी")
        clickWhenShown("2 – Bina Patil")
        compose.waitUntil(5000) { compose.onAllNodesWithContentDescription(text(R.string.content_description_export)).fetchSemanticsNodes().isNotEmpty() }
        // The top bar's export action writes the PDF for the chosen student.
        compose.onNodeWithContentDescription(text(R.string.content_description_export)).performClick()
        assertTrue(writtenPages().isNotEmpty())
        // Writing the PDF spent one trial.
        assertEquals(ProFeature.NONDWAHI_PDF.trialLimit - 1, licenseManager.getRemainingTrialCount(ProFeature.NONDWAHI_PDF))
    }

    @Test
    fun nirgamIsWrittenFromTheForm() {
        admitted()
        show { NirgamScreen(it, classId, ashaId) }
        // The form is ready once the place field exists.
        compose.waitUntil(5000) { compose.onAllNodesWithText(text(R.string.label_place)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.label_place)).performTextInput("Pune")
        awaitAdmissionShown()
        clickWhenShown(text(R.string.button_generate_nirgam))
        assertTrue(writtenPages().single().contains("Asha"))
    }

    @Test
    fun gradeCardOfTheChosenStudentIsWrittenOnTwoPages() {
        subjectAndMarks()
        show { GradeCardScreen(it, classId) }
        clickWhenShown(text(R.string.label_select_student))
        // Students are listed as roll, a dot, then first and last name.
        clickWhenShown("2. Bina Patil")
        compose.onNodeWithText(text(R.string.label_reopening_date)).performTextInput("15-06-2025")
        clickWhenShown(text(R.string.button_generate_grade_card_pdf))
        val pages = writtenPages()
        assertEquals(2, pages.size)
        // Page one carries Bina's name and the typed reopening date; page two carries her A2 grade
        // for 18 out of 20.
        assertTrue(pages[0].contains("Bina") && pages[0].contains("15-06-2025") && pages[1].contains("A2"))
    }

    @Test
    fun aRecordedRemarkIsShownAgainForItsStudentSubjectAndSemester() {
        runBlocking { SubjectRepository(db.subjectDao()).insertSubject("Maths", classId) }
        show { RecordNondiScreen(it, classId) }
        clickWhenShown(text(R.string.label_select_student))
        clickWhenShown("1. Asha Patil")
        clickWhenShown(text(R.string.label_nondi_subject))
        clickWhenShown("Maths")
        compose.onNodeWithText(text(R.string.hint_nondi_text)).performTextInput("Reads fluently")
        // Adding lists the remark as "1. Reads fluently"; the next click also waits for that
        // entry.
        clickWhenShown(text(R.string.button_add_nondi))
        clickWhenShown("1. Reads fluently")
        clickWhenShown(text(R.string.semester_display_semester_2))
        // Semester 2 has no remarks, so the entry disappears.
        compose.waitUntil(5000) { compose.onAllNodesWithText("1. Reads fluently").fetchSemanticsNodes().isEmpty() }
        clickWhenShown(text(R.string.semester_display_semester_1))
        // Back on semester 1 the same remark is shown again.
        clickWhenShown("1. Reads fluently")
    }

    @Test
    fun cceReportGradesTheSemestersMarks() {
        subjectAndMarks()
        show { CceScreen(it, classId) }
        // Bina 18/20 = 90% (A2) in Maths and overall
        compose.waitUntil(5000) { compose.onAllNodesWithText("18/20").fetchSemanticsNodes().size == 1 }
        assertEquals(2, compose.onAllNodesWithText("A2").fetchSemanticsNodes().size)

        // the register template (from the menu, the top bar's last unlabelled button) counts Bina as a boy
        compose.onAllNodes(SemanticsMatcher("unlabelled button") {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }).onLast().performClick()
        clickWhenShown(text(R.string.menu_item_export_cce_template))
        // Waits up to 20 seconds, idling the main looper, for the success toast that follows the
        // write.
        compose.waitUntil(20000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == text(R.string.cce_template_export_success) }
        // Students fill rows 7 and 8 in roll order: name in column 3, sex in column 6.
        val sheet = XSSFWorkbook(out.toByteArray().inputStream()).getSheet("students")
        val genders = (7..8).associate { sheet.getRow(it).getCell(3).stringCellValue to sheet.getRow(it).getCell(6).stringCellValue }
        // Bina's Male is written as M; Asha keeps the student helper's own value, written as F.
        assertEquals(mapOf("Asha Ravi Patil" to "F", "Bina Ravi Patil" to "M"), genders)
    }
}
