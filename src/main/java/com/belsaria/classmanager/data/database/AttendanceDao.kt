package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belsaria.classmanager.data.model.AttendanceRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface AttendanceDao {
    /**
     * REPLACE deletes any row that conflicts on a unique key or primary key and inserts the new
     * one, giving it a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttendanceRecord(attendanceRecord: AttendanceRecord)

    @Update
    suspend fun updateAttendanceRecord(attendanceRecord: AttendanceRecord)

    /**
     * Returns one row per student for that class, date and period; the Flow re-emits whenever
     * attendance_records changes.
     */
    @Query("SELECT * FROM attendance_records WHERE classId = :classId AND date = :date AND periodKey = :periodKey")
    fun getAttendanceForClassByDateAndType(classId: Long, date: String, periodKey: String): Flow<List<AttendanceRecord>>

    @Query("DELETE FROM attendance_records WHERE classId = :classId AND date = :date AND periodKey = :periodName")
    suspend fun deleteAttendanceByClassDateAndPeriod(classId: Long, date: String, periodName: String)

    // Monthly summary: total P count per student for a month (date LIKE 'YYYY-MM-%')
    // periodKey must be included in GROUP BY — SQLite allows referencing non-aggregated,
    // non-grouped columns (returning an arbitrary row's value), which would mix data
    // across periods in multi-period-per-day setups.
    @Query("SELECT studentId, periodKey, SUM(CASE WHEN status='P' THEN 1 ELSE 0 END) as present_count " +
           "FROM attendance_records WHERE classId = :classId AND date LIKE :monthYear GROUP BY studentId, periodKey")
    /**
     * monthYear must already carry the wildcard, for example "2024-05-%", and date must be stored
     * as YYYY-MM-DD text for the prefix match to work. present_count counts only status 'P'.
     */
    fun getMonthlyAttendance(classId: Long, monthYear: String): Flow<List<AttendanceRecord>>

    // Student view: get all attendance records for a student across all dates
    @Query("SELECT * FROM attendance_records WHERE studentId = :studentId ORDER BY date DESC")
    fun getStudentAttendanceHistory(studentId: Long): Flow<List<AttendanceRecord>>

    // Get all distinct period names that have attendance data for this class
    @Query("SELECT DISTINCT periodKey FROM attendance_records WHERE classId = :classId ORDER BY periodKey")
    fun getDistinctPeriodNamesForClass(classId: Long): Flow<List<String>>

    // Get all attendance records for a student in a month
    @Query("SELECT date, status, attendanceMode FROM attendance_records WHERE classId = :classId AND studentId = :studentId AND date LIKE :yearMonthPattern ORDER BY date, id")
    fun getDailyAttendanceForStudentInMonth(classId: Long, studentId: Long, yearMonthPattern: String): Flow<List<AttendanceRecord>>

    // Get attendance records for a student by period in a month
    @Query("SELECT date, status, attendanceMode FROM attendance_records WHERE classId = :classId AND studentId = :studentId AND date LIKE :yearMonthPattern AND periodKey = :periodKey ORDER BY date, id")
    fun getAttendanceForStudentInMonthByPeriod(classId: Long, studentId: Long, yearMonthPattern: String, periodKey: String): Flow<List<AttendanceRecord>>

    /**
     * Counts any date with a record, whatever its status or period; for example three periods
     * marked on 5 days gives 5.
     */
    @Query("SELECT COUNT(DISTINCT date) FROM attendance_records WHERE classId = :classId AND date LIKE :yearMonthPattern")
    suspend fun getWorkingDaysForClassInMonth(classId: Long, yearMonthPattern: String): Int

    // Get all attendance records for a class in a month for one period
    @Query("SELECT * FROM attendance_records WHERE classId = :classId AND date LIKE :yearMonthPattern AND periodKey = :periodKey ORDER BY date, studentId")
    fun getAttendanceForClassInMonthByPeriod(classId: Long, yearMonthPattern: String, periodKey: String): Flow<List<AttendanceRecord>>

    // Get count of distinct attendance days recorded for a class in a month
    @Query("SELECT COUNT(DISTINCT date) FROM attendance_records WHERE classId = :classId AND date LIKE :yearMonth")
    suspend fun countDistinctAttendanceDaysForClassInMonth(classId: Long, yearMonth: String): Int

    /**
     * Removes every attendance row for the class across all dates and periods.
     */
    @Query("DELETE FROM attendance_records WHERE classId = :classId")
    suspend fun deleteAttendanceByClassId(classId: Long)

    /**
     * Returns null when no row matches; if several match, only the first is returned.
     */
    @Query("SELECT * FROM attendance_records WHERE studentId = :studentId AND date = :date AND periodKey = :periodKey")
    suspend fun getAttendanceByStudentDateType(studentId: Long, date: String, periodKey: String): AttendanceRecord?

    // Count distinct days with P or H status for one period of a class in a month (for working days calc)
    @Query("SELECT COUNT(DISTINCT date) FROM attendance_records WHERE classId = :classId AND date LIKE :yearMonthPattern AND periodKey = :periodKey AND (status = 'P' OR status = 'H')")
    suspend fun getWorkingDaysForClassInMonthByPeriod(classId: Long, yearMonthPattern: String, periodKey: String): Int
}
