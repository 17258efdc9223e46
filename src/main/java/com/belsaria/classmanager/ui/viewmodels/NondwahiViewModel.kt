/*
 * Assembles the नोंदवही for a chosen student and semester in two stages. Construction loads the
 * class, its school and its active students once. After that, selectStudent and selectSemester
 * each store their choice and call loadRegister, which does nothing until both a student and the
 * class details are in the state. loadRegister reads the subjects, the semester's tests and their
 * marks, and builds the CCE report. It then combines that report with the नोंदी into one row per
 * subject, plus the special-category lists, the totals and the weights, all written into one
 * NondwahiUiState.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.FORMATIVE_TOOL_KEYS_ORDERED
import com.belsaria.classmanager.data.model.SUMMATIVE_TOOL_KEYS_ORDERED
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.repository.AnecdotalRecordRepository
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.util.CceLogicRules
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * नोंदवही of one student for one semester: the CCE report of that student (buildCceStudentReport)
 * laid out per subject, with the student's नोंदी.
 */
class NondwahiViewModel(
    private val classId: Long,
    private val studentRepository: StudentRepository,
    private val subjectRepository: SubjectRepository,
    private val anecdotalRepo: AnecdotalRecordRepository,
    private val testRepository: TestRepository,
    private val testMarksRepository: TestMarksRepository,
    private val classRepository: ClassRepository,
    private val schoolRepository: SchoolRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(NondwahiUiState())
    val uiState: StateFlow<NondwahiUiState> = _uiState.asStateFlow()

    /**
     * If this load fails, the class, school and students stay as they were in the state, error
     * holds the exception's message, and nothing retries.
     */
    init {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val classDetails = classRepository.getClassById(classId, true)
                // No school is looked up when the class is not found, so schoolDetails stays null
                // in that case.
                val school = classDetails?.let { schoolRepository.getSchoolByIdOnce(it.schoolId) }
                val students = studentRepository.getActiveStudentsForClassOnce(classId)
                // Roll numbers are strings. A numeric one sorts by its value, so "10" comes after
                // "9", and one that is not a number, such as "A1", goes to the end as
                // Int.MAX_VALUE.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    classDetails = classDetails,
                    schoolDetails = school,
                    students = students.sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE }
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, error = e.message)
            }
        }
    }

    /**
     * Choosing a student reloads the register for whichever semester is already selected.
     */
    fun selectStudent(student: Student) {
        _uiState.value = _uiState.value.copy(selectedStudent = student)
        loadRegister()
    }

    fun selectSemester(semester: String) {
        _uiState.value = _uiState.value.copy(selectedSemester = semester)
        loadRegister()
    }

    /**
     * Reads the state once at the start, so the student, class and semester used are the ones
     * current at the call, even if the coroutine finishes after another selection. Two quick
     * selections each launch a load, and whichever finishes last writes the state.
     */
    private fun loadRegister() {
        val state = _uiState.value
        // Returns without loading while no student is chosen or the class failed to load, so
        // choosing a semester first only records it.
        val student = state.selectedStudent ?: return
        val classDetails = state.classDetails ?: return
        viewModelScope.launch {
            // error is cleared here so that a message from an earlier load does not stay on
            // screen.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                val subjects = subjectRepository.getSubjectsForClassOnce(classId)
                val tests = testRepository.getTestsForClassAndSemesterOnce(classId, state.selectedSemester)
                // Only the tools this semester's tests use get a column.
                val formativeKeys = FORMATIVE_TOOL_KEYS_ORDERED.filter { key -> tests.any { it.evalType == "EVAL_FORMATIVE" && it.evalTool == key } }
                // Keys keep the order of SUMMATIVE_TOOL_KEYS_ORDERED, not the order of the tests.
                // For example, tests using two tools give exactly those two keys, in list order.
                val summativeKeys = SUMMATIVE_TOOL_KEYS_ORDERED.filter { key -> tests.any { it.evalType == "EVAL_SUMMATIVE" && it.evalTool == key } }
                // first() takes one snapshot of the marks flow. Grouping by the (testId,
                // studentId) pair lets the report find a student's marks for a test with one
                // lookup, and a pair with several rows keeps all of them in its list.
                val marks = testMarksRepository.getMarksForTests(tests.map { it.id }).first().groupBy { Pair(it.testId, it.studentId) }
                val report = buildCceStudentReport(subjects.map { it.name }, student, formativeKeys, classDetails, summativeKeys, tests, marks)
                val nondi = anecdotalRepo.getAllForStudentAndSemesterOnce(student.id, state.selectedSemester).sortedBy { it.recordIndex }
                // zip pairs subjects with report.subjectPerformances by position, so this relies
                // on the report keeping the order of the subject names passed in. If the lengths
                // differ, the extra entries of the longer list are dropped.
                val rows = subjects.zip(report.subjectPerformances) { subject, performance ->
                    val (formative, summative) = performance.evaluations
                    // A subject's नोंदी are the SUBJECT-type records with that subject's id,
                    // already in recordIndex order because nondi was sorted above. A missing grade
                    // becomes an empty string.
                    NondwahiSubjectRow(
                        subjectName = subject.name,
                        isCoCurricular = CceLogicRules.isCoCurricular(subject.name),
                        formativeTools = formative.tools.map { NondwahiToolMarks(it.toolKey, it.marks, it.maxMarks) },
                        formativeTotal = formative.categoryTotal,
                        formativeMaxTotal = formative.categoryMaxTotal,
                        summativeTools = summative.tools.map { NondwahiToolMarks(it.toolKey, it.marks, it.maxMarks) },
                        summativeTotal = summative.categoryTotal,
                        summativeMaxTotal = summative.categoryMaxTotal,
                        subjectTotal = performance.subjectTotal,
                        subjectMaxTotal = performance.subjectMaxTotal,
                        subjectGrade = performance.subjectGrade ?: "",
                        nondiLines = nondi.filter { it.subjectType == "SUBJECT" && it.subjectId == subject.id }.map { it.text }
                    )
                }
                // The special categories are kept under subjectId 0, told apart by subjectType.
                fun special(type: String) = nondi.filter { it.subjectType == type && it.subjectId == 0L }.map { it.text }
                val grade = classDetails.grade.toString()
                // Every field of the register is written in a single copy, so the screen never
                // shows rows from one load alongside totals from another.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    subjectRows = rows,
                    specialProgressNondi = special("SPECIAL_PROGRESS"),
                    hobbiesNondi = special("HOBBIES"),
                    improvementsNondi = special("IMPROVEMENTS"),
                    grandTotal = report.grandTotal,
                    grandMaxTotal = report.grandMaxTotal,
                    grandPercentage = report.overallPercentage,
                    overallGrade = report.overallGrade ?: "",
                    // The class's formative:summative split of 100 marks for a main subject
                    formativeWeight = CceLogicRules.getMaxMarksLimit(grade, "", "EVAL_FORMATIVE"),
                    summativeWeight = CceLogicRules.getMaxMarksLimit(grade, "", "EVAL_SUMMATIVE"),
                    formativeToolKeys = formativeKeys,
                    summativeToolKeys = summativeKeys
                )
            } catch (e: Exception) {
                // On failure, the rows and totals of an earlier load stay in the state, and the
                // message is shown beside them.
                _uiState.value = _uiState.value.copy(isLoading = false, error = e.message)
            }
        }
    }
}
