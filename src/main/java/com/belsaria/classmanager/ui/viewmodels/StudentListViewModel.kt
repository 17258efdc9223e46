/*
 * Loads a class's students in one of three views (active, all or inactive), keeps that class and
 * its school live in their own flows, and handles delete, restore, search and JSON export and
 * import. Each load function records the class id and view flags, reads one snapshot of the
 * repository list into uiState, and starts a class collector that in turn starts a school
 * collector. Search reads those recorded values, so a load function must run before
 * onSearchQueryChanged. Export and import report progress through exportImportStatus, and exported
 * JSON waits in exportedJsonData until cleared.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.StudentFullData
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

class StudentListViewModel(
    private val studentRepository: StudentRepository,
    private val classRepository: ClassRepository,
    private val schoolRepository: SchoolRepository,
    private val gson: Gson
) : ViewModel() {

    /**
     * Every writer copies the current state and changes only its own fields, so list, loading flag
     * and error set by different coroutines do not wipe each other out.
     */
    private val _uiState = MutableStateFlow(StudentListState())
    val uiState: StateFlow<StudentListState> = _uiState.asStateFlow()

    private val _currentClassDetails = MutableStateFlow<Class?>(null)
    val currentClassDetails: StateFlow<Class?> = _currentClassDetails.asStateFlow()

    private val _currentSchoolDetails = MutableStateFlow<School?>(null)
    val currentSchoolDetails: StateFlow<School?> = _currentSchoolDetails.asStateFlow()

    private val _exportImportStatus = MutableStateFlow<String?>(null)
    val exportImportStatus: StateFlow<String?> = _exportImportStatus.asStateFlow()

    private val _exportedJsonData = MutableStateFlow<String?>(null)
    val exportedJsonData: StateFlow<String?> = _exportedJsonData.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _revertStatus = MutableStateFlow<String?>(null)
    val revertStatus: StateFlow<String?> = _revertStatus.asStateFlow()

    /**
     * Only revertStudent changes this counter, adding one per successful restore; observers react
     * to the new value instead of this class reloading the list itself.
     */
    private val _refreshTrigger = MutableStateFlow(0)
    val refreshTrigger: StateFlow<Int> = _refreshTrigger.asStateFlow()

    // Store the current class ID and view mode for search
    private var currentLoadedClassId: Long? = null
    /**
     * At most one of these two flags is true; both false means the active view, which search falls
     * back to on a blank query.
     */
    private var isShowingInactiveStudents: Boolean = false
    private var isShowingAllStudents: Boolean = false

    /**
     * Always selects the active view, so the import refresh switches an all or inactive view back
     * to active.
     */
    fun loadStudents(classId: Long) {
        loadActiveStudents(classId)
    }

    fun loadActiveStudents(classId: Long) {
        currentLoadedClassId = classId
        isShowingInactiveStudents = false
        isShowingAllStudents = false
        viewModelScope.launch {
            // Clears any earlier error before the read, so a load that succeeds leaves no stale
            // message.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                // first() takes one snapshot; later database changes do not update the list until
                // another load or search runs, unlike the class and school details, which keep
                // collecting.
                val students = studentRepository.getActiveStudentsForClass(classId).first()
                // Numeric roll numbers sort as numbers, and non-numeric ones go last, e.g. "10",
                // "A", "2" becomes 2, 10, A, where plain string order would put "10" before "2";
                // sortedBy is stable, so non-numeric rolls keep repository order.
                val sortedStudents = students.sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE }
                _uiState.value = _uiState.value.copy(students = sortedStudents, isLoading = false, error = null)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, error = "Failed to load active students: ${e.message}")
            }
        }
        // Runs right after the launch, whether or not the student read later succeeds.
        loadClassDetails(classId)
    }

    fun loadAllStudents(classId: Long) {
        currentLoadedClassId = classId
        isShowingInactiveStudents = false
        isShowingAllStudents = true
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                val students = studentRepository.getAllStudentsForClass(classId).first()
                val sortedStudents = students.sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE }
                _uiState.value = _uiState.value.copy(students = sortedStudents, isLoading = false, error = null)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, error = "Failed to load all students: ${e.message}")
            }
        }
        // Also load class details
        loadClassDetails(classId)
    }

    fun loadInactiveStudents(classId: Long) {
        currentLoadedClassId = classId
        isShowingInactiveStudents = true
        isShowingAllStudents = false
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                val students = studentRepository.getInactiveStudentsForClass(classId).first()
                // Unlike the active and all views, this list is left in repository order without
                // the roll-number sort.
                _uiState.value = _uiState.value.copy(students = students, isLoading = false, error = null)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, error = "Failed to load inactive students: ${e.message}")
            }
        }
        // Also load class details
        loadClassDetails(classId)
    }

    /**
     * Holding the jobs lets each new load cancel the previous collectors before starting new ones.
     */
    private var classDetailsJob: Job? = null
    private var schoolDetailsJob: Job? = null

    private fun loadClassDetails(classId: Long) {
        classDetailsJob?.cancel()
        // A failure in this flow is appended to any existing error, e.g. "X" becomes "X;
        // ClassDetailsError: msg", rather than replacing it.
        classDetailsJob = viewModelScope.launch {
            // Collects until the next load; each call to a load function replaces the previous
            // collector, so an earlier class's collector no longer updates the details.
            classRepository.getClassById(classId)
                .catch { e ->
                    _uiState.value = _uiState.value.copy(
                        error = _uiState.value.error?.plus("; ClassDetailsError: ${e.message}") ?: "ClassDetailsError: ${e.message}"
                    )
                }
                .collect { classData ->
                    _currentClassDetails.value = classData
                    // A null class sets the class details to null but leaves the school details
                    // and their collector as they were.
                    classData?.let {
                        // Launched on every class emission; each change to the class row replaces
                        // the school collector.
                        loadSchoolDetails(it.schoolId)
                    }
                }
        }
    }

    private fun loadSchoolDetails(schoolId: Long) {
        schoolDetailsJob?.cancel()
        schoolDetailsJob = viewModelScope.launch {
            // Errors join the existing error the same way as class errors, with a
            // SchoolDetailsError prefix.
            schoolRepository.getSchoolById(schoolId)
                .catch { e ->
                    _uiState.value = _uiState.value.copy(
                        error = _uiState.value.error?.plus("; SchoolDetailsError: ${e.message}") ?: "SchoolDetailsError: ${e.message}"
                    )
                }
                .collect { schoolData ->
                    _currentSchoolDetails.value = schoolData
                }
        }
    }

    fun deleteStudent(student: Student) {
        viewModelScope.launch {
            try {
                // The list is not reloaded afterwards; the student is removed from the current
                // list, which keeps the present view, filter and order; if this call throws, the
                // list stays unchanged.
                studentRepository.deleteStudentAndAllRelatedData(student.id)
                // Refresh student list after deletion
                val currentStudents = _uiState.value.students.toMutableList()
                // Matches by id, so every entry with that id is removed.
                currentStudents.removeAll { it.id == student.id }
                _uiState.value = _uiState.value.copy(students = currentStudents)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = "Failed to delete student: ${e.message}")
            }
        }
    }

    fun exportStudentsToJson(classId: Long) {
        viewModelScope.launch {
            _exportImportStatus.value = "Exporting students..."
            try {
                val studentFullDataList = studentRepository.getStudentsForExport(classId).first()
                // The JSON stays here until clearExportedData runs; a later export overwrites it.
                _exportedJsonData.value = gson.toJson(studentFullDataList)
                // For three records this reads "3 student(s) exported successfully."
                _exportImportStatus.value = "${studentFullDataList.size} student(s) exported successfully."
            } catch (e: Exception) {
                _exportImportStatus.value = "Export failed: ${e.message}"
                e.printStackTrace()
            }
        }
    }

    fun importStudentsFromJson(classId: Long, jsonString: String) {
        viewModelScope.launch {
            _exportImportStatus.value = "Importing students..."
            try {
                // The TypeToken keeps the generic element type; without it Gson would build plain
                // maps instead of StudentFullData objects.
                val listType = object : TypeToken<List<StudentFullData>>() {}.type
                val studentsToImport: List<StudentFullData> = gson.fromJson(jsonString, listType)

                // An empty array such as "[]" ends here without calling the repository or
                // reloading.
                if (studentsToImport.isEmpty()) {
                    _exportImportStatus.value = "No student data found in the file to import."
                    return@launch
                }

                // A false result gives a failure message and no reload; only true refreshes the
                // list.
                val success = studentRepository.importStudents(classId, studentsToImport)
                if (success) {
                    _exportImportStatus.value = "${studentsToImport.size} student(s) imported successfully."
                    loadStudents(classId) // Refresh the student list for the current class
                } else {
                    _exportImportStatus.value = "Import failed. Please check data integrity or server logs."
                }
            } catch (e: JsonSyntaxException) {
                _exportImportStatus.value = "Import failed: Invalid JSON format. ${e.message}"
                e.printStackTrace()
            } catch (e: Exception) {
                _exportImportStatus.value = "Import failed: ${e.message}"
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the exported text is cleared; the status message stays until clearImportStatus.
     */
    fun clearExportedData() {
        _exportedJsonData.value = null
    }

    /**
     * Export and import share this one status flow, so this clears messages from both.
     */
    fun clearImportStatus() {
        _exportImportStatus.value = null
    }

    /**
     * The query is stored at once, and each call launches its own read.
     */
    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
        // Apply search filter to current student list
        viewModelScope.launch {
            try {
                // A blank query falls back to the all, active or inactive list, as the last load
                // showed it.
                val searchFlow = if (query.isBlank()) {
                    if (isShowingAllStudents) {
                        // The list returned for a blank query is not sorted by roll number, even
                        // in the all view.
                        studentRepository.getAllStudentsForClass(currentLoadedClassId!!)
                    } else if (isShowingInactiveStudents) {
                        // Requires that a load function ran first; with currentLoadedClassId still
                        // null the !! throws, and the catch below reports it.
                        studentRepository.getInactiveStudentsForClass(currentLoadedClassId!!)
                    } else {
                        studentRepository.getActiveStudentsForClass(currentLoadedClassId!!)
                    }
                } else {
                    // A non-blank query ignores the view flags; which students match is up to the
                    // repository.
                    studentRepository.searchStudents(currentLoadedClassId!!, query)
                }

                // The loading flag is not touched, and the existing error is not cleared on
                // success.
                _uiState.value = _uiState.value.copy(students = searchFlow.first())
            } catch (e: Exception) {
                // Unlike the detail errors, this replaces any earlier error instead of appending.
                _uiState.value = _uiState.value.copy(error = "Failed to search students: ${e.message}")
            }
        }
    }

    fun clearRevertStatus() {
        _revertStatus.value = null
    }

    fun revertStudent(student: Student) {
        viewModelScope.launch {
            try {
                // If this throws, neither the status nor the refresh trigger is set.
                studentRepository.restoreStudent(student.id)
                // The status and trigger update only after the restore returns and this 100 ms
                // pause ends.
                delay(100)
                _revertStatus.value = "Student reverted to active successfully"
                // Refresh the student list to reflect the change
                _refreshTrigger.value += 1
            } catch (e: Exception) {
                // Failures go to the shared uiState error, not to revertStatus.
                _uiState.value = _uiState.value.copy(error = "Failed to revert student: ${e.message}")
            }
        }
    }
}
