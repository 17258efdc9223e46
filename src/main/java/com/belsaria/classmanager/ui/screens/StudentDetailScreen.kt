/*
 * Shows one student loaded by id through StudentDetailViewModel, which Koin supplies unless the
 * caller passes one. A LaunchedEffect keyed on the id starts the load. The collected uiState then
 * picks among a spinner, an error with a retry button, or a card with the student's data followed
 * by the action buttons. The screen changes no data itself; its buttons only call the callbacks it
 * was given.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.StudentDetailViewModel
import com.belsaria.classmanager.util.MarathiTextUtils
import org.koin.androidx.compose.koinViewModel

/**
 * One student with the certificates and actions open to them; each action receives the student's
 * class id and id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudentDetailScreen(
    studentId: Long,
    onBack: () -> Unit,
    onBonafide: (Long, Long) -> Unit,
    onSchoolLeavingCertificate: (Long, Long) -> Unit,
    onNirgam: (Long, Long) -> Unit,
    onViewStudent: (Long, Long) -> Unit,
    onEditStudent: (Long, Long) -> Unit,
    onDeleteStudent: (Long, Long) -> Unit,
    viewModel: StudentDetailViewModel = koinViewModel()
) {
    // formatClassDisplay takes a Context, which is read here once from the composition.
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on studentId: recomposition does not reload the student, but a new id does.
    LaunchedEffect(studentId) { viewModel.loadStudent(studentId) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_title_student_detail)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
            )
        }
    ) { padding ->
        val student = uiState.student
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Order matters here. Loading hides an error, and an error hides the student even when
            // one is present. With no loading, no error and no student, the box stays empty.
            when {
                uiState.isLoading -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Text(stringResource(R.string.info_loading_student_details))
                }
                uiState.error != null -> Column(Modifier.align(Alignment.Center).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(uiState.error.orEmpty(), color = MaterialTheme.colorScheme.error)
                    // Retry goes through the view model's retry path with the same id.
                    Button(onClick = { viewModel.retryLoadStudent(studentId) }) { Text(stringResource(R.string.button_retry)) }
                }
                // student is a plain local copy of uiState.student taken above, which lets this
                // check narrow it to non-null for the card and buttons; the delegated uiState
                // itself cannot be smart-cast.
                student != null -> Column(
                    modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(formatStudentLabel(student), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                            Text(stringResource(R.string.label_roll_no_colon) + " " + student.rollNo)
                            Text(stringResource(R.string.label_general_reg_no_colon) + " " + student.genRegiNo)
                            // The class line appears only once class details are loaded, with the
                            // academic year in parentheses after the formatted class.
                            uiState.classDetails?.let {
                                Text(stringResource(R.string.label_class_colon) + " " + MarathiTextUtils.formatClassDisplay(context, it.grade, it.name) + " (" + it.academicYear + ")")
                            }
                            // The status is drawn in the primary color for an active student and
                            // in the error color for an inactive one.
                            Text(
                                stringResource(if (student.isActive) R.string.label_student_status_active else R.string.label_student_status_inactive),
                                color = if (student.isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
                            )
                        }
                    }
                    // Built once so all six buttons pass identical values; swapping first and
                    // second would send the student id where the callbacks expect the class id.
                    val ids = student.classId to student.id
                    Button(onClick = { onBonafide(ids.first, ids.second) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.button_bonafide)) }
                    Button(onClick = { onSchoolLeavingCertificate(ids.first, ids.second) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.button_school_leaving_certificate)) }
                    Button(onClick = { onNirgam(ids.first, ids.second) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.button_generate_nirgam)) }
                    OutlinedButton(onClick = { onViewStudent(ids.first, ids.second) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.button_view_student)) }
                    OutlinedButton(onClick = { onEditStudent(ids.first, ids.second) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.button_edit_student)) }
                    // Drawn in the error color whatever the status; onDeleteStudent is called for
                    // active and inactive students alike.
                    Button(
                        onClick = { onDeleteStudent(ids.first, ids.second) },
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // An inactive student already has leaving details: the same screen edits them.
                        Text(stringResource(if (student.isActive) R.string.button_delete_student else R.string.button_edit_deletion_data))
                    }
                }
            }
        }
    }
}
