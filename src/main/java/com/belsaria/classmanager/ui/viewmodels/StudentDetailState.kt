package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student

/**
 * Represents the complete UI state for the Student Detail screen.
 *
 * This data class consolidates all information needed to render the student detail UI,
 * including the student's data, parent class details, and the status of any ongoing data fetching operations.
 *
 * @param student The full details of the student, or null if loading or not found.
 * @param classDetails The details of the class the student belongs to, or null if loading or not found.
 * @param isLoading True if the screen is actively loading student and class data.
 * @param error An error message string to be displayed if data loading fails, otherwise null.
 * @param isRetrying True if a retry operation is in progress.
 */
data class StudentDetailState(
    val student: Student? = null,
    val classDetails: Class? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isRetrying: Boolean = false
)
