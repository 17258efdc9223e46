/*
 * Loads the Marathi ("mr") demo data into a fresh database through DemoDataManager, then checks
 * the school, classes, subjects and students it writes and that demo mode turns on. It then clears
 * the data and checks that no school is left and that demo mode is off.
 */
package com.belsaria.classmanager.util

import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.openCleanDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DemoDataManagerTest {
    private val db = openCleanDatabase()

    @Test
    fun demoDataGivesItsSchoolClassesAndStudentsUntilCleared() = runBlocking {
        val manager = DemoDataManager(db, ApplicationProvider.getApplicationContext())
        manager.loadDemoData("mr")

        // single() fails the test unless exactly one school was written.
        val school = db.schoolDao().getAllSchools().first().single()
        assertEquals("जि. प. प्राथमिक शाळा, वडगाव" to "27250812301", school.name to school.udise)
        val now = Calendar.getInstance()
        // Academic years start in June. In March 2025 the month is before JUNE, so yearStart is
        // 2024 and the expected year is "2024-2025"; in July 2025 yearStart is 2025.
        val yearStart = now.get(Calendar.YEAR) - if (now.get(Calendar.MONTH) < Calendar.JUNE) 1 else 0
        val classes = db.classDao().getClassesForSchool(school.id).first().sortedBy { it.grade }
        assertEquals(listOf(1, 4, 7), classes.map { it.grade })
        assertTrue(classes.all { it.academicYear == "$yearStart-${yearStart + 1}" })
        assertEquals("गणित", db.subjectDao().getSubjectsForClassOnce(classes[0].id).sortedBy { it.displayOrder }[2].name)

        val students = classes.map { c -> db.studentDao().getAllStudentsForClass(c.id).first() }
        assertEquals(listOf(3, 3, 3), students.map { it.size })
        // The demo file's dates are moved by as many years as the academic year is past 2024.
        val aarav = students[0].single { it.firstName == "आरव" }
        // With yearStart 2026 the expected birth date is 12/03/2020 and the admission date
        // 15/06/2026.
        assertEquals("12/03/${2018 + yearStart - 2024}" to "15/06/$yearStart", aarav.dob to aarav.classAdmissionDate)
        assertTrue(manager.isDemoMode.first())

        manager.clearDemoData()
        assertTrue(db.schoolDao().getAllSchools().first().isEmpty())
        assertFalse(manager.isDemoMode.first())
    }
}
