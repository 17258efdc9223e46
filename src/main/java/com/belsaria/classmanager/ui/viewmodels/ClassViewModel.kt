/*
 * Holds the edit state for one class and writes class changes back through the repositories.
 * loadClass streams a class and its subject names into one StateFlow. createClass and updateClass
 * write the class row and its subject rows, then set isSaved; onNavigateAway clears it again. Only
 * the load coroutine is tracked, so each new load cancels the one before it.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClassViewModel(
    private val classRepository: ClassRepository,
    private val subjectRepository: SubjectRepository,
    private val schoolRepository: SchoolRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ClassState())
    val uiState: StateFlow<ClassState> = _uiState.asStateFlow()

    /**
     * Kept so a later loadClass call can cancel the earlier collection; otherwise two flows could
     * write into the same state.
     */
    private var loadJob: Job? = null

    fun loadClass(classId: Long) {
        loadJob?.cancel()
        // An id of 0 loads nothing and puts every field back to the ClassState defaults.
        if (classId == 0L) {
            resetState()
            return
        }

        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // The flow keeps emitting after the first load, so later database changes to this
            // class overwrite the state until another class is loaded or the ViewModel is cleared.
            classRepository.getClassWithSubjects(classId).collect { classWithSubjects ->
                if (classWithSubjects != null) {
                    _uiState.update {
                        it.copy(
                            id = classWithSubjects.classEntity.id,
                            schoolId = classWithSubjects.classEntity.schoolId,
                            name = classWithSubjects.classEntity.name,
                            grade = classWithSubjects.classEntity.grade,
                            academicYear = classWithSubjects.classEntity.academicYear,
                            subjects = classWithSubjects.subjects.map { s -> s.name },
                            isLoading = false
                        )
                    }
                } else {
                    // Only isLoading and error change here, so fields from a class loaded earlier
                    // stay in the state.
                    _uiState.update { it.copy(isLoading = false, error = "Class not found") }
                }
            }
        }
    }

    fun resetState() {
        _uiState.value = ClassState()
    }

    fun onNavigateAway() {
        _uiState.update { it.copy(isSaved = false, error = null) }
    }

    fun createClass(grade: Int, name: String, academicYear: String, subjectNames: List<String>) {
        viewModelScope.launch {
            // The class goes to the first school in the first list the school flow emits, or to id
            // 1 when that list is empty.
            val newClass = Class(
                schoolId = schoolRepository.getAllSchools().first().firstOrNull()?.id ?: 1L,
                grade = grade,
                name = name,
                academicYear = academicYear
            )
            // The id returned by the insert links each subject row to the new class, so the
            // subjects can only be inserted after it.
            val classId = classRepository.insertClass(newClass)
            subjectNames.forEach { subjectName ->
                subjectRepository.insertSubject(subjectName, classId)
            }
            // isSaved becomes true only after the class insert and every subject insert have
            // returned.
            _uiState.update { it.copy(isSaved = true) }
        }
    }

    fun updateClass(classId: Long, schoolId: Long, grade: Int, name: String, academicYear: String, subjectNames: List<String>) {
        viewModelScope.launch {
            val updatedClass = Class(
                id = classId,
                schoolId = schoolId,
                grade = grade,
                name = name,
                academicYear = academicYear
            )
            classRepository.updateClass(updatedClass)
            // Sync subjects
            subjectRepository.deleteSubjectsByClassId(classId)
            // Because the old rows were deleted first, a name left out of subjectNames is dropped,
            // and a duplicate name is inserted twice.
            subjectNames.forEach { subjectName ->
                subjectRepository.insertSubject(subjectName, classId)
            }
            _uiState.update { it.copy(isSaved = true) }
        }
    }
}
