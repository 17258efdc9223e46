/*
 * Checks school and class persistence against the real Room database. The first test round-trips a
 * school through insert, update, the Flow reads and the blocking read. It then expects deleting
 * the school to take its class too. The second test deletes a class through
 * ClassRepository.deleteClassAndAllRelatedData and expects its students, attendance, tests and
 * marks to go, while a student of another class survives.
 */
package com.belsaria.classmanager.data

import com.belsaria.classmanager.data.model.AttendanceRecord
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Test as ClassTest
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.repository.ClassRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SchoolAndClassTest {
    /**
     * Built per test instance, so rows left by earlier tests cannot affect lists or counts here.
     */
    private val db = openCleanDatabase()

    @Test
    fun schoolIsSavedUpdatedAndDeletedWithItsClasses() = runBlocking {
        val dao = db.schoolDao()
        val id = dao.insertSchool(School(name = "ZP School", udise = "27250100101", address = "Pune", email = "zp@example.org", logo = "logo.png"))
        val classId = db.classDao().insertClass(Class(schoolId = id, grade = 5, name = "A", academicYear = "2024-2025"))

        // The copy clears email and sets boardName, so the expected value below keeps logo but
        // drops email.
        dao.updateSchool(dao.getSchoolByIdOnce(id)!!.copy(udise = "27250100102", email = null, boardName = "State"))
        // The positional arguments are id, name, udise and address; any field not passed takes
        // School's default, so equality needs the stored row to read back with those same
        // defaults.
        val expected = School(id, "ZP School", "27250100102", "Pune", boardName = "State", logo = "logo.png")
        assertEquals(expected, dao.getSchoolById(id).first())
        // getAllSchoolsSync is a blocking query, so it runs on Dispatchers.IO, because Room
        // rejects such queries on the main thread.
        assertEquals(listOf(expected), withContext(Dispatchers.IO) { dao.getAllSchoolsSync() })

        // Room's delete matches rows by primary key only, which the copy with a different name
        // demonstrates.
        dao.deleteSchool(expected.copy(name = "other fields are not matched"))
        assertTrue(dao.getAllSchools().first().isEmpty())
        // The class is expected to be gone as well, so deleting a school must reach its classes.
        assertNull(db.classDao().getClassByIdOnce(classId))
    }

    @Test
    fun deletingAClassRemovesItsStudentsAttendanceAndTests() = runBlocking {
        val classId = db.newClass()
        // A second class whose student, Bina, serves as the control that must survive.
        val otherClass = db.newClass()
        val asha = db.studentDao().insertStudent(student(classId, "Asha"))
        db.studentDao().insertStudent(student(otherClass, "Bina"))
        db.attendanceDao().insertAttendanceRecord(AttendanceRecord(studentId = asha, classId = classId, date = "2024-06-03", periodName = "period_daily", isPresent = true))
        val testId = db.testDao().insertTest(ClassTest(classId = classId, testName = "Unit 1", subject = "Maths", evalType = "EVAL_FORMATIVE", evalTool = "oral", date = "2024-07-10", semester = "SEMESTER_1", maxMarks = 20.0))
        db.testMarksDao().insertOrUpdateMarks(listOf(TestMarks(testId = testId, studentId = asha, attendanceStatus = true, marksObtained = 15.0)))

        with(db) {
            ClassRepository(classDao(), studentDao(), attendanceDao(), testDao(), familyInfoDao(), admissionInfoDao(), financialInfoDao(), healthRecordDao())
        }.deleteClassAndAllRelatedData(classId)

        assertNull(db.classDao().getClassByIdOnce(classId))
        assertNull(db.studentDao().getStudentById(asha).first())
        assertTrue(db.attendanceDao().getStudentAttendanceHistory(asha).first().isEmpty())
        assertTrue(db.testDao().getTestsForClassOnce(classId).isEmpty())
        // The marks are looked up by test id after the test row is gone, so they must be removed
        // along with the class's tests rather than left orphaned.
        assertTrue(db.testMarksDao().getMarksForTest(testId).first().isEmpty())
        // Only the deleted class's data may go; the other class still lists exactly Bina.
        assertEquals(listOf("Bina"), db.studentDao().getAllStudentsForClass(otherClass).first().map { it.firstName })
    }
}
