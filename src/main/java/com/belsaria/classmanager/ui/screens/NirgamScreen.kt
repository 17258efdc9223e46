/*
 * Lets the user pick a student of a class, fill in the reason, issue date and place for a Nirgam,
 * view an HTML preview, and save it as a PDF to a file they choose. Student, school, class and
 * admission data come from separate view models; the form fields live in `NirgamViewModel`.
 * Choosing a student, whether from the `studentId` argument or the picker, goes through
 * `nirgamAction`, which also clears the old preview. A change of student then triggers a load of
 * that student's admission info. Saving runs in a fixed order: the issue date and place are
 * checked, then the required data is validated, then the PDF picker opens, and its uri is handed
 * to `runNirgamExport` with the form and data states.
 */
package com.belsaria.classmanager.ui.screens

import android.net.Uri
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.ui.components.DataSafetyWarning
import com.belsaria.classmanager.ui.dialogs.findActivity
import com.belsaria.classmanager.ui.viewmodels.AdmissionInfoViewModel
import com.belsaria.classmanager.ui.viewmodels.NirgamViewModel
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel
import com.belsaria.classmanager.ui.viewmodels.getSchoolFromState
import com.belsaria.classmanager.util.NirgamPdfUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/** The Nirgam (admission register extract) form of one student, its HTML preview and its PDF. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NirgamScreen(
    navController: NavController,
    classId: Long,
    studentId: Long?,
    viewModel: NirgamViewModel = koinViewModel(),
    studentListViewModel: StudentListViewModel = koinViewModel(),
    schoolViewModel: SchoolViewModel = koinViewModel(),
    admissionInfoViewModel: AdmissionInfoViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Passed both to the top bar, together with `ProFeature.NIRGAM`, and to the export.
    val licenseManager = LicenseManager.getInstance(context)
    val studentListUiState by studentListViewModel.uiState.collectAsState()
    val classDetails = studentListViewModel.currentClassDetails.collectAsState()
    val schoolState by schoolViewModel.uiState.collectAsState()
    // These values are kept as `State` holders, not unwrapped. The preview and export helpers
    // receive them and read the values when they run.
    val admissionInfo = admissionInfoViewModel.admissionInfo.collectAsState()
    val formState = viewModel.formState.collectAsState()
    val selectedStudent = remember { mutableStateOf<Student?>(null) }
    val isGeneratingPdf = remember { mutableStateOf(false) }
    val pdfGenerationMessage = remember { mutableStateOf("") }
    // Set through `runNirgamExport`. It is cleared whenever the picker reports a selection, so a
    // PDF made for the previous student no longer applies.
    val generatedPdfUri = remember { mutableStateOf<Uri?>(null) }
    val previewHtml = remember { mutableStateOf("") }
    // The `WebView` that the preview creates is kept here so that it can be handled when the
    // screen leaves composition.
    val previewWebView = remember { mutableStateOf<WebView?>(null) }
    val validationResult = remember { mutableStateOf<NirgamPdfUtils.NirgamValidationResult?>(null) }

    // Students who left are listed too: a Nirgam is usually written for them.
    LaunchedEffect(classId) { studentListViewModel.loadAllStudents(classId) }
    // Reruns whenever the student list changes. It selects the student given by `studentId` only
    // while nothing is selected, so a later choice in the picker is not overwritten.
    LaunchedEffect(studentListUiState.students, studentId) {
        if (studentId != null && selectedStudent.value == null) {
            studentListUiState.students.find { it.id == studentId }?.let { nirgamAction(viewModel, it, selectedStudent, previewHtml) }
        }
    }
    // Whenever the selection changes, the admission info for that student is requested; the dialog
    // and warnings read it from `admissionInfo`.
    LaunchedEffect(selectedStudent.value) {
        selectedStudent.value?.let { admissionInfoViewModel.getAdmissionInfo(it.id) }
    }
    // Keyed on `Unit`, so it is set up once. The effect result comes from
    // `NirgamPreviewWebViewDisposable` and runs when the screen leaves composition.
    DisposableEffect(Unit) { NirgamPreviewWebViewDisposable(previewWebView) }

    val pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        val student = selectedStudent.value
        val school = schoolState
        val activity = context.findActivity()
        // The PDF is written only if a uri came back and a student, school data and an activity
        // are all available; otherwise the result is ignored.
        if (uri != null && student != null && school != null && activity != null) coroutineScope.launch {
            runNirgamExport(
                context, school, student, licenseManager, isGeneratingPdf, pdfGenerationMessage, classDetails,
                admissionInfo, uri, formState, activity, generatedPdfUri
            )
        }
    }

    Scaffold(
        topBar = { CertificateTopBar(R.string.screen_title_generate_nirgam, ProFeature.NIRGAM, licenseManager, navController) }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                // The callback passes whatever student the picker put into `selectedStudent` to
                // `nirgamAction`, so the view model and preview follow the new choice.
                CertificateStudentPicker(studentListUiState.students, selectedStudent) {
                    selectedStudent.value?.let { nirgamAction(viewModel, it, selectedStudent, previewHtml) }
                    generatedPdfUri.value = null
                }
            }
            val student = selectedStudent.value
            if (student == null) {
                item { Text(stringResource(R.string.info_nirgam_select_student)) }
            } else {
                // Without admission info the form is still shown, with a notice above it.
                if (admissionInfo.value == null) item { Text(stringResource(R.string.info_nirgam_no_admission_data)) }
                item {
                    OutlinedTextField(
                        value = formState.value.certificateReason, onValueChange = viewModel::updateCertificateReason,
                        label = { Text(stringResource(R.string.label_reason_for_certificate)) },
                        placeholder = { Text(stringResource(R.string.placeholder_certificate_reason)) }, modifier = Modifier.fillMaxWidth()
                    )
                }
                item { IssueDateField(formState.value.issueDate, viewModel::updateIssueDate) }
                item {
                    OutlinedTextField(
                        value = formState.value.issuePlace, onValueChange = viewModel::updateIssuePlace,
                        label = { Text(stringResource(R.string.label_place)) },
                        placeholder = { Text(stringResource(R.string.placeholder_place)) }, modifier = Modifier.fillMaxWidth()
                    )
                }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(
                            onClick = {
                                val school = schoolState
                                val currentClass = classDetails.value
                                if (school != null && currentClass != null) coroutineScope.launch(Dispatchers.Default) {
                                    generateNirgamPreview(school, currentClass, context, student, admissionInfo, formState, previewHtml, pdfGenerationMessage)
                                }
                            },
                            modifier = Modifier.weight(1f)
                        ) { Text(stringResource(R.string.button_preview_nirgam)) }
                        Button(
                            onClick = {
                                val form = formState.value
                                val school = schoolState
                                if (form.issueDate.isBlank() || form.issuePlace.isBlank()) {
                                    Toast.makeText(context, context.getString(R.string.error_fill_issue_date_place), Toast.LENGTH_LONG).show()
                                } else if (school != null) {
                                    // Admission info may still be null here; the validation result
                                    // then reports what is missing.
                                    val result = NirgamPdfUtils.validateNirgamRequiredData(context, student, getSchoolFromState(school), admissionInfo.value)
                                    // On success the picker suggests a name built from the
                                    // student's names, e.g. first name "A" and surname "B" gives
                                    // "Nirgam_A_B.pdf". Otherwise the result opens the dialog
                                    // below.
                                    if (result.isValid) pdfLauncher.launch("Nirgam_${student.firstName}_${student.surname}.pdf")
                                    else validationResult.value = result
                                }
                            },
                            enabled = !isGeneratingPdf.value && schoolState != null,
                            modifier = Modifier.weight(1f)
                        ) { Text(stringResource(R.string.button_generate_nirgam)) }
                    }
                }
                // The spinner and status text are driven by the states that `runNirgamExport` and
                // `generateNirgamPreview` update.
                if (isGeneratingPdf.value) item { CircularProgressIndicator() }
                if (pdfGenerationMessage.value.isNotBlank()) item { Text(pdfGenerationMessage.value) }
                // The preview appears only after some HTML has been produced; choosing another
                // student empties it, which hides the preview again.
                if (previewHtml.value.isNotBlank()) item {
                    Text(stringResource(R.string.label_preview))
                    // The factory creates the `WebView` once and records it. `update` reloads the
                    // HTML with no base URL each time this item recomposes with the current
                    // `previewHtml`.
                    AndroidView(
                        factory = { WebView(it).also { view -> previewWebView.value = view } },
                        update = { it.loadDataWithBaseURL(null, previewHtml.value, "text/html", "UTF-8", null) },
                        modifier = Modifier.fillMaxWidth().height(480.dp)
                    )
                }
            }
            // The data-safety notice is the last item whether or not a student is selected.
            item { DataSafetyWarning() }
        }
    }

    // Shown while a failed validation result is held; dismissing it clears the result, which hides
    // the dialog.
    validationResult.value?.let { result ->
        val student = selectedStudent.value
        AlertDialog(
            onDismissRequest = { validationResult.value = null },
            title = { Text(stringResource(R.string.error_nirgam_generation_failed)) },
            text = { Text(result.errorMessage ?: "") },
            confirmButton = {
                Row { validationActions(result.missingAdmissionInfo, "student/${student?.id}/admission_info", navController, validationResult) }
            }
        )
    }
}

/** Makes the student the form's subject; an earlier student's preview no longer applies. */
private fun nirgamAction(
    viewModel: NirgamViewModel,
    student: Student,
    selectedStudent: MutableState<Student?>,
    previewHtml: MutableState<String>
) {
    // The selection is set in both the local state and the view model, and any preview built for
    // the previous student is cleared.
    selectedStudent.value = student
    viewModel.setSelectedStudentId(student.id)
    previewHtml.value = ""
}
