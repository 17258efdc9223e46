package com.belsaria.classmanager.ui.viewmodels

// School State
data class SchoolState(
    val id: Long? = null,
    val name: String = "",
    val udise: String = "",
    val address: String = "",
    val administration: String? = null,
    val email: String? = null,
    val boardName: String? = null,
    val affiliationNo: String? = null,
    val phoneNo: String? = null,
    val approvalNo: String? = null,
    val logo: String? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isSuccess: Boolean = false,
    val originalUdise: String? = null,
    val isUdiseLocked: Boolean = false,
    val udiseWarningShown: Boolean = false
)
