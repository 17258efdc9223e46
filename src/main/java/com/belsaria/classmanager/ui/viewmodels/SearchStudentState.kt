package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Student

/**
 * Search Student Screen State with date range support
 */
data class SearchStudentState(
    val selectedCriteria: SearchCriteria? = null,

    // For text-based searches
    val searchValue: String = "",

    // For date range searches
    val startDate: String = "",
    val endDate: String = "",

    val searchResults: List<Student> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val hasSearched: Boolean = false,
    val validationError: String? = null
)
