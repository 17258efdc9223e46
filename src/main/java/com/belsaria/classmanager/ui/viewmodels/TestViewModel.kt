/*
 * Holds the state behind three screens: a form to create or edit a test, a filtered list of a
 * class's tests, and a test's details with its summary. Repository flows are collected in
 * viewModelScope into private MutableStateFlows, which the UI reads through read-only StateFlows.
 * The form keeps evaluation type, tool and semester as keys; the UI sends back display strings,
 * which are matched to keys through TestEvaluationConstants using a Context. onEvent(LoadScreen)
 * must run before saveTest so the class id and edit mode are set. Save and delete results go out
 * through uiEvent, which the UI clears with consumeUiEvent.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.database.TestSummary
import com.belsaria.classmanager.data.database.TestWithStats
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestDetailsInfo
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.util.TestEvaluationConstants
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every coroutine below is launched in viewModelScope, so all repository collection stops when the
 * ViewModel is cleared.
 */
class TestViewModel(
    private val classRepository: ClassRepository,
    private val testRepository: TestRepository,
    private val subjectRepository: SubjectRepository
) : ViewModel() {

    // --- Test Form State ---
    private var _currentClassId: Long = 0L
    /**
     * Stays null for a new test and is set only from a test emitted by the repository; saveTest
     * sends 0L as the id while it is null.
     */
    private val _currentTestId: MutableStateFlow<Long?> = MutableStateFlow(null)
    private val _isEditMode = MutableStateFlow(false)
    val isEditMode: StateFlow<Boolean> = _isEditMode.asStateFlow()
    private val _testName = MutableStateFlow("")
    val testName: StateFlow<String> = _testName.asStateFlow()
    private val _subject = MutableStateFlow("")
    val subject: StateFlow<String> = _subject.asStateFlow()
    private val _subjectOptions = MutableStateFlow<List<String>>(emptyList())
    val subjectOptions: StateFlow<List<String>> = _subjectOptions.asStateFlow()
    private val _currentEvalTypeKey = MutableStateFlow(TestEvaluationConstants.EVAL_TYPE_KEYS_ORDERED.firstOrNull() ?: "EVAL_FORMATIVE")
    private val _selectedEvalTypeKey = MutableStateFlow<String?>(TestEvaluationConstants.EVAL_TYPE_KEYS_ORDERED.firstOrNull())
    val selectedEvalTypeKey: StateFlow<String?> = _selectedEvalTypeKey.asStateFlow()
    /**
     * Recomputed whenever the selected type key changes; an unknown or null key falls back to
     * DEFAULT_EVAL_TOOLS. The initial value uses the same lookup, so a read before any subscriber
     * matches the mapped value. WhileSubscribed(5000) keeps the mapping active for five seconds
     * after the last subscriber leaves.
     */
    val toolOptions: StateFlow<List<String>> = selectedEvalTypeKey.map { typeKey ->
        TestEvaluationConstants.EVAL_TOOLS_MAP[typeKey] ?: TestEvaluationConstants.DEFAULT_EVAL_TOOLS
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TestEvaluationConstants.EVAL_TOOLS_MAP[_selectedEvalTypeKey.value] ?: TestEvaluationConstants.DEFAULT_EVAL_TOOLS)
    /**
     * Starts as the first tool for the initial type, or null when that tool list is empty.
     */
    private val _selectedEvalToolKey = MutableStateFlow<String?>((TestEvaluationConstants.EVAL_TOOLS_MAP[_selectedEvalTypeKey.value] ?: TestEvaluationConstants.DEFAULT_EVAL_TOOLS).firstOrNull())
    val selectedEvalToolKey: StateFlow<String?> = _selectedEvalToolKey.asStateFlow()
    private val _date = MutableStateFlow("")
    val date: StateFlow<String> = _date.asStateFlow()
    private val _duration = MutableStateFlow("")
    val duration: StateFlow<String> = _duration.asStateFlow()
    /**
     * Null only when SEMESTER_KEYS_ORDERED is empty; saveTest then falls back to "SEMESTER_1".
     */
    private val _selectedSemesterKey = MutableStateFlow(TestEvaluationConstants.SEMESTER_KEYS_ORDERED.firstOrNull())
    val selectedSemesterKey: StateFlow<String?> = _selectedSemesterKey.asStateFlow()
    private val _maxMarks = MutableStateFlow("")
    val maxMarks: StateFlow<String> = _maxMarks.asStateFlow()
    /**
     * Per-field message for the date input, kept apart from formError, which saveTest sets for the
     * whole form.
     */
    private val _dateError = MutableStateFlow<String?>(null)
    val dateError: StateFlow<String?> = _dateError.asStateFlow()
    private val _formError = MutableStateFlow<String?>(null)
    val formError: StateFlow<String?> = _formError.asStateFlow()

    // --- UI Event State ---
    sealed class UiEvent {
        object SaveSuccess : UiEvent()
        object DeleteSuccess : UiEvent()
        data class Error(val message: String) : UiEvent()
    }
    /**
     * A StateFlow keeps the last event until consumeUiEvent sets null. Equal values are not
     * re-emitted, so a second SaveSuccess sent before the first is consumed reaches no collector.
     */
    private val _uiEvent = MutableStateFlow<UiEvent?>(null)
    val uiEvent: StateFlow<UiEvent?> = _uiEvent.asStateFlow()

    // --- Tests List & Filter State ---
    private var _allTests: List<TestWithStats> = emptyList()
    private val _testsForClass = MutableStateFlow<List<TestWithStats>>(emptyList())
    val testsForClass: StateFlow<List<TestWithStats>> = _testsForClass.asStateFlow()
    private val _filterSubject = MutableStateFlow<String?>(null)
    val filterSubject: StateFlow<String?> = _filterSubject.asStateFlow()
    private val _filterTerm = MutableStateFlow<String?>(null)
    val filterTerm: StateFlow<String?> = _filterTerm.asStateFlow()
    private val _filterEvalType = MutableStateFlow<String?>(null)
    val filterEvalType: StateFlow<String?> = _filterEvalType.asStateFlow()

    /**
     * Reads the same backing flow as subjectOptions, so the list filter and the form both show
     * subjects of the class loaded most recently.
     */
    val subjectFilterOptions: StateFlow<List<String>> = _subjectOptions.asStateFlow()
    /**
     * Filter options are key lists fixed when the ViewModel is built, not display strings.
     */
    val termFilterOptions: List<String> = TestEvaluationConstants.SEMESTER_KEYS_ORDERED.toList()
    val evalTypeFilterOptions: List<String> = TestEvaluationConstants.EVAL_TYPE_KEYS_ORDERED.toList()

    // --- Test Details State ---
    private val _testDetailsInfo = MutableStateFlow<TestDetailsInfo?>(null)
    val testDetailsInfo: StateFlow<TestDetailsInfo?> = _testDetailsInfo.asStateFlow()
    private val _testSummaryData = MutableStateFlow<List<TestSummary>>(emptyList())
    val testSummaryData: StateFlow<List<TestSummary>> = _testSummaryData.asStateFlow()

    // --- Common State ---
    private val _isLoadingTestsList = MutableStateFlow(false)
    val isLoadingTestsList: StateFlow<Boolean> = _isLoadingTestsList.asStateFlow()
    private val _isLoadingTestDetails = MutableStateFlow(false)
    val isLoadingTestDetails: StateFlow<Boolean> = _isLoadingTestDetails.asStateFlow()
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    sealed class Event {
        data class LoadScreen(val classId: Long, val testId: Long?) : Event()
    }

    /**
     * LoadScreen is the only event, and it forwards to setupScreen.
     */
    fun onEvent(event: Event) {
        when (event) {
            is Event.LoadScreen -> setupScreen(event.classId, event.testId)
        }
    }

    // --- UI Event Handling ---
    fun consumeUiEvent() {
        // Must be called after the UI handles an event, or an equal later event would not be seen.
        _uiEvent.value = null
    }

    fun onTestNameChange(name: String) { _testName.value = name }
    fun onSubjectChange(sub: String) { _subject.value = sub }
    /**
     * The text is stored even when it is invalid, so the field shows what was typed. A blank value
     * clears the error; "1/2/2024" is flagged because isValidDate requires exactly ten characters.
     */
    fun onDateChange(newDate: String) {
        _date.value = newDate
        if (newDate.isBlank() || isValidDate(newDate)) {
            _dateError.value = null // Clear error if valid or empty
        } else {
            _dateError.value = "Invalid format. Use dd/MM/yyyy"
        }
    }
    fun onDurationChange(dur: String) { _duration.value = dur }
    fun onMaxMarksChange(marks: String) { _maxMarks.value = marks }


    /**
     * The display string is matched by comparing localized strings for every type key. If nothing
     * matches, or the key is already selected, nothing changes and the current tool is kept. A new
     * type also resets the tool: "EVAL_OTHER" always gets DEFAULT_SPECIFY_MANUALLY_TOOL, and any
     * other type gets its first tool, or the last of DEFAULT_EVAL_TOOLS when its list is empty.
     */
    fun onEvalTypeChange(context: Context, selectedDisplayString: String) {
        // Find the key that corresponds to the selected display string
        val mappedKey = TestEvaluationConstants.EVAL_TYPE_KEYS_ORDERED.find { key ->
            TestEvaluationConstants.getEvalTypeDisplayString(context, key) == selectedDisplayString
        }

        if (mappedKey != null && mappedKey != _selectedEvalTypeKey.value) {
            _selectedEvalTypeKey.value = mappedKey
            // When type changes, update the tool to the first tool for the new type, or default
            val tools = TestEvaluationConstants.EVAL_TOOLS_MAP[mappedKey] ?: TestEvaluationConstants.DEFAULT_EVAL_TOOLS
            _selectedEvalToolKey.value = if (mappedKey == "EVAL_OTHER") {
                TestEvaluationConstants.DEFAULT_SPECIFY_MANUALLY_TOOL
            } else {
                tools.firstOrNull() ?: TestEvaluationConstants.DEFAULT_EVAL_TOOLS.lastOrNull()
            }
        }
    }

    /**
     * The current type's tools are searched first. If none match, the string is compared with the
     * display strings of DEFAULT_SPECIFY_MANUALLY_TOOL and of the last default tool, so those stay
     * selectable under any type. A string that matches nothing leaves the selection as it was.
     */
    fun onToolChange(context: Context, selectedDisplayString: String) {
        val currentTypeKey = _selectedEvalTypeKey.value
        val tools = TestEvaluationConstants.EVAL_TOOLS_MAP[currentTypeKey] ?: TestEvaluationConstants.DEFAULT_EVAL_TOOLS
        val mappedToolKey = tools.find { toolKey ->
            TestEvaluationConstants.getToolDisplayString(context, toolKey) == selectedDisplayString
        } ?: if (selectedDisplayString == TestEvaluationConstants.getToolDisplayString(context, TestEvaluationConstants.DEFAULT_SPECIFY_MANUALLY_TOOL)) {
            TestEvaluationConstants.DEFAULT_SPECIFY_MANUALLY_TOOL
        } else if (selectedDisplayString == TestEvaluationConstants.getToolDisplayString(context, TestEvaluationConstants.DEFAULT_EVAL_TOOLS.lastOrNull())) {
            TestEvaluationConstants.DEFAULT_EVAL_TOOLS.lastOrNull()
        } else {
            null
        }

        if (mappedToolKey != null) {
            _selectedEvalToolKey.value = mappedToolKey
        }
    }

    /**
     * Unlike a tool change, an unmatched display string is not ignored; it selects "SEMESTER_1".
     */
    fun onSemesterChange(context: Context, selectedDisplayString: String) {
        val mappedKey = TestEvaluationConstants.SEMESTER_KEYS_ORDERED.find { key ->
            TestEvaluationConstants.getSemesterDisplayString(context, key) == selectedDisplayString
        } ?: "SEMESTER_1" // Fallback
        _selectedSemesterKey.value = mappedKey
    }


    private fun isValidDate(dateStr: String): Boolean {
        // The length check rejects values without zero padding, such as "1/1/2024".
        if (dateStr.length != 10) return false
        // A non-lenient parser rejects dates that do not exist, so "31/02/2024" fails instead of
        // rolling over into March.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { isLenient = false }
        return try { sdf.parse(dateStr); true } catch (e: ParseException) { false }
    }

    private var subjectsJob: Job? = null

    /**
     * Cancelling the previous job means only one class's subject flow writes to subjectOptions at
     * a time. If the flow fails, the catch records the error and collection ends, leaving the
     * options as they were.
     */
    private fun loadSubjectOptionsForClass(classIdToLoad: Long) {
        // The collection keeps running until subjects are loaded again, so later subject changes in
        // the repository update the options.
        subjectsJob?.cancel()
        subjectsJob = viewModelScope.launch {
            subjectRepository.getSubjectsForClass(classIdToLoad)
                .map { subjects -> subjects.map { it.name } }
                .catch { e ->
                    _error.value = "Error loading subjects: ${e.message}"
                }
                .collect { names -> _subjectOptions.value = names }
        }
    }

    private var testForEditingJob: Job? = null

    /**
     * The previous load is cancelled first, so an older test cannot overwrite the form for the new
     * one.
     */
    private fun loadTestForEditing(testId: Long) {
        testForEditingJob?.cancel()
        testForEditingJob = viewModelScope.launch {
            // Collection continues after the first emission until another test is loaded, so any
            // later change to the stored test overwrites fields the user is editing; a null test
            // leaves the form untouched.
            testRepository.getTestById(testId).collect { test ->
                if (test != null) {
                    _testName.value = test.testName
                    _subject.value = test.subject
                    // Type and tool are stored as keys and put back directly, with no check
                    // against the current tool list.
                    _selectedEvalTypeKey.value = test.evalType // Set key
                    _selectedEvalToolKey.value = test.evalTool // Set key
                    _testName.value = test.testName
                    _subject.value = test.subject
                    _maxMarks.value = test.maxMarks.toString()
                    _date.value = test.date // Keep as dd/MM/yyyy as stored
                    // A stored null duration becomes an empty field, which saveTest turns back
                    // into null.
                    _duration.value = test.duration ?: ""
                    // Map stored semester (which could be key or old display name) to a key
                    _selectedSemesterKey.value = if (TestEvaluationConstants.SEMESTER_DISPLAY_MAP.containsKey(test.semester)) {
                        test.semester
                    } else when(test.semester) { // Fallback for old string values
                        "First", "Semester 1" -> "SEMESTER_1"
                        "Second", "Semester 2" -> "SEMESTER_2"
                        "Annual" -> "SEMESTER_ANNUAL"
                        else -> "SEMESTER_1" // Default fallback
                    }
                    _maxMarks.value = test.maxMarks.toString()
                    // The id comes from the loaded test, not the testId argument; saveTest uses it
                    // to choose between update and insert.
                    _currentTestId.value = test.id
                    // Stored dates are not revalidated, so any earlier date error is cleared.
                    _dateError.value = null
                }
            }
        }
    }

    /**
     * Edit mode needs a non-null, non-zero test id, so 0L opens an empty form for a new test.
     */
    private fun setupScreen(classId: Long, testId: Long?) {
        _currentClassId = classId
        _isEditMode.value = testId != null && testId != 0L
        if (_isEditMode.value && testId != null && testId != 0L) {
            loadTestForEditing(testId)
        } else {
            // Cancelled so that a late emission from a previous edit load cannot refill the fields
            // that were just reset.
            testForEditingJob?.cancel()
            resetFormFields()
        }
        // A class id of 0 skips loading, so subjectOptions keeps whatever list it held before.
        if (_currentClassId != 0L) {
            loadSubjectOptionsForClass(_currentClassId)
        }
    }

    /**
     * Clears earlier details before collecting, so the screen never shows another test's data.
     * Details and summary are collected in two concurrent child coroutines. The parent waits for
     * both before clearing isLoadingTestDetails, so the flag stays true until both collections
     * have ended.
     */
    fun loadScreenData(testId: Long) {
        viewModelScope.launch {
            _isLoadingTestDetails.value = true
            _error.value = null
            _testDetailsInfo.value = null
            _testSummaryData.value = emptyList()

            // Launch jobs to observe flows from repository
            val detailsJob = launch {
                testRepository.getTestDetailsInfo(testId)
                    .catch { e ->
                        _error.value = (_error.value ?: "") + "\nFailed to load test details: ${e.message}"
                        _testDetailsInfo.value = null // Clear on error
                    }
                    .collect { details -> _testDetailsInfo.value = details }
            }

            val summaryJob = launch {
                testRepository.getTestSummary(testId)
                    .catch { e ->
                        _error.value = (_error.value ?: "") + "\nFailed to load test summary: ${e.message}"
                        _testSummaryData.value = emptyList() // Clear on error
                    }
                    .collect { summary -> _testSummaryData.value = summary }
            }

            // This finally block will be executed after the jobs complete or on error.
            // To set loading to false after both are done, we can join the jobs.
            try {
                detailsJob.join() // Wait for details to be collected or flow to complete/error
                summaryJob.join() // Wait for summary to be collected or flow to complete/error
            } catch (e: Exception) {
                // This catch is for unexpected errors during join,
                // individual job errors are handled by their .catch blocks.
            } finally {
                _isLoadingTestDetails.value = false // Loading is done after both attempts/completions
            }
        }
    }


    private var testsJob: Job? = null

    /**
     * Also reloads subjects, so the subject filter matches this class. Any earlier list collection
     * is cancelled, so only one class's tests feed _allTests.
     */
    fun loadTestsForClass(classId: Long) {
        // Load subject options for this class
        // This ensures subjectFilterOptions and subjectOptions in form are relevant
        loadSubjectOptionsForClass(classId)

        testsJob?.cancel()
        testsJob = viewModelScope.launch {
            _isLoadingTestsList.value = true
            _error.value = null

            testRepository.getTestsWithStatsForClass(classId)
                .catch { e ->
                    _error.value = "Failed to load tests: ${e.message}"
                    _allTests = emptyList() // Clear all tests on error
                    _testsForClass.value = emptyList() // Clear filtered tests on error
                }
                .collect { tests ->
                    _allTests = tests
                    // Filters are applied again on every emission, so changes to stored tests keep
                    // the filters the user picked.
                    applyCurrentFilters() // Apply current UI filters
                    // Set loading to false after the first successful emission
                    if (_isLoadingTestsList.value) { // Only set if it was true
                        _isLoadingTestsList.value = false
                    }
                }
        }
    }

    fun setFilterSubject(subject: String?) {
        // The filter setters only store the value; the list changes when applyFilters or
        // clearFilters runs, or when the repository emits.
        _filterSubject.value = subject
    }

    fun setFilterTerm(term: String?) {
        _filterTerm.value = term
    }

    fun setFilterEvalType(evalType: String?) {
        _filterEvalType.value = evalType
    }

    fun applyFilters() {
        applyCurrentFilters()
    }

    /**
     * A null filter places no limit, and the set filters must all match, as exact, case-sensitive
     * strings. For example, subject "Math" with a null term and evalType "EVAL_FORMATIVE" keeps
     * only Math tests of that type from any semester.
     */
    private fun applyCurrentFilters() {
        val subject = _filterSubject.value
        val term = _filterTerm.value
        val evalType = _filterEvalType.value

        _testsForClass.value = _allTests.filter { testWithStats ->
            (subject == null || testWithStats.subject == subject) &&
                    (term == null || testWithStats.semester == term) &&
                    (evalType == null || testWithStats.evalType == evalType)
        }
    }

    /**
     * All three filters are nulled before filtering, so testsForClass becomes the full _allTests
     * list.
     */
    fun clearFilters() {
        _filterSubject.value = null
        _filterTerm.value = null
        _filterEvalType.value = null
        // _allTests is the source, apply filters to it
        applyCurrentFilters() // This will re-evaluate and set _testsForClass to all tests from _allTests
    }

    // --- Test Save/Delete Logic ---
    fun deleteTest(testIdToDelete: Long) {
        // The outcome is reported only through uiEvent: DeleteSuccess, or Error with the exception
        // message.
        viewModelScope.launch {
            try {
                testRepository.deleteTestAndAssociatedMarks(testIdToDelete)
                _uiEvent.value = UiEvent.DeleteSuccess
            } catch (e: Exception) {
                _uiEvent.value = UiEvent.Error("Failed to delete test: ${e.message}")
            }
        }
    }

    /**
     * Restores the initial defaults, using the same tool rule as onEvalTypeChange. Clearing
     * _currentTestId makes the next save an insert. Edit mode and the class id are not changed.
     */
    fun resetFormFields() {
        _testName.value = ""
        _subject.value = ""
        _selectedEvalTypeKey.value = TestEvaluationConstants.EVAL_TYPE_KEYS_ORDERED.firstOrNull() ?: "EVAL_FORMATIVE"
        // Set first tool for the default type
        val defaultTools = TestEvaluationConstants.EVAL_TOOLS_MAP[_selectedEvalTypeKey.value]
            ?: TestEvaluationConstants.DEFAULT_EVAL_TOOLS
        val firstTool = defaultTools.firstOrNull()
            ?: TestEvaluationConstants.DEFAULT_EVAL_TOOLS.lastOrNull()
        // Handle case where specific type might map to just "Specify manually"
        _selectedEvalToolKey.value = if (_selectedEvalTypeKey.value == "EVAL_OTHER") {
            TestEvaluationConstants.DEFAULT_SPECIFY_MANUALLY_TOOL
        } else {
            firstTool
        }
        _date.value = ""
        _duration.value = ""
        _selectedSemesterKey.value = TestEvaluationConstants.SEMESTER_KEYS_ORDERED.firstOrNull()
        _maxMarks.value = ""
        _formError.value = null
        _dateError.value = null
        _currentTestId.value = null
    }

    /**
     * Checks run in order, and the first failure sets formError and stops the save: missing
     * fields, then the date format, then max marks. Only duration may be blank.
     */
    fun saveTest() {
        viewModelScope.launch {
            _formError.value = null // Clear previous error
            val nameVal = _testName.value.trim()
            val subVal = _subject.value.trim()
            // A null type key ends the save with no message.
            val evalTypeVal = _selectedEvalTypeKey.value ?: return@launch // Should not be null
            val evalToolVal = _selectedEvalToolKey.value ?: TestEvaluationConstants.DEFAULT_SPECIFY_MANUALLY_TOOL
            val dateVal = _date.value.trim()
            val durVal = _duration.value.trim()
            val testSemesterKey = _selectedSemesterKey.value ?: "SEMESTER_1" // Fallback
            val marksStr = _maxMarks.value.trim()

            // isBlank also rejects input that is only whitespace, because each value was trimmed
            // above.
            if (nameVal.isBlank() || subVal.isBlank() || evalTypeVal.isBlank() || evalToolVal.isBlank() || dateVal.isBlank() || testSemesterKey.isBlank() || marksStr.isBlank()) {
                _formError.value = "All fields (except duration) must be filled"
                return@launch
            }
            if (!isValidDate(dateVal)) {
                _dateError.value = "Invalid date format. Use dd/MM/yyyy"
                _formError.value = "Please correct the date format."
                return@launch
            }
            // The date error is cleared only after the date passes the check.
            _dateError.value = null // Clear date error if valid

            // "50" becomes 50.0 and is accepted; "0", "-5" and "abc" are rejected.
            val maxMarksVal = marksStr.toDoubleOrNull()
            if (maxMarksVal == null || maxMarksVal <= 0) {
                _formError.value = "Maximum marks must be a valid positive number."
                return@launch
            }

            // 0L is sent for a test that has no id yet.
            val testId = _currentTestId.value ?: 0L
            val classId = _currentClassId // Get current classId

            // Use selected keys for saving
            val evalTypeToSave = _selectedEvalTypeKey.value ?: "EVAL_OTHER"
            val evalToolToSave = _selectedEvalToolKey.value ?: TestEvaluationConstants.DEFAULT_SPECIFY_MANUALLY_TOOL
            // A blank duration is saved as null, not as an empty string.
            val durationToSave = if (durVal.isBlank()) null else durVal
            val semesterKeyToSave = _selectedSemesterKey.value ?: "SEMESTER_1"


            val testObj = Test(id = testId, classId = classId, testName = nameVal, subject = subVal, evalType = evalTypeToSave, evalTool = evalToolToSave, date = dateVal, duration = durationToSave, semester = semesterKeyToSave, maxMarks = maxMarksVal)

            try {
                val currentId = _currentTestId.value
                // An update needs both edit mode and a stored non-zero id; otherwise the test is
                // inserted.
                if (_isEditMode.value && currentId != null && currentId != 0L) {
                    testRepository.updateTest(testObj)
                } else {
                    testRepository.insertTest(testObj)
                }
                _uiEvent.value = UiEvent.SaveSuccess
            } catch (e: Exception) {
                // A failure shows on the form through formError and is also sent as an Error
                // event.
                _formError.value = "Failed to save test: ${e.message}"
                _uiEvent.value = UiEvent.Error("Failed to save test: ${e.message}")
            }
        }
    }
}
