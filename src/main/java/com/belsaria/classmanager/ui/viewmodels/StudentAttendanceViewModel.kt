/*
 * Drives a per-student attendance screen: it loads a class and its students, picks a student and a
 * period key, then builds twelve monthly attendance summaries for an academic year that starts in
 * June. Events enter through onEvent. Loading the screen chains into student selection, and both
 * student and period selection end in calculateMonthlyAttendance, which gets the class, student
 * and period from the current state. Every state change is written as a function from the previous
 * state to a copied state and passed to updateState. Only one monthly calculation runs at a time,
 * because calculationJob cancels the previous one.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.AttendanceConstants
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StudentAttendanceViewModel(
    private val attendanceRepository: AttendanceRepository,
    private val studentRepository: StudentRepository,
    private val classRepository: ClassRepository
) : BaseViewModel<StudentAttendanceScreenState, StudentAttendanceEvent>() {

    /**
     * Holds the running monthly calculation so the next call to calculateMonthlyAttendance can
     * cancel it before starting. It is null until the first calculation.
     */
    private var calculationJob: Job? = null

    init {
        // Starts with the daily period key. loadScreenData keeps this key when PERIOD_KEYS_ORDERED
        // contains it and otherwise falls back to the first key in that list.
        _uiState.value = StudentAttendanceScreenState(selectedPeriodKey = "period_daily")
    }

    /**
     * Each of these builders returns a transform over the current state. Because they use
     * it?.copy, a null state stays null rather than being created. The selection builders clear
     * monthlyAttendanceList and set isLoading, so old months are not shown while new ones load.
     */
    private fun loadScreenDataState(classId: Long): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(classId = classId, isLoading = true, error = null)
    }
    private fun selectPeriodKeyState(periodKey: String): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(selectedPeriodKey = periodKey, monthlyAttendanceList = emptyList(), isLoading = true, error = null)
    }
    private fun selectStudentState(student: Student): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(selectedStudent = student, monthlyAttendanceList = emptyList(), isLoading = true, error = null)
    }
    private fun clearShareDataState(): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(whatsAppShareData = null)
    }
    private fun withWhatsAppMessage(monthData: MonthlyAttendanceDataUiModel): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(whatsAppShareData = monthData)
    }
    private fun withInvalidAcademicYear(yearString: String): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(isLoading = false, error = "Invalid academic year format: $yearString")
    }
    private fun withMonthlyLoadError(monthName: String, errorMessage: String?): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(error = "Error loading data for $monthName: $errorMessage")
    }
    private fun withMonthlyAttendance(data: List<MonthlyAttendanceDataUiModel>): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(isLoading = false, monthlyAttendanceList = data, error = null)
    }
    private fun withLoadedData(
        classDetails: Class?,
        classStudents: List<Student>,
        periodKeys: List<String>,
        selectedPeriod: String
    ): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(
            classDetails = classDetails,
            studentsInClass = classStudents,
            availablePeriodKeys = periodKeys,
            selectedPeriodKey = selectedPeriod
        )
    }
    private val withNoStudentsMessage: (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(isLoading = false, error = "No students in this class.")
    }
    private fun withScreenLoadError(errorMessage: String?): (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(isLoading = false, error = "Failed to load screen data: $errorMessage")
    }
    /**
     * Curried: it is called with the selected student, which may be null, to get a transform. A
     * null student gives "Student not selected."; otherwise the missing piece must be the class
     * details.
     */
    private val withPeriodSelectionError: (Student?) -> ((StudentAttendanceScreenState?) -> StudentAttendanceScreenState?) = { student ->
        {
            it?.copy(
                isLoading = false,
                error = if (student == null) "Student not selected." else "Class details not available."
            )
        }
    }
    private val withSelectionError: (StudentAttendanceScreenState?) -> StudentAttendanceScreenState? = {
        it?.copy(isLoading = false, error = "Class details or period not available.")
    }

    /**
     * Maps each Devanagari digit to its ASCII digit and leaves every other character as is, so
     * "२०२४-२५" becomes "2024-25". Null or blank input returns an empty string, which the caller
     * then rejects as an invalid year.
     */
    private fun convertMarathiToEnglishNumerals(marathiString: String?): String {
        if (marathiString.isNullOrBlank()) return ""
        var englishString: String = marathiString
        val marathiNumerals = listOf('०', '१', '२', '३', '४', '५', '६', '७', '८', '९')
        val englishNumerals = listOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')
        for (i in 0..9) {
            englishString = englishString.replace(marathiNumerals[i], englishNumerals[i])
        }
        return englishString
    }

    /**
     * Returns twelve Calendars, one for each month from June of startYear through May of the next
     * year; for example, 2024 gives Jun 2024 to May 2025. Each entry is a clone of the start, so
     * adding months never moves the start itself.
     */
    private fun getAcademicYearMonths(startYear: Int): List<Calendar> {
        val months = mutableListOf<Calendar>()
        val startCal = Calendar.getInstance().apply { set(startYear, Calendar.JUNE, 1) }
        for (i in 0 until 12) { val monthCal = startCal.clone() as Calendar; monthCal.add(Calendar.MONTH, i); months.add(monthCal) }
        return months
    }

    private fun generateWhatsAppMessage(monthData: MonthlyAttendanceDataUiModel) {
        updateState(withWhatsAppMessage(monthData))
    }
    
    /**
     * Sets isLoading, then reads the class and its students. Any exception in this chain,
     * including one from an empty period list, becomes a screen load error.
     */
    private fun loadScreenData(classId: Long, initialStudentId: Long?) {
        updateState(loadScreenDataState(classId))
        viewModelScope.launch {
            try {
                // first() suspends until each flow emits once, so the rest of the method works on
                // a snapshot of the class and its students rather than following later changes.
                val classDetails = classRepository.getClassById(classId).first()
                val classStudents = studentRepository.getAllStudentsForClass(classId).first()
                
                val availablePeriodKeys = AttendanceConstants.PERIOD_KEYS_ORDERED
                val currentPeriodKey = _uiState.value?.selectedPeriodKey
                // A period chosen before the data loaded survives a reload as long as it is still
                // a known key.
                val selectedPeriodKey = if (currentPeriodKey != null && availablePeriodKeys.contains(currentPeriodKey)) {
                    currentPeriodKey
                } else {
                    availablePeriodKeys.first()
                }

                updateState(withLoadedData(classDetails, classStudents, availablePeriodKeys, selectedPeriodKey))

                // Prefers the student whose id equals initialStudentId and otherwise takes the
                // first student. An empty class shows the no-students message instead of starting
                // a calculation.
                val studentToSelect = classStudents.firstOrNull { it.id == initialStudentId } ?: classStudents.firstOrNull()
                if (studentToSelect != null) {
                    processStudentSelection(studentToSelect)
                } else {
                    updateState(withNoStudentsMessage)
                }
            } catch (e: Exception) {
                updateState(withScreenLoadError(e.message))
            }
        }
    }

    /**
     * The new key is written to state first, so a later student selection uses it too. The
     * coroutine then reads the selected student and the class details from state.
     */
    private fun processPeriodKeySelection(periodKey: String) {
        updateState(selectPeriodKeyState(periodKey))

        viewModelScope.launch {
            val student = _uiState.value?.selectedStudent
            val classDetails = _uiState.value?.classDetails
            if (student != null && classDetails != null) {
                calculateMonthlyAttendance(student, classDetails, periodKey)
            } else {
                updateState(withPeriodSelectionError(student))
            }
        }
    }

    /**
     * Mirrors period selection: the student is stored first and the period comes from state, so
     * both paths feed calculateMonthlyAttendance in the same way.
     */
    private fun processStudentSelection(student: Student) {
        updateState(selectStudentState(student))

        viewModelScope.launch {
            val classDetails = _uiState.value?.classDetails
            val selectedPeriodKey = _uiState.value?.selectedPeriodKey
            if (classDetails != null && selectedPeriodKey != null) {
                calculateMonthlyAttendance(student, classDetails, selectedPeriodKey)
            } else {
                updateState(withSelectionError)
            }
        }
    }

    /**
     * Builds one MonthlyAttendanceDataUiModel for each academic-year month, in order, by querying
     * the working days and the student's records for the period. It publishes the whole list once,
     * at the end.
     */
    private fun calculateMonthlyAttendance(student: Student, classDetails: Class, periodKey: String) {
        // Cancelling here means that when selections change quickly, only the latest one's results
        // reach the screen.
        calculationJob?.cancel()
        calculationJob = viewModelScope.launch {
            val academicYearNumeric = convertMarathiToEnglishNumerals(classDetails.academicYear)
            val startAcademicYear = academicYearNumeric.split('-').mapNotNull { it.trim().toIntOrNull() }
            
            // Both halves of the year must parse to integers, e.g. "2024-25" gives [2024, 25]. Any
            // other count, including empty or blank input, stops here, and isLoading is
            // cleared so the screen leaves its loading state. Only the first number is used
            // afterwards.
            if (startAcademicYear.size != 2) {
                updateState(withInvalidAcademicYear(academicYearNumeric))
                return@launch
            }

            val monthlyDataList = mutableListOf<MonthlyAttendanceDataUiModel>()
            val monthFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
            // The repository key uses Locale.US so the "yyyy-MM" digits stay ASCII, while the
            // display name follows the device locale.
            val sqlFormat = SimpleDateFormat("yyyy-MM", Locale.US)

            for (monthCal in getAcademicYearMonths(startAcademicYear[0])) {
                val monthSqlString = sqlFormat.format(monthCal.time)
                val monthDisplayName = monthFormat.format(monthCal.time)

                try {
                    // Each month makes two repository calls. An exception from either one drops
                    // only that month from the list.
                    val totalWorkingDays = attendanceRepository.getWorkingDaysForClassInMonthByPeriod(classDetails.id, monthSqlString, periodKey)
                    val recordsForBarChart = attendanceRepository.getAttendanceForStudentInMonthByPeriod(classDetails.id, student.id, monthSqlString, periodKey).first()

                    val presentDaysInMonth = recordsForBarChart.count { it.isPresent }
                    // For example, 18 present records over 20 working days gives 90f. With zero
                    // working days the percentage is 0, which avoids dividing by zero. Absent days
                    // count the records not marked present, so present plus absent equals the
                    // record count, which need not match workingDays.
                    val percentage = if (totalWorkingDays > 0) (presentDaysInMonth.toFloat() / totalWorkingDays.toFloat()) * 100f else 0f

                    monthlyDataList.add(
                        MonthlyAttendanceDataUiModel(
                            monthDisplay = monthDisplayName, 
                            yearMonthPattern = monthSqlString, 
                            workingDays = totalWorkingDays, 
                            presentDays = presentDaysInMonth, 
                            absentDays = recordsForBarChart.count { !it.isPresent }, 
                            presentPercentage = percentage
                        )
                    )
                } catch (e: Exception) {
                    // Cancellation from calculationJob.cancel() must propagate to end the loop
                    // rather than be reported as a month error.
                    if (e is CancellationException) throw e
                    // Report the failure and continue with the next month
                    updateState(withMonthlyLoadError(monthDisplayName, e.message))
                }
            }
            // If this job was cancelled after the last month finished, ensureActive throws here,
            // so a superseded list never overwrites the newer selection's state.
            ensureActive()
            updateState(withMonthlyAttendance(monthlyDataList))
        }
    }

    /**
     * Routes each event type. GenerateWhatsAppMessage only stores the month in whatsAppShareData,
     * and ClearShareData sets it back to null.
     */
    override fun onEvent(event: StudentAttendanceEvent) {
        when (event) {
            is StudentAttendanceEvent.LoadScreenData -> loadScreenData(event.classId, event.initialStudentId)
            is StudentAttendanceEvent.SelectStudent -> processStudentSelection(event.student)
            is StudentAttendanceEvent.SelectPeriodKey -> processPeriodKeySelection(event.periodKey)
            is StudentAttendanceEvent.GenerateWhatsAppMessage -> generateWhatsAppMessage(event.monthData)
            is StudentAttendanceEvent.ClearShareData -> updateState(clearShareDataState())
        }
    }
}
