/*
 * Builds a bonafide certificate for one student and saves it as a PDF to a place the user picks
 * through the system's create-document screen. Students and class details come from
 * StudentListViewModel and school data from SchoolViewModel; the chosen student, progress flag,
 * saved URI and licence dialog state are local. The save flow runs in this order: the button
 * launches the document picker, its callback checks the inputs, and a coroutine calls
 * generateBonafidePdf. That function writes through ProFeatureManager and reports licence refusals
 * by setting the dialog state. onLicenseError closes that dialog. CertificateRow,
 * CertificateStudentPicker and CertificateTopBar are internal, so other files in the module can
 * use them.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.license.ErrorActionType
import com.belsaria.classmanager.license.ErrorMessage
import com.belsaria.classmanager.license.FeatureGatekeeper
import com.belsaria.classmanager.license.LicenseErrorMessages
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.license.ProFeatureManager
import com.belsaria.classmanager.ui.components.DataSafetyWarning
import com.belsaria.classmanager.ui.dialogs.LicenseErrorDialog
import com.belsaria.classmanager.ui.viewmodels.SchoolState
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel
import com.belsaria.classmanager.ui.viewmodels.getSchoolFromState
import com.belsaria.classmanager.util.MarathiTextUtils
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/** A bonafide certificate for one student of the class, previewed and saved as a PDF. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BonafideCertificateScreen(
    navController: NavController,
    classId: Long,
    studentId: Long?,
    studentListViewModel: StudentListViewModel = koinViewModel(),
    schoolViewModel: SchoolViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Used here only for the trial badge in the top bar.
    val licenseManager = LicenseManager.getInstance(context)
    val studentListUiState by studentListViewModel.uiState.collectAsState()
    val classDetails by studentListViewModel.currentClassDetails.collectAsState()
    val schoolState by schoolViewModel.uiState.collectAsState()
    val selectedStudent = remember { mutableStateOf<Student?>(null) }
    val isGeneratingPdf = remember { mutableStateOf(false) }
    val generatedPdfUri = remember { mutableStateOf<Uri?>(null) }
    val showLicenseError = remember { mutableStateOf(false) }
    val licenseErrorMessage = remember { mutableStateOf<ErrorMessage?>(null) }

    LaunchedEffect(classId) { studentListViewModel.loadStudents(classId) }
    // Preselects the student passed in by id, and only while nothing is chosen, so a reloaded list
    // never overrides the user's own pick. If the id is not in the current list, find gives null
    // and the next list emission tries again.
    LaunchedEffect(studentListUiState.students, studentId) {
        if (studentId != null && selectedStudent.value == null) {
            selectedStudent.value = studentListUiState.students.find { it.id == studentId }
        }
    }

    // The URI is null when the user cancels the system dialog, and then nothing happens. Student,
    // school and class are read when the callback runs, not when the button was pressed.
    val pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        val student = selectedStudent.value
        val school = schoolState
        val currentClass = classDetails
        if (uri != null && student != null && currentClass != null) {
            // A missing school or a blank school name stops here with a toast, and no file is
            // written.
            if (school == null || school.name.isBlank()) {
                Toast.makeText(context, context.getString(R.string.error_school_info_unavailable_certificate), Toast.LENGTH_LONG).show()
            } else coroutineScope.launch {
                // The progress flag disables the button and shows the spinner until the call
                // returns. Only a null message, meaning a successful write, records the URI for
                // the success line.
                isGeneratingPdf.value = true
                val message = generateBonafidePdf(context, uri, student, school, currentClass, showLicenseError, licenseErrorMessage)
                if (message == null) generatedPdfUri.value = uri
                isGeneratingPdf.value = false
                val toast = message ?: context.getString(R.string.toast_bonafide_certificate_generated_path, uri.path)
                // No toast is shown while the licence dialog is up, whatever message came back.
                if (!showLicenseError.value) Toast.makeText(context, toast, Toast.LENGTH_LONG).show()
            }
        }
    }

    Scaffold(
        topBar = { CertificateTopBar(R.string.screen_title_bonafide_certificate, ProFeature.BONAFIDE_CERT, licenseManager, navController) }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                // Choosing another student clears the saved URI, so the success line stops
                // showing.
                CertificateStudentPicker(studentListUiState.students, selectedStudent) { generatedPdfUri.value = null }
            }
            val student = selectedStudent.value
            val currentClass = classDetails
            val school = schoolState
            // With a student chosen but class or school still null, nothing appears between the
            // picker and the warning.
            if (student == null) {
                item { Text(stringResource(R.string.info_select_student_for_bonafide)) }
            } else if (currentClass != null && school != null) {
                item {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp)) { certificateContent(context, student, currentClass, school) }
                    }
                }
                item {
                    // The suggested file name is built from first name and surname; the user can
                    // change it in the system dialog.
                    Button(
                        onClick = { pdfLauncher.launch("Bonafide_${student.firstName}_${student.surname}.pdf") },
                        enabled = !isGeneratingPdf.value,
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(stringResource(R.string.button_generate_bonafide_certificate_pdf)) }
                }
                if (isGeneratingPdf.value) item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator()
                        Text(stringResource(R.string.progress_generating_bonafide_certificate), modifier = Modifier.padding(start = 8.dp))
                    }
                }
                generatedPdfUri.value?.let { item { Text(stringResource(R.string.success_bonafide_certificate_generated)) } }
            }
            // The data warning is always the last item, whatever else is shown.
            item { DataSafetyWarning() }
        }
    }

    val error = licenseErrorMessage.value
    // The dialog needs both the flag and a message. onLicenseError clears both, while dismissing
    // clears only the flag.
    if (showLicenseError.value && error != null) {
        LicenseErrorDialog(
            errorMessage = error,
            onDismiss = { showLicenseError.value = false },
            onAction = { action -> onLicenseError(navController, showLicenseError, licenseErrorMessage, action) }
        )
    }
}

/**
 * Writes the certificate through ProFeatureManager, which spends a trial use in the FREE state.
 * Returns null when written, else the message to show; a refused licence opens the licence dialog.
 */
