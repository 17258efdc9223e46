package com.belsaria.classmanager.ui.viewmodels

/**
 * UI model representing a single student for detailed attendance viewing.
 *
 * @param studentId The ID of the student.
 * @param rollNo The student's roll number.
 * @param fullName The student's full name.
 * @param isPresent The attendance status (true for Present, false for Absent).
 */
data class StudentAttendanceItemUiModel(
    val studentId: Long,
    val rollNo: String,
    val fullName: String,
    var isPresent: Boolean
)
