/*
 * Holds a class's fields alongside isLoading, error and isSaved status; the defaults give an empty
 * class with id 0 and schoolId 1.
 */
package com.belsaria.classmanager.ui.viewmodels

data class ClassState(
    val id: Long = 0,
    val schoolId: Long = 1,
    val name: String = "",
    val grade: Int = 0,
    val academicYear: String = "",
    val subjects: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val isSaved: Boolean = false
)
