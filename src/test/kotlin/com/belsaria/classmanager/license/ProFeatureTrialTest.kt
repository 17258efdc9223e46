/*
 * Drives ProFeatureManager's student-list Excel export on a fresh install. Each allowed trial use
 * writes a workbook that contains the student. The call after the last trial writes nothing,
 * returns false and reports exhaustion through its callback. The database, the LicenseManager
 * singleton and the ProFeatureManager singleton are all reset first, so no trial count from an
 * earlier test carries over.
 */
package com.belsaria.classmanager.license

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.data.studentRepository
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProFeatureTrialTest {

    @Test
    fun studentListExcelRunsOnTrialsUntilTheyAreUsedUpThenIsRefused() = runBlocking {
        val db = openCleanDatabase()
        val classId = db.newClass()
        db.studentDao().insertStudent(student(classId, "Asha"))
        val students = db.studentRepository().getActiveStudentsForClass(classId).first()
        // A fresh install: new LicenseManager (state FREE, no trials used) and a ProFeatureManager on it
        val context = ApplicationProvider.getApplicationContext<Context>()
        freshLicenseManager(context)
        // ProFeatureManager caches its own instance, so it is cleared as well, and getInstance
        // builds one after the fresh LicenseManager exists.
        ProFeatureManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val manager = ProFeatureManager.getInstance(context)
        var exhausted = 0
        var activationAsked = 0
        // The callbacks only count their calls, so the test can tell which refusal path ran.
        suspend fun export(out: ByteArrayOutputStream) = manager.exportStudentListToExcel(
            students, "5 A", "ZP School", "2024-2025", out,
            onTrialExhausted = { exhausted++ }, onActivationRequired = { activationAsked++ }
        )

        repeat(ProFeature.STUDENT_LIST_EXCEL.trialLimit) {
            val out = ByteArrayOutputStream()
            assertTrue(export(out))
            // The bytes are parsed back with POI, and the first sheet is searched for the
            // student's name in any cell.
            val sheet = XSSFWorkbook(out.toByteArray().inputStream()).getSheetAt(0)
            assertTrue(sheet.any { row -> row.any { it.toString().contains("Asha") } })
        }
        assertEquals(0, exhausted)
        val refusedOut = ByteArrayOutputStream()
        // One call past the trial limit is refused.
        assertFalse(export(refusedOut))
        // A refused export writes no bytes at all to the stream.
        assertEquals(0, refusedOut.size())
        // Exhaustion is reported once and activation never: the pair is 1 to 0.
        assertEquals(1 to 0, exhausted to activationAsked)
        assertEquals(0, manager.getTrialStatus(ProFeature.STUDENT_LIST_EXCEL).remaining)
    }
}
