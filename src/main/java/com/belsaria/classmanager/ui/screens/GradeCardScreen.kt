/*
 * Shows one student's grade card and saves it as a PDF. The student is picked from a dropdown
 * filled from the view model's state. Picking a student asks the view model to load that card and
 * clears any saved PDF, since the PDF belonged to the previous student. The one button first
 * launches a create-document picker whose chosen uri goes to exportGradeCardPdf, together with the
 * typed reopening date and the progress and result states. Once that export sets a uri, the same
 * button opens the PDF in a viewer. Choosing another student makes the button generate again.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.GradeCardSubjectRow
import com.belsaria.classmanager.ui.viewmodels.GradeCardViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/** Choose a student, see the grade card (प्रगतिपत्रक) and save it as a two-page PDF. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GradeCardScreen(
    navController: NavController,
    classId: Long,
    viewModel: GradeCardViewModel = koinViewModel { parametersOf(classId) }
) {
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    val menuExpanded = remember { mutableStateOf(false) }
    // Passed to exportGradeCardPdf. While true, the button is disabled and the list shows a
    // spinner.
    val isGeneratingPdf = remember { mutableStateOf(false) }
    // Null until the user types, shown as an empty field, and handed to the export as is.
    val reopeningDate = remember { mutableStateOf<String?>(null) }
    // Also handed to the export. When non-null, the button opens this uri; choosing another
    // student clears it.
    val generatedPdfUri = remember { mutableStateOf<Uri?>(null) }

    // A null uri means the picker was cancelled, and then nothing is exported.
    val pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        if (uri != null) exportGradeCardPdf(context, uri, isGeneratingPdf, uiState, reopeningDate, generatedPdfUri)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_grade_card)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { padding ->
        val state = uiState.value
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A read-only field anchors the menu; tapping it toggles the list of students.
            ExposedDropdownMenuBox(expanded = menuExpanded.value, onExpandedChange = { menuExpanded.value = it }) {
                OutlinedTextField(
                    value = state.selectedStudent?.let { "${it.rollNo}. ${it.firstName} ${it.surname}" } ?: "",
                    onValueChange = {},
                    readOnly = true,
                    label = { Text(stringResource(R.string.label_select_student)) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = menuExpanded.value) },
                    modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                )
                ExposedDropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    // One menu item per student, in the order the state lists them.
                    state.students.forEach { student ->
                        DropdownMenuItem(
                            text = { Text("${student.rollNo}. ${student.firstName} ${student.surname}") },
                            onClick = { confirmStudentSelection(viewModel, student, generatedPdfUri, menuExpanded) }
                        )
                    }
                }
            }
            // The PDF's first page tells when school reopens.
            OutlinedTextField(
                value = reopeningDate.value ?: "",
                onValueChange = { reopeningDate.value = it },
                label = { Text(stringResource(R.string.label_reopening_date)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Once saved, the same button opens the PDF.
            Button(
                onClick = {
                    val saved = generatedPdfUri.value
                    if (saved != null) {
                        // Lets a viewer read the saved document. If no app can handle the intent,
                        // startActivity throws and the user gets a toast instead of a crash.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(saved, "application/pdf")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            context.startActivity(Intent.createChooser(intent, context.getString(R.string.chooser_open_pdf)))
                        } catch (e: Exception) {
                            Toast.makeText(context, context.getString(R.string.error_no_pdf_viewer), Toast.LENGTH_LONG).show()
                        }
                    } else {
                        val student = state.selectedStudent
                        // Suggested file name, for example roll 12 and first name Asha gives
                        // GradeCard_12_Asha.pdf. The button is enabled only with a student
                        // selected.
                        pdfLauncher.launch("GradeCard_${student?.rollNo}_${student?.firstName}.pdf")
                    }
                },
                enabled = state.selectedStudent != null && !state.isLoading && !isGeneratingPdf.value,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(if (generatedPdfUri.value != null) R.string.button_open_pdf else R.string.button_generate_grade_card_pdf))
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The spinner shows during both loading the card and writing the PDF.
                if (state.isLoading || isGeneratingPdf.value) item { CircularProgressIndicator() }
                // Any error message sits above the rest of the content.
                state.error?.let { item { Text(stringResource(R.string.text_error_prefix, it), color = MaterialTheme.colorScheme.error) } }
                val student = state.selectedStudent
                // With no student chosen, only a hint is shown. While a chosen student's card
                // loads, only the spinner is shown.
                if (student == null) {
                    item { Text(stringResource(R.string.info_select_student_for_grade_card)) }
                } else if (!state.isLoading) {
                    item {
                        Text("${student.firstName} ${student.fathersName} ${student.surname}", style = MaterialTheme.typography.titleMedium)
                        // The annual present days and annual working days from the state, in that
                        // order.
                        Text(stringResource(R.string.format_grade_card_attendance, state.annualPresentDays, state.annualWorkingDays))
                    }
                    item { GradeCardTerm(stringResource(R.string.semester_display_semester_1), state.term1SubjectRows, state.term1OverallGrade) }
                    item { GradeCardTerm(stringResource(R.string.semester_display_semester_2), state.term2SubjectRows, state.term2OverallGrade) }
                }
            }
        }
    }
}

/** Loads the chosen student's grade card; a PDF saved for the previous student no longer applies. */
private fun confirmStudentSelection(
    viewModel: GradeCardViewModel,
    student: Student,
    generatedPdfUri: MutableState<Uri?>,
    menuExpanded: MutableState<Boolean>
) {
    viewModel.selectStudent(student)
    // Clearing this turns the button back into the generate action.
    generatedPdfUri.value = null
    menuExpanded.value = false
}

/**
 * One card per term: one row per subject with its number and name on the left and the grade on the
 * right, then the overall grade in bold.
 */
@Composable
private fun GradeCardTerm(title: String, rows: List<GradeCardSubjectRow>, overallGrade: String) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(title, fontWeight = FontWeight.Bold)
            rows.forEach { row ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text("${row.srNo}. ${row.subjectName}")
                    Text(row.grade, fontWeight = FontWeight.SemiBold)
                }
            }
            Text(stringResource(R.string.format_overall_grade, overallGrade), fontWeight = FontWeight.Bold)
        }
    }
}
