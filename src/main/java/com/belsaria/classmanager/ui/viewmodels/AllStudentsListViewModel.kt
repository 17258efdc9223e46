/*
 * Exposes the active students as a StateFlow. The flow starts in a loading state and is filled by
 * a collection that begins at construction and lasts as long as viewModelScope.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.database.StudentDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Lists the active students of every class; the list follows the database as it changes.
 */
class AllStudentsListViewModel(
    private val studentDao: StudentDao
) : ViewModel() {

    private val _uiState = MutableStateFlow(AllStudentsListState(isLoading = true))
    val uiState: StateFlow<AllStudentsListState> = _uiState.asStateFlow()

    /**
     * The flow is collected rather than read once, so each database change replaces the students
     * list. An error ends the collection: isLoading is cleared, the message is kept, and later
     * changes are no longer seen.
     */
    init {
        viewModelScope.launch {
            studentDao.getAllActiveStudents()
                .catch { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
                .collect { students -> _uiState.update { it.copy(students = students, isLoading = false) } }
        }
    }
}
