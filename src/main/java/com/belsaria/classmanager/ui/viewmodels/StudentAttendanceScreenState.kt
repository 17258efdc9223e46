package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student

/**
 * Represents the complete set of data required to render the Student Attendance screen.
 * This includes student info, class details, and the student's attendance history.
 *
 * @param classId The ID of the class being viewed.
 * @param selectedStudent The student for whom attendance is being displayed.
 * @param studentsInClass A list of all students in the class.
 * @param classDetails The details of the class.
 * @param monthlyAttendanceList A list of the student's attendance summaries for each calculated period.
 * @param isLoading True if the screen data is currently being fetched.
 * @param error A message string if an error occurred, null otherwise.
 * @param whatsAppShareData Holds data for the WhatsApp share action, null when nothing is to be shared.
 * @param availablePeriodKeys List of keys for available attendance periods.
 * @param selectedPeriodKey The key of the currently selected attendance period.
 */
data class StudentAttendanceScreenState(
    val classId: Long = 0L,
    val selectedStudent: Student? = null,
    val studentsInClass: List<Student> = emptyList(),
    val classDetails: Class? = null,
    val monthlyAttendanceList: List<MonthlyAttendanceDataUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val whatsAppShareData: MonthlyAttendanceDataUiModel? = null,
    val availablePeriodKeys: List<String> = listOf("period_daily"),
    val selectedPeriodKey: String = "period_daily"
)
