/*
 * Renders a Compose screen that adds health measurements for one student and lists that student's
 * existing ones with a delete action. The form's state lives in remembered variables: the
 * parameter dropdown stores a key, an optional custom name, a value and a date set only through a
 * date picker dialog. On submit the key is turned into a stored name, and the record goes to the
 * view model's addHealthRecord along with a callback that shows a snackbar and resets the form.
 * The list is read from the view model's healthRecords state, and each row's delete button calls
 * deleteHealthRecord with a callback that shows a snackbar.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.HealthRecord
import com.belsaria.classmanager.ui.viewmodels.HealthRecordViewModel
import com.belsaria.classmanager.util.HealthRecordConstants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Draws one list row: the date line and the "name: value" line share the row's width through
 * weight(1f), and the delete icon sits at the far end. The name shown is the stored parameterName
 * exactly as saved, not passed through HealthRecordConstants.getDisplayString.
 */
@Composable
fun HealthRecordItemView(record: HealthRecord, onDelete: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(id = R.string.health_record_item_date_prefix, record.recordDate),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(text = "${record.parameterName}: ${record.parameterValue}", style = MaterialTheme.typography.bodyMedium)
        }
        IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, "Delete") }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HealthRecordScreen(navController: NavHostController, studentId: Long, viewModel: HealthRecordViewModel = koinViewModel()) {
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    var showDatePicker by remember { mutableStateOf(false) }

    // Collecting as state recomposes the screen on each new list the view model emits, so
    // additions and deletions show up without any manual refresh.
    val healthRecords by viewModel.healthRecords.collectAsState()

    // Stores the KEY of the selected parameter
    var selectedParameter by remember { mutableStateOf("HEIGHT") }
    var otherParameterName by remember { mutableStateOf("") } // For "Other" text field
    var parameterValue by remember { mutableStateOf("") }
    var recordDate by remember { mutableStateOf("") }
    var expanded by remember { mutableStateOf(false) }

    // Keyed on studentId, so the load runs again whenever a different student is passed in; an id
    // of 0 skips the load and leaves whatever list the view model already holds.
    LaunchedEffect(studentId) {
        if (studentId != 0L) { viewModel.getHealthRecords(studentId) }
    }

    // The reset key must match the default in the selectedParameter initialiser, so a cleared form
    // looks the same as a freshly opened one.
    fun clearForm() {
        otherParameterName = ""
        parameterValue = ""
        recordDate = ""
        selectedParameter = "HEIGHT" // Reset to default KEY
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.screen_title_health_records)) }, navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } }) },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).padding(16.dp).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(10.dp)) {

            Text(stringResource(id = R.string.section_title_add_new_health_record), style = MaterialTheme.typography.titleMedium)
            ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = Modifier.fillMaxWidth()) {
                // The field is read-only and ignores edits; the PrimaryNotEditable anchor makes a
                // tap on it open the menu, and it shows the localized text for the stored key.
                OutlinedTextField(
                    value = HealthRecordConstants.getDisplayString(context, selectedParameter), // Display localized text
                    onValueChange = {},
                    readOnly = true,
                    label = { Text(stringResource(id = R.string.label_parameter_health_record)) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                )
                ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    HealthRecordConstants.KEYS_ORDERED.forEach { key -> // Iterate over KEYS
                        DropdownMenuItem(
                            text = { Text(HealthRecordConstants.getDisplayString(context, key)) }, // Display localized text
                            onClick = {
                                selectedParameter = key // Store KEY
                                expanded = false
                            }
                        )
                    }
                }
            }

            // The custom-name field appears only while the stored key equals the literal "OTHER".
            // Its text is kept when another key is picked, so switching back brings it back, but
            // submit ignores it for every other key.
            if (selectedParameter == "OTHER") { // Compare with KEY
                OutlinedTextField(value = otherParameterName, onValueChange = { otherParameterName = it }, label = { Text(stringResource(id = R.string.label_other_parameter_name)) }, modifier = Modifier.fillMaxWidth(), singleLine = true)
            }

            OutlinedTextField(value = parameterValue, onValueChange = { parameterValue = it }, label = { Text(stringResource(id = R.string.label_value_health_record)) }, modifier = Modifier.fillMaxWidth())
            // Read-only, so recordDate only changes through the date picker's confirm button or
            // clearForm.
            OutlinedTextField(value = recordDate, onValueChange = { recordDate = it }, label = { Text(stringResource(id = R.string.label_date_health_record_select)) }, modifier = Modifier.fillMaxWidth(), readOnly = true, trailingIcon = { IconButton(onClick = { showDatePicker = true }) { Icon(Icons.Default.DateRange, "Select Date") } })

            Button(
                onClick = {
                    val parameterNameToStore = if (selectedParameter == "OTHER") {
                        otherParameterName // Store custom entered name
                    } else {
                        HealthRecordConstants.getDbValue(selectedParameter) // Store the DB value
                    }

                    if (parameterNameToStore.isNotBlank() && parameterValue.isNotBlank() && recordDate.isNotBlank()) {
                        val record = HealthRecord(
                            studentId = studentId,
                            parameterName = parameterNameToStore,
                            parameterValue = parameterValue,
                            recordDate = recordDate
                        )
                        // The form is cleared only inside this callback, so the entries stay in
                        // place until the view model invokes it.
                        viewModel.addHealthRecord(record) { // Pass callback for reset
                            // showSnackbar suspends, so it runs in the composition's coroutine
                            // scope. The text comes from context.getString because stringResource
                            // can only be called during composition, not inside a click handler.
                            coroutineScope.launch { snackbarHostState.showSnackbar(context.getString(R.string.snackbar_health_record_added_success)) }
                            clearForm()
                        }
                    } else {
                        coroutineScope.launch { snackbarHostState.showSnackbar(context.getString(R.string.snackbar_all_fields_required_health_record)) }
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(id = R.string.button_add_health_record)) }

            Spacer(modifier = Modifier.height(16.dp)); HorizontalDivider(thickness = DividerDefaults.Thickness, color = DividerDefaults.color); Spacer(modifier = Modifier.height(16.dp))
            Text(stringResource(id = R.string.section_title_existing_health_records), style = MaterialTheme.typography.titleMedium)

            if (healthRecords.isEmpty()) {
                Text(stringResource(id = R.string.info_no_health_records_found), style = MaterialTheme.typography.bodyMedium)
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // Rows have no explicit key, so Compose matches them by position. Delete
                    // passes the studentId along with the record id, and the snackbar is shown
                    // only when the view model invokes the callback.
                    items(healthRecords) { record ->
                        HealthRecordItemView(record = record, onDelete = { viewModel.deleteHealthRecord(record.id, studentId) { coroutineScope.launch { snackbarHostState.showSnackbar(context.getString(R.string.snackbar_health_record_deleted)) } } })
                        HorizontalDivider(thickness = DividerDefaults.Thickness, color = DividerDefaults.color)
                    }
                }
            }
        }
    }

    // The picker state is remembered inside this branch, so it is dropped when the dialog closes
    // and each opening starts with nothing selected. Confirming with no day chosen leaves
    // selectedDateMillis null, keeps recordDate unchanged and still closes the dialog.
    if (showDatePicker) {
        val datePickerState = rememberDatePickerState()
        // The picker's millis are a UTC midnight, so formatting also uses UTC and the stored day
        // is the one picked. Pattern dd-MM-yyyy
        // gives e.g. "07-03-2024"; the date is stored as this text, so it sorts as text, not by
        // date.
        DatePickerDialog(onDismissRequest = { showDatePicker = false }, confirmButton = { TextButton(onClick = { datePickerState.selectedDateMillis?.let { millis -> recordDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis)) }; showDatePicker = false }) { Text(stringResource(id = R.string.button_confirm_date)) } }, dismissButton = { TextButton(onClick = { showDatePicker = false }) { Text(stringResource(id = R.string.button_cancel_date)) } }) { DatePicker(state = datePickerState) }
    }
}