private suspend fun generateBonafidePdf(
    context: Context,
    uri: Uri,
    student: Student,
    schoolState: SchoolState,
    classDetails: Class,
    showLicenseError: MutableState<Boolean>,
    licenseErrorMessage: MutableState<ErrorMessage?>
): String? = try {
    // Uses the same class formatting as the preview, so the PDF and the card agree.
    val classDisplay = MarathiTextUtils.formatClassDisplay(context, classDetails.grade, classDetails.name)
    // openOutputStream can return null, which leaves written null and yields the failure message.
    // use closes the stream after the call, including when the call throws.
    val written = context.contentResolver.openOutputStream(uri)?.use { stream ->
        ProFeatureManager.getInstance(context).generateBonafideCertificate(
            student, getSchoolFromState(schoolState), classDisplay, classDetails, stream,
            onTrialExhausted = {
                licenseErrorMessage.value = LicenseErrorMessages.getTrialExhaustedMessage(context, ProFeature.BONAFIDE_CERT)
                showLicenseError.value = true
            },
            onActivationRequired = {
                licenseErrorMessage.value = LicenseErrorMessages.getActivationRequiredMessage(context, ProFeature.BONAFIDE_CERT)
                showLicenseError.value = true
            }
        )
    }
    // written is a nullable Boolean, so only an explicit true counts as success.
    if (written == true) null else context.getString(R.string.error_bonafide_certificate_generation_failed)
} catch (e: SecurityException) {
    context.getString(R.string.error_bonafide_certificate_permission)
} catch (e: OutOfMemoryError) {
    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. The catch order
    // runs from the specific types to the general Exception.
    context.getString(R.string.error_bonafide_certificate_memory)
} catch (e: IllegalArgumentException) {
    // e.message can be null; an empty string is passed so the format argument is always filled.
    context.getString(R.string.error_bonafide_certificate_invalid_data, e.message ?: "")
} catch (e: IOException) {
    context.getString(R.string.error_bonafide_certificate_file_access, e.message ?: "")
} catch (e: Exception) {
    context.getString(R.string.error_bonafide_certificate_generation_failed)
}

/** The licence dialog's actions: activation opens the activation screen; every action closes it. */
internal fun onLicenseError(
    navController: NavController,
    showLicenseError: MutableState<Boolean>,
    licenseErrorMessage: MutableState<ErrorMessage?>,
    action: ErrorActionType
) {
    // The dialog state is cleared for every action before any navigation.
    showLicenseError.value = false
    licenseErrorMessage.value = null
    // Only the two activation actions open the "activation" route; every other action just closes
    // the dialog.
    if (action == ErrorActionType.ACTIVATE_LICENSE || action == ErrorActionType.CHECK_ACTIVATION) {
        navController.navigate("activation")
    }
}

/** The certificate's facts as it will print them. */
@Composable
private fun ColumnScope.certificateContent(context: Context, student: Student, classDetails: Class, school: SchoolState) {
    // Shows the fields in print order: school, title, then name, register number, roll number,
    // class and year.
    Text(school.name, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
    Text(stringResource(R.string.bonafide_certificate_title), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
    // Full name in the order first name, father's name, surname.
    CertificateRow(stringResource(R.string.bonafide_label_student_name), "${student.firstName} ${student.fathersName} ${student.surname}")
    CertificateRow(stringResource(R.string.bonafide_label_gr_number), student.genRegiNo)
    CertificateRow(stringResource(R.string.bonafide_label_roll_number), student.rollNo)
    CertificateRow(stringResource(R.string.bonafide_label_class), MarathiTextUtils.formatClassDisplay(context, classDetails.grade, classDetails.name))
    CertificateRow(stringResource(R.string.bonafide_label_academic_year), classDetails.academicYear)
}

@Composable
internal fun CertificateRow(label: String, value: String) {
    // Label on the left and value on the right, pushed apart by SpaceBetween.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodyMedium)
        Text(value, fontWeight = FontWeight.SemiBold)
    }
}

/** The class's students to choose from; choosing one calls onSelected (a saved PDF no longer applies). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CertificateStudentPicker(students: List<Student>, selected: MutableState<Student?>, onSelected: () -> Unit) {
    // Only the menu's open state is local; the selection is owned by the caller through selected.
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
        // The field stays empty until a student is chosen.
        OutlinedTextField(
            value = selected.value?.let { stringResource(R.string.format_student_display_roll_no, it.firstName, it.surname, it.rollNo) } ?: "",
            onValueChange = {},
            readOnly = true,
            label = { Text(stringResource(R.string.label_select_student)) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
            modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
        )
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            students.forEach { student ->
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.format_student_display_roll_no, student.firstName, student.surname, student.rollNo)) },
                    onClick = { selected.value = student; expanded.value = false; onSelected() }
                )
            }
        }
    }
}

/** The certificate screens' top bar: the title with the feature's trial badge, and back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CertificateTopBar(title: Int, feature: ProFeature, licenseManager: LicenseManager, navController: NavController) {
    // title is a string resource id. The badge reflects feature's trial status as reported by
    // licenseManager.
    TopAppBar(
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(title))
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(8.dp))
                FeatureGatekeeper.TrialBadge(feature, licenseManager)
            }
        },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                // The back icon has no content description.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
