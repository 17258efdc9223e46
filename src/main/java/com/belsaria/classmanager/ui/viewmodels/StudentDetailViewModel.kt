/*
 * Loads one student and that student's class through two repositories and publishes the result as
 * a single StudentDetailState flow for the UI. loadStudent checks the ID first; a coroutine then
 * sets the loading flag, reads the student and then the class, and writes one final state with
 * either the data or an error message. Each update copies the current state, so fields not named
 * in the copy keep their earlier values.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StudentDetailViewModel(
    private val studentRepository: StudentRepository,
    private val classRepository: ClassRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(StudentDetailState())
    val uiState: StateFlow<StudentDetailState> = _uiState.asStateFlow()

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun loadStudent(studentId: Long) {
        // Zero or negative IDs fail at once, without launching a coroutine.
        if (studentId <= 0) {
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                error = "Invalid student ID provided"
            )
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isLoading = true, 
                error = null,
                isRetrying = false
            )

            try {
                // First try to get the student
                val student = studentRepository.getStudentById(studentId).first()
                // first() takes a single snapshot, so later changes to the student are not
                // observed; null means no student has this ID.
                if (student == null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Student with ID $studentId not found. The student may have been deleted or the ID is incorrect."
                    )
                    return@launch
                }

                // Try to get class info, but don't fail if it's not available
                val classInfo = try {
                    // A failed class lookup is swallowed here, so the student still loads with
                    // classDetails set to null.
                    classRepository.getClassById(student.classId).first()
                } catch (e: Exception) {
                    null // Continue without class info
                }

                // Successfully loaded student
                _uiState.value = _uiState.value.copy(
                    student = student,
                    classDetails = classInfo,
                    isLoading = false
                )

            } catch (e: Exception) {
                // Keywords are checked in order and the first match wins: a message containing
                // both "database" and "timeout" gets the database text.
                val errorMessage = when {
                    e.message?.contains("database", ignoreCase = true) == true -> {
                        "Database error occurred while loading student details. Please try again."
                    }
                    e.message?.contains("network", ignoreCase = true) == true -> {
                        "Network error. Please check your connection and try again."
                    }
                    e.message?.contains("timeout", ignoreCase = true) == true -> {
                        "Request timed out. Please try again."
                    }
                    else -> "Failed to load student details: ${e.message ?: "Unknown error"}"
                }
                
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = errorMessage
                )
            }
        }
    }

    /**
     * Marks the retry, then runs the normal load path.
     */
    fun retryLoadStudent(studentId: Long) {
        _uiState.value = _uiState.value.copy(isRetrying = true)
        loadStudent(studentId)
    }
}
