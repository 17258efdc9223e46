/*
 * Holds the Nirgam certificate form as one immutable NirgamFormState, exposed read-only through
 * formState. Each update method replaces the whole state with a copy that changes a single field.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NirgamViewModel : ViewModel() {

    private val _formState = MutableStateFlow(NirgamFormState())
    val formState: StateFlow<NirgamFormState> = _formState.asStateFlow()

    fun clearForm() {
        // Resetting builds a fresh default state, so issueDate is recomputed as today's date in
        // dd-MM-yyyy rather than kept from before.
        _formState.value = NirgamFormState()
    }

    fun setSelectedStudentId(studentId: Long?) {
        _formState.value = _formState.value.copy(selectedStudentId = studentId)
    }

    fun updateCertificateReason(value: String) {
        _formState.value = _formState.value.copy(certificateReason = value)
    }

    fun updateIssueDate(value: String) {
        _formState.value = _formState.value.copy(issueDate = value)
    }

    fun updateIssuePlace(value: String) {
        _formState.value = _formState.value.copy(issuePlace = value)
    }
}
