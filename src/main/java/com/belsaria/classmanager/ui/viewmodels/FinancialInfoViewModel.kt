/*
 * Exposes one student's financial info as a StateFlow fed by a repository Flow, and saves records
 * through the repository. A single collector job is kept, and each load cancels it and starts a
 * new one. Saving always calls insert and then restarts that collector for the saved record's
 * student.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.FinancialInfo
import com.belsaria.classmanager.data.repository.FinancialInfoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FinancialInfoViewModel(private val financialInfoRepository: FinancialInfoRepository) : ViewModel() {

    /**
     * Null until the first emission; nothing in this class resets it to null.
     */
    private val _financialInfo = MutableStateFlow<FinancialInfo?>(null)
    val financialInfo: StateFlow<FinancialInfo?> = _financialInfo.asStateFlow()

    private var financialInfoJob: Job? = null

    fun getFinancialInfo(studentId: Long) {
        // Cancelling first stops the earlier student's collector from overwriting the state once
        // the new one starts.
        financialInfoJob?.cancel()
        financialInfoJob = viewModelScope.launch {
            financialInfoRepository.getFinancialInfo(studentId).collect {
                _financialInfo.value = it
            }
        }
    }

    fun saveFinancialInfo(financialInfoToSave: FinancialInfo, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            // There is no id check here, so new and existing records both go through insert.
            financialInfoRepository.insertFinancialInfo(financialInfoToSave)
            // Restarts the collector on each save, replacing any earlier one, and
            // onComplete may fire before it emits.
            getFinancialInfo(financialInfoToSave.studentId) // Reload the saved info
            onComplete()
        }
    }
}
