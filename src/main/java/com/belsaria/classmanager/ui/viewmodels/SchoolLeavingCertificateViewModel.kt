/*
 * Keeps the leaving-certificate form in one StateFlow of TCFormState; each update method replaces
 * the whole state with a copy that changes a single field, and clearForm swaps in a fresh default
 * instance.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SchoolLeavingCertificateViewModel : ViewModel() {

    private val _formState = MutableStateFlow(TCFormState())
    /**
     * Read-only view, so only this class's methods can change the state.
     */
    val formState = _formState.asStateFlow()

    fun setSelectedStudentId(studentId: Long?) {
        _formState.value = _formState.value.copy(selectedStudentId = studentId)
    }

    fun updateSchoolRegisterNo(value: String) {
        _formState.value = _formState.value.copy(schoolRegisterNo = value)
    }

    fun updateIssueDate(value: String) {
        _formState.value = _formState.value.copy(issueDate = value)
    }

    fun updateSerialNumber(value: String) {
        _formState.value = _formState.value.copy(serialNumber = value)
    }

    fun clearForm() {
        _formState.value = TCFormState() // resets to default
    }
}
