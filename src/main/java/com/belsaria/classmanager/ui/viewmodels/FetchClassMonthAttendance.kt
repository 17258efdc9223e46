/*
 * Loads a class's attendance records for one month and period, along with that month's working-day
 * count, and returns both as a pair. Each query waits for only the first emission or result.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.AttendanceRecord
import com.belsaria.classmanager.data.repository.AttendanceRepository
import java.util.Locale
import kotlinx.coroutines.flow.first

// --- Helper Functions for Fetching Data (Suspend) ---
internal suspend fun fetchClassMonthAttendance(
    attendanceRepository: AttendanceRepository,
    classId: Long,
    formattedMonthYear: String,
    periodKey: String,
    year: Int,
    monthZeroBased: Int
): Pair<List<AttendanceRecord>, Int> {
    val attendanceForMonth = attendanceRepository.getAttendanceForClassInMonthByPeriod(classId, formattedMonthYear, periodKey).first()
    // monthZeroBased is a Calendar-style month, so year 2024 with month 5 becomes "2024-06". Only
    // the working-day query uses this key; the records query takes the formattedMonthYear passed
    // in.
    val yearMonthString = String.Companion.format(Locale.US, "%04d-%02d", year, monthZeroBased + 1)
    val workingDaysCount = attendanceRepository.getWorkingDaysForClassInMonthByPeriod(classId, yearMonthString, periodKey)
    return Pair(attendanceForMonth, workingDaysCount)
}
