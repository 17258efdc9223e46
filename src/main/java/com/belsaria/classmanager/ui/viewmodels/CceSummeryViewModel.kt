package com.belsaria.classmanager.ui.viewmodels

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.CceEvaluationCategory
import com.belsaria.classmanager.data.model.CceEvaluationTool
import com.belsaria.classmanager.data.model.CceStudentReport
import com.belsaria.classmanager.data.model.CceSubjectPerformance
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.model.calculateGrandTotalAndOverallGrade
import com.belsaria.classmanager.data.model.calculateSubjectTotalsAndGrade
import com.belsaria.classmanager.data.model.calculateTotals
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.util.TestEvaluationConstants
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class CceSummeryViewModel(
    private val application: Application,
    private val classRepository: ClassRepository,
    private val studentRepository: StudentRepository,
    private val testRepository: TestRepository,
    private val testMarksRepository: TestMarksRepository,
    private val subjectRepository: SubjectRepository,
    private val schoolRepository: SchoolRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    // Data from Navigation Arguments
    private val classId: Long = checkNotNull(savedStateHandle["classId"])
    /**
     * Both arguments must be in the navigation bundle; checkNotNull throws when the ViewModel is
     * created if either is absent.
     */
    private val semester: String = checkNotNull(savedStateHandle["semester"])

    // Internal StateFlow for Subject-Wise Summary
    private val _subjectSummary =
        MutableStateFlow<Map<String, Map<String, Int>>>(emptyMap())

    val subjectSummary: StateFlow<Map<String, Map<String, Int>>> =
        _subjectSummary.asStateFlow()

    // StateFlow for Category-Wise Summary
    // Map<CATEGORY_NAME, Map<GRADE, Count>>
    private val _categorySummary =
        MutableStateFlow<Map<String, Map<String, Int>>>(emptyMap())

    val categorySummary: StateFlow<Map<String, Map<String, Int>>> =
        _categorySummary.asStateFlow()

    // StateFlow for class details
    private val _classDetails = MutableStateFlow<Class?>(null)
    val classDetails: StateFlow<Class?> = _classDetails.asStateFlow()

    // StateFlow for school details
    private val _schoolDetails = MutableStateFlow<School?>(null)
    val schoolDetails: StateFlow<School?> = _schoolDetails.asStateFlow()

    // General UI States
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        // Loading starts at construction, so the argument fields above must already be set when
        // init runs; they are declared first for that reason.
        loadCceSummaryData()
    }

    /**
     * Helper function to generate the required structure:
     * Map<CATEGORY_NAME, Map<GRADE, StudentCount>>
     */
    private fun generateCategoryWiseSummary(
        reports: List<CceStudentReport>,
        students: List<Student>
    ): Map<String, Map<String, Int>> {

        // Grade counts start at 1 the first time a grade is seen for a category, and grades nobody
        // received are absent rather than zero.
        val categorySummaryMap = mutableMapOf<String, MutableMap<String, Int>>()

        // Map student IDs to students for quick lookup
        val studentCategoryMap = students.associateBy { it.id }

        reports.forEach { report ->
            // Get the student's category from the original student list
            val student = studentCategoryMap[report.studentId]
            // A report whose student is missing from the list, or whose category is null, is left
            // out of the counts entirely rather than put under an "unknown" key.
            val category = student?.casteCategory

            // Only count if category and grade are known
            if (category != null && report.overallGrade != null) {
                val grade = report.overallGrade!!

                // Get or create the mutable map for the category's grade counts
                val grades = categorySummaryMap.getOrPut(category) { mutableMapOf() }

                // Increment count for the grade (starts at 0 if null)
                grades[grade] = (grades[grade] ?: 0) + 1
            }
        }

        return categorySummaryMap
    }

    /**
     * Creates the initial data for Subject-Wise Grade Sheet summary.
     * Logic: If a student scored "A" in a subject, their vote is counted for that subject's "A" bar.
     */
    private fun generateSubjectWiseSummary(
        reports: List<CceStudentReport>
    ): Map<String, Map<String, Int>> {

        val subjectSummaryMap = mutableMapOf<String, MutableMap<String, Int>>()

        reports.forEach { report ->

            report.subjectPerformances.forEach { subjectPerf ->

                val subjectName = subjectPerf.subjectName
                // A subject with no graded performance for any student never gets a key, so the
                // map can hold fewer subjects than the class has; the UI must not assume one entry
                // per subject.
                val grade = subjectPerf.subjectGrade

                if (grade != null) {
                    val grades =
                        subjectSummaryMap.getOrPut(subjectName) { mutableMapOf() }

                    // Each student adds at most one count per subject, so for a subject the counts
                    // add up to the number of students graded in it, e.g. 30 students with 2
                    // ungraded gives 28.
                    grades[grade] = (grades[grade] ?: 0) + 1
                }
            }
        }

        return subjectSummaryMap
    }

    /**
     * One report per active student, with subjects in the given order and each subject holding a
     * formative and then a summative category.
     */
    private fun getCceStudentReports(
        students: List<Student>,
        subjects: List<Subject>,
        tests: List<Test>,
        marks: List<TestMarks>
    ): List<CceStudentReport> {

        // Get subject names in the order of the given subject list
        val subjectNames = subjects.map { it.name }

        return students
            .sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE } // Ensure consistent student order
            .map { student ->
                val subjectPerformances = subjectNames.map { subjectName ->

                    // --- Formative Type Processing ---
                    val formativeTools = TestEvaluationConstants.EVAL_TOOLS_MAP["EVAL_FORMATIVE"] ?: emptyList()
                    // The tool list comes from the constants map, so a tool with no test still
                    // gets an entry, and a test whose tool is not in the map is ignored.
                    val formativeToolPerformances = formativeTools.map { tool ->
                        val matchingTests = tests.filter { t ->
                            t.subject == subjectName &&
                                    t.evalType == "EVAL_FORMATIVE" &&
                                    t.evalTool == tool
                        }

                        // First recorded mark of this student among the matching tests
                        val marksObtained: Double? = matchingTests.firstNotNullOfOrNull { test ->
                            marks.firstOrNull { m -> m.testId == test.id && m.studentId == student.id }
                                ?.marksObtained
                        }
                        // maxMarks is read from the test that held the mark, or from the first
                        // matching test when there is no mark.
                        val markedTest = matchingTests.firstOrNull { test -> marks.any { m -> m.testId == test.id && m.studentId == student.id } }
                        val maxMarks: Double? = (markedTest ?: matchingTests.firstOrNull())?.maxMarks

                        CceEvaluationTool(
                            toolKey = tool,
                            marks = marksObtained,
                            maxMarks = maxMarks
                        )
                    }

                    // calculateTotals runs on the finished tools list, so every tool must already
                    // be in it; tools with no mark are kept as entries with null values.
                    val formativeCategory = CceEvaluationCategory(
                        categoryKey = "EVAL_FORMATIVE",
                        tools = formativeToolPerformances
                    ).apply { calculateTotals() }

                    // --- Summative Type Processing ---
                    val summativeTools = TestEvaluationConstants.EVAL_TOOLS_MAP["EVAL_SUMMATIVE"] ?: emptyList()
                    val summativeToolPerformances = summativeTools.map { tool ->
                        val matchingTests = tests.filter { t ->
                            t.subject == subjectName &&
                                    t.evalType == "EVAL_SUMMATIVE" &&
                                    t.evalTool == tool
                        }

                        // First recorded mark of this student among the matching tests
                        val marksObtained: Double? = matchingTests.firstNotNullOfOrNull { test ->
                            marks.firstOrNull { m -> m.testId == test.id && m.studentId == student.id }
                                ?.marksObtained
                        }
                        val markedTest = matchingTests.firstOrNull { test -> marks.any { m -> m.testId == test.id && m.studentId == student.id } }
                        val maxMarks: Double? = (markedTest ?: matchingTests.firstOrNull())?.maxMarks

                        CceEvaluationTool(
                            toolKey = tool,
                            marks = marksObtained,
                            maxMarks = maxMarks
                        )
                    }
                    val summativeCategory = CceEvaluationCategory(
                        categoryKey = "EVAL_SUMMATIVE",
                        tools = summativeToolPerformances
                    ).apply { calculateTotals() }

                    // --- Final Subject Performance ---
                    CceSubjectPerformance(
                        subjectName = subjectName,
                        evaluations = listOf(formativeCategory, summativeCategory)
                    ).apply { calculateSubjectTotalsAndGrade() }
                }

                // --- Final Student Report ---
                CceStudentReport(
                    studentId = student.id,
                    studentRollNo = student.rollNo,
                    studentName = "${student.firstName} ${student.fathersName} ${student.surname}".trim()
                        .replace("  ", " "),
                    subjectPerformances = subjectPerformances
                ).apply { calculateGrandTotalAndOverallGrade() }
            }
    }

    private fun loadCceSummaryData() {
        // combine waits until all five flows have emitted once before running, and then reruns the
        // whole report build whenever any one of them emits.
        combine(
            // 1. Get all active students (which includes the crucial caste_category field)
            studentRepository.getActiveStudentsForClass(classId),
            // 2. Get all subjects for the class
            subjectRepository.getSubjectsForClass(classId),
            // 3. Get all tests for the class and semester
            testRepository.getTestsForClassBySemester(classId, semester),
            // 4. Get all marks data
            testMarksRepository.getMarksForClass(classId),
            // 5. Get class details
            classRepository.getClassById(classId)
        ) { students, subjects, tests, testMarks, classDetails ->

            // Step A: Generate the full student reports
            val myCollectedStudentReports =
                getCceStudentReports(students, subjects, tests, testMarks)

            // Step B: Generate both summary structures
            val subjectWiseData = generateSubjectWiseSummary(myCollectedStudentReports)
            // The category summary is built from the reports but looks up caste category in the
            // raw student list, so both must come from the same emission of the students flow.
            val categoryWiseData = generateCategoryWiseSummary(myCollectedStudentReports, students)

            // Step C: Return all collected data
            Triple(subjectWiseData, categoryWiseData, classDetails)

        }
            .onStart {
                // The error is cleared at start so a message from an earlier failure does not
                // linger over new data.
                _isLoading.value = true
                _error.value = null
            }
            .onEach { data ->
                // Update all states
                _subjectSummary.value = data.first
                _categorySummary.value = data.second
                _classDetails.value = data.third

                // Load school details if class details are available
                data.third?.let { classDetails ->
                    try {
                        // first() takes one value and stops collecting, so later edits to the
                        // school are not seen until the combined flows emit again and this block
                        // reruns.
                        val schoolDetails = schoolRepository.getSchoolById(classDetails.schoolId).first()
                        _schoolDetails.value = schoolDetails
                    } catch (e: Exception) {
                        // School details failed to load, but continue with class details
                        _schoolDetails.value = null
                    }
                }

                // Loading is cleared only after the school lookup returns or fails, so the
                // indicator covers that extra wait as well.
                _isLoading.value = false
            }
            .catch { e ->
                _error.value = "Failed to load summary data: ${e.message}"
                _isLoading.value = false
            }
            .launchIn(viewModelScope)
    }
}
