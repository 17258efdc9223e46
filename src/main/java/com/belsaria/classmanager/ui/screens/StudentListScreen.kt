/*
 * Lists the students of one class, active or inactive, with search, JSON export and import, and
 * delete and restore after confirmation. Data comes in from StudentListViewModel's state flows,
 * which are collected at the top. The screen's own state is the switch, the menu and two dialog
 * holders. Export runs in steps: the menu asks the view model for JSON, an effect sees the JSON
 * arrive and opens a save picker, and the picker's result writes the bytes and clears the data.
 * Import opens a file picker and hands the file's text to the view model, while status and error
 * messages appear as snackbars.
 */
package com.belsaria.classmanager.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel
import com.belsaria.classmanager.util.MarathiTextUtils
import org.koin.androidx.compose.koinViewModel

/** Full name of a student, as the list and its dialogs show it. */
fun formatStudentLabel(student: Student): String =
    "${student.firstName} ${student.fathersName} ${student.surname}"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudentListScreen(
    navController: NavController,
    classId: Long,
    viewModel: StudentListViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val classDetails by viewModel.currentClassDetails.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val exportImportStatus by viewModel.exportImportStatus.collectAsState()
    val exportedJsonData by viewModel.exportedJsonData.collectAsState()
    val revertStatus by viewModel.revertStatus.collectAsState()
    val refreshTrigger by viewModel.refreshTrigger.collectAsState()
    // One snackbar host is shared by the export/import, restore and error effects below.
    val snackbarHostState = remember { SnackbarHostState() }
    // These are kept as MutableState objects rather than delegated values, so onUriPicked can
    // reset the switch and the menu from outside a composable.
    val showInactiveStudents = remember { mutableStateOf(false) }
    val showMenu = remember { mutableStateOf(false) }
    // Non-null while the delete confirmation is open; the dialog at the end of this function reads
    // it.
    val studentToDelete = remember { mutableStateOf<Student?>(null) }
    // Either Hidden, or Showing with the student to restore; only Showing draws
    // RevertStudentDialog.
    val revertDialogState = remember { mutableStateOf<RevertDialogState>(RevertDialogState.Hidden) }

    // Reloads on a class change, on the active/inactive switch and after a restore.
    LaunchedEffect(classId, showInactiveStudents.value, refreshTrigger) {
        // The switch decides which of the two lists is loaded for classId.
        if (showInactiveStudents.value) viewModel.loadInactiveStudents(classId) else viewModel.loadActiveStudents(classId)
    }

    // Saves to a document that the user creates. Bytes are written only when both a location and
    // JSON exist, so a cancelled picker writes nothing, and clearExportedData runs in every case.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        val json = exportedJsonData
        if (uri != null && json != null) {
            // String.toByteArray encodes as UTF-8; if the resolver returns no stream, the write is
            // skipped.
            context.contentResolver.openOutputStream(uri)?.use { it.write(json.toByteArray()) }
        }
        viewModel.clearExportedData()
    }
    // Accepts files typed as JSON or as plain text. A cancelled pick returns a null uri, and then
    // nothing happens.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) onUriPicked(viewModel, classId, showMenu, showInactiveStudents, context, uri)
    }

    // Once the view model holds the exported JSON, the user picks where to save it.
    LaunchedEffect(exportedJsonData) {
        if (exportedJsonData != null) {
            // Name example: grade 5 and name A give 5_A_, then the suffix resource, then .json.
            // Without class details, the default prefix resource replaces 5_A.
            val className = classDetails?.let { "${it.grade}_${it.name}" } ?: context.getString(R.string.default_export_filename_prefix_class)
            exportLauncher.launch("${className}_${context.getString(R.string.export_filename_suffix_students_json)}.json")
        }
    }
    // Effects fire only when their key changes, so the same message twice in a row shows once
    // unless the value changed in between.
    LaunchedEffect(exportImportStatus) {
        exportImportStatus?.let { snackbarHostState.showSnackbar(it) }
    }
    LaunchedEffect(revertStatus) {
        revertStatus?.let {
            // showSnackbar suspends until the snackbar goes away, so the status is cleared only
            // after it has been shown.
            snackbarHostState.showSnackbar(it)
            viewModel.clearRevertStatus()
        }
    }
    LaunchedEffect(uiState.error) {
        // The error is shown after a localized prefix.
        uiState.error?.let { snackbarHostState.showSnackbar(context.getString(R.string.student_list_error_prefix) + it) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        classDetails?.let {
                            // The title uses the class's formatted display once details are
                            // loaded, and a generic title before that.
                            stringResource(R.string.title_students_class_name, MarathiTextUtils.formatClassDisplay(context, it.grade, it.name))
                        } ?: stringResource(R.string.title_students_list_default)
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                },
                actions = {
                    IconButton(onClick = { showMenu.value = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.cd_more_options))
                    }
                    DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.menu_item_export_students_json)) },
                            onClick = { showMenu.value = false; viewModel.exportStudentsToJson(classId) }
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.menu_item_import_students_json)) },
                            onClick = { viewModel.clearImportStatus(); importLauncher.launch(arrayOf("application/json", "text/plain")) }
                        )
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { navController.navigate("class/$classId/add_student") }) {
                // The add route carries no studentId, while StudentCard's edit route adds
                // ?studentId= to the same path.
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.cd_add_student))
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(horizontal = 16.dp).fillMaxSize()) {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = viewModel::onSearchQueryChanged,
                placeholder = { Text(stringResource(R.string.placeholder_search_by_name)) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = stringResource(R.string.cd_search_students)) },
                trailingIcon = {
                    if (searchQuery.isNotEmpty()) {
                        // Clearing sends an empty query through the same path as typing. The
                        // button appears only while the query is non-empty.
                        IconButton(onClick = { viewModel.onSearchQueryChanged("") }) {
                            Icon(Icons.Default.Clear, contentDescription = stringResource(R.string.cd_clear_search))
                        }
                    }
                },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(if (showInactiveStudents.value) R.string.inactive_students_title else R.string.active_students_title),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                Text(stringResource(R.string.show_inactive_students), modifier = Modifier.padding(end = 8.dp))
                // Toggling changes a key of the reload effect, so the other list loads.
                Switch(checked = showInactiveStudents.value, onCheckedChange = { showInactiveStudents.value = it })
            }
            val students = uiState.students
            when {
                // Loading takes priority over the list, and the empty message differs between
                // active and inactive mode.
                uiState.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                students.isEmpty() -> Text(
                    stringResource(if (showInactiveStudents.value) R.string.no_inactive_students else R.string.info_no_students_found),
                    modifier = Modifier.padding(16.dp)
                )
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Keys are student ids, which must be unique in the list or LazyColumn throws.
                    // The two lambdas only open a dialog; nothing is deleted or restored until the
                    // user confirms.
                    items(
                        students.size,
                        key = { students[it].id },
                        itemContent = StudentItemContent(
                            students,
                            showInactiveStudents.value,
                            navController,
                            { studentToDelete.value = it },
                            { revertDialogState.value = RevertDialogState.Showing(it) }
                        )
                    )
                }
            }
        }
    }

    // Confirming calls deleteStudent and then clears the holder; dismissing or cancelling only
    // clears it.
    studentToDelete.value?.let { student ->
        AlertDialog(
            onDismissRequest = { studentToDelete.value = null },
            title = { Text(stringResource(R.string.dialog_title_confirm_deletion)) },
            text = { Text(stringResource(R.string.dialog_text_confirm_delete_student_all_data, formatStudentLabel(student))) },
            confirmButton = {
                TextButton(onClick = { viewModel.deleteStudent(student); studentToDelete.value = null }) {
                    Text(stringResource(R.string.button_delete))
                }
            },
            dismissButton = { TextButton(onClick = { studentToDelete.value = null }) { Text(stringResource(R.string.cancel)) } }
        )
    }
    (revertDialogState.value as? RevertDialogState.Showing)?.let { RevertStudentDialog(viewModel, it, revertDialogState) }
}

