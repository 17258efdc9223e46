/*
 * Builds the student search screen: it collects the view model's state flow, and that state drives
 * every widget, while user input goes back through handler objects built around the view model.
 * The chosen criterion's input type decides the fields: one text field, one date field, or two
 * date fields for a range. When no criterion is chosen yet, an instruction shows instead. Date
 * fields accept typed text or a calendar pick, and a pick is formatted as dd/MM/yyyy before it
 * reaches the same change callback. Results are listed from the same state, and the caller decides
 * what a click on one does.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.SearchCriteria
import com.belsaria.classmanager.ui.viewmodels.SearchInputType
import com.belsaria.classmanager.ui.viewmodels.SearchStudentState
import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Maps each criterion to its label for both the dropdown field and its menu items. The when has no
 * else branch, so a new SearchCriteria entry will not compile until it gets a label here.
 */
@Composable
private fun criteriaItemText(criteria: SearchCriteria): String = stringResource(
    when (criteria) {
        SearchCriteria.NAME -> R.string.search_criteria_name
        SearchCriteria.SURNAME -> R.string.search_criteria_surname
        SearchCriteria.DOB -> R.string.search_criteria_dob
        SearchCriteria.GENERAL_REGISTER_NUMBER -> R.string.search_criteria_register_number
        SearchCriteria.BIRTH_DATE_RANGE -> R.string.search_criteria_birth_date_range
    }
)

/** Students of every class found by name, surname, birth date, register number or a birth date range. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchStudentScreen(
    viewModel: SearchStudentViewModel,
    onBack: () -> Unit,
    onStudentClick: (Student) -> Unit
) {
    // collectAsState recomposes the screen on every new state, and all the branches below read
    // this one snapshot.
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_title_search_student)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_close_search_nav))
                    }
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).padding(16.dp).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The dropdown only reports a choice; the selected criterion comes back through
            // uiState, not from state kept in this composable.
            CriteriaDropdown(uiState.selectedCriteria, SearchCriteriaSelectedHandler(viewModel))
            // inputType is read through a safe call, so a missing criterion lands in the null
            // branch rather than failing.
            when (uiState.selectedCriteria?.inputType) {
                // The !! holds because this branch is reached only when selectedCriteria is
                // non-null.
                SearchInputType.TEXT -> TextSearchInput(uiState.searchValue, SearchValueChangedHandler(viewModel), uiState.selectedCriteria!!)
                // A single date shares searchValue with the text criteria, so it goes through the
                // same change handler.
                SearchInputType.DATE -> DateSearchInput(R.string.hint_select_date, uiState.searchValue, SearchValueChangedHandler(viewModel))
                SearchInputType.DATE_RANGE -> {
                    // A range keeps its ends in startDate and endDate, each with its own handler;
                    // each of the two fields also has its own picker flag.
                    DateSearchInput(R.string.hint_select_start_date, uiState.startDate, StartDateChangedHandler(viewModel))
                    DateSearchInput(R.string.hint_select_end_date, uiState.endDate, EndDateChangedHandler(viewModel))
                }
                null -> Text(stringResource(R.string.info_search_students_instruction))
            }
            // Validation errors show above the button and offer no retry, unlike the load error
            // below it.
            uiState.validationError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Disabled while loading, so a second search cannot start until the first one ends.
            Button(onClick = SearchStudentsAction(viewModel), enabled = !uiState.isLoading, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.button_search))
            }
            // A load error gets a retry button next to its message.
            uiState.error?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
                TextButton(onClick = RetrySearchAction(viewModel)) { Text(stringResource(R.string.button_retry)) }
            }
            SearchResults(uiState, onStudentClick)
        }
    }
}

/**
 * A read-only field anchors the menu, so a criterion can only be chosen from the list, never
 * typed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CriteriaDropdown(selected: SearchCriteria?, onSelected: (SearchCriteria) -> Unit) {
    // Only whether the menu is open is kept here; the selection itself lives in the view model.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        OutlinedTextField(
            value = selected?.let { criteriaItemText(it) } ?: "",
            onValueChange = {},
            readOnly = true,
            label = { Text(stringResource(R.string.label_search_by)) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable).fillMaxWidth()
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Items follow the enum's declaration order, and a click closes the menu before it
            // reports the choice.
            SearchCriteria.entries.forEach { criteria ->
                DropdownMenuItem(text = { Text(criteriaItemText(criteria)) }, onClick = { expanded = false; onSelected(criteria) })
            }
        }
    }
}

/**
 * A one-line text field whose label depends on the criterion; criteria without their own hint fall
 * through to the generic hint in the else branch.
 */
@Composable
private fun TextSearchInput(value: String, onValueChange: (String) -> Unit, criteria: SearchCriteria) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = {
            Text(
                stringResource(
                    when (criteria) {
                        SearchCriteria.NAME -> R.string.hint_enter_name
                        SearchCriteria.SURNAME -> R.string.hint_enter_surname
                        SearchCriteria.GENERAL_REGISTER_NUMBER -> R.string.hint_enter_register_number
                        else -> R.string.hint_enter_search_value
                    }
                )
            )
        },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}

/** A date typed as dd/MM/yyyy, the format the search checks, or picked from a calendar. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateSearchInput(hint: Int, value: String, onValueChange: (String) -> Unit) {
    // Each DateSearchInput keeps its own flag, so the two fields of a range open their pickers
    // independently.
    var showPicker by remember { mutableStateOf(false) }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(hint)) },
        singleLine = true,
        trailingIcon = {
            IconButton(onClick = { showPicker = true }) {
                Icon(Icons.Default.DateRange, contentDescription = stringResource(R.string.content_description_select_date))
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
    if (showPicker) {
        // The picker state is remembered inside the if, so it is dropped when the dialog closes.
        // Each opening therefore starts with no selection and does not read the typed text.
        val state = rememberDatePickerState()
        // Confirming with no day chosen just closes the dialog. A chosen day is formatted in UTC
        // because the picker reports it as midnight UTC; a formatter in a zone behind UTC would
        // render the previous day. The fixed locale keeps the output independent of the device
        // locale.
        DatePickerDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let { onValueChange(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it))) }
                    showPicker = false
                }) { Text(stringResource(R.string.button_confirm_date)) }
            },
            dismissButton = { TextButton(onClick = { showPicker = false }) { Text(stringResource(R.string.button_cancel_date)) } }
        ) { DatePicker(state = state) }
    }
}

/**
 * Loading takes priority over the results. The empty message also requires hasSearched, so before
 * the first search an empty list renders nothing at all.
 */
@Composable
private fun SearchResults(state: SearchStudentState, onStudentClick: (Student) -> Unit) {
    when {
        state.isLoading -> Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        state.hasSearched && state.searchResults.isEmpty() -> Text(stringResource(R.string.info_no_students_found))
        else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            val itemContent = SearchResultsItemContent(state.searchResults, onStudentClick)
            // Keys are student ids, so each id must be unique within the results or LazyColumn
            // throws. itemContent is built once per list content and called with the item scope
            // and the index.
            items(state.searchResults.size, key = { state.searchResults[it].id }) { itemContent(this, it) }
        }
    }
}

/** One found student: name, roll and register numbers, and birth date. */
@Composable
fun StudentSearchResultItem(student: Student, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(12.dp)) {
            Text(formatStudentLabel(student), fontWeight = FontWeight.SemiBold)
            // Register number and birth date share one line, joined by three spaces, in the
            // smaller body style.
            Text(
                stringResource(R.string.label_gr_no_prefix) + student.genRegiNo + "   " +
                    stringResource(R.string.label_dob_prefix) + student.dob,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
