/*
 * Manages the subjects of one class for a screen. The subjects and hasSubjects flows each collect
 * the repository query separately, start on their first collector, and stay active while
 * viewModelScope lives. Writes go through onEvent, which sends each event to a private handler.
 * Each handler launches a coroutine that raises isLoading, calls the repository and reports
 * Success or Error in saveResultState. The UI is expected to call resetSaveState once it has shown
 * a result.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.repository.SubjectRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * classId is fixed for the ViewModel's lifetime, so every query, insert and reorder is scoped to
 * that single class.
 */
class SubjectViewModel(
    private val subjectRepository: SubjectRepository,
    private val classId: Long
) : ViewModel() {

    /**
     * These are the only user actions the screen can send, and each one maps to exactly one
     * private handler in onEvent.
     */
    sealed class SubjectUserEvent {
        data class AddSubject(val name: String, val weeklyPeriods: Int? = null, val teacher: String? = null, val maxMarks: Int? = null) : SubjectUserEvent()
        data class DeleteSubject(val subject: Subject) : SubjectUserEvent()
        data class UpdateSubject(val updatedSubject: Subject) : SubjectUserEvent()
        data class ReorderSubjects(val orderedSubjects: List<Subject>) : SubjectUserEvent()
    }

    /**
     * This is a one-shot outcome of the last write, where Idle means there is nothing pending to
     * show.
     */
    sealed class SaveResultState {
        object Idle : SaveResultState()
        data class Success(val message: String) : SaveResultState()
        data class Error(val message: String) : SaveResultState()
    }

    /**
     * Only the isLoading and error fields of this state are changed here, always through copy, so
     * the other fields keep their values.
     */
    private val _uiState = MutableStateFlow(SubjectScreenState())
    val uiState: StateFlow<SubjectScreenState> = _uiState

    /**
     * StateFlow skips values equal to the current one, so two identical Success messages in a row
     * emit only once unless resetSaveState runs between them.
     */
    private val _saveResultState = MutableStateFlow<SaveResultState>(SaveResultState.Idle)
    val saveResultState: StateFlow<SaveResultState> = _saveResultState

    // Observe subjects for the current class from the repository
    val subjects: StateFlow<List<Subject>> = subjectRepository.getSubjectsForClass(classId)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // Helper to check if any subjects exist for this class
    val hasSubjects: StateFlow<Boolean> = subjectRepository.getSubjectsForClass(classId)
        .map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * The when covers every subclass of the sealed event type, so adding a new event will not
     * compile until it is handled here.
     */
    fun onEvent(event: SubjectUserEvent) {
        when (event) {
            is SubjectUserEvent.AddSubject -> addSubjectInternal(event.name, event.weeklyPeriods, event.teacher, event.maxMarks)
            is SubjectUserEvent.DeleteSubject -> deleteSubjectInternal(event.subject)
            is SubjectUserEvent.UpdateSubject -> updateSubjectInternal(event.updatedSubject)
            is SubjectUserEvent.ReorderSubjects -> reorderSubjectsInternal(event.orderedSubjects)
        }
    }

    private fun addSubjectInternal(name: String, weeklyPeriods: Int?, teacher: String?, maxMarks: Int?) {
        viewModelScope.launch {
            // The old error is cleared first, so uiState.error only ever describes the latest
            // operation.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                subjectRepository.insertSubject(name, classId, weeklyPeriods, teacher, maxMarks)
                // This reports a generic success message, for example Subject 'Maths' added
                // successfully.
                _saveResultState.value = SaveResultState.Success("Subject '$name' added successfully.")
            } catch (e: Exception) {
                // e.message can be null, which leaves error null and makes the text Error adding
                // subject: null.
                _uiState.value = _uiState.value.copy(error = e.message)
                _saveResultState.value = SaveResultState.Error("Error adding subject: ${e.message}")
            } finally {
                // isLoading is lowered in finally so it drops on both success and failure.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    private fun deleteSubjectInternal(subject: Subject) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                subjectRepository.deleteSubject(subject)
                _saveResultState.value = SaveResultState.Success("Subject '${subject.name}' deleted.")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
                _saveResultState.value = SaveResultState.Error("Error deleting subject: ${e.message}")
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * The list is passed in the order the user arranged it, and the repository turns that order
     * into display positions for classId.
     */
    private fun reorderSubjectsInternal(orderedSubjects: List<Subject>) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                // Update the display order in the repository
                subjectRepository.updateSubjectDisplayOrders(classId, orderedSubjects)

                _saveResultState.value = SaveResultState.Success("Subject order updated.")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
                _saveResultState.value = SaveResultState.Error("Error reordering subjects: ${e.message}")
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    private fun updateSubjectInternal(subject: Subject) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                subjectRepository.updateSubject(subject)
                _saveResultState.value = SaveResultState.Success("Subject '${subject.name}' updated.")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
                _saveResultState.value = SaveResultState.Error("Error updating subject: ${e.message}")
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Call this after consuming a Success or Error so that a later identical result is emitted
     * again.
     */
    fun resetSaveState() {
        _saveResultState.value = SaveResultState.Idle
    }
}
