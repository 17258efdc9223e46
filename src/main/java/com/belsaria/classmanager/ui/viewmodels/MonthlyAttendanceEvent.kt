/*
 * A sealed set of three events: load a class and school's details, switch the month and year, or
 * pick a period by string key.
 */
package com.belsaria.classmanager.ui.viewmodels

sealed class MonthlyAttendanceEvent {
    data class LoadDetails(val classId: Long, val schoolId: Long) : MonthlyAttendanceEvent()
    data class ChangeMonth(val month: Int, val year: Int) : MonthlyAttendanceEvent()
    data class SelectPeriod(val selectedPeriodKey: String) : MonthlyAttendanceEvent()
}
