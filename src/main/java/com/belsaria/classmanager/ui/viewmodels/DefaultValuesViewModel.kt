/*
 * Exposes the stored student defaults as a StateFlow and writes new defaults through the
 * repository on viewModelScope.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.util.DefaultValuesRepository
import com.belsaria.classmanager.util.StudentDefaults
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DefaultValuesViewModel(
    private val repository: DefaultValuesRepository
) : ViewModel() {

    /**
     * Readers see a fresh StudentDefaults() until the repository emits. The upstream keeps running
     * for 5 s after the last subscriber leaves before it stops.
     */
    val defaults: StateFlow<StudentDefaults> = repository.studentDefaultsFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = StudentDefaults()
    )

    fun saveStudentDefaults(defaults: StudentDefaults) {
        viewModelScope.launch {
            repository.saveStudentDefaults(defaults)
        }
    }
}
