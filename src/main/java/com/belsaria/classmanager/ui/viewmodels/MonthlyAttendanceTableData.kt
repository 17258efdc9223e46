package com.belsaria.classmanager.ui.viewmodels

/**
 * Holds one month's attendance table: per-student rows, day headers, monthly and annual
 * working-day counts, present, absent and entered totals keyed by day, and two averages. Every
 * field defaults to empty or zero.
 */
data class MonthlyAttendanceTableData(
    val studentRows: List<StudentMonthlyAttendanceRow> = emptyList(),
    val datesInMonth: List<DateHeader> = emptyList(),
    val totalWorkingDays: Int = 0,
    val totalAnnualWorkingDays: Int = 0,
    val dailyPresentTotals: Map<Int, Int> = emptyMap(),
    val dailyAbsentTotals: Map<Int, Int> = emptyMap(),
    val dailyOverallTotals: Map<Int, Int> = emptyMap(),
    val averageMonthlyAttendance: Float = 0f,
    val averageStudentCount: Float = 0f
)
