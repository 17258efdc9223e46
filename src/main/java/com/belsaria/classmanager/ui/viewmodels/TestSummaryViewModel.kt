/*
 * Runs a screen for entering one test's marks for each student in a class. onEvent passes each
 * screen event to a handler. loadScreenData reads the test, class and school once, then combines
 * the class's active students with the stored marks into StudentMarkEntry rows held in _uiState.
 * The edit handlers rewrite a single row. saveMarks checks each mark through cceRuleEngine,
 * deletes marks for absent or cleared students, upserts the rest and reloads. One-shot outcomes go
 * to _uiEvent, which keeps its value until consumeUiEvent clears it.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.domain.CceRuleEngine
import com.belsaria.classmanager.domain.ValidationResult
import java.text.DecimalFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TestSummaryViewModel(
    private val applicationContext: Application,
    private val testRepository: TestRepository,
    private val classRepository: ClassRepository,
    private val studentRepository: StudentRepository,
    private val testMarksRepository: TestMarksRepository,
    private val schoolRepository: SchoolRepository,
    private val savedStateHandle: SavedStateHandle,
    private val cceRuleEngine: CceRuleEngine
) : ViewModel() {

    /**
     * Holds the whole screen state, and every change goes through update. Because of that, each
     * edit replaces the list with a new copy instead of changing the entries in place.
     */
    private val _uiState = MutableStateFlow(TestSummaryState())
    val uiState: StateFlow<TestSummaryState> = _uiState.asStateFlow()

    /**
     * A single slot, so a newer event overwrites one the UI has not handled yet. As a StateFlow it
     * also merges equal values, so setting the same event again before it is consumed does not
     * notify collectors a second time.
     */
    private val _uiEvent = MutableStateFlow<TestSummaryUiEvent?>(null)
    val uiEvent: StateFlow<TestSummaryUiEvent?> = _uiEvent.asStateFlow()

    /**
     * The UI calls this after handling an event, so the same event can be delivered again later.
     */
    fun consumeUiEvent() { _uiEvent.value = null }

    fun onEvent(event: TestSummaryEvent) {
        when (event) {
            is TestSummaryEvent.LoadScreen -> loadScreenData(event.testId)
            is TestSummaryEvent.MarkChanged -> handleMarkChanged(event.studentId, event.score)
            is TestSummaryEvent.TogglePresence -> handleTogglePresence(event.studentId)
            is TestSummaryEvent.SaveMarks -> saveMarks()
        }
    }

    /**
     * Entering any score marks the student present. The percentage comes from the parsed score:
     * for example "18" out of 25 gives 18 / 25 * 100 = 72.0. Blank or unparsable text such as
     * "abc" gives a null percentage, and so does a test whose max is zero or less. If no row has
     * the given id, the list stays as it was.
     */
    private fun handleMarkChanged(studentId: Long, score: String) {
        _uiState.update { currentState ->
            val updatedList = currentState.studentMarksList.map { entry ->
                if (entry.student.id == studentId) {
                    entry.copy(
                        attendanceStatus = true, // If score is entered, student is present
                        scoredMarks = score,
                        percentage = score.toDoubleOrNull()?.let { s ->
                            if (entry.testMaxMarks > 0) (s / entry.testMaxMarks * 100.0).toFloat() else null
                        }
                    )
                } else {
                    entry
                }
            }
            currentState.copy(studentMarksList = updatedList)
        }
    }

    private fun handleTogglePresence(studentId: Long) {
        _uiState.update { currentState ->
            val updatedList = currentState.studentMarksList.map { entry ->
                if (entry.student.id == studentId) {
                    // Marking a student absent clears the score. Toggling back to present
                    // therefore keeps the blank score, and the percentage stays null until a new
                    // mark is typed.
                    val newPresence = !entry.attendanceStatus
                    val newScore = if (newPresence) entry.scoredMarks else ""
                    val newPercentage = if (newPresence && newScore.isNotBlank()) {
                        entry.scoredMarks.toDoubleOrNull()?.let {
                            // With a max of zero or less, this branch gives 0f instead of
                            // dividing.
                            if (entry.testMaxMarks > 0) (it / entry.testMaxMarks * 100.0).toFloat() else 0f
                        }
                    } else {
                        null
                    }
                    entry.copy(attendanceStatus = newPresence, scoredMarks = newScore, percentage = newPercentage)
                } else {
                    entry
                }
            }
            currentState.copy(studentMarksList = updatedList)
        }
    }

    private fun loadScreenData(testId: Long) {
        // An id of 0 is refused before any repository call. The error goes both into the state and
        // out as an event.
        if (testId == 0L) {
            _uiState.update { it.copy(isLoading = false, error = "Invalid Test ID.") }
            _uiEvent.value = TestSummaryUiEvent.Error("Invalid Test ID.")
            return
        }

        // Each call launches a new coroutine. Collecting below suspends for as long as the
        // combined flow keeps emitting, and every emission from either source rebuilds the whole
        // row list.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                // first() takes only the current value, so later changes to the test itself are
                // not observed.
                val test = testRepository.getTestById(testId).first() // Fetch single test
                if (test == null) {
                    _uiState.update { it.copy(isLoading = false, error = "Test not found.") }
                    _uiEvent.value = TestSummaryUiEvent.Error("Test not found.")
                    return@launch
                }

                // Fetch the associated class and its school
                val classData = classRepository.getClassById(test.classId).first()
                // When the class is missing, the school is skipped and stays null.
                val schoolData = classData?.let { schoolRepository.getSchoolById(it.schoolId).first() }


                // Combine student list and marks for the combined view
                studentRepository.getActiveStudentsForClass(test.classId)
                    .combine(testMarksRepository.getMarksForTest(testId)) { students, marks ->
                        val sortedStudents = students.sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE }

                        // Every row starts as present whether or not a mark is stored. find
                        // returns the first stored mark whose studentId matches.
                        val studentMarkEntries = sortedStudents.map { student ->
                            val markEntity = marks.find { it.studentId == student.id }
                            StudentMarkEntry(
                                student = student,
                                attendanceStatus = true, // Default to present
                                scoredMarks = markEntity?.marksObtained?.let {
                                    // "0.##" drops trailing zeros, so 18.0 shows as "18" and 17.50
                                    // as "17.5". It uses the default locale's decimal separator.
                                    DecimalFormat("0.##").format(it) // Format to avoid too many decimal places
                                } ?: "",
                                percentage = markEntity?.marksObtained?.let { obtained ->
                                    if (test.maxMarks > 0) (obtained / test.maxMarks * 100.0).toFloat() else 0.0f
                                },
                                initialMarks = markEntity?.marksObtained,
                                testMaxMarks = test.maxMarks
                            )
                        }

                        // A missing class takes priority over an empty class as the error text.
                        // The rows are still published in both cases.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                test = test,
                                classDetails = classData,
                                school = schoolData,
                                studentMarksList = studentMarkEntries,
                                error = if (classData == null) "Class details not found." else if (students.isEmpty()) "No students found in this class." else null
                            )
                        }
                        // This is sent again on every emission of the combined flow, not only on
                        // the first one.
                        _uiEvent.value = TestSummaryUiEvent.MarksLoaded
                    }.catch { e ->
                        _uiState.update { it.copy(isLoading = false, error = "Error loading student data: ${e.localizedMessage}") }
                        // Handles failures in either repository flow or in the mapping above.
                        // After this the flow completes, so no further updates arrive.
                        _uiEvent.value = TestSummaryUiEvent.Error("Error loading student data: ${e.localizedMessage}")
                    }.collect {}

            } catch (e: Exception) {
                // Covers failures in the one-time reads of the test, class and school.
                _uiState.update { it.copy(isLoading = false, error = "Failed to load test summary: ${e.localizedMessage}") }
                _uiEvent.value = TestSummaryUiEvent.Error("Failed to load test summary: ${e.localizedMessage}")
            }
        }
    }

    private fun saveMarks() {
        viewModelScope.launch {
            // The state is copied after isLoading is set, and that one copy is used throughout.
            // Edits made while the save runs are not included.
            _uiState.update { it.copy(isLoading = true) }
            val state = _uiState.value
            val test = state.test
            if (test == null) {
                _uiEvent.value = TestSummaryUiEvent.Error("Test details not available.")
                _uiState.update { it.copy(isLoading = false) }
                return@launch
            }

            val marksToSave = mutableListOf<TestMarks>()
            val studentIdsToDeleteMarksFor = mutableListOf<Long>()

            // A present student with a score is saved. A stored mark is deleted when the student
            // is now absent or the score was cleared. Any other row causes no write. Rows whose
            // toTestMarks gives null are left out of the save.
            state.studentMarksList.forEach { entry ->
                if (entry.attendanceStatus && entry.scoredMarks.isNotBlank()) {
                    entry.toTestMarks(test.id)?.let { marksToSave.add(it) }
                } else if (!entry.attendanceStatus && entry.initialMarks != null) {
                    // If student is now absent and had marks, delete the mark.
                    studentIdsToDeleteMarksFor.add(entry.student.id)
                } else if (entry.attendanceStatus && entry.scoredMarks.isBlank() && entry.initialMarks != null) {
                    // If marks were cleared for a present student, delete.
                    studentIdsToDeleteMarksFor.add(entry.student.id)
                }
                // If student is absent and had no initialMarks, or student is present but marks are blank and no initialMarks,
                // no action is needed for that student.
            }

            try {
                // Fetch the full class object to get the 'grade'
                val classForTestContext = classRepository.getClassById(test.classId, once = true)
                // Fall back to grade "1" if the class is missing.
                val gradeForValidation = classForTestContext?.grade?.toString() ?: "1"

                // Validate marks before saving
                for (markToSave in marksToSave) {
                    // Every mark is checked before any write. The first failure therefore stops
                    // the save with nothing deleted or written.
                    val validationResult = cceRuleEngine.validateStudentMarks(
                        classGrade = gradeForValidation, // Use the determined grade
                        classId = test.classId,
                        subject = test.subject,
                        evalTypeKey = test.evalType,
                        semesterKey = test.semester,
                        newTestId = markToSave.testId,
                        studentId = markToSave.studentId,
                        newMarksObtained = markToSave.marksObtained
                    )

                    if (validationResult is ValidationResult.Error) {
                        // The student's full name is shown from the row list, with "A student"
                        // used when no row matches.
                        val studentName = state.studentMarksList.find { it.student.id == markToSave.studentId }?.student?.let { "${it.firstName} ${it.surname}" } ?: "A student"
                        _uiEvent.value = TestSummaryUiEvent.Error("$studentName: ${validationResult.message}")
                        _uiState.update { it.copy(isLoading = false) }
                        return@launch // Stop saving if any mark is invalid
                    }
                }

                // Perform deletions
                studentIdsToDeleteMarksFor.forEach { studentId ->
                    testMarksRepository.deleteMark(test.id, studentId)
                }

                // Perform insertions/updates
                if (marksToSave.isNotEmpty()) {
                    testMarksRepository.insertOrUpdateMarks(marksToSave)
                }

                // The reload starts in its own coroutine. Its MarksLoaded can replace SaveSuccess
                // in the single event slot if the UI has not consumed it yet.
                _uiEvent.value = TestSummaryUiEvent.SaveSuccess
                loadScreenData(test.id) // Reload to show saved data accurately
            } catch (e: Exception) {
                // Reached if a deletion or the upsert throws. Deletions that ran before the
                // failure stay done.
                _uiEvent.value = TestSummaryUiEvent.Error("Failed to save marks: ${e.message}")
                _uiState.update { it.copy(isLoading = false) }
            }
            // isLoading will be set to false by loadScreenData or if an error occurs before that.
        }
    }
}
