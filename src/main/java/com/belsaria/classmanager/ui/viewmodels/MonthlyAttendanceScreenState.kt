/*
 * Immutable screen state for monthly attendance: the ids, optional school and class details, the
 * selected month, the period key, the table data, a loading flag and error text.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import unnamed.MonthYear

/**
 * A fresh state starts out loading with no error, and each default month field calls
 * getCurrentMonthYear separately on construction.
 */
data class MonthlyAttendanceScreenState(
    val classId: Long = 0,
    val schoolId: Long = 0,
    val schoolDetails: School? = null,
    val classDetails: Class? = null,
    val selectedMonthYear: MonthYear = getCurrentMonthYear(),
    val displayMonthYear: String = formatMonthYear(getCurrentMonthYear()),
    val availableMonths: List<MonthYear> = emptyList(),
    val selectedPeriodKey: String = "period_daily",
    val attendanceData: MonthlyAttendanceTableData = MonthlyAttendanceTableData(),
    val isLoading: Boolean = true,
    val error: String? = null
)
