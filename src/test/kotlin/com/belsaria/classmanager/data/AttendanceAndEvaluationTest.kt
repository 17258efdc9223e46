/*
 * Exercises three repositories on a fresh database: attendance, tests with their marks, and
 * anecdotal records. Each test creates its own class with newClass and its students with student,
 * then checks what was stored through the repositories' own reads.
 */
package com.belsaria.classmanager.data

import com.belsaria.classmanager.data.model.AttendanceRecord
import com.belsaria.classmanager.data.model.Test as ClassTest
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.repository.AnecdotalRecordRepository
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttendanceAndEvaluationTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a clean database and the tests
     * share no rows.
     */
    private val db = openCleanDatabase()

    @Test
    fun attendanceIsKeptOncePerStudentDateAndPeriodAndReadByMonth() = runBlocking {
        val classId = db.newClass()
        val asha = db.studentDao().insertStudent(student(classId, "Asha"))
        val repo = AttendanceRepository(db.attendanceDao())
        fun mark(date: String, present: Boolean, period: String = "period_daily") =
            AttendanceRecord(studentId = asha, classId = classId, date = date, periodName = period, isPresent = present)

        // A second mark for the same student, date and period replaces the first, so the
        // repository reports updated and 3 June ends as absent.
        assertEquals("saved", repo.saveOrUpdateAttendance(mark("2024-06-03", true)))
        assertEquals("updated", repo.saveOrUpdateAttendance(mark("2024-06-03", false)))
        // The July row and the period_2 row are added so that the June daily reads below have to
        // leave them out.
        listOf(mark("2024-06-04", true), mark("2024-07-01", true), mark("2024-06-05", true, "period_2"))
            .forEach { repo.saveOrUpdateAttendance(it) }

        val june = repo.getAttendanceRecordsForClassInMonthByPeriod(classId, "2024-06", "period_daily")
        assertEquals(listOf("2024-06-03" to false, "2024-06-04" to true), june.map { it.date to it.isPresent }.sortedBy { it.first })
        // Working days are the June dates recorded for the daily period, 3 and 4 June, which gives
        // 2.
        assertEquals(2, repo.getWorkingDaysForClassInMonthByPeriod(classId, "2024-06", "period_daily"))

        repo.deleteAttendanceByClassDateAndPeriod(classId, "2024-06-03", "period_daily")
        // Deleting by class, date and period removes 3 June, leaving only 4 June.
        assertEquals(listOf("2024-06-04"), repo.getAttendanceForClassInMonthByPeriod(classId, "2024-06", "period_daily").first().map { it.date })
    }

    @Test
    fun testMarksGiveClassStatisticsAndARankedSummary() = runBlocking {
        val classId = db.newClass()
        // Three students are inserted with roll numbers 1 to 3, but only the ids of Asha and Bina
        // are kept, so Chaya gets no marks.
        val (asha, bina) = listOf("Asha", "Bina", "Chaya").mapIndexed { i, n -> db.studentDao().insertStudent(student(classId, n, rollNo = "${i + 1}")) }
        val tests = TestRepository(db.testDao(), db.classDao(), db.schoolDao())
        val testId = tests.insertTest(ClassTest(classId = classId, testName = "Unit 1", subject = "Maths", evalType = "EVAL_FORMATIVE", evalTool = "oral", date = "2024-07-10", semester = "SEMESTER_1", maxMarks = 25.0))
        val marks = TestMarksRepository(db.testMarksDao())
        marks.insertOrUpdateMarks(listOf(TestMarks(testId = testId, studentId = asha, attendanceStatus = true, marksObtained = 15.0)))
        // Inserting Asha's row again replaces 15 with 18 instead of adding a second row, as
        // recordedStudents shows below.
        marks.insertOrUpdateMarks(listOf(
            TestMarks(testId = testId, studentId = asha, attendanceStatus = true, marksObtained = 18.0),
            TestMarks(testId = testId, studentId = bina, attendanceStatus = true, marksObtained = 20.0)
        ))

        val stats = tests.getTestsWithStatsForClass(classId).first().single()
        // totalStudents counts all three students in the class, while recordedStudents counts the
        // two with marks.
        assertEquals(Triple(testId, 3, 2), Triple(stats.id, stats.totalStudents, stats.recordedStudents))
        // Percentages are marks out of 25, so 20 gives 80 and 18 gives 72, listed highest first,
        // with each name joining first name and surname.
        assertEquals(listOf("Bina Patil" to 80f, "Asha Patil" to 72f), tests.getTestSummary(testId).first().map { it.studentName to it.percentage })
        assertEquals("ZP School", tests.getTestDetailsInfo(testId).first()?.schoolName)
    }

    @Test
    fun anecdotalRecordsAreNumberedPerSubjectAndRenumberedAfterADelete() = runBlocking {
        val classId = db.newClass()
        val asha = db.studentDao().insertStudent(student(classId, "Asha"))
        val repo = AnecdotalRecordRepository(db.anecdotalRecordDao())
        val first = repo.addRecord(asha, classId, 1, "subject", "SEMESTER_1", "Reads well").getOrThrow()
        repo.addRecord(asha, classId, 1, "subject", "SEMESTER_1", " Helps others ")
        repo.addRecord(asha, classId, 2, "subject", "SEMESTER_1", "Sings")

        // Indices are counted separately per subject: 1 and 2 for subject 1, and 1 for subject 2.
        assertEquals(listOf(1, 2, 1), repo.getAllForStudentAndSemesterOnce(asha, "SEMESTER_1").map { it.recordIndex })
        repo.deleteRecord(first)
        // After the first record is deleted, the remaining one moves to index 1, and its text
        // comes back without the spaces it was added with.
        assertEquals(listOf(1 to "Helps others"), repo.getRecordsForSubject(asha, 1, "subject", "SEMESTER_1").first().map { it.recordIndex to it.text })
    }
}
