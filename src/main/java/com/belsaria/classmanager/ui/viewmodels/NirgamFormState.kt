package com.belsaria.classmanager.ui.viewmodels

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * State data class for the Nirgam certificate form.
 */
data class NirgamFormState(
    val selectedStudentId: Long? = null,
    val certificateReason: String = "",
    val issueDate: String = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date()),
    val issuePlace: String = ""
)
