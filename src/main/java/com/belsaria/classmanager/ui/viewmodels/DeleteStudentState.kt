/*
 * Holds a student deletion's inputs and progress; every field has a default, so a bare instance
 * has no student, blank text, false flags and no error or status.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Student

/**
 * All fields are vals, so any change needs a new instance, such as one made with copy().
 */
data class DeleteStudentState(
    val student: Student? = null,
    val deletedAt: String = "",
    val deletedBy: String = "",
    val deletionReason: String = "",
    val leftClass: String = "",
    val remark: String = "",
    val leftAcademicYear: String = "",
    val character: String = "",
    val academicProgress: String = "",
    val classAdmissionDate: String = "",
    val permanentDelete: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
    val deleteStatus: DeleteStatus? = null,
    val isSoftDeleteCompleted: Boolean = false
)
