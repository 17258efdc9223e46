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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StudentViewModel(
    private val studentRepository: StudentRepository,
    private val classRepository: ClassRepository
) : ViewModel() {

    private val _selectedStudent = MutableStateFlow<Student?>(null)

    private val _studentsInClass = MutableStateFlow<List<Student>>(emptyList())
    val studentsInClass: StateFlow<List<Student>> = _studentsInClass.asStateFlow()

    private val _selectedClassDetails = MutableStateFlow<Class?>(null)

    private var currentClassIdForStudents: Long? = null

    private var studentJob: Job? = null
    private var classDetailsJob: Job? = null
    private var studentsInClassJob: Job? = null

    /**
     * The first value is the success flag and the second is a message that may be absent.
     */
    private val _classDeletionStatus = MutableStateFlow<Pair<Boolean, String?>>(Pair(false, null))
    val classDeletionStatus: StateFlow<Pair<Boolean, String?>> = _classDeletionStatus.asStateFlow()

    // --- State for UI Events (like save success) ---
    private val _uiEvent = MutableStateFlow<StudentUiEvent?>(null)
    val uiEvent: StateFlow<StudentUiEvent?> = _uiEvent.asStateFlow()

    // --- Student counts per caste category, split by minority status and gender ---
    private val _categoryStudentCountsSummary =
        MutableStateFlow<Map<String, CategoryBreakdown>>(emptyMap())
    val categoryStudentCountsSummary: StateFlow<Map<String, CategoryBreakdown>> =
        _categoryStudentCountsSummary.asStateFlow()

    private val _isLoadingStudentCountsSummary = MutableStateFlow(false)
    val isLoadingStudentCountsSummary: StateFlow<Boolean> = _isLoadingStudentCountsSummary.asStateFlow()

    private val _studentCountsSummaryError = MutableStateFlow<String?>(null)
    val studentCountsSummaryError: StateFlow<String?> = _studentCountsSummaryError.asStateFlow()

    // --- FUNCTION TO CONSUME THE UI EVENT ---
    fun consumeUiEvent() {
        // Setting the event back to null stops a StateFlow from replaying the same success or
        // error to a new collector.
        _uiEvent.value = null
    }

    // --- Load a student together with their class details ---
    fun getStudentById(studentId: Long) {
        studentJob?.cancel()
        studentJob = viewModelScope.launch {
            // The flow stays subscribed, so later database changes to this student re-trigger
            // loadClassDetails. Each re-trigger replaces the previous class-details collector.
            studentRepository.getStudentById(studentId).collect { student ->
                _selectedStudent.value = student
                if (student != null) {
                    // Load class details when student is loaded
                    loadClassDetails(student.classId)
                }
            }
        }
    }

    // --- Function to load class details ---
    fun loadClassDetails(classId: Long) {
        classDetailsJob?.cancel()
        classDetailsJob = viewModelScope.launch {
            classRepository.getClassById(classId).collect { classEntity ->
                _selectedClassDetails.value = classEntity
            }
        }
    }

    // --- Clear selected class details ---
    fun clearSelectedClassDetails() {
        _selectedClassDetails.value = null
    }

    // --- Clear selected student and class details ---
    fun clearSelectedStudent() {
        _selectedStudent.value = null
        _selectedClassDetails.value = null
    }

    val selectedStudent: StateFlow<Student?> = _selectedStudent.asStateFlow()
    val selectedClassDetails: StateFlow<Class?> = _selectedClassDetails.asStateFlow()

    fun getStudentsForClass(classId: Long) {
        studentsInClassJob?.cancel()
        studentsInClassJob = viewModelScope.launch {
            // The id is recorded inside the coroutine, so studentList sees the new value only
            // after the launch has run.
            currentClassIdForStudents = classId // Store for potential re-fetch
            loadClassDetails(classId) // Load class details for the class
            // collect never returns while the flow stays open, so each call replaces the
            // previous long-lived collector that writes to _studentsInClass.
            studentRepository.getActiveStudentsForClass(classId).collect { students ->
                _studentsInClass.value = students
            }
        }
    }

    fun studentList(classId: Long): StateFlow<List<Student>> {
        // The fetch only starts when the class id differs from the last requested one. Repeated
        // calls for the same class share the existing collection and return the same StateFlow.
        if (currentClassIdForStudents != classId) {
            // Fetch if class changed
            getStudentsForClass(classId)
        }
        return studentsInClass // Return the flow
    }

    fun insertStudent(student: Student) {
        viewModelScope.launch {
            try {
                studentRepository.insertStudent(student)
                _uiEvent.value = StudentUiEvent.SaveSuccess("Student added successfully.")
                // Refresh list if necessary
                currentClassIdForStudents?.let {
                    // The list is refetched only when the new student belongs to the class on
                    // screen.
                    if (student.classId == it) getStudentsForClass(it)
                }
            } catch (e: Exception) {
                _uiEvent.value = StudentUiEvent.Error("Failed to add student: ${e.message}")
            }
        }
    }

    fun updateStudent(student: Student) {
        viewModelScope.launch {
            try {
                studentRepository.updateStudent(student)
                _uiEvent.value = StudentUiEvent.SaveSuccess("Student updated successfully.")
                // Refresh student details and the list if it shows the student's class
                getStudentById(student.id)
                currentClassIdForStudents?.let {
                    if (student.classId == it) getStudentsForClass(it)
                }
            } catch (e: Exception) {
                _uiEvent.value = StudentUiEvent.Error("Failed to update student: ${e.message}")
            }
        }
    }

    // --- FUNCTION TO DELETE A STUDENT AND ALL THEIR DATA ---
    fun deleteStudentAndAllData(studentId: Long, onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                studentRepository.deleteStudentAndAllRelatedData(studentId)
                // The callback runs before the selection is cleared and the list is refreshed, so
                // it sees the old selection. A failure reports false and changes no state.
                onComplete(true)
                // Clear the selected student if it was the one deleted
                if (_selectedStudent.value?.id == studentId) {
                    _selectedStudent.value = null
                }
                // Refresh the list of the currently viewed class
                currentClassIdForStudents?.let { getStudentsForClass(it) }
            } catch (e: Exception) {
                onComplete(false)
            }
        }
    }

    // --- FUNCTION TO DELETE CLASS AND ALL RELATED DATA ---
    fun deleteClassAndRelatedData(classId: Long) {
        viewModelScope.launch {
            try {
                classRepository.deleteClassAndAllRelatedData(classId)
                // The pair holds (succeeded, message). clearClassDeletionStatus resets it to
                // (false, null), which means "no outcome to show".
                _classDeletionStatus.value = Pair(true, "Class and all related data deleted successfully.")
                // If this was the current class, clear student list and selected class
                if (currentClassIdForStudents == classId) {
                    _studentsInClass.value = emptyList() // Clear students
                    currentClassIdForStudents = null
                    _selectedClassDetails.value = null
                }
            } catch (e: Exception) {
                _classDeletionStatus.value = Pair(false, "Error deleting class: ${e.message}")
            }
        }
    }

    // --- Function to clear the deletion status (for UI to consume) ---
    fun clearClassDeletionStatus() {
        _classDeletionStatus.value = Pair(false, null)
    }

    // --- Count active students per category, minority status and gender ---
    fun loadCategoryStudentCountsSummary(classId: Long) {
        viewModelScope.launch {
            _isLoadingStudentCountsSummary.value = true
            _studentCountsSummaryError.value = null
            try {
                // Each emission of the active-student list rebuilds the whole summary from
                // scratch, so the map always reflects the latest list rather than adding to
                // earlier counts. The loading flag is cleared after the first emission, while
                // collection keeps running.
                studentRepository.getActiveStudentsForClass(classId).collect { students ->
                    val summary = mutableMapOf<String, CategoryBreakdown>()
                    students.forEach { student ->
                        val category = student.casteCategory?.takeIf { it.isNotBlank() } ?: "N/A"
                        val isMinority =
                            student.minority ?: false // Treat null minority status as non-minority

                        // getOrPut stores an empty CategoryBreakdown the first time a category is
                        // seen. The immutable copy built below then replaces it at the same key.
                        val breakdown = summary.getOrPut(category) { CategoryBreakdown() }
                        // Sex is upper-cased before matching, so "m", "Male" and "MALE" all count
                        // as boys. Any value other than M/MALE/F/FEMALE, including an empty
                        // string, is counted under other.
                        val gender = student.sex.uppercase()

                        val updatedBreakdown = if (isMinority) {
                            val currentMinorityCounts = breakdown.minority
                            val newMinorityCounts = when (gender) {
                                "M", "MALE" -> currentMinorityCounts.copy(boys = currentMinorityCounts.boys + 1)
                                "F", "FEMALE" -> currentMinorityCounts.copy(girls = currentMinorityCounts.girls + 1)
                                else -> currentMinorityCounts.copy(other = currentMinorityCounts.other + 1)
                            }
                            breakdown.copy(minority = newMinorityCounts)
                        } else {
                            val currentNonMinorityCounts = breakdown.nonMinority
                            val newNonMinorityCounts = when (gender) {
                                "M", "MALE" -> currentNonMinorityCounts.copy(boys = currentNonMinorityCounts.boys + 1)
                                "F", "FEMALE" -> currentNonMinorityCounts.copy(girls = currentNonMinorityCounts.girls + 1)
                                else -> currentNonMinorityCounts.copy(other = currentNonMinorityCounts.other + 1)
                            }
                            breakdown.copy(nonMinority = newNonMinorityCounts)
                        }
                        // The breakdown is immutable, so the updated copy must be written back
                        // here or the increment is lost. For example, two non-minority girls in
                        // "N/A" give nonMinority.girls = 2.
                        summary[category] = updatedBreakdown
                    }
                    _categoryStudentCountsSummary.value = summary
                    _isLoadingStudentCountsSummary.value = false
                }
            } catch (e: Exception) {
                // Only failures thrown while collecting reach this point. The previous summary is
                // left in place, and the error text sits next to it.
                _studentCountsSummaryError.value =
                    "Failed to load category student counts: ${e.message}"
                _isLoadingStudentCountsSummary.value = false
            }
        }
    }
}
