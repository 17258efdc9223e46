/*
 * Holds the student search screen's state in one StateFlow that the UI observes and that every
 * method here rewrites by copying. Input setters store what the user typed and drop any shown
 * error. `searchStudents` first checks the inputs synchronously against the chosen criterion. Only
 * if they pass does it start a coroutine. That coroutine takes one snapshot of results from the
 * repository and writes either the list or a friendly error message back into the state. A
 * criterion must be selected before a search can pass validation.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.repository.StudentRepository
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SearchStudentViewModel(
    private val studentRepository: StudentRepository
) : ViewModel() {
    
    private val _uiState = MutableStateFlow(SearchStudentState())
    val uiState: StateFlow<SearchStudentState> = _uiState.asStateFlow()
      /**
       * Switching criteria wipes every input because TEXT and DATE criteria read `searchValue`
       * while DATE_RANGE reads `startDate`/`endDate`, so leftovers from the previous criterion
       * would otherwise be validated against the new one.
       */
      fun onCriteriaSelected(criteria: SearchCriteria) {
        _uiState.value = _uiState.value.copy(
            selectedCriteria = criteria,
            searchValue = "",
            startDate = "",
            endDate = "",
            error = null,
            validationError = null
        )
    }
    
    /**
     * Errors are cleared on every edit, so a validation message disappears as soon as the user
     * starts correcting the input.
     */
    fun onSearchValueChanged(value: String) {
        _uiState.value = _uiState.value.copy(
            searchValue = value,
            error = null,
            validationError = null
        )
    }
    
    fun onStartDateChanged(date: String) {
        _uiState.value = _uiState.value.copy(
            startDate = date,
            error = null,
            validationError = null
        )
    }
    
    fun onEndDateChanged(date: String) {
        _uiState.value = _uiState.value.copy(
            endDate = date,
            error = null,
            validationError = null
        )
    }
    
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null, validationError = null)
    }
    
    /**
     * Re-runs the whole search from the current state, so inputs are validated again and any edits
     * made since the failure are used.
     */
    fun retrySearch() {
        searchStudents()
    }
      /**
       * Replaces the state with defaults, which also drops `searchResults` and `hasSearched`, not
       * just the inputs.
       */
      fun clearSearch() {
        _uiState.value = SearchStudentState()
    }
    
    fun clearValidationError() {
        _uiState.value = _uiState.value.copy(validationError = null)
    }
    
    /**
     * Returns the first failing message, or null when input is acceptable; checks run in order, so
     * only one message is produced. Example: GENERAL_REGISTER_NUMBER with "7" fails the length
     * check before the digit check, while " 12a " passes length (trimmed to 3) and then fails the
     * digits-only regex.
     */
    private fun validateSearchInput(state: SearchStudentState): String? {
        if (state.selectedCriteria == null) {
            return "Please select search criteria"
        }
        
        when (state.selectedCriteria.inputType) {
            SearchInputType.TEXT -> {
                if (state.searchValue.isBlank()) {
                    return "Please enter a search value"
                }
                // Length is counted after trimming, so " a " is rejected even though it is three
                // characters long.
                if (state.searchValue.trim().length < 2) {
                    return "Search value must be at least 2 characters"
                }
                
                // Additional validation for specific criteria
                when (state.selectedCriteria) {
                    SearchCriteria.GENERAL_REGISTER_NUMBER -> {
                        // The regex is applied to the trimmed value, which is the same form later
                        // sent to the repository.
                        if (!state.searchValue.trim().matches("^[0-9]+$".toRegex())) {
                            return "General Register Number must contain only numbers"
                        }
                    }
                    else -> {}
                }
            }
            // A single-date criterion uses `searchValue`, not the start/end fields.
            SearchInputType.DATE -> {
                if (state.searchValue.isBlank()) {
                    return "Please select a date"
                }
                if (!isValidDateFormat(state.searchValue)) {
                    return "Invalid date format"
                }
            }
            SearchInputType.DATE_RANGE -> {
                if (state.startDate.isBlank() || state.endDate.isBlank()) {
                    return "Please select both start and end dates"
                }
                if (!isValidDateFormat(state.startDate) || !isValidDateFormat(state.endDate)) {
                    return "Invalid date format"
                }
                // `before` is strict, so identical dates such as 01/02/2020 to 01/02/2020 are
                // rejected.
                if (!isValidDateRange(state.startDate, state.endDate)) {
                    return "End date must be after start date"
                }
            }
        }
        
        return null
    }
    
    /**
     * Non-lenient parsing makes out-of-range fields throw instead of rolling over, e.g. 31/02/2024
     * raises ParseException and yields false rather than becoming 2 March.
     */
    private fun isValidDateFormat(date: String): Boolean {
        return try {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            dateFormat.isLenient = false
            val parsed = dateFormat.parse(date)
            parsed != null
        } catch (e: Exception) {
            println("Date validation failed for '$date': ${e.message}")
            false
        }
    }
    
    /**
     * Both strings have already passed `isValidDateFormat` when this runs, so they parse to
     * midnight Dates in the default time zone and are compared as instants.
     */
    private fun isValidDateRange(startDate: String, endDate: String): Boolean {
        return try {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val start = dateFormat.parse(startDate)
            val end = dateFormat.parse(endDate)
            val isValid = start != null && end != null && start.before(end)
            println("Date range validation: start='$startDate', end='$endDate', valid=$isValid")
            isValid
        } catch (e: Exception) {
            println("Date range validation failed: ${e.message}")
            false
        }
    }

    /**
     * Each helper takes only the first emission of the repository flow, so results are a one-time
     * snapshot and do not update when the data later changes.
     */
    private suspend fun searchByName(name: String): List<Student> =
        studentRepository.searchStudentsByName(name).first()

    private suspend fun searchBySurname(surname: String): List<Student> =
        studentRepository.searchStudentsBySurname(surname).first()

    private suspend fun searchByDOB(dob: String): List<Student> =
        studentRepository.searchStudentsByDOB(dob).first()

    private suspend fun searchByGeneralRegisterNumber(genRegiNo: String): List<Student> =
        studentRepository.searchStudentsByGeneralRegisterNumber(genRegiNo).first()

    private suspend fun searchByDateRange(startDate: String, endDate: String): List<Student> =
        studentRepository.searchStudentsByDateRange(startDate, endDate).first()

      /**
       * Validation runs on a snapshot taken before the coroutine starts, so invalid input returns
       * immediately and never shows a loading state.
       */
      fun searchStudents() {
        val currentState = _uiState.value
        
        // Clear previous errors
        _uiState.value = currentState.copy(
            error = null,
            validationError = null
        )
        
        // Validate input
        val validationError = validateSearchInput(currentState)
        if (validationError != null) {
            _uiState.value = currentState.copy(validationError = validationError)
            return
        }
        
        viewModelScope.launch {
            _uiState.value = currentState.copy(
                isLoading = true, 
                error = null,
                validationError = null
            )
            
            try {
                // The `!!` cannot fail here because `validateSearchInput` returns a message for a
                // null criterion. DOB is passed untrimmed, while the text criteria are trimmed.
                val results = when (currentState.selectedCriteria!!) {
                    SearchCriteria.NAME -> {
                        searchByName(currentState.searchValue.trim())
                    }
                    SearchCriteria.SURNAME -> {
                        searchBySurname(currentState.searchValue.trim())
                    }
                    SearchCriteria.DOB -> {
                        searchByDOB(currentState.searchValue)
                    }
                    SearchCriteria.GENERAL_REGISTER_NUMBER -> {
                        searchByGeneralRegisterNumber(currentState.searchValue.trim())
                    }
                    SearchCriteria.BIRTH_DATE_RANGE -> {
                        searchByDateRange(currentState.startDate, currentState.endDate)
                    }
                }
                // This copies the live state rather than the snapshot, so inputs edited while the
                // query ran are kept and only the result fields change.
                _uiState.value = _uiState.value.copy(
                    searchResults = results,
                    isLoading = false,
                    hasSearched = true
                )
            } catch (e: Exception) {
                // Matches on substrings of the exception message, and the first match wins. For
                // example, "network timeout" produces the network message because it is checked
                // before timeout, and a null message falls through to "Unknown error".
                val errorMessage = when {
                    e.message?.contains("database", ignoreCase = true) == true -> "Database error occurred. Please try again."
                    e.message?.contains("network", ignoreCase = true) == true -> "Network error. Please check your connection."
                    e.message?.contains("timeout", ignoreCase = true) == true -> "Search timed out. Please try again."
                    else -> "Search failed: ${e.message ?: "Unknown error"}"
                }
                
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = errorMessage
                )
            }
        }
    }
}
