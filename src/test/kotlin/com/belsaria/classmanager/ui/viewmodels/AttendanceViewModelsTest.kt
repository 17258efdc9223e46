/*
 * Runs the attendance view models against a real database and checks what they compute. Events go
 * in through onEvent or selection calls; await then advances Robolectric's main looper, where
 * viewModelScope runs, until the StateFlow reaches the wanted state. The first test saves two days
 * through AttendanceViewModel and reads them back in MonthlyAttendanceViewModel's June table. The
 * second sets the default locale to Marathi and checks a grade card's month entry, restoring the
 * JVM-wide locale in finally.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.model.AttendanceRecord
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.repository.AnecdotalRecordRepository
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.HealthRecordRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.data.studentRepository
import java.time.Duration
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AttendanceViewModelsTest {
    private val db = openCleanDatabase()

    /** Runs the main looper, where viewModelScope lives (and its 10 ms pauses), until the state holds. */
    private fun <T> await(flow: StateFlow<T>, done: (T) -> Boolean): T {
        // Gives up after 10 seconds, with the last state in the message. Each turn idles the
        // looper by 20 ms of virtual time, which runs due tasks and delays, then sleeps 5 ms of
        // real time so work off the main thread can progress.
        val end = System.currentTimeMillis() + 10_000
        while (!done(flow.value)) {
            check(System.currentTimeMillis() < end) { "state never reached: ${flow.value}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        return flow.value
    }

    @Test
    fun attendanceSavedForADayIsReadBackInTheMonthlyRegister() {
        val classId = runBlocking { db.newClass() }
        val schoolId = runBlocking { db.classDao().getClassByIdOnce(classId)!!.schoolId }
        // Asha gets roll 1 and Bina roll 2; the pair holds the ids insertStudent returned.
        val (asha, bina) = runBlocking { listOf("Asha", "Bina").mapIndexed { i, n -> db.studentDao().insertStudent(student(classId, n, rollNo = "${i + 1}")) } }
        val attendance = AttendanceRepository(db.attendanceDao())
        val schools = SchoolRepository(db.schoolDao())

        val day = AttendanceViewModel(attendance, db.studentRepository(), schools)
        fun saveDay(date: LocalDate, absent: Long?): AttendanceState {
            // Loading a day for the daily period gives one row per student, so the wait needs both
            // rows and loading finished before any toggle.
            day.onEvent(AttendanceEvent.LoadClassAttendance(classId, "5 A", date, "period_daily"))
            await(day.uiState) { it!!.studentAttendanceList.size == 2 && !it.isLoading }
            // Passing null marks nobody absent, so every student stays present.
            absent?.let { day.onEvent(AttendanceEvent.ToggleStudentPresent(it, false)) }
            day.onEvent(AttendanceEvent.SaveAttendance)
            // The summary card appears once saving is done, and the counts are read from that
            // state.
            return await(day.uiState) { it!!.showSummaryCard }!!
        }
        // Day 3 with Bina absent gives 2 students, 1 present and 1 absent.
        assertEquals(listOf(2, 1, 1), saveDay(LocalDate.of(2024, 6, 3), bina).let { listOf(it.totalStudentCount, it.presentCount, it.absentCount) })
        saveDay(LocalDate.of(2024, 6, 4), null)

        val month = with(db) {
            MonthlyAttendanceViewModel(schools, ClassRepository(classDao(), studentDao(), attendanceDao(), testDao(), familyInfoDao(), admissionInfoDao(), financialInfoDao(), healthRecordDao()),
                studentRepository(), attendance, ApplicationProvider.getApplicationContext())
        }
        // Loads the class and school first, then changes the month. The second wait also checks
        // the selected month, so a table for another month is not read.
        month.onEvent(MonthlyAttendanceEvent.LoadDetails(classId, schoolId))
        await(month.uiState) { it.classDetails != null && !it.isLoading }
        month.onEvent(MonthlyAttendanceEvent.ChangeMonth(Calendar.JUNE, 2024))
        val table = await(month.uiState) { !it.isLoading && it.selectedMonthYear == (Calendar.JUNE to 2024) }.attendanceData

        assertEquals(
            listOf("Asha Ravi Patil" to mapOf(3 to "P", 4 to "P"), "Bina Ravi Patil" to mapOf(3 to "A", 4 to "P")),
            table.studentRows.map { row -> row.studentName to row.dailyStatus.filterValues { it.isNotEmpty() } }
        )
        // Two working days: 1 present on day 3 and 2 present on day 4.
        assertEquals(listOf(2, 1, 2), listOf(table.totalWorkingDays, table.dailyPresentTotals[3], table.dailyPresentTotals[4]))
        // Asha was present 2 of 2 days, 100 %; Bina 1 of 2, 50 %.
        assertEquals(listOf(100f, 50f), table.studentRows.map { it.presentPercentage })
    }

    @Test
    fun gradeCardCountsEachMonthsDaysUnderTheMarathiLocale() {
        val classId = runBlocking { db.newClass() }
        val asha = runBlocking { db.studentDao().insertStudent(student(classId, "Asha")) }
        // This single present record in June is the student's only attendance.
        runBlocking { db.attendanceDao().insertAttendanceRecord(AttendanceRecord(studentId = asha, classId = classId, date = "2024-06-03", periodName = "period_daily", isPresent = true)) }
        val english = Locale.getDefault()
        // the app sets the default locale to the chosen language, whose digits are Devanagari
        Locale.setDefault(Locale("mr"))
        try {
            val card = with(db) {
                GradeCardViewModel(classId, studentRepository(), SubjectRepository(subjectDao()), AnecdotalRecordRepository(anecdotalRecordDao()),
                    HealthRecordRepository(healthRecordDao()), TestRepository(testDao(), classDao(), schoolDao()), TestMarksRepository(testMarksDao()),
                    ClassRepository(classDao(), studentDao(), attendanceDao(), testDao(), familyInfoDao(), admissionInfoDao(), financialInfoDao(), healthRecordDao()),
                    SchoolRepository(schoolDao()), AttendanceRepository(attendanceDao()))
            }
            // The card loads the class's students itself; selecting the only one loads her monthly
            // attendance.
            val student = await(card.uiState) { it.students.isNotEmpty() }.students.single()
            card.selectStudent(student)
            val june = await(card.uiState) { it.monthlyAttendance.isNotEmpty() && !it.isLoading }.monthlyAttendance.first()
            // June appears under its Marathi name, with 1 and 1 for the single present day.
            assertEquals(MonthAttendance("जून", 1, 1), june)
        } finally {
            Locale.setDefault(english)
        }
    }
}
