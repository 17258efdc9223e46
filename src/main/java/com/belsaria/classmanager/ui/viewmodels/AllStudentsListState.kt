/*
 * Immutable snapshot of the all-students screen, pairing list loading and errors with export
 * progress and outcome.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Student

data class AllStudentsListState(
    val students: List<Student> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val isExporting: Boolean = false,
    val exportProgress: Float = 0f,
    val exportStatusMessage: String = "",
    val exportSuccess: Boolean = false,
    val exportError: String? = null,
)
