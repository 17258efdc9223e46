/*
 * Loads, edits and saves one student's admission record in a single form. The screen asks the view
 * model for the record when the student id changes. It copies whatever record the view model
 * publishes into a local form state, and every text field writes back through a copy of that form.
 * Saving first checks the two required fields, then hands the form to the view model along with a
 * callback that shows a snackbar. InfoTextField and InfoFormScaffold are internal so the other
 * student information forms can share the same field style and frame.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.navigation.NavController
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.ui.viewmodels.AdmissionInfoViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the admission form for studentId, starting blank and filling in once the view model
 * publishes a stored record.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdmissionInfoScreen(
    navController: NavHostController,
    studentId: Long,
    viewModel: AdmissionInfoViewModel = koinViewModel()
) {
    // The context is captured here because the click handlers run outside composition, where
    // stringResource cannot be called, so they resolve snackbar text with getString.
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val admissionInfoState by viewModel.admissionInfo.collectAsState()
    // The form starts as a blank record tied to this student. It lives in plain remember, so it
    // survives recomposition but not recreation of the screen, when it is reloaded from the view
    // model.
    var form by remember { mutableStateOf(AdmissionInfo(studentId, "", "", "", "", "", "", "")) }

    // Keyed on studentId, so the load runs again only if the id changes; an id of 0 skips the load
    // and leaves the form blank.
    LaunchedEffect(studentId) {
        if (studentId != 0L) viewModel.getAdmissionInfo(studentId)
    }
    // A loaded record replaces the form; none (null) leaves typed text in place.
    LaunchedEffect(admissionInfoState) {
        admissionInfoState?.let { form = it }
    }

    InfoFormScaffold(navController, R.string.screen_title_admission_info, snackbarHostState) {
        // Each field replaces the whole form with a one-field copy; assigning a new value to the
        // state is what triggers recomposition.
        InfoTextField(R.string.label_previous_school_name, form.preSchoolName) { form = form.copy(preSchoolName = it) }
        InfoTextField(R.string.label_previous_school_udise, form.preSchoolUdise) { form = form.copy(preSchoolUdise = it) }
        InfoTextField(R.string.label_previous_school_class, form.preSchoolClass) { form = form.copy(preSchoolClass = it) }
        InfoTextField(R.string.label_previous_school_medium, form.preSchoolMedium) { form = form.copy(preSchoolMedium = it) }
        InfoTextField(R.string.label_admission_date, form.admissionDate) { form = form.copy(admissionDate = it) }
        InfoTextField(R.string.label_admission_class, form.admissionClass) { form = form.copy(admissionClass = it) }
        InfoTextField(R.string.label_admission_medium, form.admissionMedium) { form = form.copy(admissionMedium = it) }
        Button(
            onClick = {
                if (form.admissionDate.isBlank() || form.admissionClass.isBlank()) {
                    // Admission date and class are the only required fields, and whitespace alone
                    // counts as missing; when either is missing nothing is saved and only the
                    // snackbar appears.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(context.getString(R.string.snackbar_admission_date_class_required))
                    }
                } else {
                    // The copy pins the saved record to this screen's student id, even if the
                    // loaded record held another. The lambda is a callback handed to the view
                    // model, so the success snackbar appears only if the view model calls it.
                    viewModel.saveAdmissionInfo(form.copy(studentId = studentId)) {
                        // showSnackbar suspends until the snackbar is dismissed, so it runs in a
                        // coroutine of the screen's scope instead of in the callback itself.
                        coroutineScope.launch {
                            snackbarHostState.showSnackbar(context.getString(R.string.snackbar_admission_info_saved_success))
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.button_save_admission_info))
        }
    }
}

/** A full-width text field labelled from resources, for the student information forms. */
@Composable
internal fun InfoTextField(label: Int, value: String, onValueChange: (String) -> Unit) {
    // The field is controlled: its text changes only when the caller stores the new value that
    // onValueChange delivers.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        modifier = Modifier.fillMaxWidth()
    )
}

/** The student information forms' frame: title, back, snackbars and a scrolling column. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InfoFormScaffold(navController: NavController, title: Int, snackbarHostState: SnackbarHostState, content: @Composable ColumnScope.() -> Unit) {
    // The scaffold's inner padding is applied before the column's own padding so the fields clear
    // the top bar, and the column scrolls so long forms stay reachable.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // Back removes one entry from the navigation back stack.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues).padding(16.dp).verticalScroll(rememberScrollState()).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = content
        )
    }
}
