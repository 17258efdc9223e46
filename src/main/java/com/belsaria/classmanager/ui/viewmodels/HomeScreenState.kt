package com.belsaria.classmanager.ui.viewmodels

/**
 * State for the home screen
 */
data class HomeScreenState(
    val schoolId: Long? = null,
    val schoolName: String? = null,
    val schoolAddress: String? = null,
    val schoolUdise: String? = null,
    val schoolLogo: String? = null,
    val currentSchoolId: Long? = null,
    val classList: List<ClassItem> = emptyList(),
    val isLoadingSchool: Boolean = false,
    val isLoadingClasses: Boolean = false,
    val error: String? = null
)
