/*
 * Provides the form for creating or editing a test. Every field's value is held in TestViewModel,
 * and every edit is sent back through its change handlers. On entry the screen sends a LoadScreen
 * event for the class and the optional test id, then reacts to uiEvent. A save success is
 * consumed, toasted and followed by popping the screen, while an error event is only consumed. The
 * dropdowns share KeyDropdown, and the date can be typed or picked through TestDatePickerDialog,
 * whose visibility is a local flag flipped by openDatePicker and closeDatePicker.
 */
package com.belsaria.classmanager.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.TestViewModel
import com.belsaria.classmanager.util.TestEvaluationConstants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * These two helpers set the flag that CreateTestScreen checks at its end to show or hide the
 * dialog.
 */
private fun openDatePicker(showDatePicker: MutableState<Boolean>) {
    showDatePicker.value = true
}

private fun closeDatePicker(showDatePicker: MutableState<Boolean>) {
    showDatePicker.value = false
}

/**
 * The picked day is formatted as dd/MM/yyyy in UTC, the zone the date picker gives its millis in,
 * and handed to the view model like a typed date.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TestDatePickerDialog(datePickerState: DatePickerState, viewModel: TestViewModel, showDatePicker: MutableState<Boolean>) {
    DatePickerDialog(
        onDismissRequest = { closeDatePicker(showDatePicker) },
        confirmButton = {
            TextButton(onClick = {
                datePickerState.selectedDateMillis?.let { millis ->
                    val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
                    // In a zone behind UTC, the picker's midnight-UTC millis would format as the
                    // previous day, which is why the formatter is set to UTC. Confirming with no
                    // day selected just closes the dialog.
                    viewModel.onDateChange(format.format(Date(millis)))
                }
                closeDatePicker(showDatePicker)
            }) { Text(stringResource(R.string.button_confirm_date)) }
        },
        dismissButton = { TextButton(onClick = { closeDatePicker(showDatePicker) }) { Text(stringResource(R.string.button_cancel_date)) } }
    ) { DatePicker(state = datePickerState) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateTestScreen(navController: NavController, testViewModel: TestViewModel, classId: Long, testId: Long?) {
    val context = LocalContext.current
    val isEditMode by testViewModel.isEditMode.collectAsState()
    val testName by testViewModel.testName.collectAsState()
    val subject by testViewModel.subject.collectAsState()
    val subjectOptions by testViewModel.subjectOptions.collectAsState()
    val evalTypeKey by testViewModel.selectedEvalTypeKey.collectAsState()
    val toolOptions by testViewModel.toolOptions.collectAsState()
    val evalToolKey by testViewModel.selectedEvalToolKey.collectAsState()
    val date by testViewModel.date.collectAsState()
    val duration by testViewModel.duration.collectAsState()
    val semesterKey by testViewModel.selectedSemesterKey.collectAsState()
    val maxMarks by testViewModel.maxMarks.collectAsState()
    val dateError by testViewModel.dateError.collectAsState()
    val formError by testViewModel.formError.collectAsState()
    // uiEvent is a one-shot event held in state. consumeUiEvent is what stops the same event from
    // being handled again.
    val uiEvent by testViewModel.uiEvent.collectAsState()
    val showDatePicker = remember { mutableStateOf(false) }
    // The picker state lives as long as this screen, so reopening the dialog shows the last pick.
    // It is not seeded from a typed date.
    val datePickerState = rememberDatePickerState()

    // LoadScreen is sent once per classId and testId pair, not on every recomposition.
    LaunchedEffect(classId, testId) { testViewModel.onEvent(TestViewModel.Event.LoadScreen(classId, testId)) }
    // The effect restarts whenever uiEvent changes. In the success branch, consuming the event
    // triggers such a restart. The branch has no suspension point, though, so the toast and the
    // navigation still run.
    LaunchedEffect(uiEvent) {
        when (uiEvent) {
            is TestViewModel.UiEvent.SaveSuccess -> {
                testViewModel.consumeUiEvent()
                Toast.makeText(context, context.getString(R.string.test_created_message), Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }
            // Save failures are shown through formError below.
            is TestViewModel.UiEvent.Error -> testViewModel.consumeUiEvent()
            else -> Unit
        }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(if (isEditMode) R.string.title_edit_test else R.string.title_create_test)) },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button_description))
                }
            }
        )
    }) { innerPadding ->
        Column(
            Modifier.fillMaxSize().padding(innerPadding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Text fields forward every keystroke to the view model and display its value, so the
            // view model's value is what appears.
            OutlinedTextField(testName, testViewModel::onTestNameChange, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.label_test_name)) }, singleLine = true)
            // Subjects are their own labels, so the subject itself is passed on. An empty subject
            // is treated as no selection and leaves the field blank.
            KeyDropdown(stringResource(R.string.filter_subject), subject.takeIf { it.isNotEmpty() }, subjectOptions, { it }, testViewModel::onSubjectChange)
            // The eval type and tool options are shown as display strings from
            // TestEvaluationConstants. Their handlers receive that label along with the context.
            KeyDropdown(stringResource(R.string.label_eval_type), evalTypeKey, TestEvaluationConstants.EVAL_TYPE_KEYS_ORDERED,
                { TestEvaluationConstants.getEvalTypeDisplayString(context, it) }) { testViewModel.onEvalTypeChange(context, it) }
            KeyDropdown(stringResource(R.string.label_eval_tool), evalToolKey, toolOptions,
                { TestEvaluationConstants.getToolDisplayString(context, it) }) { testViewModel.onToolChange(context, it) }
            // The date can be typed as well as picked. dateError both marks the field and supplies
            // the text beneath it; with no error, no supporting text is given.
            OutlinedTextField(
                value = date,
                onValueChange = testViewModel::onDateChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.hint_select_date)) },
                isError = dateError != null,
                supportingText = dateError?.let { { Text(it) } },
                trailingIcon = {
                    IconButton(onClick = { openDatePicker(showDatePicker) }) {
                        Icon(Icons.Filled.DateRange, contentDescription = stringResource(R.string.content_description_select_date))
                    }
                },
                singleLine = true
            )
            OutlinedTextField(duration, testViewModel::onDurationChange, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.label_duration)) }, singleLine = true)
            KeyDropdown(stringResource(R.string.label_semester), semesterKey, TestEvaluationConstants.SEMESTER_KEYS_ORDERED,
                { TestEvaluationConstants.getSemesterDisplayString(context, it) }) { testViewModel.onSemesterChange(context, it) }
            // Max marks are kept as text. The decimal keyboard only changes which keys are
            // offered.
            OutlinedTextField(maxMarks, testViewModel::onMaxMarksChange, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.label_max_marks)) }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
            formError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The button is always enabled; whether a save happens is left to saveTest.
            Button(onClick = testViewModel::saveTest, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(if (isEditMode) R.string.button_update_test else R.string.button_save_test))
            }
        }
    }

    // The dialog sits outside the Scaffold and appears whenever the flag is set.
    if (showDatePicker.value) TestDatePickerDialog(datePickerState, testViewModel, showDatePicker)
}

/**
 * A read-only dropdown over keys; the view model's change handlers take the shown label, so the
 * label of the picked key is what is passed on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun KeyDropdown(label: String, selected: String?, options: List<String>, optionLabel: (String) -> String, onSelect: (String) -> Unit) {
    // Each dropdown keeps its own expanded flag. The PrimaryNotEditable anchor makes a tap open
    // the menu rather than the keyboard.
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
        OutlinedTextField(
            value = selected?.let(optionLabel) ?: "",
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
            modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
        )
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // Options appear in the order of the given list.
            options.forEach { option ->
                DropdownMenuItem(text = { Text(optionLabel(option)) }, onClick = { onSelect(optionLabel(option)); expanded.value = false })
            }
        }
    }
}
