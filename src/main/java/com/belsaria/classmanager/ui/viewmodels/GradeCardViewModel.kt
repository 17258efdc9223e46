/*
 * Builds the data behind a student grade card for one class and publishes it as a single immutable
 * state that the screen observes. On creation it loads the class, its school and the active
 * students sorted by roll number. Choosing a student then launches one cancellable coroutine. That
 * coroutine gathers twelve months of attendance, first and second term weight and height, subject
 * grades for each semester from summed test marks, and class-wide anecdotal notes. Attendance
 * needs the class's academic year, so a student selected before the initial load finishes gets an
 * empty attendance list.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.HealthRecord
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.getGrade
import com.belsaria.classmanager.data.repository.AnecdotalRecordRepository
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.HealthRecordRepository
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GradeCardViewModel(
    private val classId: Long,
    private val studentRepository: StudentRepository,
    private val subjectRepository: SubjectRepository,
    private val anecdotalRepo: AnecdotalRecordRepository,
    private val healthRecordRepository: HealthRecordRepository,
    private val testRepository: TestRepository,
    private val testMarksRepository: TestMarksRepository,
    private val classRepository: ClassRepository,
    private val schoolRepository: SchoolRepository,
    private val attendanceRepository: AttendanceRepository
) : ViewModel() {

    /**
     * Every update copies the current state and changes only its own fields, so the initial load
     * and the grade card load never erase each other's results.
     */
    private val _uiState = MutableStateFlow(GradeCardUiState())
    val uiState: StateFlow<GradeCardUiState> = _uiState.asStateFlow()

    /**
     * Holds the grade card load for the current selection so that a newer selection can cancel it.
     */
    private var gradeCardJob: Job? = null

    init {
        loadInitialData()
    }

    // ── Monthly Attendance Calculation ──────────────────────────────────────

    /**
     * Converts Marathi/Devanagari numerals to English numerals.
     * e.g., "२०२५ - २०२६" becomes "2025 - 2026"
     */
    private fun convertMarathiToEnglishNumerals(input: String?): String {
        // Null or blank input gives an empty string, which the caller's year parse then rejects.
        if (input.isNullOrBlank()) return ""
        val marathi = "०१२३४५६७८९"
        val english = "0123456789"
        var result: String = input
        for (i in marathi.indices) {
            result = result.replace(marathi[i], english[i])
        }
        return result
    }

    /**
     * Derives the month list (June -> May) using the proper academic year format (e.g., "2025 - 2026").
     */
    private suspend fun buildMonthlyAttendance(studentId: Long): List<MonthAttendance> {
        data class MonthDef(val year: Int, val month: Int, val label: String)

        // Both guards read state written by loadInitialData, so nothing can be computed until that
        // load has stored class details.
        val details = _uiState.value.classDetails ?: return emptyList()
        val rawYear = details.academicYear ?: return emptyList()
        // Parse the starting year of the academic year (e.g., "2025" from "2025 - 2026")
        val englishYearString = convertMarathiToEnglishNumerals(rawYear)
        // For "2025 - 2026", the split on "-" yields "2025 ", which trims to 2025. Months June to
        // December use 2025 and January to May use 2026. A year that cannot be parsed yields no
        // months at all.
        val startYear = englishYearString.split("-")[0].trim().toIntOrNull() ?: return emptyList()

        val months = listOf(
            MonthDef(startYear, 6, "जून"),
            MonthDef(startYear, 7, "जुलै"),
            MonthDef(startYear, 8, "ऑगस्ट"),
            MonthDef(startYear, 9, "सप्टें."),
            MonthDef(startYear, 10, "ऑक्टो."),
            MonthDef(startYear, 11, "नोव्हें."),
            MonthDef(startYear, 12, "डिसें."),
            MonthDef(startYear + 1, 1, "जाने."),
            MonthDef(startYear + 1, 2, "फेब्रु."),
            MonthDef(startYear + 1, 3, "मार्च"),
            MonthDef(startYear + 1, 4, "एप्रिल"),
            MonthDef(startYear + 1, 5, "मे")
        )

        // Collect all records for the student once
        val allRecords = attendanceRepository.getStudentAttendanceHistory(studentId).first()
            .filter { it.classId == classId }

        // Each month becomes a "yyyy-MM" key, such as "2025-06". Working days come from a
        // per-month repository count, while present days come from the student's records loaded
        // once above.
        return months.map { def ->
            val ym = String.format(Locale.US, "%04d-%02d", def.year, def.month)
            // Use the repository database count to get the number of days class was operational
            val totalDays = attendanceRepository.countDistinctAttendanceDaysForClassInMonth(classId, ym)
            // Records are matched by their date prefix. Taking the first ten characters collapses
            // several present entries on the same day into one, so a day is counted once.
            val presentDays = allRecords
                .filter { it.date.startsWith(ym) && it.isPresent }
                .map { it.date.take(10) }
                .distinct()
                .size
            MonthAttendance(def.label, totalDays, presentDays)
        }
    }

    // ── Load all grade card data for a student ───────────────────────────────

    private fun loadGradeCardData(student: Student) {
        // Cancelling first keeps a slow load for an earlier student from overwriting the newer
        // student's card.
        gradeCardJob?.cancel()
        gradeCardJob = viewModelScope.launch {
            // Clears any error left by an earlier attempt before this load starts.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                val subjects = subjectRepository.getSubjectsForClassOnce(classId)
                val tests = testRepository.getTestsForClassOnce(classId)
                val healthRecords = healthRecordRepository.getHealthRecordsForStudentOnce(student.id)

                // Sort health records newest first by their dd-MM-yyyy date
                val sdfUI = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                // Dates that do not parse become the epoch and so sort last. healthVal then picks
                // the newest valid record in each term.
                val sortedRecords = healthRecords.sortedByDescending {
                    try {
                        sdfUI.parse(it.recordDate)
                    } catch (e: Exception) {
                        Date(0)
                    }
                }

                val weightEntry = HealthEntry(
                    sem1Value = healthVal(sortedRecords, "weight", "first"),
                    sem2Value = healthVal(sortedRecords, "weight", "second")
                )
                val heightEntry = HealthEntry(
                    sem1Value = healthVal(sortedRecords, "height", "first"),
                    sem2Value = healthVal(sortedRecords, "height", "second")
                )

                // This suspends until attendance is built, and the other parts below are likewise
                // fetched one after another rather than in parallel.
                val monthlyAttendance = buildMonthlyAttendance(student.id)

                val (sem1Rows, sem1Grade) = buildSemRows(tests, subjects, student, "SEMESTER_1")
                val (sem2Rows, sem2Grade) = buildSemRows(tests, subjects, student, "SEMESTER_2")

                val sem1Special = getSpecialNondi(student, "SEMESTER_1", "SPECIAL_PROGRESS")
                val sem1Hobbies = getSpecialNondi(student, "SEMESTER_1", "HOBBIES")
                val sem1Improve = getSpecialNondi(student, "SEMESTER_1", "IMPROVEMENTS")

                val sem2Special = getSpecialNondi(student, "SEMESTER_2", "SPECIAL_PROGRESS")
                val sem2Hobbies = getSpecialNondi(student, "SEMESTER_2", "HOBBIES")
                val sem2Improve = getSpecialNondi(student, "SEMESTER_2", "IMPROVEMENTS")

                // The annual totals are sums of the twelve monthly figures, so they are zero when
                // attendance came back empty.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    monthlyAttendance = monthlyAttendance,
                    annualWorkingDays = monthlyAttendance.sumOf { it.workingDays },
                    annualPresentDays = monthlyAttendance.sumOf { it.presentDays },
                    weightEntry = weightEntry,
                    heightEntry = heightEntry,
                    term1SubjectRows = sem1Rows,
                    term1OverallGrade = sem1Grade,
                    term1SpecialProgress = sem1Special,
                    term1Hobbies = sem1Hobbies,
                    term1Improvements = sem1Improve,
                    term2SubjectRows = sem2Rows,
                    term2OverallGrade = sem2Grade,
                    term2SpecialProgress = sem2Special,
                    term2Hobbies = sem2Hobbies,
                    term2Improvements = sem2Improve
                )
            } catch (e: Exception) {
                // Rethrowing cancellation keeps a cancelled load, replaced by a newer selection,
                // from reporting itself as an error.
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(isLoading = false, error = e.message)
            }
        }
    }

    private fun getTermForDate(date: String): String {
        // date format is dd-MM-yyyy
        val month = date.split("-").getOrNull(1)?.toIntOrNull() ?: 6
        // Months 6 to 10 are "first" and months 11, 12 and 1 to 5 are "second". For example,
        // "15-08-2025" is first and "03-01-2026" is second. A month that is missing or not a
        // number falls back to 6, which is first.
        return if (month == 11 || month == 12 || month in 1..5) "second" else "first"
    }

    private fun healthVal(records: List<HealthRecord>, name: String, term: String): String {
        // The parameter name matches by case-insensitive substring. The result is the first match
        // in the newest-first list, or an empty string when that term has no record.
        return records.find { rec -> rec.parameterName.contains(name, ignoreCase = true) && getTermForDate(rec.recordDate) == term }?.parameterValue ?: ""
    }

    private suspend fun buildSemRows(tests: List<Test>, subjects: List<Subject>, student: Student, semLabel: String): Pair<List<GradeCardSubjectRow>, String> {
        // The semester label matches case-insensitively, but tests are tied to subjects by exact,
        // case-sensitive name.
        val filteredTests = tests.filter { it.semester.equals(semLabel, ignoreCase = true) }
        var totalMarks = 0.0
        var totalMax = 0.0
        val rows = mutableListOf<GradeCardSubjectRow>()
        
        // The row number is the subject's position in the repository order, starting at 1.
        subjects.forEachIndexed { index, subject ->
            val subjectTests = filteredTests.filter { it.subject == subject.name }
            var subMarksObt = 0.0
            subjectTests.forEach {
                // A missing mark adds 0, while that test's maximum still counts below. For tests
                // scored 20/25 and 15/25 the subject is 35/50, which is 70%.
                subMarksObt += testMarksRepository.getMarkForStudentAndTestOnce(student.id, it.id)?.marksObtained ?: 0.0
            }
            var subMax = 0.0
            subjectTests.forEach { subMax += it.maxMarks }
            
            totalMarks += subMarksObt
            totalMax += subMax
            
            // A subject with no tests in this semester gets a null percent, and getGrade decides
            // what that shows.
            val percent = if (subMax > 0) (subMarksObt / subMax) * 100 else null
            rows += GradeCardSubjectRow(index + 1, subject.name, getGrade(percent), CceLogicRules.isCoCurricular(subject.name))
        }
        
        // The overall grade pools raw marks rather than averaging subject percents. With 35/50 and
        // 10/10 the result is 45/60, which is 75%, not 85%.
        val overallPercent = if (totalMax > 0) (totalMarks / totalMax) * 100 else null
        return Pair(rows, getGrade(overallPercent))
    }

    private suspend fun getSpecialNondi(student: Student, semester: String, type: String): List<String> =
        anecdotalRepo.getAllForStudentAndSemesterOnce(student.id, semester).filter {
            // Only entries of the requested type with subjectId 0 are kept, ordered by their
            // recordIndex.
            it.subjectType == type && it.subjectId == 0L
        }.sortedBy { it.recordIndex }.map { it.text }

    // ── Initial Data Load ────────────────────────────────────────────────────

    private fun loadInitialData() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                // If the class is not found, no school lookup is made and both details stay null.
                // Monthly attendance then stays empty.
                val classDetails = classRepository.getClassById(classId, true)
                val school = classDetails?.let { schoolRepository.getSchoolByIdOnce(it.schoolId) }
                val students = studentRepository.getActiveStudentsForClassOnce(classId)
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
     * The selected student is published at once, before its grade card data arrives.
     */
    fun selectStudent(student: Student) {
        _uiState.value = _uiState.value.copy(selectedStudent = student)
        loadGradeCardData(student)
    }
}