/** Reads the picked JSON file and hands its text to the view model's import for this class. */
private fun onUriPicked(
    viewModel: StudentListViewModel,
    classId: Long,
    showMenu: MutableState<Boolean>,
    showInactiveStudents: MutableState<Boolean>,
    context: android.content.Context,
    uri: Uri
) {
    // Runs only with a picked uri. The menu and the switch are reset first, so they change even if
    // the file cannot be opened.
    showMenu.value = false
    // The import reloads the active list, so the switch goes back to active students.
    showInactiveStudents.value = false
    // readText loads the whole file into one string; a null stream returns before any import.
    val json = context.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() } ?: return
    viewModel.importStudentsFromJson(classId, json)
}

/**
 * Confirming sends the student to revertStudent and then hides the dialog. Dismissing and
 * cancelling both go back to Hidden without calling the view model.
 */
@Composable
private fun RevertStudentDialog(
    viewModel: StudentListViewModel,
    state: RevertDialogState.Showing,
    revertDialogState: MutableState<RevertDialogState>
) {
    AlertDialog(
        onDismissRequest = { revertDialogState.value = RevertDialogState.Hidden },
        title = { Text(stringResource(R.string.dialog_title_confirm_revert_student)) },
        text = { Text(stringResource(R.string.dialog_message_confirm_revert_student, formatStudentLabel(state.student))) },
        confirmButton = {
            TextButton(onClick = {
                viewModel.revertStudent(state.student)
                revertDialogState.value = RevertDialogState.Hidden
            }) { Text(stringResource(R.string.button_revert_proceed)) }
        },
        dismissButton = {
            TextButton(onClick = { revertDialogState.value = RevertDialogState.Hidden }) { Text(stringResource(R.string.cancel)) }
        }
    )
}

/** One student of the list, opening the detail screen on a click. */
@Composable
fun StudentCard(
    student: Student,
    navController: NavController,
    onDeleteStudent: (Student) -> Unit,
    onRevertStudent: (Student) -> Unit,
    showInactiveStudents: Boolean
) {
    // The detail route uses only the student id. The edit route reuses the add-student path of the
    // student's own classId, with the id as a query argument.
    CompactStudentCard(
        student = student,
        showInactiveStudents = showInactiveStudents,
        onClick = { navController.navigate("student_detail/${student.id}") },
        onEdit = { navController.navigate("class/${student.classId}/add_student?studentId=${student.id}") },
        onDelete = { onDeleteStudent(student) },
        onRevert = { onRevertStudent(student) }
    )
}

/** Roll number, name and register number, with edit and delete, or restore for an inactive student. */
@Composable
fun CompactStudentCard(
    student: Student,
    showInactiveStudents: Boolean,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onRevert: () -> Unit
) {
    // The whole card is clickable, while the icon buttons take their own clicks.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(formatStudentLabel(student), fontWeight = FontWeight.SemiBold)
                Text(
                    stringResource(R.string.label_roll_no_prefix) + student.rollNo + "   " +
                        stringResource(R.string.label_gr_no_prefix) + student.genRegiNo,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Inactive students get a restore button in place of edit; delete stays in both modes.
            if (showInactiveStudents) {
                IconButton(onClick = onRevert) {
                    Icon(Icons.Default.Restore, contentDescription = stringResource(R.string.cd_revert_student_button))
                }
            } else {
                IconButton(onClick = onEdit) {
                    Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.button_edit))
                }
            }
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.cd_delete_student_button))
            }
        }
    }
}
