package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.HealthRecord
import com.belsaria.classmanager.data.repository.HealthRecordRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for managing health records in the Class Manager app.
 */
class HealthRecordViewModel(
    private val healthRecordRepository: HealthRecordRepository
) : ViewModel() {

    private val _healthRecords = MutableStateFlow<List<HealthRecord>>(emptyList())
    val healthRecords: StateFlow<List<HealthRecord>> = _healthRecords.asStateFlow()

    private var healthRecordsJob: Job? = null

    /**
     * Fetches all health records for a student.
     */
    fun getHealthRecords(studentId: Long) {
        healthRecordsJob?.cancel()
        healthRecordsJob = viewModelScope.launch {
            // Each call cancels the earlier collector before starting a new one, so only the
            // latest requested student's records are written to the state.
            healthRecordRepository.getHealthRecords(studentId).collect { records ->
                _healthRecords.value = records
            }
        }
    }

    /**
     * Adds a new health record.
     */
    fun addHealthRecord(healthRecord: HealthRecord, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            healthRecordRepository.insertHealthRecord(healthRecord)
            // Runs after the insert finishes, since the repository call suspends first; it only
            // restarts the collector and does not wait for records to arrive.
            getHealthRecords(healthRecord.studentId) // Refresh records
            // Called on the main-safe viewModelScope after insert; it may fire before the
            // refreshed list reaches healthRecords.
            onComplete()
        }
    }

    /**
     * Deletes a health record.
     */
    fun deleteHealthRecord(id: Long, studentId: Long, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            // The studentId argument is used only for the refresh; deletion goes by id alone.
            healthRecordRepository.deleteHealthRecordById(id)
            getHealthRecords(studentId) // Refresh records
            onComplete()
        }
    }
}
