/*
 * Holds TC form input; issueDate defaults to today as dd-MM-yyyy, and copy() keeps it.
 */
package com.belsaria.classmanager.ui.viewmodels

data class TCFormState(
    val selectedStudentId: Long? = null,
    val serialNumber: String = "",
    val issueDate: String = java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault()).format(java.util.Date()),
    val schoolRegisterNo: String = ""
)
