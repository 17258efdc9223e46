/*
 * Provides the form screen for creating a class or editing an existing one; a nonzero classId
 * selects edit mode. On entry it either loads that class into the view model or resets it. The
 * form fields are then seeded from the view model's uiState. Saving runs validation, turns a short
 * academic year into the long form and calls update or create. The screen waits for
 * uiState.isSaved, then marks the previous back stack entry for a list refresh and pops itself.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.ClassViewModel
import org.koin.compose.viewmodel.koinViewModel
import java.util.regex.Pattern

/**
 * classId defaults to 0L, which means create mode; any other value is treated as the id of a class
 * to load and update.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateClassScreen(
    controller: NavController,
    model: ClassViewModel = koinViewModel(),
    classId: Long = 0L
) {
    // Collecting the flow as state makes the screen recompose whenever the view model publishes a
    // new uiState, including the one produced by loadClass.
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    val gradeOptions = (1..12).toList()
    // Subjects are stored and compared as these resolved display strings, so a checkbox is ticked
    // only when uiState.subjects holds exactly the same text.
    val subjectOptions = listOf(
        stringResource(R.string.subject_marathi), stringResource(R.string.subject_english),
        stringResource(R.string.subject_mathematics), stringResource(R.string.subject_science),
        stringResource(R.string.subject_social_studies), stringResource(R.string.subject_art),
        stringResource(R.string.subject_evs1), stringResource(R.string.subject_evs2),
        stringResource(R.string.subject_work_experience), stringResource(R.string.subject_physical_education),
        stringResource(R.string.subject_hindi)
    )
    // Keying remember on uiState.id re-seeds the field once the loaded class arrives with a
    // different id. Between id changes, the user's edits survive recomposition.
    var className by remember(uiState.id) { mutableStateOf(uiState.name) }
    var academicYear by remember(uiState.id) { mutableStateOf(uiState.academicYear) }
    var gradeEngName by remember(uiState.id) { mutableStateOf(uiState.grade) }
    // The loaded subjects are copied into a snapshot list, so adding or removing a subject
    // triggers recomposition of the checkboxes.
    val selectedSubjects = remember(uiState.id) { mutableStateListOf(*uiState.subjects.toTypedArray()) }

    // The error messages are not keyed on uiState.id, so they survive a reload and are cleared
    // only by validation or by editing the matching field.
    var nameError by remember { mutableStateOf<String?>(null) }
    var academicYearError by remember { mutableStateOf<String?>(null) }
    var classNumberError by remember { mutableStateOf<String?>(null) }
    var subjectError by remember { mutableStateOf<String?>(null) }

    // Every error is recomputed on each call rather than stopping at the first failure, so all
    // messages appear at once. The result is true only when all four are null.
    fun validateFields(): Boolean {
        // A grade of 0 means none has been picked yet, because the dropdown only offers 1 to 12.
        classNumberError = if (gradeEngName == 0) context.getString(R.string.error_class_number_empty) else null // Validate gradeEngName for class number
        nameError = if (className.isBlank()) context.getString(R.string.error_class_name_empty) else null
        academicYearError = when {
            academicYear.isBlank() -> context.getString(R.string.error_academic_year_empty)
            // Accepts "2024-2025" or "2024-25" and rejects "2024-5" or "24-25". Only the shape is
            // checked; the second year is not compared with the first.
            !Pattern.compile("^\\d{4}-\\d{4}$").matcher(academicYear).matches() && !Pattern.compile("^\\d{4}-\\d{2}$").matcher(
                academicYear
            ).matches() -> context.getString(R.string.error_academic_year_invalid_format) // Allow YYYY-YY and YYYY-YYYY
            else -> null
        }
        subjectError = if (selectedSubjects.isEmpty()) context.getString(R.string.error_at_least_one_subject_required) else null
        return classNumberError == null && nameError == null && academicYearError == null && subjectError == null
    }

    // A nonzero classId loads that class. Zero resets the state, so fields left from an earlier
    // edit do not prefill a new class.
    LaunchedEffect(classId) { if (classId != 0L) model.loadClass(classId) else model.resetState() }
    // Keyed on isSaved so it runs again when the save result flips. The refresh flag is set on the
    // previous entry before popping, because after the pop that entry becomes current and this
    // screen is gone.
    LaunchedEffect(uiState.isSaved) {
        if (uiState.isSaved) {
            controller.previousBackStackEntry?.savedStateHandle?.set("refresh_class_list", true)
            controller.popBackStack()
            model.onNavigateAway()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(title = { Text(stringResource(R.string.screen_title_create_class)) },
                navigationIcon = { IconButton({ controller.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) } })
        },
        content = { paddingValues ->
            val scrollState = rememberScrollState()

            Column(modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .verticalScroll(scrollState), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {

                // Clicking the anchor toggles the menu; choosing an item or dismissing the menu
                // closes it.
                ExposedDropdownMenuBox(expanded, { expanded = !expanded }) {
                    // The field is read-only with a no-op change handler, so the grade can only
                    // come from the menu. Before a grade is chosen it shows "0".
                    OutlinedTextField(gradeEngName.toString(), {}, readOnly = true, label = { Text(stringResource(R.string.label_grade)) },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(),
                        supportingText = { classNumberError?.let { Text(it) } },
                        isError = classNumberError != null)
                    ExposedDropdownMenu(expanded, { expanded = false }) {
                        // Choosing a grade also clears the empty-grade error, since a value from 1
                        // to 12 now satisfies validation.
                        gradeOptions.forEach { grade -> DropdownMenuItem({ Text(grade.toString()) }, { gradeEngName = grade; expanded = false; classNumberError = null }) }
                    }
                }

                // Typing clears the name error right away; it is only re-checked on the next save.
                OutlinedTextField(className, { className = it; nameError = null }, label = { Text(stringResource(R.string.label_class_name_example1)) },
                    modifier = Modifier.fillMaxWidth(), singleLine = true,
                    supportingText = { nameError?.let { Text(it) } },
                    isError = nameError != null)
                OutlinedTextField(academicYear, { academicYear = it; academicYearError = null }, label = { Text(stringResource(R.string.label_academic_year_example)) },
                    supportingText = { academicYearError?.let { Text(it) } },
                    isError = academicYearError != null, modifier = Modifier.fillMaxWidth(), singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text))
                Text(text = stringResource(R.string.label_select_subjects_required), style = MaterialTheme.typography.titleMedium)
                subjectError?.let { Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                // chunked(2) pairs the subjects in order. With the eleven subjects listed above
                // this gives five full rows and one row holding a single subject.
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Two subjects per row
                    subjectOptions.chunked(2).forEach { rowSubjects ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween, // Distributes items horizontally
                            verticalAlignment = Alignment.Top // Aligns items to the top if they have different heights
                        ) {
                            rowSubjects.forEach { subject ->
                                Row(
                                    modifier = Modifier.weight(1f), // Each item takes equal width
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Each checkbox is a toggle: clicking removes the subject if
                                    // it is present and adds it otherwise, ignoring the passed
                                    // value. It also clears the subject error.
                                    Checkbox(
                                        checked = selectedSubjects.contains(subject),
                                        onCheckedChange = { _ ->
                                            if (selectedSubjects.contains(subject)) {
                                                selectedSubjects.remove(subject)
                                            } else {
                                                selectedSubjects.add(subject)
                                            }
                                            subjectError = null
                                        }
                                    )
                                    Text(text = subject, modifier = Modifier.padding(start = 2.dp))
                                }
                            }
                            // A lone subject in the last row gets an equal-weight spacer, so it
                            // keeps half the width instead of stretching across the row.
                            if (rowSubjects.size == 1) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
                Spacer(Modifier.height(4.dp));
                Button({
                    if (validateFields()) {
                        // Normalising runs only after validation has passed, so it only ever sees
                        // "YYYY-YYYY" or "YYYY-YY".
                        val formattedAcademicYear = normalizeAcademicYear(academicYear)
                        // Edit mode passes the schoolId from the loaded uiState along with the
                        // classId. Create mode sends only the form values.
                        if (classId != 0L) model.updateClass(classId, uiState.schoolId, gradeEngName, className, formattedAcademicYear, selectedSubjects.toList())
                        else model.createClass(gradeEngName, className,formattedAcademicYear, selectedSubjects.toList())
                    }
                }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.btn_save_class)) }
                // Pops this screen like the back icon and does not set the refresh flag.
                Button({ controller.popBackStack() }, Modifier.fillMaxWidth(), colors = ButtonDefaults.outlinedButtonColors()) { Text(stringResource(R.string.btn_cancel)) }
            }
        }
    )
}

/**
 * Expands a short "YYYY-YY" year to "YYYY-YYYY"; any other string is returned unchanged.
 */
private fun normalizeAcademicYear(academicYear: String): String {
    // Pattern for YYYY-YY (e.g., 2024-25)
    val shortYearPattern = Pattern.compile("^(\\d{4})-(\\d{2})$")
    val matcher = shortYearPattern.matcher(academicYear)

    if (matcher.matches()) {
        val startYear = matcher.group(1) // e.g., "2024"
        val shortEndYear = matcher.group(2) // e.g., "25"
        // Construct YYYY-YYYY
        // Get the first two digits of startYear
        val century = startYear.substring(0, 2)
        // The first two digits of the start year are reused. For example "2024-25" gives century
        // "20" and becomes "2024-2025".
        return "$startYear-${century}${shortEndYear}"
    }
    // If it's already YYYY-YYYY or doesn't match YYYY-YY, return as is.
    // Validation will catch invalid formats like YYYY-Y or others.
    return academicYear
}
