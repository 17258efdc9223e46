/*
 * Actions the attendance screen sends to its view model: load a class for a date and period,
 * change either, mark a student, save, delete, or clear a message or dialog.
 */
package com.belsaria.classmanager.ui.viewmodels

import java.time.LocalDate

sealed class AttendanceEvent {
    data class LoadClassAttendance(
        val classId: Long,
        val className: String,
        val date: LocalDate,
        val periodKey: String
    ) : AttendanceEvent()
    /**
     * isPresent is the value to set, not a request to flip the current one.
     */
    data class ToggleStudentPresent(val studentId: Long, val isPresent: Boolean) : AttendanceEvent()
    data class UpdateDate(val date: LocalDate) : AttendanceEvent()
    data class SelectPeriod(val periodKey: String) : AttendanceEvent()
    object SaveAttendance : AttendanceEvent()
    object ClearSaveStatus : AttendanceEvent()
    object ShowDeleteAttendanceConfirmation : AttendanceEvent()
    object DismissDeleteAttendanceConfirmation : AttendanceEvent()
    object ConfirmDeleteAttendance : AttendanceEvent()
    object ClearDeleteStatusMessage : AttendanceEvent()
}
