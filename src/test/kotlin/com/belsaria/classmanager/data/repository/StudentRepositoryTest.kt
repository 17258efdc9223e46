/*
 * Exercises StudentRepository over the real Room database. The tests cover export and import of a
 * student with family, admission, financial and health details, soft delete and restore, and hard
 * delete of one student with all its related rows. They also cover the search queries and the roll
 * numbers the attendance roster uses. Each test builds its own class with newClass and its
 * students with the student fixture. It then reads back through the repository's Flows with
 * first() or through its one-shot methods.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.StudentDao
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.model.AnecdotalRecord
import com.belsaria.classmanager.data.model.AttendanceRecord
import com.belsaria.classmanager.data.model.ExportableHealthRecordEntry
import com.belsaria.classmanager.data.model.FamilyInfo
import com.belsaria.classmanager.data.model.FinancialInfo
import com.belsaria.classmanager.data.model.HealthRecord
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.StudentRollHistory
import com.belsaria.classmanager.data.model.Test as ClassTest
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.data.studentRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentRepositoryTest {
    private val db = openCleanDatabase()
    private val repo = db.studentRepository()

    @Test
    fun studentWithItsDetailsIsExportedAndImportedIntoAnotherClass() = runBlocking {
        val classId = db.newClass()
        // The copy sets minority and bloodGroup, which the fixture leaves at their defaults, so
        // the test can check that those columns round-trip.
        val id = repo.insertStudent(student(classId, "Asha", rollNo = "7").copy(minority = true, bloodGroup = "B+"))
        db.familyInfoDao().insertFamilyInfo(FamilyInfo(studentId = id, fathersNameFamily = "Ravi Patil", mothersNameFamily = "Sita Patil", guardianName = "Anil"))
        // AdmissionInfo and FinancialInfo are built positionally with the student id first; the
        // export fields checked below come from these positional values.
        db.admissionInfoDao().insertAdmissionInfo(AdmissionInfo(id, "ZP Wadi", "27250100999", "4", "Marathi", "15-06-2023", "5", "Marathi"))
        db.financialInfoDao().insertFinancialInfo(FinancialInfo(id, "123456", "SBIN0001234", "SBI", "Pune", "Sita Patil", "Mother"))
        db.healthRecordDao().insertHealthRecord(HealthRecord(studentId = id, parameterName = "Height", parameterValue = "140", recordDate = "2024-06-01"))

        val saved = repo.getStudentById(id).first()!!
        assertEquals(Triple(true, "B+", "7"), Triple(saved.minority, saved.bloodGroup, saved.rollNo))
        // single() fails the test unless the class exports exactly one student.
        val exported = repo.getStudentsForExport(classId).first().single()
        // The export flattens the detail rows into one object: the father's name and guardian come
        // from FamilyInfo, the school name and admission date from AdmissionInfo, and the IFSC
        // code and relation from FinancialInfo.
        assertEquals(listOf("Ravi Patil", "Anil", "ZP Wadi", "15-06-2023", "SBIN0001234", "Mother"),
            with(exported) { listOf(familyFathersName, guardianName, preSchoolName, admissionDate, ifscCode, relationToAccountHolder) })
        // Health rows come out as parameter name, value and date entries.
        assertEquals(listOf(ExportableHealthRecordEntry("Height", "140", "2024-06-01")), exported.healthRecords)

        val otherClass = db.newClass(grade = 6)
        // importStudents reports success as true; the same exported object is loaded into a class
        // of grade 6.
        assertTrue(repo.importStudents(otherClass, listOf(exported)))
        // The imported student gets a new id rather than reusing the exported one.
        assertNotEquals(id, repo.getAllStudentsForClass(otherClass).first().single().id)
        // Exporting the imported copy must give an equal object, details and health entries
        // included. So the exported form cannot carry the student id, which differs after import.
        assertEquals(exported, repo.getStudentsForExport(otherClass).first().single())
    }

    @Test
    fun softDeletedStudentLeavesTheActiveListUntilRestored() = runBlocking {
        val classId = db.newClass()
        val id = repo.insertStudent(student(classId, "Asha"))
        // Of the positional values, the assertions below tie "Transfer" to deletionReason, the
        // academic-year value to leftAcademicYear, and a "Good" remark to character.
        repo.softDeleteStudent(id, "01-07-2024", "Head", "Transfer", "5", "", "2024-2025", "Good", "Good", null)
        // The soft-deleted row stays in the table, shown by the inactive list below, but it drops
        // out of the active list.
        assertTrue(repo.getActiveStudentsForClass(classId).first().isEmpty())
        val left = repo.getInactiveStudentsForClass(classId).first().single()
        assertEquals(Triple(false, "Transfer", "2024-2025"), Triple(left.isActive, left.deletionReason, left.leftAcademicYear))

        repo.restoreStudent(id)
        val back = repo.getActiveStudentsForClassOnce(classId).single()
        // Restoring clears deletedAt and deletionReason but keeps character, so the remarks
        // recorded on leaving outlive the restore.
        assertEquals(listOf(null, null, "Good"), listOf(back.deletedAt, back.deletionReason, back.character))
        // The restored student appears in the active list only, not in both lists.
        assertTrue(repo.getInactiveStudentsForClass(classId).first().isEmpty())
    }

    @Test
    fun deletingAStudentRemovesItsRelatedRowsButNotAClassmates() = runBlocking {
        val classId = db.newClass()
        val testId = db.testDao().insertTest(ClassTest(classId = classId, testName = "Unit 1", subject = "Maths", evalType = "EVAL_FORMATIVE", evalTool = "oral", date = "2024-07-10", semester = "SEMESTER_1", maxMarks = 20.0))
        // Both students get a row in every related table and marks for the same test.
        // Destructuring takes the first id as the one to delete and the second as the control.
        val (gone, kept) = listOf("Asha", "Bina").mapIndexed { i, name ->
            val s = repo.insertStudent(student(classId, name, rollNo = "${i + 1}"))
            db.familyInfoDao().insertFamilyInfo(FamilyInfo(studentId = s, fathersNameFamily = "F", mothersNameFamily = "M"))
            db.admissionInfoDao().insertAdmissionInfo(AdmissionInfo(s, "P", "U", "4", "M", "D", "5", "M"))
            db.financialInfoDao().insertFinancialInfo(FinancialInfo(s, "1", "I", "B", "Br", "H", "R"))
            db.healthRecordDao().insertHealthRecord(HealthRecord(studentId = s, parameterName = "Weight", parameterValue = "30", recordDate = "2024-06-01"))
            db.attendanceDao().insertAttendanceRecord(AttendanceRecord(studentId = s, classId = classId, date = "2024-06-03", periodName = "period_daily", isPresent = true))
            db.anecdotalRecordDao().insertRecord(AnecdotalRecord(studentId = s, classId = classId, subjectId = 1, subjectType = "subject", semester = "SEMESTER_1", recordIndex = 1, text = "t", createdAt = "2024-06-03T10:00"))
            db.testMarksDao().insertOrUpdateMarks(listOf(TestMarks(testId = testId, studentId = s, attendanceStatus = true, marksObtained = 12.0)))
            s
        }

        // The deletion must reach every table filled above for this student and no row of the
        // classmate.
        repo.deleteStudentAndAllRelatedData(gone)

        assertNull(repo.getStudentById(gone).first())
        assertEquals(listOf(kept), repo.getAllStudentsForClass(classId).first().map { it.id })
        assertNull(db.familyInfoDao().getFamilyInfoByStudentId(gone).first())
        assertNull(db.admissionInfoDao().getAdmissionInfoByStudentId(gone).first())
        assertNull(db.financialInfoDao().getFinancialInfo(gone).first())
        assertTrue(db.healthRecordDao().getHealthRecordsForStudentOnce(gone).isEmpty())
        assertTrue(db.attendanceDao().getStudentAttendanceHistory(gone).first().isEmpty())
        assertTrue(db.anecdotalRecordDao().getAllForStudentAndSemesterOnce(gone, "SEMESTER_1").isEmpty())
        // Marks hang off the shared test, so only the deleted student's mark may leave that test's
        // list.
        assertEquals(listOf(kept), db.testMarksDao().getMarksForTest(testId).first().map { it.studentId })
        // Reading a field of the classmate's admission row shows the row was neither removed nor
        // emptied.
        assertEquals("P", db.admissionInfoDao().getAdmissionInfoByStudentId(kept).first()?.preSchoolName)
    }

    @Test
    fun searchesMatchNameRollRegisterNumberAndBirthDates() = runBlocking {
        val classId = db.newClass()
        repo.insertStudent(student(classId, "Asha", rollNo = "7", dob = "05-03-2012"))
        repo.insertStudent(student(classId, "Bina", rollNo = "8", dob = "20-11-2013"))
        // Sorting makes each comparison independent of the order a query returns rows in.
        fun names(list: List<Student>) = list.map { it.firstName }.sorted()

        // A partial, lower-case fragment of a first name matches: "bin" finds Bina.
        assertEquals(listOf("Bina"), names(repo.searchStudents(classId, "bin").first()))
        // The same search also matches roll numbers: "7" finds only Asha.
        assertEquals(listOf("Asha"), names(repo.searchStudents(classId, "7").first()))
        // Name search reaches beyond first names: "sita" appears only as the mother's name both
        // students share, so both come back.
        assertEquals(listOf("Asha", "Bina"), names(repo.searchStudentsByName("sita").first()))
        // A surname prefix matches: "Pat" finds both Patils.
        assertEquals(listOf("Asha", "Bina"), names(repo.searchStudentsBySurname("Pat").first()))
        // "G8" is Bina's register number, built from her roll number by the fixture.
        assertEquals(listOf("Bina"), names(repo.searchStudentsByGeneralRegisterNumber("G8").first()))
        // An exact birth date in the stored day-month-year form matches only that student.
        assertEquals(listOf("Bina"), names(repo.searchStudentsByDOB("20-11-2013").first()))
        // The range is given as year-month-day while birth dates are stored day-month-year, so the
        // query has to compare across the two forms; only Asha's birth year falls inside the
        // range.
        assertEquals(listOf("Asha"), names(repo.searchStudentsByDateRange("2012-01-01", "2012-12-31").first()))
        // The database holds only this class, and both students are active, so there is a single
        // count row of 2.
        assertEquals(listOf(StudentDao.ClassStudentCount(classId, 2)), repo.getActiveStudentCountsByClass().first())
    }

    @Test
    fun attendanceRosterTakesTheMonthsRollNumbersFromRollHistory() = runBlocking {
        val classId = db.newClass()
        val asha = repo.insertStudent(student(classId, "Asha", rollNo = "7"))
        repo.insertStudent(student(classId, "Bina", rollNo = "8"))
        // With no roll history for the month, the roster uses each student's own roll number, 7
        // and 8.
        assertEquals(listOf("7", "8"), repo.getStudentsForAttendance(classId, "2024-06").map { it.rollNo }.sorted())

        // A history row gives Asha roll 3 for that month only.
        db.studentDao().insertRollHistory(StudentRollHistory(studentId = asha, classId = classId, rollNo = "3", monthYear = "2024-06", recordedAt = "2024-06-01"))
        // Once the month has history, the roster holds only students with a history row. Bina
        // drops out, and Asha shows 3 instead of 7.
        assertEquals(listOf("Asha" to "3"), repo.getStudentsForAttendance(classId, "2024-06").map { it.firstName to it.rollNo })
        // The Flow form for the month gives the same single entry.
        assertEquals(listOf("Asha" to "3"), repo.getStudentsActiveInMonth(classId, "2024-06").first().map { it.firstName to it.rollNo })
    }
}
