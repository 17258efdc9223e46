/*
 * Immutable snapshot of the attendance screen, replaced by a copy on each change.
 */
package com.belsaria.classmanager.ui.viewmodels

import java.time.LocalDate

/**
 * classId 0 means no class is loaded; the three counts are only set when a save shows the summary
 * card.
 */
data class AttendanceState(
    val classId: Long = 0L,
    val className: String = "",
    val schoolName: String = "",
    val date: LocalDate = LocalDate.now(),
    val selectedPeriodKey: String = "period_daily",
    val studentAttendanceList: List<StudentAttendanceItemUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val saveStatusMessage: String? = null,
    val showDeleteConfirmationDialog: Boolean = false,
    val deleteStatusMessage: String? = null,
    val showSummaryCard: Boolean = false,
    val totalStudentCount: Int = 0,
    val presentCount: Int = 0,
    val absentCount: Int = 0
)
