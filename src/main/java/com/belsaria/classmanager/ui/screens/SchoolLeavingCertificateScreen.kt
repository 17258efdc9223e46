/*
 * Builds the school leaving certificate form for one student of a class and turns it into a PDF
 * the user saves through the system create-document picker. The student list, class details,
 * school, admission details and form fields come from four view models. Choosing a student pushes
 * its id to the certificate and admission view models. Generating first requires a serial number
 * and issue date, then validates the student, admission and school data. Only a valid result opens
 * the picker, and the chosen URI starts runSchoolLeavingCertificateExport. An invalid result opens
 * a dialog whose buttons come from validationActions, while IssueDateField supplies the date as
 * typed text or from a picker.
 */
package com.belsaria.classmanager.ui.screens

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.ui.components.DataSafetyWarning
import com.belsaria.classmanager.ui.viewmodels.AdmissionInfoViewModel
import com.belsaria.classmanager.ui.viewmodels.SchoolLeavingCertificateViewModel
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel
import com.belsaria.classmanager.ui.viewmodels.getSchoolFromState
import com.belsaria.classmanager.util.MarathiTextUtils
import com.belsaria.classmanager.util.SchoolLeavingCertificateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.koin.compose.viewmodel.koinViewModel

/** The school leaving certificate (TC) form of one student and its PDF. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchoolLeavingCertificateScreen(
    navController: NavController,
    classId: Long,
    studentId: Long?,
    viewModel: SchoolLeavingCertificateViewModel = koinViewModel(),
    studentListViewModel: StudentListViewModel = koinViewModel(),
    schoolViewModel: SchoolViewModel = koinViewModel(),
    admissionInfoViewModel: AdmissionInfoViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Passed to the top bar along with ProFeature.SCHOOL_LEAVING_CERT, and also to the export.
    val licenseManager = LicenseManager.getInstance(context)
    val studentListUiState by studentListViewModel.uiState.collectAsState()
    val classDetails = studentListViewModel.currentClassDetails.collectAsState()
    val schoolState by schoolViewModel.uiState.collectAsState()
    val admissionInfo = admissionInfoViewModel.admissionInfo.collectAsState()
    val formState = viewModel.formState.collectAsState()
    // The selection is local to the screen. It is set from the studentId argument or from the
    // picker.
    val selectedStudent = remember { mutableStateOf<Student?>(null) }
    // These holders are passed to the export as MutableState objects rather than values, so
    // anything it writes shows up here. They hold the progress flag, the saved file URI and the
    // message shown under the button.
    val isGeneratingPdf = remember { mutableStateOf(false) }
    val generatedPdfUri = remember { mutableStateOf<Uri?>(null) }
    val pdfGenerationMessage = remember { mutableStateOf<String?>(null) }
    // Non-null only while the missing-data dialog is open; every way of closing the dialog sets it
    // back to null.
    val validationResult = remember { mutableStateOf<SchoolLeavingCertificateUtils.TCValidationResult?>(null) }

    // Students who left are listed too: the certificate is written for them.
    LaunchedEffect(classId) { studentListViewModel.loadAllStudents(classId) }
    // Re-runs as the student list loads. It applies the studentId argument only while nothing is
    // selected, so a later list refresh never replaces the user's own choice. If the id is not in
    // the list, nothing is selected.
    LaunchedEffect(studentListUiState.students, studentId) {
        if (studentId != null && selectedStudent.value == null) {
            studentListUiState.students.find { it.id == studentId }?.let { selectedStudent.value = it }
        }
    }
    // Each change of student points the certificate and admission view models at the new id. A
    // null selection returns early and changes nothing.
    LaunchedEffect(selectedStudent.value) {
        val student = selectedStudent.value ?: return@LaunchedEffect
        viewModel.setSelectedStudentId(student.id)
        admissionInfoViewModel.getAdmissionInfo(student.id)
    }
    // Falls back to a not-available text until the class details have loaded.
    val classDisplay = classDetails.value?.let { MarathiTextUtils.formatClassDisplay(context, it.grade, it.name) }
        ?: context.getString(R.string.text_not_available)

    // Opens the system create-document picker for a PDF. A null uri means the user cancelled, and
    // the export also waits until a student and the school state are present.
    val pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        val student = selectedStudent.value
        // Copied to a local so the null check smart-casts it for the call below.
        val school = schoolState
        if (uri != null && student != null && school != null) {
            runSchoolLeavingCertificateExport(
                context, student, getSchoolFromState(school), licenseManager, uri, isGeneratingPdf, admissionInfo,
                classDisplay, classDetails, formState, generatedPdfUri, pdfGenerationMessage
            )
        }
    }

    Scaffold(
        topBar = { CertificateTopBar(R.string.screen_title_school_leaving_certificate, ProFeature.SCHOOL_LEAVING_CERT, licenseManager, navController) }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The callback given to the picker clears generatedPdfUri.
            item { CertificateStudentPicker(studentListUiState.students, selectedStudent) { generatedPdfUri.value = null } }
            val student = selectedStudent.value
            if (student == null) {
                item { Text(stringResource(R.string.info_select_student_for_school_leaving)) }
            } else {
                // The certificate needs the admission details; validation lists what is missing.
                if (admissionInfo.value == null) item { Text(stringResource(R.string.info_nirgam_no_admission_data)) }
                item { Text(stringResource(R.string.label_tc_header_information)) }
                // The serial number and register number go straight to the certificate view model
                // on every keystroke. The form values shown here come back from formState.
                item {
                    OutlinedTextField(
                        value = formState.value.serialNumber, onValueChange = viewModel::updateSerialNumber,
                        label = { Text(stringResource(R.string.label_serial_number)) }, modifier = Modifier.fillMaxWidth()
                    )
                }
                item {
                    OutlinedTextField(
                        value = formState.value.schoolRegisterNo, onValueChange = viewModel::updateSchoolRegisterNo,
                        label = { Text(stringResource(R.string.label_school_register_no)) },
                        placeholder = { Text(stringResource(R.string.hint_school_register_no)) }, modifier = Modifier.fillMaxWidth()
                    )
                }
                // Both typed text and dates picked from the calendar reach updateIssueDate through
                // this field.
                item { IssueDateField(formState.value.issueDate, viewModel::updateIssueDate) }
                item {
                    // Runs in order: required header fields, then data validation, then the
                    // picker. A blank serial number or issue date only shows a long toast. A null
                    // school state does nothing, and the button is disabled in that case anyway.
                    Button(
                        onClick = {
                            val form = formState.value
                            val school = schoolState
                            if (form.serialNumber.isBlank() || form.issueDate.isBlank()) {
                                Toast.makeText(context, context.getString(R.string.toast_fill_serial_date_header), Toast.LENGTH_LONG).show()
                            } else if (school != null) {
                                val result = SchoolLeavingCertificateUtils.validateTCRequiredData(
                                    context, student, admissionInfo.value, getSchoolFromState(school)
                                )
                                // The file name suggested to the picker is TC_ followed by the
                                // first name and surname.
                                if (result.isValid) pdfLauncher.launch("TC_${student.firstName}_${student.surname}.pdf")
                                else validationResult.value = result
                            }
                        },
                        enabled = !isGeneratingPdf.value && schoolState != null,
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(stringResource(R.string.button_generate_school_leaving_certificate_pdf)) }
                }
                // The progress row shows while isGeneratingPdf is true, which also keeps the
                // generate button disabled.
                if (isGeneratingPdf.value) item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator()
                        Text(stringResource(R.string.progress_generating_school_leaving_certificate), modifier = Modifier.padding(start = 8.dp))
                    }
                }
                // Shows the export's message whenever one is set.
                pdfGenerationMessage.value?.let { item { Text(it) } }
            }
            // Shown whether or not a student is chosen.
            item { DataSafetyWarning() }
        }
    }

    // The dialog shows the validation message. Its buttons receive the selected student's
    // admission route and the same holder, so either button can close the dialog.
    validationResult.value?.let { result ->
        val student = selectedStudent.value
        AlertDialog(
            onDismissRequest = { validationResult.value = null },
            title = { Text(stringResource(R.string.error_school_leaving_certificate_invalid_data)) },
            text = { Text(result.errorMessage ?: "") },
            confirmButton = {
                Row { validationActions(result.missingAdmissionInfo, "student/${student?.id}/admission_info", navController, validationResult) }
            }
        )
    }
}

/**
 * The missing-data dialog's buttons: where admission details are missing, a way to complete them;
 * always a way to close.
 */
