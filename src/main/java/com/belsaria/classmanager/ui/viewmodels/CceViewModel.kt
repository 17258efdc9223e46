/*
 * Builds a CCE report for one class and one semester and exports the class's register through a
 * template writer. The class id comes from the saved state, and the selected semester key lives in
 * a state flow. Each value of that key starts loadCceReportDataInternal, which cancels the
 * previous load and fetches the data on the IO dispatcher. It then publishes a roster with empty
 * tool entries, fetches marks and republishes the reports in batches as buildCceStudentReport
 * fills them. Export runs on its own coroutine: it gathers data straight from the repositories,
 * reports its steps through isExporting, exportProgress and exportStatusText, and ends by calling
 * onSuccess or onFailure.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.CceEvaluationCategory
import com.belsaria.classmanager.data.model.CceEvaluationTool
import com.belsaria.classmanager.data.model.CceReportData
import com.belsaria.classmanager.data.model.CceStudentReport
import com.belsaria.classmanager.data.model.CceSubjectPerformance
import com.belsaria.classmanager.data.repository.AnecdotalRecordRepository
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.HealthRecordRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.util.TestEvaluationConstants
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale

class CceViewModel(
    private val application: Application,
    internal val schoolRepository: SchoolRepository,
    internal val classRepository: ClassRepository,
    internal val studentRepository: StudentRepository,
    internal val testRepository: TestRepository,
    internal val testMarksRepository: TestMarksRepository,
    internal val subjectRepository: SubjectRepository,
    private val attendanceRepository: AttendanceRepository,
    private val healthRecordRepository: HealthRecordRepository,
    private val anecdotalRecordRepository: AnecdotalRecordRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Semester keys and their display names come from TestEvaluationConstants, and
     * onSemesterChange accepts only keys found in SEMESTER_KEYS_ORDERED.
     */
    private val SEMESTER_KEYS_ORDERED = TestEvaluationConstants.SEMESTER_KEYS_ORDERED
    private val SEMESTER_DISPLAY_MAP = TestEvaluationConstants.SEMESTER_DISPLAY_MAP
    private val SEMESTER_KEY_SEMESTER_1 = "SEMESTER_1"

    /**
     * Read once at construction, so a missing "classId" entry makes building the ViewModel throw
     * instead of loading a report for some other class.
     */
    val classId: Long = savedStateHandle.get<Long>("classId")
        ?: throw IllegalStateException("classId not found in SavedStateHandle")

    /**
     * Starts on "SEMESTER_1", so the first load in init covers the first semester.
     */
    private val _selectedSemesterKey = MutableStateFlow(SEMESTER_KEY_SEMESTER_1)
    val selectedSemesterKey = _selectedSemesterKey.asStateFlow()
    /**
     * Built from a fixed list and never reassigned, so the options offered never change while the
     * ViewModel lives.
     */
    val semesterOptionKeys: StateFlow<List<String>> = MutableStateFlow(SEMESTER_KEYS_ORDERED)

    private val _reportData = MutableStateFlow<CceReportData?>(null)
    val reportData = _reportData.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * Holds the running load so the next call to loadCceReportDataInternal can cancel it before
     * starting its own.
     */
    private var loadJob: Job? = null

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    // --- Export States ---
    private val _isExporting = MutableStateFlow(false)
    val isExporting = _isExporting.asStateFlow()

    /**
     * The mutable flows are internal rather than private, so code elsewhere in the module can
     * write progress and status as well.
     */
    internal val _exportProgress = MutableStateFlow(0f)
    val exportProgress = _exportProgress.asStateFlow()

    internal val _exportStatusText = MutableStateFlow("")
    val exportStatusText = _exportStatusText.asStateFlow()

    init {
        loadCceReportDataInternal()
        viewModelScope.launch {
            // The collector also receives the current value immediately, so the report is
            // requested here as well as by the direct call in init; each emission launches a
            // new load and cancels the one still running, so an older load cannot overwrite
            // the state of a newer one.
            _selectedSemesterKey.collect { loadCceReportDataInternal() }
        }
    }

    /**
     * Unknown keys are ignored, and because StateFlow skips values equal to the current one,
     * choosing the semester already selected starts no reload.
     */
    fun onSemesterChange(selectedKey: String) {
        if (SEMESTER_KEYS_ORDERED.contains(selectedKey)) _selectedSemesterKey.value = selectedKey
    }

    internal fun loadCceReportDataInternal() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _isLoading.value = true; _error.value = null
            // The key is captured once; if it changes mid-load, the collector in init cancels this
            // job and starts a new one.
            val semesterKey = selectedSemesterKey.value

            // A missing entry in EVAL_TOOLS_MAP yields an empty list, so that evaluation type
            // simply has no tool columns.
            val formativeTools = TestEvaluationConstants.EVAL_TOOLS_MAP["EVAL_FORMATIVE"] ?: emptyList()
            val summativeTools = TestEvaluationConstants.EVAL_TOOLS_MAP["EVAL_SUMMATIVE"] ?: emptyList()

            try {
                // The helper's result is destructured into five parts and must therefore provide
                // component1 through component5 in this order.
                val (klass, school, students, subjects, testsForSemester) = withContext(Dispatchers.IO) {
                    loadCceReportDataForSemester(semesterKey)
                }

                // The early return still passes through finally, which clears the loading flag.
                if (klass == null || school == null) {
                    _error.value = "Class or School details not found."
                    _isLoading.value = false; return@launch
                }

                val allSubjectNames = subjects.map { it.name }
                val studentReports = students.map { student ->
                    val fullName = "${student.firstName} ${student.fathersName} ${student.surname}".trim().replace("  ", " ")
                    // The first pass gives every student every subject with empty tool entries. It
                    // is published at once with an empty max-marks map, so the roster shows before
                    // any marks are read.
                    val performances = allSubjectNames.map { subjectName ->
                        CceSubjectPerformance(subjectName, listOf(
                            CceEvaluationCategory("EVAL_FORMATIVE", formativeTools.map { CceEvaluationTool(it) }),
                            CceEvaluationCategory("EVAL_SUMMATIVE", summativeTools.map { CceEvaluationTool(it) })
                        ))
                    }
                    CceStudentReport(student.id, student.rollNo, fullName, performances)
                }
                _reportData.value = CceReportData(school.name, "${klass.grade} (${klass.name})", klass.academicYear, allSubjectNames, formativeTools, summativeTools, studentReports, emptyMap())

                // With no tests for the semester, the empty roster above is the final result. With
                // no students, the code goes on, but no batch runs.
                if (testsForSemester.isEmpty() && students.isNotEmpty()) {
                    _isLoading.value = false; return@launch
                }

                // first() takes one snapshot of the marks flow, so later edits to marks do not
                // update this report until the next load.
                val allTestMarksForClass = if (testsForSemester.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        testMarksRepository.getMarksForTests(testsForSemester.map { it.id }).first()
                    }
                } else {
                    emptyList()
                }
                // Marks are grouped under (testId, studentId) pairs, and each pair maps to a list,
                // so repeated entries for the same test and student are all kept.
                val marksByTestAndStudent = allTestMarksForClass.groupBy { Pair(it.testId, it.studentId) }

                // Highest max marks per subject, keyed by "<evalType>-<tool>"
                val maxMarksMap = mutableMapOf<String, Map<String, Double>>()
                for (subjectName in allSubjectNames) {
                    val toolMaxMarks = mutableMapOf<String, Double?>()
                    for (tool in formativeTools) {
                        // Entries are keyed "<evalType>-<tool>", e.g. "EVAL_FORMATIVE-Quiz"; the
                        // value is the largest maxMarks among that subject, type and tool's tests,
                        // and a tool with no test is left out of the published map.
                        toolMaxMarks["EVAL_FORMATIVE-$tool"] = testsForSemester
                            .filter { it.subject == subjectName && it.evalType == "EVAL_FORMATIVE" && it.evalTool == tool }
                            .maxOfOrNull { it.maxMarks }
                    }
                    for (tool in summativeTools) {
                        toolMaxMarks["EVAL_SUMMATIVE-$tool"] = testsForSemester
                            .filter { it.subject == subjectName && it.evalType == "EVAL_SUMMATIVE" && it.evalTool == tool }
                            .maxOfOrNull { it.maxMarks }
                    }
                    // Tools whose maximum is null, meaning they have no test, are dropped. For
                    // example, Quiz tests worth 10 and 20 give "EVAL_FORMATIVE-Quiz" to 20.0.
                    maxMarksMap[subjectName] = toolMaxMarks.mapNotNull { (key, max) -> max?.let { key to it } }.toMap()
                }

                // Reports are built in batches so the UI can show partial results
                val batchSize = 8
                val processedReports = mutableListOf<CceStudentReport>()
                for (batch in students.chunked(batchSize)) {
                    val batchReports = mutableListOf<CceStudentReport>()
                    for (student in batch) {
                        // Each student's report is built on the Default dispatcher, keeping the
                        // computation off the main thread.
                        val report = withContext(Dispatchers.Default) {
                            buildCceStudentReport(allSubjectNames, student, formativeTools, klass, summativeTools, testsForSemester, marksByTestAndStudent)
                        }
                        batchReports.add(report)
                        // This suspension point lets a cancellation from a newer load take effect
                        // between students instead of only at the end.
                        delay(1)
                    }
                    processedReports.addAll(batchReports)
                    // toList publishes a copy, so later additions to processedReports do not
                    // change a value already emitted. Every batch carries the full maxMarksMap.
                    _reportData.value = CceReportData(school.name, "${klass.grade} (${klass.name})", klass.academicYear, allSubjectNames, formativeTools, summativeTools, processedReports.toList(), maxMarksMap)
                    delay(5)
                }
                _isLoading.value = false
            } catch (e: Exception) {
                // Cancellation is rethrown so that a load replaced by a newer one does not set an
                // error message.
                if (e is CancellationException) throw e
                _error.value = "Failed to load CCE report: ${e.localizedMessage}"
            } finally {
                // Loading is cleared here on every path, including failures and the early returns,
                // but not by a load that a newer one cancelled.
                if (isActive) _isLoading.value = false
            }
        }
    }

    /**
     * Runs independently of loadJob and of the selected semester, reading fresh data from the
     * repositories instead of the published report.
     */
    fun exportCceRegisterToPredefinedTemplate(
        context: Context,
        outputUri: Uri,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        viewModelScope.launch {
            _isExporting.value = true
            _exportProgress.value = 0f
            _exportStatusText.value = "Starting CCE Template Export..."

            try {
                // 1. Fetch Data
                _exportStatusText.value = "Fetching school and class info..."
                // A missing class or school throws here and reaches onFailure through the catch
                // below.
                val klass = classRepository.getClassById(classId).firstOrNull() ?: throw IllegalStateException("Class not found.")
                val school = schoolRepository.getSchoolById(klass.schoolId).firstOrNull() ?: throw IllegalStateException("School not found.")

                _exportStatusText.value = "Fetching students..."
                // An empty active-student list aborts the export with an exception instead of
                // writing an empty register.
                val students = studentRepository.getActiveStudentsForClass(classId).first()
                if (students.isEmpty()) {
                    throw IllegalStateException("No active students found in this class.")
                }

                _exportStatusText.value = "Fetching subjects..."
                val subjects = subjectRepository.getSubjectsForClass(classId).first()

                _exportStatusText.value = "Fetching tests..."
                // Tests are fetched for the whole class, not filtered by the selected semester.
                val tests = testRepository.getTestsForClassOnce(classId)

                _exportStatusText.value = "Fetching test marks..."
                val allMarks = if (tests.isNotEmpty()) {
                    testMarksRepository.getMarksForTests(tests.map { it.id }).first()
                } else {
                    emptyList()
                }

                _exportStatusText.value = "Fetching monthly attendance..."
                // The first part of the academic year string sets the start year, so "2024-25"
                // gives 2024. Text that does not parse falls back to the current calendar year.
                val year = klass.academicYear.split("-").firstOrNull()?.toIntOrNull() ?: Calendar.getInstance().get(Calendar.YEAR)
                val nextYear = year + 1
                // Academic year runs from June to May of the following year
                val months = listOf(
                    6 to year, 7 to year, 8 to year, 9 to year, 10 to year, 11 to year, 12 to year,
                    1 to nextYear, 2 to nextYear, 3 to nextYear, 4 to nextYear, 5 to nextYear
                )
                val monthlyAttendanceMap = mutableMapOf<Long, MutableMap<String, Int>>()
                for ((month, monthYear) in months) {
                    // Month 6 of 2024 gives "2024-06". Locale.US keeps the digits ASCII whatever
                    // the device locale is.
                    val yearMonth = "$monthYear-${"%02d".format(Locale.US, month)}"
                    // One query per month, twelve in all, each for the "period_daily" period.
                    val records = attendanceRepository.getAttendanceForClassInMonthByPeriod(classId, yearMonth, "period_daily").first()
                    for (record in records) {
                        // Only present records are counted, so a student never marked present in a
                        // month has no entry for it, and may have no entry in the map at all.
                        if (record.isPresent) {
                            val presentDays = monthlyAttendanceMap.getOrPut(record.studentId) { mutableMapOf() }
                            presentDays[yearMonth] = (presentDays[yearMonth] ?: 0) + 1
                        }
                    }
                }

                _exportStatusText.value = "Fetching health and anecdotal records..."
                val studentHealthRecordsMap = mutableMapOf<Long, List<com.belsaria.classmanager.data.model.HealthRecord>>()
                val studentAnecdotalRecordsMap = mutableMapOf<Long, List<com.belsaria.classmanager.data.model.AnecdotalRecord>>()
                for (student in students) {
                    // Health and anecdotal records are fetched one student at a time, three
                    // queries per student.
                    studentHealthRecordsMap[student.id] = healthRecordRepository.getHealthRecordsForStudentOnce(student.id)
                    // Anecdotal records are fetched for "SEMESTER_1" and "SEMESTER_2" and
                    // combined, first semester first.
                    val firstSemesterRecords = anecdotalRecordRepository.getAllForStudentAndSemesterOnce(student.id, "SEMESTER_1")
                    val secondSemesterRecords = anecdotalRecordRepository.getAllForStudentAndSemesterOnce(student.id, "SEMESTER_2")
                    studentAnecdotalRecordsMap[student.id] = firstSemesterRecords + secondSemesterRecords
                }

                // 2. Generate and Export Excel
                _exportStatusText.value = "Writing to Excel template..."
                // The template writer returns null when it cannot open the output, and that null
                // becomes an exception here.
                withContext(Dispatchers.IO) {
                    exportCceRegisterFile(context, outputUri, school, klass, students, subjects, tests, allMarks, monthlyAttendanceMap, studentHealthRecordsMap, studentAnecdotalRecordsMap)
                        ?: throw IllegalStateException("Could not open the output file.")
                    // Progress is set to 1 only after the file is written. A failure leaves it at
                    // its last value.
                    _exportProgress.value = 1f
                }

                // 3. Finalize
                _isExporting.value = false
                onSuccess()

            } catch (e: Exception) {
                // Clearing isExporting here as well as on success makes sure the export flag ends
                // false whichever way the export finishes.
                e.printStackTrace()
                _isExporting.value = false
                onFailure(e)
            }
        }
    }
}
