/*
 * Lets the user tick which student columns go into an Excel file, then asks for a destination file
 * and writes the file. The ticks live in one state map keyed by each field's property name, and
 * the top bar's select and deselect actions and the checkbox list all change that same map.
 * Pressing Export checks that something is ticked and hands off to ExportStudentListPrepare along
 * with the file launcher. The launcher's callback then runs ExportStudentListExcelExport with the
 * screen's states. That export reports progress through a loading flag, which disables the button,
 * and through a message state that is shown as a toast.
 */
package com.belsaria.classmanager.ui.screens

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.license.ProFeatureManager
import com.belsaria.classmanager.ui.viewmodels.StudentListState
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel
import com.belsaria.classmanager.util.MarathiTextUtils
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

// Reads and writes of this screen's states, shared with the export pieces.
internal fun getUiState(uiState: State<StudentListState>): StudentListState = uiState.value
internal fun getClassDetails(classDetails: State<Class?>): Class? = classDetails.value
internal fun getSchoolDetails(schoolDetails: State<School?>): School? = schoolDetails.value
/**
 * Under the default structural equality, setting a text equal to the current one does not change
 * the state. The toast effect keyed on it then does not run again, so the same text is shown twice
 * only if a null or different value is set in between.
 */
internal fun setExcelMessage(excelMessage: MutableState<String?>, message: String?) {
    excelMessage.value = message
}

/**
 * Shared by the menu's dismiss request and both menu items, so the menu closes after every action.
 */
private fun dismissDropdown(menuExpanded: MutableState<Boolean>) {
    menuExpanded.value = false
}

/** The columns offered, in the order the sheet gets them; names are ExcelUtils' field names. */
@Composable
private fun studentFields(): List<StudentField> = listOf(
    StudentField("genRegiNo", stringResource(R.string.display_name_gen_reg_no)),
    StudentField("rollNo", stringResource(R.string.display_name_roll_no)),
    StudentField("fullName", stringResource(R.string.excel_header_student_name)),
    StudentField("sex", stringResource(R.string.display_name_sex)),
    StudentField("dob", stringResource(R.string.display_name_dob)),
    StudentField("religion", stringResource(R.string.display_name_religion)),
    StudentField("caste", stringResource(R.string.display_name_caste)),
    StudentField("subCaste", stringResource(R.string.display_name_sub_caste)),
    StudentField("casteCategory", stringResource(R.string.display_name_caste_category)),
    StudentField("minority", stringResource(R.string.display_name_minority)),
    StudentField("birthPlace", stringResource(R.string.display_name_birth_place)),
    StudentField("birthPlaceAddress", stringResource(R.string.display_name_birth_place_address)),
    StudentField("adharNo", stringResource(R.string.display_name_aadhar_no)),
    StudentField("studentId", stringResource(R.string.display_name_student_identifier)),
    StudentField("nationality", stringResource(R.string.display_name_nationality)),
    StudentField("motherTongue", stringResource(R.string.display_name_mother_tongue)),
    StudentField("fathersProfession", stringResource(R.string.display_name_fathers_profession)),
    StudentField("mothersProfession", stringResource(R.string.display_name_mothers_profession)),
    StudentField("mothersName", stringResource(R.string.display_name_mothers_name)),
    StudentField("bloodGroup", stringResource(R.string.display_name_blood_group)),
    StudentField("address", stringResource(R.string.display_name_address)),
    StudentField("fathersContact", stringResource(R.string.display_name_fathers_contact)),
    StudentField("mothersContact", stringResource(R.string.display_name_mothers_contact)),
    StudentField("email", stringResource(R.string.display_name_email)),
    StudentField("location", stringResource(R.string.display_name_location)),
    StudentField("isActive", stringResource(R.string.display_name_active_status)),
    StudentField("leftClass", stringResource(R.string.left_class_label)),
    StudentField("leftAcademicYear", stringResource(R.string.left_academic_year_label)),
    StudentField("character", stringResource(R.string.character_label)),
    StudentField("academicProgress", stringResource(R.string.academic_progress_label)),
    StudentField("remark", stringResource(R.string.completion_status_label))
)

