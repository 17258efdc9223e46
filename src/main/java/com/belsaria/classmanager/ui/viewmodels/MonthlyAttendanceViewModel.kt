/*
 * Drives a monthly attendance screen for one class. Events set the class, month or period in a
 * single StateFlow, and changes lead to fetchAttendanceData, which reads that state, loads
 * students, records and working days, and builds the table. Months are kept as Pair(zero-based
 * Calendar month, year), and the months a user can pick come from the class's academic year
 * string, running June to May. On a cache miss the table fills in stages: placeholder rows first,
 * then rows in batches of eight, then final totals plus working days summed since June. Finished
 * tables are cached per class, month key and period, and a newer fetch cancels the older one.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.time.Month
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale

// --- Helper Functions (Outside ViewModel or in a separate Util object) ---

// Helper to convert Marathi numerals in a string to English numerals
private fun convertMarathiToEnglishNumerals(input: String?): String {
    // Returns "" for null or blank input. Otherwise it makes one replace pass per digit, swapping
    // each character of the first digit string for the ASCII digit at the same index, so a year
    // written with those digits can be parsed by toInt. Other characters pass through unchanged.
    if (input.isNullOrBlank()) return ""
    val marathiDigits = "०१२३४५६७८९"
    val englishDigits = "0123456789"
    var result: String = input
    for (i in marathiDigits.indices) {
        result = result.replace(marathiDigits[i], englishDigits[i])
    }
    return result
}

/**
 * Turns a Pair(zero-based Calendar month, year) into a label using the default locale's short
 * month name. For example, (5, 2024) gives "Jun-2024" under an English locale.
 */
fun formatMonthYear(monthYear: Pair<Int, Int>): String {
    val (month, year) = monthYear
    val cal = Calendar.getInstance()
    // The day-of-month is set to 1 first, so on the 31st a shorter month does not roll over into
    // the next one.
    cal.set(Calendar.DAY_OF_MONTH, 1)
    cal.set(Calendar.MONTH, month)
    cal.set(Calendar.YEAR, year)
    val sdf = SimpleDateFormat("MMM-yyyy", Locale.getDefault())
    return sdf.format(cal.time)
}

// Generates list of (Month, Year) pairs for an academic year (June-May), sorted by year, then month
fun generateAcademicMonthList(academicYearString: String?): List<Pair<Int, Int>> {
    val monthList = mutableListOf<Pair<Int, Int>>()
    // A null or blank academic year falls back to the twelve months ending with the current one.
    // In March 2025, after sorting, that is April 2024 through March 2025.
    if (academicYearString.isNullOrBlank()) {
        // Fallback: Last 12 months from current calendar
        val calendar = Calendar.getInstance()
        for (i in 0 until 12) {
            monthList.add(Pair(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)))
            calendar.add(Calendar.MONTH, -1)
        }
        // Sort to represent a typical temporal sequence for a fallback
        return monthList.sortedWith(compareBy({ it.second }, { it.first }))
    }

    // Only the text before the first hyphen is used, so "2024-25" gives start year 2024. A string
    // without a hyphen is parsed whole. Anything toInt rejects, including surrounding spaces,
    // falls back to the current calendar year.
    val cleanedAcademicYear = convertMarathiToEnglishNumerals(academicYearString)
    val yearParts = cleanedAcademicYear.split("-")
    val startYear = try {
        yearParts.first().toInt()
    } catch (e: Exception) {
        Calendar.getInstance().get(Calendar.YEAR) // Fallback if parsing fails
    }

    // Generate 12 months starting from June (0-indexed month 5)
    var currentYearForMonth = startYear
    for (monthIndex in 0 until 12) { // monthIndex: 0=June, 11=May
        // Month.plus wraps past December, so indexes 0 to 6 give June to December and indexes 7 to
        // 11 give January to May.
        val javaMonth = java.time.Month.JUNE.plus(monthIndex.toLong()) // java.time.Month: JUNE(6) to MAY(5)
        // For "2024-25", June through December keep 2024 and January through May get 2025, so the
        // pairs run (5, 2024) to (11, 2024), then (0, 2025) to (4, 2025).
        if (javaMonth.value < java.time.Month.JUNE.value) { // If month is Jan-May
            currentYearForMonth = startYear + 1 // It belongs to the second calendar year of the academic span
        } else { // If month is June-Dec
            currentYearForMonth = startYear
        }
        monthList.add(Pair(javaMonth.value - 1, currentYearForMonth)) // Store as 0-indexed month Pair(Calendar.MONTH)
    }
    // Sorting by year, then month keeps the academic sequence: June, July, ..., December, January, ..., May
    return monthList.sortedWith(compareBy({ it.second }, { it.first }))
}