@Composable
internal fun <T> RowScope.validationActions(
    missingAdmissionInfo: Boolean,
    admissionInfoRoute: String,
    navController: NavController,
    validationResult: MutableState<T?>
) {
    // The completion button appears only when validation flagged missing admission info. It clears
    // the dialog state before navigating, so the dialog does not reopen on return.
    if (missingAdmissionInfo) {
        TextButton(onClick = {
            validationResult.value = null
            navController.navigate(admissionInfoRoute)
        }) { Text(stringResource(R.string.button_complete_admission_info)) }
    }
    // validationActions is generic over T, so this close button can clear any nullable result
    // holder.
    TextButton(onClick = { validationResult.value = null }) { Text(stringResource(R.string.button_close)) }
}

/** The issue date as dd-MM-yyyy, typed or chosen from a date picker. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun IssueDateField(value: String, onDateChange: (String) -> Unit) {
    // The picker's visibility is local, while the text itself stays under the caller's control
    // through value and onDateChange.
    val showPicker = remember { mutableStateOf(false) }
    // Typed text is passed on unparsed, so the field accepts any text, not only dd-MM-yyyy.
    OutlinedTextField(
        value = value, onValueChange = onDateChange,
        label = { Text(stringResource(R.string.label_issue_date)) },
        trailingIcon = {
            IconButton(onClick = { showPicker.value = true }) {
                Icon(Icons.Filled.DateRange, contentDescription = null)
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
    if (showPicker.value) {
        // Each time the dialog opens it gets a fresh picker state with no preselected date.
        val pickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { showPicker.value = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let {
                        // The picker's millis mark midnight UTC of the chosen day, so formatting
                        // in UTC keeps that day. Formatting in a UTC-5 device zone would turn a
                        // pick of 5 March into 04-03. If no date is picked, confirm only closes
                        // the dialog.
                        onDateChange(SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it)))
                    }
                    showPicker.value = false
                }) { Text(stringResource(R.string.button_confirm_date)) }
            }
        ) { DatePicker(state = pickerState) }
    }
}