/**
 * Top bar with the title, the class subtitle and an overflow menu that ticks or unticks every
 * column at once. It works directly on the screen's selection map, so the list below redraws with
 * the new ticks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExportStudentListTopBar(classDetails: State<Class?>, onBack: () -> Unit, selectedFields: MutableMap<String, Boolean>, fields: List<StudentField>) {
    val context = LocalContext.current
    // Menu open state is local to the bar; it starts closed and survives recompositions only.
    val menuExpanded = remember { mutableStateOf(false) }
    TopAppBar(
        title = {
            Column {
                Text(stringResource(R.string.screen_title_export_student_data))
                // The subtitle appears only once the class details have loaded; until then the
                // title stands alone.
                classDetails.value?.let {
                    Text(MarathiTextUtils.formatClassDisplay(context, it.grade, it.name), style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button_description))
            }
        },
        actions = {
            IconButton(onClick = { menuExpanded.value = true }) {
                Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.content_description_more_options))
            }
            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { dismissDropdown(menuExpanded) }) {
                // Writes true for every offered field, overwriting any existing false entries.
                DropdownMenuItem(text = { Text(stringResource(R.string.select_all)) }, onClick = {
                    fields.forEach { selectedFields[it.propertyName] = true }
                    dismissDropdown(menuExpanded)
                })
                // Removes every key rather than writing false; the list treats a missing key as
                // unticked, so both mean the same.
                DropdownMenuItem(text = { Text(stringResource(R.string.deselect_all)) }, onClick = {
                    selectedFields.clear()
                    dismissDropdown(menuExpanded)
                })
            }
        }
    )
}

/**
 * Ticked columns of the class's students (active and inactive) go to a chosen .xlsx file through
 * ProFeatureManager, which counts a trial or refuses when the licence does not allow it.
 */
@Composable
fun ExportStudentListScreen(navController: NavController, classId: Long, viewModel: StudentListViewModel = koinViewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Created once while the screen stays in composition; the same instance is handed to every
    // export.
    val proFeatureManager = remember { ProFeatureManager.getInstance(context) }
    val uiState = viewModel.uiState.collectAsState()
    val classDetails = viewModel.currentClassDetails.collectAsState()
    val schoolDetails = viewModel.currentSchoolDetails.collectAsState()
    // Rebuilt on each composition because the display names come from stringResource.
    val fields = studentFields()
    // Keys are StudentField property names and values are ticks. It starts empty, so nothing is
    // ticked at first. Plain remember means the ticks are lost if the activity is recreated.
    val selectedFields = remember { mutableStateMapOf<String, Boolean>() }
    val loadingExcel = remember { mutableStateOf(false) }
    val excelMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on classId, so the students load again only when a different class is shown.
    LaunchedEffect(classId) { viewModel.loadAllStudents(classId) }
    // Runs each time the message text changes. A non-null text shows one long toast, and null
    // shows nothing.
    LaunchedEffect(excelMessage.value) {
        excelMessage.value?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
    }

    // The system create-document picker, limited to the .xlsx MIME type. The callback gets null
    // when the user cancels, in which case nothing happens and the loading flag is left untouched.
    val createExcelFileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    ) { uri ->
        if (uri != null) {
            // Runs in the screen's composition scope, so the export is cancelled if the screen
            // leaves composition. The states are passed rather than their values, so the export
            // reads them when it needs them.
            scope.launch {
                ExportStudentListExcelExport.export(
                    fields, proFeatureManager, context, uri, { loadingExcel.value = it }, excelMessage,
                    selectedFields, uiState, classDetails, schoolDetails
                )
            }
        }
    }

    Scaffold(topBar = {
        ExportStudentListTopBar(classDetails, { navController.popBackStack() }, selectedFields, fields)
    }) { innerPadding ->
        Column(Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 16.dp)) {
            // Weight 1 lets the list take the leftover height, which keeps the button pinned below
            // it.
            LazyColumn(Modifier.weight(1f)) {
                items(fields.size) { index ->
                    val field = fields[index]
                    // A missing key and a false value both show as unticked.
                    val checked = selectedFields[field.propertyName] == true
                    // Tapping anywhere on the row flips the tick, using the value read in this
                    // composition.
                    Row(
                        Modifier.fillMaxWidth().clickable { selectedFields[field.propertyName] = !checked },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(checked = checked, onCheckedChange = { selectedFields[field.propertyName] = it })
                        Text(field.displayName)
                    }
                }
            }
            Button(
                onClick = {
                    if (selectedFields.none { it.value }) {
                        // Also shown when every entry is false, for example after unticking each
                        // one by hand.
                        Toast.makeText(context, context.getString(R.string.toast_select_at_least_one_field), Toast.LENGTH_SHORT).show()
                    } else {
                        // The export itself starts only from the launcher's callback above, so
                        // nothing is written until the user picks a file.
                        scope.launch { ExportStudentListPrepare.prepare(viewModel, classId, createExcelFileLauncher, classDetails) }
                    }
                },
                enabled = !loadingExcel.value,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
            ) {
                // While an export runs, the button is disabled and shows a spinner with progress
                // text instead of its label.
                if (loadingExcel.value) {
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                    Text(stringResource(R.string.progress_generating_excel), Modifier.padding(start = 8.dp))
                } else {
                    Text(stringResource(R.string.button_export_to_excel))
                }
            }
        }
    }
}
