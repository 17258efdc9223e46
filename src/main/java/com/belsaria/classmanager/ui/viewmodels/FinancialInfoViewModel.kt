package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.FinancialInfo
import com.belsaria.classmanager.data.repository.FinancialInfoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FinancialInfoViewModel(private val financialInfoRepository: FinancialInfoRepository) : ViewModel() {

    private val _financialInfo = MutableStateFlow<FinancialInfo?>(null)
    val financialInfo: StateFlow<FinancialInfo?> = _financialInfo.asStateFlow()

    fun getFinancialInfo(studentId: Long) {
        viewModelScope.launch {
            financialInfoRepository.getFinancialInfo(studentId).collect {
                _financialInfo.value = it
            }
        }
    }

    fun saveFinancialInfo(financialInfoToSave: FinancialInfo, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            // Always inserts, even for a record that already exists. Whether that replaces the old
            // row depends on the repository.
            financialInfoRepository.insertFinancialInfo(financialInfoToSave)
            // Starts another collector on each save, which runs alongside any earlier ones, and
            // onComplete may fire before it emits.
            getFinancialInfo(financialInfoToSave.studentId) // Reload the saved info
            onComplete()
        }
    }
}