/**
 * Returns the same Pair(zero-based month, year) shape as the academic list, so loadInitialData can
 * test membership with contains.
 */
fun getCurrentMonthYear(): Pair<Int, Int> {
    val cal = Calendar.getInstance()
    return Pair(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR))
}

/**
 * Holds screen state for one class's monthly attendance. Repositories supply the school, class,
 * students, attendance records and working-day counts, and every UI update is a copy written to
 * _uiState.
 */
class MonthlyAttendanceViewModel(
    private val schoolRepository: SchoolRepository,
    private val classRepository: ClassRepository,
    private val studentRepository: StudentRepository,
    private val attendanceRepository: AttendanceRepository,
    private val applicationContext: Context
) : ViewModel() {

    /**
     * Every write replaces the whole state with a copy, so each update changes only the fields it
     * names and keeps the rest.
     */
    private val _uiState = MutableStateFlow(MonthlyAttendanceScreenState())
    val uiState: StateFlow<MonthlyAttendanceScreenState> = _uiState.asStateFlow()

    // Cache to store attendance data per class, month and period
    private val attendanceCache = LinkedHashMap<Triple<Long, String, String?>, MonthlyAttendanceTableData>()

    /**
     * Holds the most recent fetch coroutine. The coroutine started by loadInitialData is not
     * stored here, so a new fetch does not cancel it.
     */
    private var fetchJob: Job? = null

    /**
     * Each event updates state and then, where something changed, starts a fetch. LoadDetails
     * fetches only after its lookups succeed.
     */
    fun onEvent(event: MonthlyAttendanceEvent) {
        when (event) {
            is MonthlyAttendanceEvent.LoadDetails -> {
                loadInitialData(event.classId, event.schoolId)
            }
            is MonthlyAttendanceEvent.ChangeMonth -> {
                changeMonth(event.month, event.year)
            }
            is MonthlyAttendanceEvent.SelectPeriod -> {
                selectPeriod(event.selectedPeriodKey)
            }
        }
    }

    /**
     * Takes the first emission of the school and class flows, derives the selectable months from
     * the class's academic year, and picks a month. Only then does it fetch attendance, because
     * fetchAttendanceData reads the month from state.
     */
    private fun loadInitialData(classId: Long, schoolId: Long) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, classId = classId, schoolId = schoolId)
            val selectedPeriodKey = _uiState.value.selectedPeriodKey
            try {
                val school = schoolRepository.getSchoolById(schoolId).first()
                val classDetails = classRepository.getClassById(classId).first()

                val academicMonths = generateAcademicMonthList(classDetails?.academicYear)
                val currentMonthYear = getCurrentMonthYear()
                // Keeps the current month when it falls within the academic year; otherwise it
                // selects the first (June) month. For academic year "2023-24" viewed in March 2025
                // this selects (5, 2023). academicMonths always has twelve entries here, since
                // generateAcademicMonthList returns twelve on both paths.
                val monthToSelect = if (academicMonths.isNotEmpty() && !academicMonths.contains(currentMonthYear)) {
                    academicMonths.first()
                } else {
                    currentMonthYear
                }

                _uiState.value = _uiState.value.copy(
                    schoolDetails = school,
                    classDetails = classDetails,
                    availableMonths = academicMonths,
                    selectedMonthYear = monthToSelect,
                    displayMonthYear = formatMonthYear(monthToSelect),
                    isLoading = false, // Set to false after details are loaded
                    error = null
                )
                fetchAttendanceData() // Fetch attendance after details and initial month are set
            } catch (e: Exception) {
                // If either lookup throws, the details and month are not written and no fetch
                // starts.
                _uiState.value = _uiState.value.copy(isLoading = false, error = e.message)
            }
        }
    }

    /**
     * month is zero-based. State is updated before the fetch so the new coroutine reads the new
     * selection.
     */
    private fun changeMonth(month: Int, year: Int) {
        val newMonthYear = Pair(month, year)
        _uiState.value = _uiState.value.copy(
            selectedMonthYear = newMonthYear,
            displayMonthYear = formatMonthYear(newMonthYear),
            isLoading = true
        )
        fetchAttendanceData()
    }

    private fun selectPeriod(newPeriodKey: String) {
        // Reselecting the current period does nothing, so the table already on screen stays
        // without a loading pass.
        if (newPeriodKey != _uiState.value.selectedPeriodKey) {
            _uiState.value = _uiState.value.copy(
                selectedPeriodKey = newPeriodKey,
                isLoading = true
            )
            // Re-fetch attendance data for the newly selected period
            fetchAttendanceData()
        }
    }

    /**
     * Every call cancels the previous fetch before launching a new coroutine, so only the latest
     * month or period selection writes to _uiState.
     */
    private fun fetchAttendanceData() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // The month, year, period and class are each read straight from _uiState at launch time.
            val (monthIndex, year) = _uiState.value.selectedMonthYear
            val periodKey = _uiState.value.selectedPeriodKey
            val classId = _uiState.value.classId

            // Construct month key in "yyyy-MM" format for the attendance data
            val monthKey = String.format(Locale.US, "%d-%02d", year, monthIndex + 1)

            // Create cache key for this class, month and period
            val cacheKey = Triple(classId, monthKey, periodKey)

            // Clear current display data to show loading state
            _uiState.value = _uiState.value.copy(isLoading = true, attendanceData = MonthlyAttendanceTableData())

            // Check if data is already in cache
            val cachedData = attendanceCache[cacheKey]
            // A cache hit skips every repository call, including the cumulative working-day loop,
            // and publishes the stored table at once.
            if (cachedData != null) {
                _uiState.value = _uiState.value.copy(attendanceData = cachedData, isLoading = false, error = null)
                return@launch // Exit if data is found in cache
            }

            try {
                // Repository reads run on Dispatchers.IO and row building runs on
                // Dispatchers.Default. Everything else stays on viewModelScope's dispatcher.
                val studentList = withContext(Dispatchers.IO) {
                    studentRepository.getStudentsForAttendance(classId, monthKey)
                }

                // With the year, month and day 1 set, getActualMaximum gives the length of the
                // selected month, for example 29 for February 2024.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthIndex)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

                // Reuses the same calendar, moving the day on each step, so each header gets that
                // date's DAY_OF_WEEK (a Calendar constant, Sunday = 1) and a two-digit label such
                // as "05".
                val allDatesHeaders = (1..daysInMonth).map { day ->
                    calendar.set(Calendar.DAY_OF_MONTH, day)
                    DateHeader(day, calendar.get(Calendar.DAY_OF_WEEK), String.format("%02d", day))
                }

                // Rows are computed and published in groups of this size, so a class of 30
                // students gives batches of 8, 8, 8 and 6.
                val batchSize = 8

                // Show the first students with empty statuses while the records load
                val placeholderRows = studentList.take(batchSize).map { student ->
                    val rollNo = student.rollNo ?: "-"
                    val studentName = "${student.firstName} ${student.fathersName} ${student.surname}"
                    // Every day maps to "" so the grid has a blank cell per date until real
                    // statuses arrive. The counts and percentage start at zero.
                    val emptyStatuses = allDatesHeaders.associateBy({ it.dayOfMonth }, { "" })
                    StudentMonthlyAttendanceRow(rollNo, studentName, emptyStatuses, 0, 0, 0, 0f)
                }

                // Headers and placeholder rows are published before the attendance query, while
                // isLoading stays true.
                _uiState.value = _uiState.value.copy(
                    attendanceData = MonthlyAttendanceTableData(
                        placeholderRows, allDatesHeaders, 0, 0,
                        emptyMap(), emptyMap(), emptyMap(), 0f, 0f
                    ),
                    isLoading = true,
                    error = null
                )

                // Records and the month's working-day count are read together. The working-day
                // count, not the number of days with entries, is the divisor for every percentage
                // and present average below.
                val (attendanceRecordsForMonth, totalWorkingDaysForPeriodMonth) = withContext(Dispatchers.IO) {
                    Pair(
                        attendanceRepository.getAttendanceRecordsForClassInMonthByPeriod(classId, monthKey, periodKey),
                        attendanceRepository.getWorkingDaysForClassInMonthByPeriod(classId, monthKey, periodKey)
                    )
                }

                // A student with no records gets an empty list, so all of that student's day cells
                // stay blank.
                val recordsByStudent = attendanceRecordsForMonth.groupBy { it.studentId }
                val newTableRows = ArrayList<StudentMonthlyAttendanceRow>()
                var classPresentTally = 0
                var classAbsentTally = 0
                val studentBatches = studentList.chunked(batchSize)

                // Reads the class details that loadInitialData stored in state.
                val classDetails = _uiState.value.classDetails
                var academicMonths: List<Calendar> = emptyList()
                if (classDetails?.academicYear != null) {
                    val years = convertMarathiToEnglishNumerals(classDetails.academicYear)
                        .split('-')
                        .mapNotNull { it.trim().toIntOrNull() }
                    // Exactly two numeric parts are required. "2024-25" gives [2024, 25] and
                    // months June 2024 to May 2025, while "2024" alone leaves the list empty and
                    // the annual total at 0.
                    if (years.size == 2) {
                        academicMonths = getAcademicYearMonths(years[0])
                    }
                }
                // Gives the selected month's position in the academic year: 0 for June through 11
                // for May, or -1 when the month falls outside it.
                val currentAcademicMonthIndex = academicMonths.indexOfFirst {
                    it.get(Calendar.MONTH) == monthIndex && it.get(Calendar.YEAR) == year
                }

                // Build the rows batch by batch, publishing the partial table after each batch
                studentBatches.forEachIndexed { _, batch ->
                    val batchRows = withContext(Dispatchers.Default) {
                        batch.map { student ->
                            val studentRecords = recordsByStudent[student.id].orEmpty()
                            // A record matches a day when the last two characters of its date
                            // parse to that day number, so "2024-06-05" matches day 5. The first
                            // matching record decides "P" or "A", and days without a match stay
                            // "".
                            val dailyStatuses = allDatesHeaders.associateBy({ it.dayOfMonth }, { dateHeader ->
                                studentRecords.find {
                                    it.date.takeLast(2).toIntOrNull() == dateHeader.dayOfMonth
                                }?.let { if (it.isPresent) "P" else "A" } ?: ""
                            })
                            val presentCount = dailyStatuses.values.count { it == "P" }
                            val absentCount = dailyStatuses.values.count { it == "A" }
                            classPresentTally += presentCount
                            classAbsentTally += absentCount
                            // Uses the period's working days as the divisor, so 18 present out of
                            // 20 working days gives 90f. With zero working days it gives 0f
                            // instead of dividing by zero.
                            val studentAttendancePercentage = if (totalWorkingDaysForPeriodMonth > 0) {
                                (presentCount.toFloat() / totalWorkingDaysForPeriodMonth.toFloat()) * 100f
                            } else {
                                0f
                            }
                            StudentMonthlyAttendanceRow(
                                student.rollNo ?: "-",
                                "${student.firstName} ${student.fathersName} ${student.surname}",
                                dailyStatuses,
                                presentCount,
                                absentCount,
                                totalWorkingDaysForPeriodMonth,
                                studentAttendancePercentage
                            )
                        }
                    }
                    // newTableRows accumulates across batches, so the per-day totals below cover
                    // every row built so far, not only this batch.
                    newTableRows.addAll(batchRows)

                    // Per-day totals are rebuilt from scratch each batch, keyed by day in header
                    // order. A day's entered total counts only "P" and "A" cells.
                    val batchDailyPresentCounts = LinkedHashMap<Int, Int>()
                    val batchDailyAbsentCounts = LinkedHashMap<Int, Int>()
                    val batchDailyTotalEnteredCounts = LinkedHashMap<Int, Int>()
                    for (dateHeader in allDatesHeaders) {
                        var presentCount = 0
                        var absentCount = 0
                        for (row in newTableRows) {
                            val status = row.dailyStatus[dateHeader.dayOfMonth]
                            if (status == "P") {
                                presentCount++
                            } else if (status == "A") {
                                absentCount++
                            }
                        }
                        batchDailyPresentCounts[dateHeader.dayOfMonth] = presentCount
                        batchDailyAbsentCounts[dateHeader.dayOfMonth] = absentCount
                        batchDailyTotalEnteredCounts[dateHeader.dayOfMonth] = presentCount + absentCount
                    }
                    // Sums present counts over all days and divides by working days, so 30, 28 and
                    // 29 present across 3 working days gives 29.0.
                    val batchAveragePresent = if (totalWorkingDaysForPeriodMonth > 0 && batchDailyPresentCounts.isNotEmpty()) {
                        batchDailyPresentCounts.values.sum().toFloat() / totalWorkingDaysForPeriodMonth
                    } else {
                        0f
                    }
                    // Averages the head count over only the days that have any entry, so daily
                    // totals 30, 0 and 29 give (30 + 29) / 2 = 29.5.
                    val batchDaysWithEntries = batchDailyTotalEnteredCounts.values.count { it > 0 }
                    val batchAverageEntered = if (batchDaysWithEntries > 0) {
                        batchDailyTotalEnteredCounts.values.filter { it > 0 }.sum().toFloat() / batchDaysWithEntries
                    } else {
                        0f
                    }

                    // toList publishes a snapshot because newTableRows keeps growing. The annual
                    // total stays 0 and isLoading stays true until the final result.
                    _uiState.value = _uiState.value.copy(
                        attendanceData = MonthlyAttendanceTableData(
                            newTableRows.toList(), allDatesHeaders, totalWorkingDaysForPeriodMonth, 0,
                            batchDailyPresentCounts, batchDailyAbsentCounts, batchDailyTotalEnteredCounts,
                            batchAveragePresent, batchAverageEntered
                        ),
                        isLoading = true,
                        error = null
                    )
                    // Suspending here lets collectors of the conflated StateFlow see each partial
                    // table. It also lets a cancel from a newer fetch take effect between batches.
                    delay(10)
                }

                // Repeats the per-day totals over the full row list. With no students the batch
                // loop never runs, and these maps still get a zero for every day.
                val calculatedDailyPresentCounts = LinkedHashMap<Int, Int>()
                val calculatedDailyAbsentCounts = LinkedHashMap<Int, Int>()
                val calculatedDailyTotalEnteredCounts = LinkedHashMap<Int, Int>()
                for (dateHeader in allDatesHeaders) {
                    var presentCount = 0
                    var absentCount = 0
                    for (row in newTableRows) {
                        val status = row.dailyStatus[dateHeader.dayOfMonth]
                        if (status == "P") {
                            presentCount++
                        } else if (status == "A") {
                            absentCount++
                        }
                    }
                    calculatedDailyPresentCounts[dateHeader.dayOfMonth] = presentCount
                    calculatedDailyAbsentCounts[dateHeader.dayOfMonth] = absentCount
                    calculatedDailyTotalEnteredCounts[dateHeader.dayOfMonth] = presentCount + absentCount
                }
                val averageDailyPresent = if (totalWorkingDaysForPeriodMonth > 0 && calculatedDailyPresentCounts.isNotEmpty()) {
                    calculatedDailyPresentCounts.values.sum().toFloat() / totalWorkingDaysForPeriodMonth
                } else {
                    0f
                }
                val daysWithEntries = calculatedDailyTotalEnteredCounts.values.count { it > 0 }
                val averageDailyEntered = if (daysWithEntries > 0) {
                    calculatedDailyTotalEnteredCounts.values.filter { it > 0 }.sum().toFloat() / daysWithEntries
                } else {
                    0f
                }

                // Working days from the start of the academic year up to the selected month
                var cumulativeWorkingDays = 0
                // Sums working days month by month from June through the selected month inclusive,
                // with one repository call per month. Selecting September 2024 in "2024-25" makes
                // four calls, for June to September.
                if (currentAcademicMonthIndex >= 0) {
                    for (i in 0..currentAcademicMonthIndex) {
                        val academicMonth = academicMonths[i]
                        // Builds the month key with a four-digit year, for example "2024-09" for
                        // September 2024.
                        val academicMonthKey = String.format(
                            Locale.US,
                            "%04d-%02d",
                            academicMonth.get(Calendar.YEAR),
                            academicMonth.get(Calendar.MONTH) + 1
                        )
                        cumulativeWorkingDays += attendanceRepository.getWorkingDaysForClassInMonthByPeriod(classId, academicMonthKey, periodKey)
                    }
                }

                val newAttendanceData = MonthlyAttendanceTableData(
                    newTableRows,
                    allDatesHeaders,
                    totalWorkingDaysForPeriodMonth,
                    cumulativeWorkingDays,
                    calculatedDailyPresentCounts,
                    calculatedDailyAbsentCounts,
                    calculatedDailyTotalEnteredCounts,
                    averageDailyPresent,
                    averageDailyEntered
                )

                // Stores the table only after every step has succeeded, so a cancelled or failed
                // fetch leaves no entry.
                attendanceCache[cacheKey] = newAttendanceData

                _uiState.value = _uiState.value.copy(attendanceData = newAttendanceData, isLoading = false, error = null)

            } catch (e: Exception) {
                // Rethrows cancellation from a newer fetch so the superseded coroutine ends
                // quietly instead of replacing the state with an error message.
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Failed to load attendance: ${e.message}"
                )
            }
        }
    }

    /**
     * Builds each month as a clone of 1 June of startYear moved forward i months, giving separate
     * Calendars from June startYear to May startYear + 1. Starting on day 1 avoids month-end
     * rollover.
     */
    private fun getAcademicYearMonths(startYear: Int): List<Calendar> {
        val months = mutableListOf<Calendar>()
        val calendar = Calendar.getInstance()
        calendar.set(startYear, Calendar.JUNE, 1)
        repeat(12) { i ->
            val month = calendar.clone() as Calendar
            month.add(Calendar.MONTH, i)
            months.add(month)
        }
        return months
    }

    /**
     * Applies the same mapping as the top-level helper. Inside this class the member takes
     * precedence, so the academic-year parsing in fetchAttendanceData calls this copy.
     */
    private fun convertMarathiToEnglishNumerals(input: String?): String {
        if (input.isNullOrBlank()) return ""
        var result: String = input
        val marathiNumerals = "०१२३४५६७८९"
        val englishNumerals = "0123456789"

        for (i in marathiNumerals.indices) {
            result = result.replace(marathiNumerals[i], englishNumerals[i])
        }
        return result
    }
}
