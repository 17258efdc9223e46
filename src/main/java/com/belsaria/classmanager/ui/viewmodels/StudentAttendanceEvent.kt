package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Student

/**
 * Represents all possible events (user actions) that can occur on the Student Attendance screen.
 */
sealed class StudentAttendanceEvent {
    /**
     * Event to load all initial screen data for the Student Attendance screen.
     * @param classId The ID of the class.
     * @param initialStudentId The ID of the student to pre-select, if any.
     */
    data class LoadScreenData(val classId: Long, val initialStudentId: Long?) : StudentAttendanceEvent()

    /**
     * Event for when the user selects a student.
     * @param student The student selected.
     */
    data class SelectStudent(val student: Student) : StudentAttendanceEvent()

    /**
     * Event for when the user selects a different summary attendance period.
     * @param periodKey The key of the selected period.
     */
    data class SelectPeriodKey(val periodKey: String) : StudentAttendanceEvent()

    /**
     * Event to request the generation of a WhatsApp message for a specific period's data.
     * @param monthData The attendance data for the period to be shared.
     */
    data class GenerateWhatsAppMessage(val monthData: MonthlyAttendanceDataUiModel) : StudentAttendanceEvent()

    /** Event to clear any pending WhatsApp share data. */
    object ClearShareData : StudentAttendanceEvent()
}
