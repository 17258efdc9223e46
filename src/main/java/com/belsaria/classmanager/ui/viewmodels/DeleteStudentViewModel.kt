/*
 * Drives a screen that removes a student from a class, either by recording leaving details (soft
 * delete) or by erasing the student with all related data (hard delete). The loaded student, every
 * form field, the loading flag and the outcome live in one DeleteStudentState, held in a private
 * MutableStateFlow and exposed read-only as uiState; every method replaces that state with a
 * modified copy. initializeData is meant to run first to load the student and prefill the fields,
 * the update methods then change one field each, and softDeleteStudent validates those fields and
 * writes them through StudentRepository. Outcomes come back through error and deleteStatus, which
 * stay set until the clear methods reset them.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.repository.StudentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DeleteStudentViewModel(
    private val studentRepository: StudentRepository
) : ViewModel() {

    /**
     * viewModelScope runs on the main dispatcher, so these read-copy-write steps interleave with
     * UI calls to the update methods only where a coroutine suspends in a repository call.
     */
    private val _uiState = MutableStateFlow(DeleteStudentState())
    val uiState: StateFlow<DeleteStudentState> = _uiState.asStateFlow()

    /**
     * Fills the form once per student. An already inactive student gets its stored leaving
     * details, falling back to class data or currentDate, and isSoftDeleteCompleted = true. An active
     * student gets blank fields and isSoftDeleteCompleted = false.
     */
    fun initializeData(studentId: Long, classId: Long, currentDate: String) {
        // Each call starts its own coroutine, so two quick calls with different ids can finish in
        // either order, and the one that finishes last decides the form.
        viewModelScope.launch {
            try {
                // first() takes the current emission and stops collecting, so later changes to the
                // stored student do not refresh the form unless initializeData runs again.
                val student = studentRepository.getStudentById(studentId).first()
                // When no student is found, only error is set; student and the form fields keep
                // their previous values.
                if (student == null) {
                    _uiState.value = _uiState.value.copy(
                        error = "Student not found"
                    )
                    return@launch
                }

                // classData may be null; leftAcademicYear then falls back to an empty string in
                // both branches below.
                val classData = studentRepository.getClassDetails(classId)

                // Check if deletion details already exist
                if (!student.isActive) {
                    // Student is already deleted
                    _uiState.value = _uiState.value.copy(
                        student = student,
                        deletedAt = student.deletedAt ?: currentDate,
                        deletedBy = student.deletedBy ?: "",
                        deletionReason = student.deletionReason ?: "",
                        leftClass = student.leftClass ?: classData?.grade.toString(),
                        remark = student.remark ?: "",
                        leftAcademicYear = student.leftAcademicYear ?: classData?.academicYear ?: "",
                        character = student.character ?: "",
                        academicProgress = student.academicProgress ?: "",
                        classAdmissionDate = student.classAdmissionDate ?: "",
                        permanentDelete = false,
                        error = null,
                        deleteStatus = null,
                        isSoftDeleteCompleted = true
                    )
                } else {
                    // Initialize fields if student is not deleted
                    _uiState.value = _uiState.value.copy(
                        student = student,
                        deletedAt = currentDate,
                        deletedBy = "",
                        deletionReason = "",
                        leftClass = classData?.grade.toString(),
                        remark = "",
                        leftAcademicYear = classData?.academicYear ?: "",
                        character = "",
                        academicProgress = "",
                        classAdmissionDate = student.classAdmissionDate ?: "",
                        permanentDelete = false,
                        error = null,
                        deleteStatus = null,
                        isSoftDeleteCompleted = false
                    )
                }
            } catch (e: Exception) {
                // On failure only error changes, so the form keeps whatever it held before.
                _uiState.value = _uiState.value.copy(
                    error = "Failed to load student data: ${e.message}"
                )
            }
        }
    }

    /**
     * This does not check permanentDelete or any entered field. The choice between hard and soft
     * delete is left to the caller.
     */
    fun permanentlyDeleteStudent(studentId: Long) {
        viewModelScope.launch {
            // deleteStatus is not cleared here, so a status from an earlier attempt stays visible
            // until this call replaces it or clearDeleteStatus runs.
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                error = null
            )

            try {
                // This is a hard delete - calling repository method to delete student and all related data
                studentRepository.deleteStudentAndAllRelatedData(studentId)

                // Unlike a soft delete, this does not set isSoftDeleteCompleted. The caller reacts to
                // deleteStatus instead.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    deleteStatus = DeleteStatus.PermanentDeleteSuccess
                )
            } catch (e: Exception) {
                // The same text goes to error and deleteStatus, so clearing one leaves the
                // other set.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Failed to permanently delete student: ${e.message}",
                    deleteStatus = DeleteStatus.Error("Failed to permanently delete student: ${e.message}")
                )
            }
        }
    }

    /**
     * Reads every detail from the current form state rather than from arguments; studentId is
     * passed on as given and is not compared with the id of state.student. Only deletedBy and
     * deletionReason must be non-blank, while the other fields are stored even when empty.
     */
    fun softDeleteStudent(studentId: Long) {
        viewModelScope.launch {
            // isLoading is raised before validation, so every exit path below has to lower it
            // again; both early returns and the catch block do.
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                error = null
            )

            try {
                // A snapshot taken once: edits made while the repository call suspends are not
                // written to storage, although the final copy keeps them in the form because it
                // starts from the latest state.
                val currentState = _uiState.value

                // Validate required fields
                if (currentState.deletedBy.isBlank()) {
                    // A deletedBy of only spaces counts as blank and stops here, with nothing
                    // written to the repository.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Please enter who is deleting the student"
                    )
                    return@launch
                }

                if (currentState.deletionReason.isBlank()) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Please enter a reason for deletion"
                    )
                    return@launch
                }

                // Soft-delete the student with the entered deletion details
                val date = if (currentState.classAdmissionDate.isBlank()) null else currentState.classAdmissionDate
                // A blank admission date is sent as null rather than as text, for example " "
                // becomes null, and the same value goes into the local student copy below.
                studentRepository.softDeleteStudent(
                    studentId = studentId,
                    deletedAt = currentState.deletedAt,
                    deletedBy = currentState.deletedBy,
                    deletionReason = currentState.deletionReason,
                    leftClass = currentState.leftClass,
                    remark = currentState.remark,
                    leftAcademicYear = currentState.leftAcademicYear,
                    character = currentState.character,
                    academicProgress = currentState.academicProgress,
                    classAdmissionDate = date
                )

                // Update the student object with new values
                val updatedStudent = currentState.student?.copy(
                    classAdmissionDate = date,
                    isActive = false,
                    deletedAt = currentState.deletedAt,
                    deletedBy = currentState.deletedBy,
                    deletionReason = currentState.deletionReason,
                    leftClass = currentState.leftClass,
                    remark = currentState.remark,
                    leftAcademicYear = currentState.leftAcademicYear,
                    character = currentState.character,
                    academicProgress = currentState.academicProgress
                )

                // The student shown is updated from the snapshot instead of being reloaded; if
                // state.student was null it stays null. isSoftDeleteCompleted = true matches what
                // initializeData sets for an inactive student, so the screen looks the same after
                // a reload.
                _uiState.value = _uiState.value.copy(
                    student = updatedStudent,
                    isLoading = false,
                    deleteStatus = DeleteStatus.SoftDeleteSuccess,
                    isSoftDeleteCompleted = true
                )
            } catch (e: Exception) {
                // As with the hard delete, the message goes to both error and deleteStatus, so the
                // UI has to clear each one.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Failed to delete student: ${e.message}",
                    deleteStatus = DeleteStatus.Error("Failed to delete student: ${e.message}")
                )
            }
        }
    }

    /**
     * Each update method replaces a single field and leaves error and deleteStatus alone; no
     * validation happens here, only in softDeleteStudent.
     */
    fun updateClassAdmissionDate(value: String) {
        _uiState.value = _uiState.value.copy(classAdmissionDate = value)
    }

    fun updateDeletedAt(value: String) {
        _uiState.value = _uiState.value.copy(deletedAt = value)
    }

    fun updateDeletedBy(value: String) {
        _uiState.value = _uiState.value.copy(deletedBy = value)
    }

    fun updateDeletionReason(value: String) {
        _uiState.value = _uiState.value.copy(deletionReason = value)
    }

    fun updateLeftClass(value: String) {
        _uiState.value = _uiState.value.copy(leftClass = value)
    }

    fun updateRemark(value: String) {
        _uiState.value = _uiState.value.copy(remark = value)
    }

    fun updateLeftAcademicYear(value: String) {
        _uiState.value = _uiState.value.copy(leftAcademicYear = value)
    }

    fun updateCharacter(value: String) {
        _uiState.value = _uiState.value.copy(character = value)
    }

    fun updateAcademicProgress(value: String) {
        _uiState.value = _uiState.value.copy(academicProgress = value)
    }

    /**
     * Only stored for the UI, and initializeData resets it to false on every load.
     */
    fun updatePermanentDelete(value: Boolean) {
        _uiState.value = _uiState.value.copy(permanentDelete = value)
    }

    /**
     * error and deleteStatus stay set until the UI clears them, so the UI should call these
     * after showing a message or handling a result.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * A StateFlow replays its current value to each new collector, so a success status left in
     * place would be handled again when the screen collects anew; clearing it after handling
     * prevents that.
     */
    fun clearDeleteStatus() {
        _uiState.value = _uiState.value.copy(deleteStatus = null)
    }
}
