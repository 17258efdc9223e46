/*
 * Holds one student's family info as observable state and passes inserts, updates and deletes to
 * FamilyInfoRepository, each in its own viewModelScope coroutine. Reads go through a single
 * cancellable collector job whose emissions overwrite the state. Saving restarts that collector
 * for the saved record's student. Deleting clears the state when it held the deleted record.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.FamilyInfo
import com.belsaria.classmanager.data.repository.FamilyInfoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FamilyInfoViewModel(
    private val familyInfoRepository: FamilyInfoRepository
) : ViewModel() {

    /**
     * Null until the collector's first emission, and set back to null when the held record is
     * deleted.
     */
    private val _familyInfo = MutableStateFlow<FamilyInfo?>(null)
    val familyInfo: StateFlow<FamilyInfo?> = _familyInfo.asStateFlow()

    private var loadJob: Job? = null

    /**
     * Each call cancels the previous collector before starting a new one, so only the latest
     * student's info is written to the state.
     */
    fun getFamilyInfoByStudentId(studentId: Long) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            familyInfoRepository.getFamilyInfoByStudentId(studentId).collect { info ->
                _familyInfo.value = info
            }
        }
    }

    /**
     * onComplete receives the id returned by the repository insert; unlike saveFamilyInfo, this
     * does not reload the state.
     */
    fun insertFamilyInfo(familyInfo: FamilyInfo, onComplete: (Long) -> Unit = {}) {
        viewModelScope.launch {
            val id = familyInfoRepository.insertFamilyInfo(familyInfo)
            onComplete(id) // Call callback
        }
    }

    fun updateFamilyInfo(familyInfo: FamilyInfo, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            familyInfoRepository.updateFamilyInfo(familyInfo)
            onComplete() // Call callback
        }
    }

    fun deleteFamilyInfo(familyInfo: FamilyInfo, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            familyInfoRepository.deleteFamilyInfo(familyInfo)
            onComplete() // Call callback
            // Runs after onComplete, so the callback still sees the old state; matching by id
            // leaves a different held record in place.
            if (_familyInfo.value?.id == familyInfo.id) {
                _familyInfo.value = null
            }
        }
    }

    fun saveFamilyInfo(familyInfoToSave: FamilyInfo, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            // An id of 0 marks a record not yet stored, so it is inserted; any other id updates
            // the existing record.
            if (familyInfoToSave.id == 0L) { // New family info
                familyInfoRepository.insertFamilyInfo(familyInfoToSave)
            } else { // Existing family info
                familyInfoRepository.updateFamilyInfo(familyInfoToSave)
            }
            // Reload the student's family info after saving
            getFamilyInfoByStudentId(familyInfoToSave.studentId)
            // getFamilyInfoByStudentId only launches the new collector, so onComplete may run
            // before the reloaded value arrives.
            onComplete()
        }
    }
}
