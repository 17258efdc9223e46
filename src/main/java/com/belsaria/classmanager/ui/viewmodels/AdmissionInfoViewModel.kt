/*
 * Holds one student's admission record for the UI: repository emissions are mirrored into a
 * read-only StateFlow that screens observe. getAdmissionInfo must run before the state holds
 * anything other than null. Insert, update and delete run in viewModelScope and report back
 * through optional callbacks. Save inserts and then restarts the collector for that student.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.repository.AdmissionInfoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AdmissionInfoViewModel(private val admissionInfoRepository: AdmissionInfoRepository) : ViewModel() {

    /**
     * Null both before the first emission and after a delete.
     */
    private val _admissionInfo = MutableStateFlow<AdmissionInfo?>(null)
    val admissionInfo: StateFlow<AdmissionInfo?> = _admissionInfo.asStateFlow()

    private var admissionInfoJob: Job? = null

    fun getAdmissionInfo(studentId: Long) {
        admissionInfoJob?.cancel()
        admissionInfoJob = viewModelScope.launch {
            // Each call cancels the previous collector before starting a new one, so only one
            // collector writes to the state.
            admissionInfoRepository.getAdmissionInfoByStudentId(studentId).collect {
                _admissionInfo.value = it
            }
        }
    }

    fun insertAdmissionInfo(admissionInfo: AdmissionInfo, onComplete: (Long) -> Unit = {}) {
        viewModelScope.launch {
            // The id returned by the repository is handed to the caller through onComplete.
            val newId = admissionInfoRepository.insertAdmissionInfo(admissionInfo)
            onComplete(newId)
        }
    }

    fun updateAdmissionInfo(admissionInfo: AdmissionInfo, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            admissionInfoRepository.updateAdmissionInfo(admissionInfo)
            onComplete()
        }
    }

    fun deleteAdmissionInfo(admissionInfo: AdmissionInfo, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            admissionInfoRepository.deleteAdmissionInfo(admissionInfo)
            // The callback runs before the state is cleared, so a reader inside it still sees the
            // deleted record.
            onComplete()
            _admissionInfo.value = null
        }
    }

    fun saveAdmissionInfo(admissionInfoToSave: AdmissionInfo, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            // Save goes through insert rather than update, and the returned id is discarded.
            admissionInfoRepository.insertAdmissionInfo(admissionInfoToSave)

            // Refresh the state to reflect the changes immediately in the UI
            getAdmissionInfo(admissionInfoToSave.studentId)
            // getAdmissionInfo only launches a new collector and returns, so this callback can
            // fire before the refreshed value arrives.
            onComplete()

        }
    }
}
