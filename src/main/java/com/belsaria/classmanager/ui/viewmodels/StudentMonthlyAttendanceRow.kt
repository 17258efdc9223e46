/*
 * Holds one student's monthly attendance row: day-keyed statuses, month and annual totals, and a
 * percentage.
 */
package com.belsaria.classmanager.ui.viewmodels

data class StudentMonthlyAttendanceRow(
    val rollNo: String,
    val studentName: String,
    val dailyStatus: Map<Int, String>, // Day -> status
    val monthPresentDays: Int,
    val monthAbsentDays: Int,
    val annualPresentDays: Int,
    val presentPercentage: Float
)
