/*
 * Collects leaving details for one student and then either marks the student as left or deletes
 * them outright, all through DeleteStudentViewModel's uiState. On entry the view model receives
 * the student, the class and today's date as dd/MM/yyyy. Errors are shown once in a snackbar and
 * then cleared. A finished delete status is cleared, toasted and followed by navigation back. Text
 * fields write straight to view model setters, while the two date fields are read-only and are
 * filled only through DeletionDatePicker.
 */
package com.belsaria.classmanager.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.DeleteStatus
import com.belsaria.classmanager.ui.viewmodels.DeleteStudentViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.koin.androidx.compose.koinViewModel

/**
 * No zone is set, so today's date is formatted in the device's time zone, while picked dates below
 * are formatted in UTC. Locale.ENGLISH keeps the digits ASCII.
 */
private fun formatPickedDate(millis: Long): String = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date(millis))

/**
 * Removes a student from the class roll: with leaving details the record stays as inactive (soft
 * delete); with the permanent box ticked the student and all their data are deleted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteStudentScreen(
    navController: NavController,
    studentId: Long,
    classId: Long,
    viewModel: DeleteStudentViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val showDeletedAtPicker = remember { mutableStateOf(false) }
    val showAdmissionDatePicker = remember { mutableStateOf(false) }

    LaunchedEffect(studentId, classId) {
        // Today's date is computed once, when the effect starts for this student and class.
        viewModel.initializeData(studentId, classId, formatPickedDate(System.currentTimeMillis()))
    }
    // Keyed on the error text, so each new message is shown. showSnackbar suspends until the
    // snackbar is dismissed or times out, so clearError runs only after that. If another error
    // replaces it meanwhile, the effect restarts and the pending clearError is skipped.
    LaunchedEffect(uiState.error) {
        uiState.error?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearError()
        }
    }
    // Each success status is cleared before the toast and navigation, so it is not handled twice.
    LaunchedEffect(uiState.deleteStatus) {
        when (uiState.deleteStatus) {
            DeleteStatus.SoftDeleteSuccess -> {
                viewModel.clearDeleteStatus()
                // This Toast overload takes the string resource id directly.
                Toast.makeText(context, R.string.toast_student_soft_deleted_successfully, Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }
            // popBackStack with a route pops back to the student list route and keeps that entry.
            // It returns false when no entry with that route is on the stack. Only then does the
            // || fall back to a single plain pop.
            DeleteStatus.PermanentDeleteSuccess -> {
                viewModel.clearDeleteStatus()
                Toast.makeText(context, R.string.toast_student_permanently_deleted_successfully, Toast.LENGTH_SHORT).show()
                // The student no longer exists, so the screens that showed them are left as well.
                navController.popBackStack("class/{classId}/students", inclusive = false) || navController.popBackStack()
            }
            else -> Unit
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_delete_student)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The heading appears once uiState holds the student.
            uiState.student?.let { Text(formatStudentLabel(it), style = MaterialTheme.typography.titleLarge) }
            Text(stringResource(R.string.deletion_details_header), style = MaterialTheme.typography.titleMedium)
            // Each date field opens its own picker by setting its own flag. The setter that
            // receives the pick is chosen at the end of the screen.
            DateField(R.string.deletion_date_label, uiState.deletedAt, showDeletedAtPicker)
            // Each edit goes straight to its setter, and the field shows uiState back.
            InfoTextField(R.string.deleted_by_label, uiState.deletedBy, viewModel::updateDeletedBy)
            InfoTextField(R.string.deletion_reason_label, uiState.deletionReason, viewModel::updateDeletionReason)
            InfoTextField(R.string.left_class_label, uiState.leftClass, viewModel::updateLeftClass)
            InfoTextField(R.string.left_academic_year_label, uiState.leftAcademicYear, viewModel::updateLeftAcademicYear)
            InfoTextField(R.string.character_label, uiState.character, viewModel::updateCharacter)
            InfoTextField(R.string.academic_progress_label, uiState.academicProgress, viewModel::updateAcademicProgress)
            InfoTextField(R.string.remark_label_colon, uiState.remark, viewModel::updateRemark)
            DateField(R.string.class_admission_date_label, uiState.classAdmissionDate, showAdmissionDatePicker)

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox decides which button is shown: the permanent one with its warning,
                // or the soft-delete one.
                Checkbox(checked = uiState.permanentDelete, onCheckedChange = viewModel::updatePermanentDelete)
                Text(stringResource(R.string.permanent_delete_checkbox))
            }
            if (uiState.permanentDelete) {
                Text(stringResource(R.string.permanent_delete_warning), color = MaterialTheme.colorScheme.error)
                // Both buttons pass the screen's studentId and are disabled whenever
                // uiState.isLoading is true.
                Button(
                    onClick = { viewModel.permanentlyDeleteStudent(studentId) },
                    enabled = !uiState.isLoading,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                    modifier = Modifier.fillMaxWidth()
                ) { Text(stringResource(R.string.delete_permanently_button)) }
            } else {
                Button(
                    onClick = { viewModel.softDeleteStudent(studentId) },
                    enabled = !uiState.isLoading,
                    modifier = Modifier.fillMaxWidth()
                ) { Text(stringResource(R.string.soft_delete_button)) }
            }
        }
    }

    // Each flag shows a dialog wired to a different setter.
    if (showDeletedAtPicker.value) DeletionDatePicker(showDeletedAtPicker, viewModel::updateDeletedAt)
    if (showAdmissionDatePicker.value) DeletionDatePicker(showAdmissionDatePicker, viewModel::updateClassAdmissionDate)
}

/**
 * The field is read-only, so its value changes only through the picker, which the trailing icon
 * opens by setting showPicker.
 */
@Composable
private fun DateField(label: Int, value: String, showPicker: MutableState<Boolean>) {
    OutlinedTextField(
        value = value,
        onValueChange = {},
        readOnly = true,
        label = { Text(stringResource(label)) },
        trailingIcon = {
            IconButton(onClick = { showPicker.value = true }) {
                Icon(Icons.Default.DateRange, contentDescription = stringResource(R.string.content_description_select_date))
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DeletionDatePicker(showPicker: MutableState<Boolean>, onDatePicked: (String) -> Unit) {
    // The picker state is created with the dialog, so each opening starts with no day selected
    // rather than the field's current date.
    val state = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = { showPicker.value = false },
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let {
                    // Picked millis are midnight UTC, so formatting in UTC gives the picked
                    // calendar day. Confirming without a selection just closes the dialog.
                    onDatePicked(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it)))
                }
                showPicker.value = false
            }) { Text(stringResource(R.string.button_confirm_date)) }
        },
        dismissButton = { TextButton(onClick = { showPicker.value = false }) { Text(stringResource(R.string.button_cancel_date)) } }
    ) { DatePicker(state = state) }
}
