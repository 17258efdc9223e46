/*
 * Shows one attendance sheet whose data all comes from AttendanceViewModel.uiState, and sends
 * every user action back as an AttendanceEvent through onEvent. Loading starts once per classId
 * with today's date and the default period; after that the date picker, the period selector and
 * the student switches change it only through events. The date picker's visibility is local state,
 * shared by the top bar icon, the tappable date line and the confirm button. The delete dialog's
 * visibility, the summary card and the save and delete messages are all owned by the view model.
 * Each message is shown as a snackbar and then cleared by a matching event.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.AttendanceConstants
import com.belsaria.classmanager.ui.viewmodels.AttendanceEvent
import com.belsaria.classmanager.ui.viewmodels.AttendanceState
import com.belsaria.classmanager.ui.viewmodels.AttendanceViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceItemUiModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel

/**
 * Takes one day's attendance for a class: pick the date and period, mark each student present or
 * absent, save, or delete what was stored for that day and period.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttendanceEntryScreen(
    classId: Long,
    className: String,
    navController: NavController,
    viewModel: AttendanceViewModel = koinViewModel()
) {
    // uiState can hold null, so every read here goes through ?. and the body falls back to a
    // default AttendanceState().
    val state by viewModel.uiState.collectAsState()
    // Kept as a MutableState rather than a delegated var so the same holder can be handed to the
    // top bar and to DateConfirmButton, which open and close the picker.
    val showDatePicker = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on classId only, so it runs on first composition and again only when the class id
    // changes; a new className alone does not reload. LocalDate.now() takes the date in the
    // device's time zone.
    LaunchedEffect(classId) {
        viewModel.onEvent(
            AttendanceEvent.LoadClassAttendance(classId, className, LocalDate.now(), AttendanceConstants.PERIOD_KEY_DEFAULT)
        )
    }
    // Each message is shown once and then cleared, so it does not come back on recomposition.
    LaunchedEffect(state?.saveStatusMessage) {
        // The clear event is sent only after the message has been shown. Sending it first would
        // change this effect's key, which restarts the effect and cancels the coroutine it is
        // running in. When the key becomes null, the restarted effect does nothing.
        state?.saveStatusMessage?.let {
            showSnackbarMessage(snackbarHostState, it)
            viewModel.onEvent(AttendanceEvent.ClearSaveStatus)
        }
    }
    // Runs the same pattern as the save message, but with its own key and clear event, so a save
    // message and a delete message never cancel each other.
    LaunchedEffect(state?.deleteStatusMessage) {
        state?.deleteStatusMessage?.let {
            showSnackbarMessage(snackbarHostState, it)
            viewModel.onEvent(AttendanceEvent.ClearDeleteStatusMessage)
        }
    }

    // The picker state is created only while the dialog is open, so each opening starts from the
    // state's current date rather than from the last pick.
    if (showDatePicker.value) {
        // The picker works in UTC midnights, so the chosen day is read back in UTC.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = (state?.date ?: LocalDate.now()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        )
        // Dismissing and Cancel only close the dialog; the date changes only through the confirm
        // button.
        DatePickerDialog(
            onDismissRequest = { showDatePicker.value = false },
            confirmButton = { DateConfirmButton(datePickerState, viewModel, showDatePicker) },
            dismissButton = {
                TextButton(onClick = { showDatePicker.value = false }) { Text(stringResource(R.string.button_cancel_date)) }
            }
        ) { DatePicker(state = datePickerState) }
    }

    // Nothing is shown while state is null. Outside taps and Cancel both send the same dismiss
    // event. Confirm sends only ConfirmDeleteAttendance and leaves closing the dialog to the view
    // model.
    if (state?.showDeleteConfirmationDialog == true) {
        AlertDialog(
            onDismissRequest = { viewModel.onEvent(AttendanceEvent.DismissDeleteAttendanceConfirmation) },
            title = { Text(stringResource(R.string.dialog_title_confirm_deletion)) },
            text = { Text(stringResource(R.string.delete_attendance_confirmation_message)) },
            confirmButton = {
                TextButton(onClick = { viewModel.onEvent(AttendanceEvent.ConfirmDeleteAttendance) }) {
                    Text(stringResource(R.string.confirm_delete), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.onEvent(AttendanceEvent.DismissDeleteAttendanceConfirmation) }) {
                    Text(stringResource(R.string.cancel))
                }
            }
        )
    }

    Scaffold(
        topBar = { AttendanceEntryTopBar(navController, showDatePicker, viewModel) },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        val current = state ?: AttendanceState()
        // The Scaffold's padding is applied first so the content clears the top bar; the
        // horizontal inset is added inside it.
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 12.dp)) {
            // trim drops the separating space when the school name is blank.
            Text(
                "${current.schoolName} $className".trim(),
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.padding(vertical = 4.dp)
            )
            // Day-first pattern. Tapping this line opens the same picker as the top bar's date
            // icon.
            Text(
                stringResource(R.string.label_date) + ": " + current.date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.clickable { showDatePicker.value = true }.padding(vertical = 8.dp)
            )
            // The selector only reports the chosen key; the view model decides what that changes.
            AttendancePeriodSelector(current.selectedPeriodKey) { viewModel.onEvent(AttendanceEvent.SelectPeriod(it)) }

            if (current.showSummaryCard) {
                Card(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    Text(
                        stringResource(R.string.attendance_summary),
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 12.dp, top = 8.dp)
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) { AttendanceSummaryRowContent(current) }
                }
            }

            when {
                // The order of the branches matters. Loading hides any error or list, an error
                // hides the list, and the empty message shows only when neither applies. Each
                // branch takes weight(1f), so the save button stays at the bottom.
                current.isLoading -> Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                current.error != null -> Text(current.error, color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
                current.studentAttendanceList.isEmpty() -> Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.info_no_students_in_class))
                }
                else -> {
                    val students = current.studentAttendanceList
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                        // The weights 0.15, 0.55 and 0.3 are the same as in StudentAttendanceRow,
                        // so the headers line up with the rows' columns.
                        Text(stringResource(R.string.short_roll_no_header), Modifier.weight(0.15f), fontWeight = FontWeight.Bold)
                        Text(stringResource(R.string.table_header_name), Modifier.weight(0.55f), fontWeight = FontWeight.Bold)
                        Text(stringResource(R.string.table_header_status), Modifier.weight(0.3f), fontWeight = FontWeight.Bold)
                    }
                    HorizontalDivider()
                    LazyColumn(modifier = Modifier.weight(1f)) {
                        // Rows are keyed by studentId so each row keeps its identity when the list
                        // changes. LazyColumn requires keys to be unique, so two items with the
                        // same studentId would fail here.
                        itemsIndexed(students, key = { _, item -> item.studentId }) { index, _ ->
                            AttendanceEntryItem(students, index, viewModel)
                        }
                    }
                }
            }

            // Save is enabled whenever nothing is loading, including in the error and empty cases.
            // The click carries no data; the view model saves from its own state.
            Button(
                onClick = { viewModel.onEvent(AttendanceEvent.SaveAttendance) },
                enabled = !current.isLoading,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
            ) { Text(stringResource(R.string.button_save_attendance)) }
        }
    }
}

/**
 * Back only pops the back stack and sends no save event. The delete icon only asks for
 * confirmation; deletion happens from the dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AttendanceEntryTopBar(navController: NavController, showDatePicker: MutableState<Boolean>, viewModel: AttendanceViewModel) {
    TopAppBar(
        title = { Text(stringResource(R.string.title_take_attendance)) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.content_description_back))
            }
        },
        actions = {
            IconButton(onClick = { showDatePicker.value = true }) {
                Icon(Icons.Filled.DateRange, contentDescription = stringResource(R.string.content_description_select_date))
            }
            IconButton(onClick = { viewModel.onEvent(AttendanceEvent.ShowDeleteAttendanceConfirmation) }) {
                Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.delete_attendance_menu))
            }
        }
    )
}

/**
 * A null selection, meaning no day was picked, sends no event, but the dialog is closed either
 * way. The millis are read back in UTC, like the initial value, so the round trip yields the same
 * calendar day in any device time zone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateConfirmButton(datePickerState: DatePickerState, viewModel: AttendanceViewModel, showDatePicker: MutableState<Boolean>) {
    TextButton(onClick = {
        datePickerState.selectedDateMillis?.let { millis ->
            viewModel.onEvent(AttendanceEvent.UpdateDate(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()))
        }
        showDatePicker.value = false
    }) { Text(stringResource(R.string.button_confirm_date)) }
}

/** Totals of the attendance just saved. */
@Composable
private fun RowScope.AttendanceSummaryRowContent(state: AttendanceState) {
    Text(stringResource(R.string.column_header_total) + ": " + state.totalStudentCount)
    Text(stringResource(R.string.summary_total_present, state.presentCount), color = MaterialTheme.colorScheme.primary)
    Text(stringResource(R.string.summary_total_absent, state.absentCount), color = MaterialTheme.colorScheme.error)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AttendancePeriodSelector(selectedPeriodKey: String, onSelect: (String) -> Unit) {
    // The open/closed state belongs to this selector alone; the selected key comes from the
    // caller.
    var expanded by remember { mutableStateOf(false) }
    val label = getPeriodDisplayName(LocalContext.current, selectedPeriodKey)
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // The field is read-only with an ignored onValueChange, so it only displays the label. The
        // PrimaryNotEditable anchor makes a tap on it open the menu.
        OutlinedTextField(
            value = label,
            onValueChange = {},
            readOnly = true,
            label = { Text(stringResource(R.string.label_select_attendance_type)) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable)
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Options appear in PERIOD_KEYS_ORDERED order. A click closes the menu before
            // reporting the key.
            AttendanceConstants.PERIOD_KEYS_ORDERED.forEach { periodKey ->
                DropdownMenuItem(
                    text = { Text(getPeriodDisplayName(LocalContext.current, periodKey)) },
                    onClick = {
                        expanded = false
                        onSelect(periodKey)
                    }
                )
            }
        }
    }
}

/** One student: roll number, name and a present/absent switch. */
@Composable
fun StudentAttendanceRow(item: StudentAttendanceItemUiModel, onPresentChange: (Long, Boolean) -> Unit) {
    // The row never changes item itself. The switch reports the student's id and the new value,
    // and the displayed state changes only when the caller supplies an updated item.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(item.rollNo, Modifier.weight(0.15f))
        Text(item.fullName, Modifier.weight(0.55f))
        Row(Modifier.weight(0.3f), verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = item.isPresent, onCheckedChange = { onPresentChange(item.studentId, it) })
            Text(
                stringResource(if (item.isPresent) R.string.text_present_short_padded else R.string.text_absent_short_padded),
                color = if (item.isPresent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
            )
        }
    }
}
