/*
 * Holds the attendance screen's state and turns each AttendanceEvent into a state copy or a
 * repository call. Loading joins a class's active students with the stored records for one date
 * and period key. Toggles change only the in-memory list, and only a save writes one record per
 * student. Date changes, period changes and deletes all reload through loadClassAttendance, which
 * drops unsaved toggles. Repository work runs in viewModelScope with isLoading raised first, and
 * errors are shown as messages.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.AttendanceRecord
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Dates are stored and queried as ISO strings in yyyy-MM-dd form, so loading, saving and deleting
 * must all format through this one formatter to match.
 */
private val DATE_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE

class AttendanceViewModel(
    private val attendanceRepository: AttendanceRepository,
    private val studentRepository: StudentRepository,
    private val schoolRepository: SchoolRepository
) : BaseViewModel<AttendanceState, AttendanceEvent>() {

    init {
        _uiState.value = AttendanceState()
        viewModelScope.launch {
            // Takes one emission of the school list and its first entry; with no flow value or an
            // empty list the name becomes an empty string.
            val schoolSetup = schoolRepository.getAllSchools().firstOrNull()?.firstOrNull()
            updateState { it?.copy(schoolName = schoolSetup?.name ?: "") }
        }
    }

    override fun onEvent(event: AttendanceEvent) {
        when (event) {
            is AttendanceEvent.LoadClassAttendance -> loadClassAttendance(event.classId, event.className, event.date, event.periodKey)
            is AttendanceEvent.UpdateDate -> updateDate(event.date)
            is AttendanceEvent.SelectPeriod -> selectPeriod(event.periodKey)
            is AttendanceEvent.ToggleStudentPresent -> toggleStudentPresent(event.studentId, event.isPresent)
            is AttendanceEvent.SaveAttendance -> saveAttendance()
            is AttendanceEvent.ClearSaveStatus -> updateState { it?.copy(saveStatusMessage = null) }
            is AttendanceEvent.ShowDeleteAttendanceConfirmation -> showDeleteAttendanceConfirmation()
            is AttendanceEvent.ConfirmDeleteAttendance -> confirmDeleteAttendance()
            is AttendanceEvent.DismissDeleteAttendanceConfirmation -> dismissDeleteAttendanceConfirmation()
            is AttendanceEvent.ClearDeleteStatusMessage -> clearDeleteStatusMessage()
        }
    }

    private fun loadClassAttendance(classId: Long, className: String, date: LocalDate, periodKey: String) {
        // Clears the old list and messages first so the previous date's students aren't shown
        // while the query runs; deleteStatusMessage is kept, so a delete's message survives its
        // reload.
        updateState { it?.copy(classId = classId, className = className, date = date, selectedPeriodKey = periodKey, isLoading = true, studentAttendanceList = emptyList(), error = null, saveStatusMessage = null, showSummaryCard = false) }
        viewModelScope.launch {
            try {
                // first() takes a single snapshot, so later changes to the class roster or stored
                // records are not picked up until the next load.
                val studentsInClass = studentRepository.getActiveStudentsForClass(classId).first()
                val formattedDate = date.format(DATE_FORMATTER)
                val existingAttendance = attendanceRepository.getAttendanceForClassByDateAndType(classId, formattedDate, periodKey).first()
                val existingAttendanceMap = existingAttendance.associateBy { it.studentId }

                // Students without a stored record default to present; non-numeric roll numbers sort last.
                val studentAttendanceList = studentsInClass.map { student ->
                    StudentAttendanceItemUiModel(
                        studentId = student.id, rollNo = student.rollNo,
                        fullName = (student.firstName + " " + student.fathersName + " " + student.surname).trim(),
                        isPresent = existingAttendanceMap[student.id]?.isPresent ?: true
                    )
                }.sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE }

                // The list arrives sorted numerically, so rolls 12, 3 and A1 show as 3, 12, A1,
                // where text sorting would put 12 before 3.
                updateState { it?.copy(isLoading = false, studentAttendanceList = studentAttendanceList, error = null) }
            } catch (e: Exception) { updateState { it?.copy(isLoading = false, error = "Failed to load attendance: ${e.message}") } }
        }
    }

    private fun updateDate(newDate: LocalDate) {
        // Ignored until a class is loaded; otherwise reloads the same class and period for the new
        // date, discarding unsaved toggles.
        _uiState.value?.let { currentState -> if (currentState.classId != 0L) { loadClassAttendance(currentState.classId, currentState.className, newDate, currentState.selectedPeriodKey) } }
    }

    private fun selectPeriod(periodKey: String) {
        // Picking the already selected period does nothing, so the current list and its unsaved
        // marks stay.
        _uiState.value?.let { currentState -> if (periodKey != currentState.selectedPeriodKey) { loadClassAttendance(currentState.classId, currentState.className, currentState.date, periodKey) } }
    }

    private fun toggleStudentPresent(studentId: Long, isPresent: Boolean) {
        updateState { currentState ->
            currentState?.copy(
                studentAttendanceList = currentState.studentAttendanceList.map {
                    if (it.studentId == studentId) it.copy(isPresent = isPresent) else it
                }
            )
        }
    }

    private fun saveAttendance() {
        val currentState = _uiState.value
        // Checks the state before launching, so an empty class reports a message instead of
        // writing nothing.
        if (currentState == null || currentState.studentAttendanceList.isEmpty()) {
            updateState { it?.copy(saveStatusMessage = "Nothing to save.") }
            return
        }
        updateState { it?.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                // Reads the state again at coroutine start, so the saved list is the one current
                // when the coroutine runs.
                val currentState = _uiState.value!!
                val formattedDate = currentState.date.format(DATE_FORMATTER)
                var savedCount = 0; var updatedCount = 0
                currentState.studentAttendanceList.forEach { studentItem ->
                    val record = AttendanceRecord(
                        studentId = studentItem.studentId, classId = currentState.classId,
                        date = formattedDate, periodName = currentState.selectedPeriodKey,
                        isPresent = studentItem.isPresent
                    )
                    // Each student is written one at a time; an exception stops the loop at that
                    // student and reports Save failed.
                    when (attendanceRepository.saveOrUpdateAttendance(record)) {
                        "saved" -> savedCount++
                        "updated" -> updatedCount++
                    }
                }
                val totalStudents = currentState.studentAttendanceList.size
                val presentCount = currentState.studentAttendanceList.count { it.isPresent }
                // The message says updated if any one record already existed, otherwise saved.
                val resultMsg = "Attendance ${if (updatedCount > 0) "updated" else "saved"} successfully."
                // Counts come from the in-memory list: 30 students with 27 present gives absent 3.
                updateState { it?.copy(isLoading = false, saveStatusMessage = resultMsg, showSummaryCard = true, totalStudentCount = totalStudents, presentCount = presentCount, absentCount = totalStudents - presentCount) }
            } catch (e: Exception) { updateState { it?.copy(isLoading = false, saveStatusMessage = "Save failed: ${e.message}") } }
        }
    }

    private fun showDeleteAttendanceConfirmation() { updateState { it?.copy(showDeleteConfirmationDialog = true) } }
    private fun dismissDeleteAttendanceConfirmation() { updateState { it?.copy(showDeleteConfirmationDialog = false) } }
    private fun confirmDeleteAttendance() {
        val currentState = _uiState.value
        // classId 0 means nothing is loaded, so the delete is refused with a message.
        if (currentState == null || currentState.classId == 0L) { updateState { it?.copy(deleteStatusMessage = "Error: Cannot delete, class not loaded.") }; return }
        updateState { it?.copy(isLoading = true, showDeleteConfirmationDialog = false) }
        viewModelScope.launch {
            try {
                // Uses the state captured before launch, so the class, date and period deleted are
                // the ones the dialog was confirmed for.
                val formattedDate = currentState.date.format(DATE_FORMATTER)
                attendanceRepository.deleteAttendanceByClassDateAndPeriod(classId = currentState.classId, date = formattedDate, periodName = currentState.selectedPeriodKey)
                updateState { it?.copy(isLoading = false, deleteStatusMessage = "Attendance for this period deleted.") }
                // Reloading after the delete rebuilds the list from the roster, so every student
                // shows as present again by default.
                loadClassAttendance(currentState.classId, currentState.className, currentState.date, currentState.selectedPeriodKey)
            } catch (e: Exception) {
                updateState { it?.copy(isLoading = false, deleteStatusMessage = "Delete failed: ${e.message}") }
            }
        }
    }
    private fun clearDeleteStatusMessage() { updateState { it?.copy(deleteStatusMessage = null) } }
}
