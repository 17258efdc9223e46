/*
 * Gives callers one entry point to attendance data by passing each query and write to
 * AttendanceDao, with no state of its own beyond that DAO. Methods returning Flow stay live and
 * re-emit as rows change, while the suspend methods run once inside a coroutine.
 * saveOrUpdateAttendance is the one write with its own branching: it looks up a record by student,
 * date and period name, then inserts or updates. getAttendanceRecordsForClassInMonthByPeriod
 * reuses the live month query but hands back a single list.
 */
package com.belsaria.classmanager.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import com.belsaria.classmanager.data.database.AttendanceDao
import com.belsaria.classmanager.data.model.AttendanceRecord

class AttendanceRepository(private val attendanceDao: AttendanceDao) {

    /**
     * Returns a Flow, so collectors are updated again whenever the matching rows change.
     */
    fun getAttendanceForClassByDateAndType(classId: Long, date: String, periodKey: String): Flow<List<AttendanceRecord>> {
        return attendanceDao.getAttendanceForClassByDateAndType(classId, date, periodKey)
    }

    fun getMonthlyAttendance(classId: Long, monthYear: String): Flow<List<AttendanceRecord>> {
        return attendanceDao.getMonthlyAttendance(classId, monthYear)
    }

    fun getStudentAttendanceHistory(studentId: Long): Flow<List<AttendanceRecord>> {
        return attendanceDao.getStudentAttendanceHistory(studentId)
    }

    fun getDistinctPeriodNamesForClass(classId: Long): Flow<List<String>> {
        return attendanceDao.getDistinctPeriodNamesForClass(classId)
    }

    /**
     * Inserts directly with no lookup for an existing record on the same student, date and period;
     * saveOrUpdateAttendance is the path that performs that lookup first.
     */
    suspend fun insertAttendanceRecord(attendanceRecord: AttendanceRecord) {
        attendanceDao.insertAttendanceRecord(attendanceRecord)
    }

    /**
     * Returns "saved" when a new row was inserted and "updated" when an existing row was
     * overwritten, so the caller can tell which branch ran.
     */
    suspend fun saveOrUpdateAttendance(attendanceRecord: AttendanceRecord): String {
        // The match key is student ID, date and periodName; classId is not part of this lookup.
        val existingRecord = attendanceDao.getAttendanceByStudentDateType(
            attendanceRecord.studentId, attendanceRecord.date, attendanceRecord.periodName)
        return if (existingRecord == null) {
            attendanceDao.insertAttendanceRecord(attendanceRecord)
            "saved"
        } else {
            // Copying in the stored id makes the update target the row that was found, whatever id
            // the incoming record carried.
            attendanceDao.updateAttendanceRecord(attendanceRecord.copy(id = existingRecord.id))
            "updated"
        }
    }

    fun getAttendanceForClassInMonthByPeriod(classId: Long, yearMonthPattern: String, periodKey: String): Flow<List<AttendanceRecord>> {
        return attendanceDao.getAttendanceForClassInMonthByPeriod(classId, yearMonthPattern, periodKey)
    }

    /**
     * One-time snapshot of the class's records for the month and period.
     */
    suspend fun getAttendanceRecordsForClassInMonthByPeriod(classId: Long, yearMonthPattern: String, periodKey: String): List<AttendanceRecord> {
        // first() suspends until the DAO Flow emits once, returns that list and stops collecting,
        // so later changes are not seen.
        return attendanceDao.getAttendanceForClassInMonthByPeriod(classId, yearMonthPattern, periodKey).first()
    }

    suspend fun deleteAttendanceByClassDateAndPeriod(classId: Long, date: String, periodName: String) {
        attendanceDao.deleteAttendanceByClassDateAndPeriod(classId, date, periodName)
    }

    suspend fun getWorkingDaysForClassInMonth(classId: Long, yearMonthPattern: String): Int {
        return attendanceDao.getWorkingDaysForClassInMonth(classId, yearMonthPattern)
    }

    /**
     * Same count as getWorkingDaysForClassInMonth, narrowed to one period key.
     */
    suspend fun getWorkingDaysForClassInMonthByPeriod(classId: Long, yearMonthPattern: String, periodKey: String): Int {
        return attendanceDao.getWorkingDaysForClassInMonthByPeriod(classId, yearMonthPattern, periodKey)
    }

    suspend fun countDistinctAttendanceDaysForClassInMonth(classId: Long, yearMonth: String): Int {
        return attendanceDao.countDistinctAttendanceDaysForClassInMonth(classId, yearMonth)
    }

    fun getAttendanceForStudentInMonthByPeriod(classId: Long, studentId: Long, yearMonthPattern: String, periodKey: String): Flow<List<AttendanceRecord>> {
        return attendanceDao.getAttendanceForStudentInMonthByPeriod(classId, studentId, yearMonthPattern, periodKey)
    }

    fun getDailyAttendanceForStudentInMonth(classId: Long, studentId: Long, yearMonthPattern: String): Flow<List<AttendanceRecord>> {
        return attendanceDao.getDailyAttendanceForStudentInMonth(classId, studentId, yearMonthPattern)
    }
}
