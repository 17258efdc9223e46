package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * ViewModel for the Promote Students screen
 */
class PromoteStudentsViewModel(
    private val studentRepository: StudentRepository,
    private val classRepository: ClassRepository
) : ViewModel() {

    // UI state
    private val _uiState = MutableStateFlow(PromotionUiState())
    val uiState: StateFlow<PromotionUiState> = _uiState.asStateFlow()

    /**
     * Load students from the specified class and classes available for promotion
     */
    fun loadStudentsAndClasses(classId: Long) {
        viewModelScope.launch {
            // The previous error is cleared at the start so a stale message does not show beside
            // freshly loaded data.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            try {
                // Get source class for reference
                val sourceClass = classRepository.getClassById(classId).first()

                // Get students from the source class, ordered by numeric roll number
                val studentsList = studentRepository.getActiveStudentsForClass(classId)
                    .first().let { students ->
                        students
                            .sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE }
                    }

                // Get all classes
                val allClasses = classRepository.getAllClasses().first()

                // Filter classes that are exposed for promotion
                // We logically filter by:
                // 1. Not the source class
                // 2. Grade is sourceClass.grade + 1
                // 3. Academic year is greater than or equal to source class academic year

                val sourceGrade = sourceClass?.grade ?: 0
                // With no source class the grade falls back to 0, so only grade 1 classes are
                // offered; the empty year then matches every academic year.
                val nextGrade = sourceGrade + 1
                val sourceAcademicYear = sourceClass?.academicYear ?: ""

                // Academic years are compared as strings, lexicographically, so "2024-25" >=
                // "2023-24" holds only while every year uses the same fixed-width format.
                val availableClasses = allClasses.filter {
                    it.id != classId &&
                    it.grade == nextGrade &&
                    it.academicYear.compareTo(sourceAcademicYear) >= 0
                }

                // Initialize with all students selected by default
                val selectedIds = studentsList.map { it.id }.toSet()

                // Replaces any earlier selection, so reloading selects every student again.
                _uiState.value = _uiState.value.copy(
                    currentClass = sourceClass,
                    students = studentsList,
                    availableClasses = availableClasses,
                    selectedStudentIds = selectedIds,
                    isLoading = false
                )

            } catch (e: Exception) {
                // Only the error and loading flag change; students and classes from an earlier
                // load stay in state.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message ?: "Unknown error occurred"
                )
            }
        }
    }

    /**
     * Toggle student selection for promotion
     */
    fun toggleStudentSelection(studentId: Long, isSelected: Boolean) {
        // Works on a copy so the state flow receives a new set rather than a mutated shared one.
        val currentSelectedIds = _uiState.value.selectedStudentIds.toMutableSet()

        if (isSelected) {
            currentSelectedIds.add(studentId)
        } else {
            currentSelectedIds.remove(studentId)
        }

        _uiState.value = _uiState.value.copy(selectedStudentIds = currentSelectedIds)
    }

    /**
     * Select all students
     */
    fun selectAllStudents() {
        // Rebuilt from the loaded students, so ids of students no longer listed are dropped from
        // the selection.
        val allStudentIds = _uiState.value.students.map { it.id }.toSet()
        _uiState.value = _uiState.value.copy(selectedStudentIds = allStudentIds)
    }

    /**
     * Deselect all students
     */
    fun deselectAllStudents() {
        _uiState.value = _uiState.value.copy(selectedStudentIds = emptySet())
    }

    /**
     * Select target class for promotion
     */
    fun selectTargetClass(targetClass: Class) {
        _uiState.value = _uiState.value.copy(selectedTargetClass = targetClass)
    }

    /**
     * Show confirmation dialog before promoting
     */
    fun showConfirmationDialog() {
        _uiState.value = _uiState.value.copy(showConfirmationDialog = true)
    }

    /**
     * Hide confirmation dialog
     */
    fun hideConfirmationDialog() {
        _uiState.value = _uiState.value.copy(showConfirmationDialog = false)
    }

    /**
     * Promote selected students to the target class
     */
    fun promoteSelectedStudents() {
        val currentState = _uiState.value
        // Without a target class or with nothing selected the call does nothing, and isPromoting
        // is never set.
        val targetClass = currentState.selectedTargetClass ?: return
        val selectedIds = currentState.selectedStudentIds

        if (selectedIds.isEmpty()) return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isPromoting = true
            )

            try {
                // Get student objects for the selected IDs
                val studentsToPromote = currentState.students
                    .filter { it.id in selectedIds }

                // Promote each student individually
                var successCount = 0
                for (student in studentsToPromote) {
                    // Failures are caught per student, so one failed update does not stop the
                    // loop; students already updated stay moved and nothing is rolled back.
                    try {
                        // Update the student with the new class ID
                        val promotedStudent = student.copy(classId = targetClass.id)
                        studentRepository.updateStudent(promotedStudent)
                        successCount++
                    } catch (e: Exception) {
                        // Log error but continue with other students
                        e.printStackTrace()
                    }
                }

                // Set promotion result with actual success count
                _uiState.value = _uiState.value.copy(
                    isPromoting = false,
                    promotionResult = PromotionResult(
                        isSuccess = successCount > 0,
                        promotedCount = successCount,
                        errorMessage = if (successCount == 0) "Failed to promote any students" else null
                    )
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isPromoting = false,
                    promotionResult = PromotionResult(
                        isSuccess = false,
                        errorMessage = e.message ?: "Unknown error occurred during promotion"
                    )
                )
            }
        }
    }

    /**
     * Clear promotion result
     */
    fun clearPromotionResult() {
        _uiState.value = _uiState.value.copy(promotionResult = null)
    }

    /**
     * Mark that home screen needs to be refreshed based on promotion result
     */
    fun setNeedsHomeRefresh(needsRefresh: Boolean) {
        _uiState.value = _uiState.value.copy(needsHomeRefresh = needsRefresh)
    }

    /**
     * Check if home screen needs to be refreshed
     */
    fun getNeedsHomeRefresh(): Boolean {
        return _uiState.value.needsHomeRefresh
    }

    /**
     * Refresh list of available classes
     */
    fun refreshAvailableClasses(currentClassId: Long) {
        viewModelScope.launch {
            try {
                // Grade and year come from the class stored by the last load, while the excluded
                // id comes from the argument; if no load has finished, the grade 1 fallback
                // applies.
                val sourceClass = _uiState.value.currentClass
                val allClasses = classRepository.getAllClasses().first()

                // Apply the same filter as in loadStudentsAndClasses
                val sourceGrade = sourceClass?.grade ?: 0
                val nextGrade = sourceGrade + 1
                val sourceAcademicYear = sourceClass?.academicYear ?: ""

                val availableClasses = allClasses.filter {
                    it.id != currentClassId &&
                    it.grade == nextGrade &&
                    it.academicYear.compareTo(sourceAcademicYear) >= 0
                }

                _uiState.value = _uiState.value.copy(availableClasses = availableClasses)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
