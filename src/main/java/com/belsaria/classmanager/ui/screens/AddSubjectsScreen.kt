/*
 * Builds a Compose screen where the subjects of one class are listed, added, edited, deleted and
 * reordered through a SubjectViewModel obtained from Koin with the class id. AddSubjectsScreen
 * owns the remembered UI state: the add-dialog flag, the subject being edited with its four text
 * buffers, and the subject pending deletion. It passes these MutableState objects down so that the
 * button handlers write them and the dialogs read them. Each dialog is shown only while its state
 * is set (true or non-null). User actions are sent to the view model as SubjectUserEvent values
 * through onEvent. The view model's subjects flow drives the list, and its saveResultState flow
 * drives snackbars.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.ui.viewmodels.SubjectViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun AddSubjectsScreen(
    navController: NavController,
    classId: Long
) {
    // checkNotNull throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner. Otherwise the view model is scoped to whichever owner the composition
    // provides.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    // Koin resolves SubjectViewModel in this owner's store, and the lambda supplies classId as its
    // definition parameter. Because the view model is kept in the owner's store across
    // recompositions, the parameter matters when the instance is first created for that owner.
    val viewModel: SubjectViewModel =
        koinViewModel(viewModelStoreOwner = viewModelStoreOwner) { createParametersHolder(classId) }

    var newSubjectName by remember { mutableStateOf("") }
    // The State object itself, not its value, is passed down, so each child reads subjects.value
    // where it needs it.
    val subjects = viewModel.subjects.collectAsState()
    // Set to true by the floating action button and back to false by dismiss, Clear or a
    // successful submit; while true, buildScreenContent renders the add dialog.
    val showAddDialog = remember { mutableStateOf(false) }

    // A non-null value shows the edit dialog. The edit fields below are kept as raw strings
    // because text fields hold text, and confirmSubjectUpdate parses them only when the user
    // confirms.
    val editingSubject = remember { mutableStateOf<Subject?>(null) }
    val editName = remember { mutableStateOf("") }
    val editWeeklyPeriods = remember { mutableStateOf("") }
    val editTeacher = remember { mutableStateOf("") }
    val editMaxMarks = remember { mutableStateOf("") }

    // A non-null value shows the delete confirmation dialog for that subject; setting it back to
    // null hides the dialog.
    val subjectToDelete = remember { mutableStateOf<Subject?>(null) }
    val saveResultState by viewModel.saveResultState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // The effect restarts whenever saveResultState changes to an unequal value. showSnackbar
    // suspends until the snackbar is dismissed or times out, so a new state that arrives meanwhile
    // cancels the running coroutine and its snackbar.
    LaunchedEffect(saveResultState) {
        when (val state = saveResultState) {
            is SubjectViewModel.SaveResultState.Success -> {
                // Successes use the short duration, and errors use the long one so the user has
                // more time to read them.
                snackbarHostState.showSnackbar(
                    state.message,
                    duration = SnackbarDuration.Short
                )
                newSubjectName = ""
            }

            is SubjectViewModel.SaveResultState.Error -> {
                snackbarHostState.showSnackbar(
                    state.message,
                    duration = SnackbarDuration.Long
                )
            }

            is SubjectViewModel.SaveResultState.Idle -> {}
        }
    }

    // The content receives paddingValues so the column is inset below the top bar and is not
    // covered by the bars.
    Scaffold(
        topBar = { buildTopAppBar(navController) },
        snackbarHost = { buildSnackbarHost(snackbarHostState) },
        floatingActionButton = { buildAddFab(showAddDialog) }
    ) { paddingValues ->
        buildScreenContent(
            subjects,
            viewModel,
            editingSubject,
            editName,
            editWeeklyPeriods,
            editTeacher,
            editMaxMarks,
            subjectToDelete,
            showAddDialog,
            paddingValues
        )
    }
}

/**
 * Wraps classId in a Koin ParametersHolder, which the SubjectViewModel definition receives when it
 * is created.
 */
private fun createParametersHolder(classId:Long)= parametersOf(classId)

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun buildTopAppBar(navController: NavController) {
    // Both the navigation icon and the actions slot show a back arrow, and each one pops the back
    // stack.
    TopAppBar(
        title = {
            Text(
                stringResource(R.string.title_add_edit_subjects)
            )
        },
        navigationIcon = { buildBackButton(navController) },
        actions = { buildTopBarActions(navController) }
    )
}

@Composable
private fun buildBackButton(navController: NavController) {
    IconButton(onClick = { navigateBackFromTopBar(navController) }) {
        Icon(
            painter = painterResource(R.drawable.arrow_back),
            contentDescription = stringResource(R.string.cd_back)
        )
    }
}

/**
 * The RowScope receiver matches the TopAppBar actions slot, which is a RowScope lambda.
 */
@Composable
private fun RowScope.buildTopBarActions(navController: NavController) {
    IconButton(onClick = { navigateBackFromActions(navController) }) {
        Icon(
            painter = painterResource(R.drawable.arrow_back),
            contentDescription = stringResource(R.string.cd_back)
        )
    }
}

/**
 * popBackStack returns false when there is nothing to pop; the result is ignored here.
 */
private fun navigateBackFromTopBar(navController: NavController) {
    navController.popBackStack()
}

private fun navigateBackFromActions(navController: NavController) {
    navController.popBackStack()
}

@Composable
private fun buildSnackbarHost(snackbarHostState: SnackbarHostState) {
    SnackbarHost(hostState = snackbarHostState)
}

@Composable
private fun buildAddFab(showAddDialog: MutableState<Boolean>) {
    // Tapping sets showAddDialog to true, which makes buildScreenContent compose the add dialog on
    // the next recomposition.
    FloatingActionButton(onClick = { showAddDialogAction(showAddDialog) }) {
        Icon(
            Icons.Filled.Add,
            stringResource(R.string.cd_add_subject)
        )
    }
}

private fun showAddDialogAction(
    showAddDialog: MutableState<Boolean>
) {
    setShowAddDialog(showAddDialog, true)
}

private fun hideAddDialog(
    showAddDialog: MutableState<Boolean>
) {
    setShowAddDialog(showAddDialog, false)
}

/**
 * Writing the MutableState triggers recomposition of every reader, which here is the if
 * (showAddDialog.value) branch.
 */
private fun setShowAddDialog(showAddDialog: MutableState<Boolean>, visible: Boolean) {
    showAddDialog.value = visible
}

@Composable
private fun buildClearButton(
    showAddDialog: MutableState<Boolean>
) {
    // Only hides the dialog. Because the add fields are remembered inside the dialog branch,
    // hiding it discards whatever was typed.
    Button(onClick = { hideAddDialog(showAddDialog) }) {
        Text(text = stringResource(R.string.button_clear))
    }
}

@Composable
private fun buildSubmitButton(
    viewModel: SubjectViewModel,
    newSubjectName: MutableState<String>,
    newWeeklyPeriods: MutableState<String>,
    newTeacher: MutableState<String>,
    newMaxMarks: MutableState<String>,
    showAddDialog: MutableState<Boolean>
) {
    Button(onClick = {
        submitNewSubject(
            viewModel,
            newSubjectName,
            newWeeklyPeriods,
            newTeacher,
            newMaxMarks,
            showAddDialog
        )
    }) {
        Text(text = stringResource(R.string.button_submit_subject))
    }
}

/**
 * Sends AddSubject only when the name is not blank. If the name is blank, nothing is sent and the
 * dialog stays open. The name is sent untrimmed. The numeric fields go through toIntOrNull, so "5"
 * becomes 5 while "" or "5a" becomes null. A blank teacher is sent as null.
 */
private fun submitNewSubject(
    viewModel: SubjectViewModel,
    newSubjectName: MutableState<String>,
    newWeeklyPeriods: MutableState<String>,
    newTeacher: MutableState<String>,
    newMaxMarks: MutableState<String>,
    showAddDialog: MutableState<Boolean>,
) {
    if (newSubjectName.value.isNotBlank()) {
        viewModel.onEvent(
            SubjectViewModel.SubjectUserEvent.AddSubject(
                name = newSubjectName.value,
                weeklyPeriods = newWeeklyPeriods.value.toIntOrNull(),
                teacher = if (newTeacher.value.isNotBlank()) newTeacher.value else null,
                maxMarks = newMaxMarks.value.toIntOrNull()
            )
        )
        // Runs after onEvent, so the dialog closes before any save result arrives; success or
        // failure is reported only by the snackbar.
        hideAddDialog(showAddDialog)
    }
}

/**
 * The Number keyboard type only hints at the soft keyboard and does not restrict input, so
 * non-digit text can still reach submitNewSubject, where toIntOrNull turns it into null.
 */
@Composable
private fun buildAddSubjectForm(
    newName: MutableState<String>,
    newWeeklyPeriods: MutableState<String>,
    newTeacher: MutableState<String>,
    newMaxMarks: MutableState<String>
) {
    Column {
        OutlinedTextField(
            value = newName.value,
            onValueChange = { updateAddName(newName, it) },
            label = { Text(stringResource(R.string.label_new_subject_name)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = newWeeklyPeriods.value,
            onValueChange = { updateAddWeeklyPeriods(newWeeklyPeriods, it) },
            label = { Text(stringResource(R.string.label_weekly_periods_optional)) },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = newTeacher.value,
            onValueChange = { updateAddTeacher(newTeacher, it) },
            label = { Text(stringResource(R.string.label_teacher_optional)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = newMaxMarks.value,
            onValueChange = { updateAddMaxMarks(newMaxMarks, it) },
            label = { Text(stringResource(R.string.label_max_marks_optional)) },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
    }
}

/**
 * Each update helper stores the raw text exactly as typed; all parsing waits until submit.
 */
private fun updateAddMaxMarks(
    newMaxMarks: MutableState<String>,
    value: String
) {
    newMaxMarks.value = value
}

private fun updateAddTeacher(
    newTeacher: MutableState<String>,
    value: String
) {
    newTeacher.value = value
}

private fun updateAddWeeklyPeriods(
    newWeeklyPeriods: MutableState<String>,
    value: String
) {
    newWeeklyPeriods.value = value
}

private fun updateAddName(
    newName: MutableState<String>,
    value: String
) {
    newName.value = value
}

/**
 * Lays out a header, the subject list or an empty notice, and then up to three dialogs. Each
 * dialog is gated by its own state, so the list stays composed underneath whichever dialog is
 * open.
 */
@Composable
private fun buildScreenContent(
    subjects: State<List<Subject>>,
    viewModel: SubjectViewModel,
    editingSubject: MutableState<Subject?>,
    editName: MutableState<String>,
    editWeeklyPeriods: MutableState<String>,
    editTeacher: MutableState<String>,
    editMaxMarks: MutableState<String>,
    subjectToDelete: MutableState<Subject?>,
    showAddDialog: MutableState<Boolean>,
    paddingValues: PaddingValues
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(R.string.header_manage_subjects_for_class),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Text(
            text = stringResource(R.string.label_current_subjects),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(top = 8.dp)
        )

        // An empty list shows an informational text instead of a LazyColumn.
        if (subjects.value.isEmpty()) {
            Text(
                text = stringResource(R.string.info_no_subjects_added),
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            // weight(1f) gives the list the remaining column height so that it scrolls within it.
            LazyColumn(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()) {
                populateSubjectList(
                    subjects,
                    viewModel,
                    editingSubject,
                    editName,
                    editWeeklyPeriods,
                    editTeacher,
                    editMaxMarks,
                    subjectToDelete,
                    this
                )
            }
        }

        // --- FAB: Add Subject Dialog ---
        if (showAddDialog.value) {
            // These states are remembered inside the if branch. When showAddDialog turns false,
            // the branch leaves the composition and they are forgotten, so each opening of the
            // dialog starts with empty fields.
            val newName = remember { mutableStateOf("") }
            val newWeeklyPeriods = remember { mutableStateOf("") }
            val newTeacher = remember { mutableStateOf("") }
            val newMaxMarks = remember { mutableStateOf("") }

            AlertDialog(
                onDismissRequest = { hideAddDialog(showAddDialog) },
                confirmButton = {
                    buildSubmitButton(
                        viewModel,
                        newName,
                        newWeeklyPeriods,
                        newTeacher,
                        newMaxMarks,
                        showAddDialog
                    )
                },
                dismissButton = {
                    buildClearButton(showAddDialog)
                },
                title = { Text("Add Subject") },
                text = {
                    buildAddSubjectForm(
                        newName,
                        newWeeklyPeriods,
                        newTeacher,
                        newMaxMarks
                    )
                }
            )
        }

        // --- Edit Subject Dialog (Full Update) ---
        val subjectBeingEdited = editingSubject.value
        // The local val allows a smart cast. The subject captured here is the one selected when
        // Edit was tapped, and confirmSubjectUpdate copies from it, so its other fields are
        // carried into the update.
        if (subjectBeingEdited != null) {
            AlertDialog(
                onDismissRequest = {
                    clearEditingSubject(editingSubject)
                },
                confirmButton = {
                    buildEditConfirmButton(
                        subjectBeingEdited,
                        viewModel,
                        editName,
                        editWeeklyPeriods,
                        editTeacher,
                        editMaxMarks,
                        editingSubject
                    )
                },
                dismissButton = {
                    buildEditDismissButton(
                        editingSubject
                    )
                },
                title = { Text("Edit Subject") },
                text = {
                    buildEditForm(
                        editName,
                        editWeeklyPeriods,
                        editTeacher,
                        editMaxMarks
                    )
                }
            )
        }

        // --- Delete Confirmation Dialog ---
        val deleteTarget = subjectToDelete.value
        // The local val allows a smart cast, and its name is shown in the confirmation text.
        if (deleteTarget != null) {
            AlertDialog(
                onDismissRequest = { clearDeleteTarget(
                    subjectToDelete
                ) },
                confirmButton = {
                    buildDeleteConfirmButton(
                        viewModel,
                        deleteTarget,
                        subjectToDelete
                    )
                },
                dismissButton = { buildCancelDeleteButton(subjectToDelete) },
                title = { Text("Delete Subject") },
                text = {
                    Text("Are you sure you want to delete '${deleteTarget.name}'?")
                }
            )
        }
    }
}

/**
 * Items are produced by count and index with no key, so each row looks up subjects.value[index] at
 * composition time. After a reorder, rows are matched by position rather than by subject.
 */
private fun populateSubjectList(
    subjects: State<List<Subject>>,
    viewModel: SubjectViewModel,
    editingSubject: MutableState<Subject?>,
    editName: MutableState<String>,
    editWeeklyPeriods: MutableState<String>,
    editTeacher: MutableState<String>,
    editMaxMarks: MutableState<String>,
    subjectToDelete: MutableState<Subject?>,
    scope: LazyListScope
) = scope.items(subjects.value.size) { index ->
    val subject = subjects.value[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is based on displayOrder rather than the list index; for example, displayOrder
        // 0 and name "Math" give "1. Math". The label matches the list position only while
        // displayOrder values run 0..n-1 in list order, which the move helpers keep when they
        // renumber.
        Text(
            text = "${subject.displayOrder + 1}. ${subject.name}",
            modifier = Modifier.weight(1f)
        )

        // Move up
        IconButton(
            onClick = { moveSubjectUp(index, viewModel, subjects) },
            enabled = index > 0
        ) {
            Icon(
                Icons.Filled.KeyboardArrowUp,
                contentDescription = "Move Up"
            )
        }

        // Move down
        IconButton(
            onClick = { moveSubjectDown(index, viewModel, subjects) },
            enabled = index < subjects.value.size - 1
        ) {
            Icon(
                Icons.Filled.KeyboardArrowDown,
                contentDescription = "Move Down"
            )
        }

        // Edit button → full form
        IconButton(onClick = {
            fillFormFromSubject(
                subject,
                editingSubject,
                editName,
                editWeeklyPeriods,
                editTeacher,
                editMaxMarks
            )
        }) {
            Icon(
                painter = painterResource(R.drawable.edit),
                contentDescription = stringResource(R.string.cd_edit_subject)
            )
        }

        // Delete button
        IconButton(onClick = { selectSubjectForDelete(subject, subjectToDelete) }) {
            Icon(
                Icons.Filled.Delete,
                contentDescription = stringResource(R.string.cd_delete_subject)
            )
        }
    }
    // A divider is drawn after each row, including the last one.
    HorizontalDivider()
}

/**
 * The guard repeats the row's enabled check. Example: with [A(0), B(1), C(2)] and index 2, C is
 * removed and inserted at 1, giving [A, C, B], which is renumbered to A=0, C=1, B=2. The whole
 * renumbered list is sent in one ReorderSubjects event, not just the two swapped items.
 */
private fun moveSubjectUp(
    index: Int,
    viewModel: SubjectViewModel,
    subjects: State<List<Subject>>
) {
    if (index > 0) {
        val list = subjects.value.toMutableList()
        val item = list.removeAt(index)
        list.add(index - 1, item)
        val reordered = list.mapIndexed { i, s -> s.copy(displayOrder = i) }
        viewModel.onEvent(SubjectViewModel.SubjectUserEvent.ReorderSubjects(reordered))
    }
}

/**
 * Mirrors moveSubjectUp. Example: with [A, B, C] and index 0, A is removed and reinserted at 1,
 * giving [B, A, C], which is renumbered 0, 1, 2. The guard also rejects the last index, whose
 * button is already disabled.
 */
private fun moveSubjectDown(
    index: Int,
    viewModel: SubjectViewModel,
    subjects: State<List<Subject>>
) {
    if (index < subjects.value.size - 1) {
        val list = subjects.value.toMutableList()
        val item = list.removeAt(index)
        list.add(index + 1, item)
        val reordered = list.mapIndexed { i, s -> s.copy(displayOrder = i) }
        viewModel.onEvent(SubjectViewModel.SubjectUserEvent.ReorderSubjects(reordered))
    }
}

/**
 * The text buffers are prefilled from the subject, with nulls shown as empty strings; for example,
 * weeklyPeriods 5 becomes "5" and a null teacher becomes "". All writes happen in one click
 * handler, so the dialog first composes with the buffers already filled.
 */
private fun fillFormFromSubject(
    subject: Subject,
    editingSubject: MutableState<Subject?>,
    editName: MutableState<String>,
    editWeeklyPeriods: MutableState<String>,
    editTeacher: MutableState<String>,
    editMaxMarks: MutableState<String>
) {
    editingSubject.value = subject
    editName.value = subject.name
    editWeeklyPeriods.value = subject.weeklyPeriods?.toString() ?: ""
    editTeacher.value = subject.teacher ?: ""
    editMaxMarks.value = subject.maxMarks?.toString() ?: ""
}

/**
 * Setting this state opens the delete dialog for the chosen subject.
 */
private fun selectSubjectForDelete(
    subject: Subject,
    subjectToDelete: MutableState<Subject?>
) {
    subjectToDelete.value = subject
}

private fun clearDeleteTarget(
    subjectToDelete: MutableState<Subject?>
) {
    subjectToDelete.value = null
}

/**
 * Setting the state to null removes the edit dialog from the composition. The edit buffers keep
 * their text, but the next Edit click overwrites them.
 */
private fun clearEditingSubject(
    editingSubject: MutableState<Subject?>
) {
    editingSubject.value = null
}

/**
 * Uses the same layout as the add form, but here the labels are literal strings rather than string
 * resources.
 */
@Composable
private fun buildEditForm(
    editName: MutableState<String>,
    editWeeklyPeriods: MutableState<String>,
    editTeacher: MutableState<String>,
    editMaxMarks: MutableState<String>
) {
    Column {
        OutlinedTextField(
            value = editName.value,
            onValueChange = { updateEditName(editName, it) },
            label = { Text("Subject Name") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = editWeeklyPeriods.value,
            onValueChange = { updateEditWeeklyPeriods(editWeeklyPeriods, it) },
            label = { Text("Weekly Periods (optional)") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = editTeacher.value,
            onValueChange = { updateEditTeacher(editTeacher, it) },
            label = { Text("Teacher (optional)") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = editMaxMarks.value,
            onValueChange = { updateEditMaxMarks(editMaxMarks, it) },
            label = { Text("Max Marks (optional)") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
    }
}

private fun updateEditMaxMarks(
    editMaxMarks: MutableState<String>,
    value: String
) {
    editMaxMarks.value = value
}

private fun updateEditTeacher(
    editTeacher: MutableState<String>,
    value: String
) {
    editTeacher.value = value
}

private fun updateEditWeeklyPeriods(
    editWeeklyPeriods: MutableState<String>,
    value: String
) {
    editWeeklyPeriods.value = value
}

private fun updateEditName(
    editName: MutableState<String>,
    value: String
) {
    editName.value = value
}

/**
 * copy keeps every field of the edited subject that is not listed here, such as its displayOrder.
 * An empty numeric field becomes null, so clearing Weekly Periods removes an existing value. A
 * blank name sends nothing, but the dialog still closes, unlike the add dialog, which stays open.
 */
private fun confirmSubjectUpdate(
    editingSubject: Subject,
    viewModel: SubjectViewModel,
    editName: MutableState<String>,
    editWeeklyPeriods: MutableState<String>,
    editTeacher: MutableState<String>,
    editMaxMarks: MutableState<String>,
    editingSubjectState: MutableState<Subject?>
) {
    if (editName.value.isNotBlank()) {
        val updated = editingSubject.copy(
            name = editName.value,
            weeklyPeriods = editWeeklyPeriods.value.toIntOrNull(),
            teacher = if (editTeacher.value.isNotBlank()) editTeacher.value else null,
            maxMarks = editMaxMarks.value.toIntOrNull()
        )
        viewModel.onEvent(SubjectViewModel.SubjectUserEvent.UpdateSubject(updated))
    }
    // Runs whether or not an update was sent, so every confirm closes the edit dialog.
    clearEditingSubject(editingSubjectState)
}

@Composable
private fun buildEditConfirmButton(
    editingSubject: Subject,
    viewModel: SubjectViewModel,
    editName: MutableState<String>,
    editWeeklyPeriods: MutableState<String>,
    editTeacher: MutableState<String>,
    editMaxMarks: MutableState<String>,
    editingSubjectState: MutableState<Subject?>
) {
    // The click passes both the subject snapshot, used for copy, and its state holder, used to
    // close the dialog.
    Button(onClick = {
        confirmSubjectUpdate(
            editingSubject,
            viewModel,
            editName,
            editWeeklyPeriods,
            editTeacher,
            editMaxMarks,
            editingSubjectState
        )
    }) {
        Text(text = stringResource(R.string.button_update))
    }
}

@Composable
private fun buildEditDismissButton(
    editingSubject: MutableState<Subject?>
) {
    // Cancel only clears editingSubject; nothing is sent to the view model.
    Button(onClick = { clearEditDialogState(editingSubject) }) {
        Text(text = stringResource(R.string.btn_cancel))
    }
}

private fun clearEditDialogState(
    editingSubject: MutableState<Subject?>
) {
    clearEditingSubject(editingSubject)
}

@Composable
private fun buildDeleteConfirmButton(
    viewModel: SubjectViewModel,
    subject: Subject,
    subjectToDelete: MutableState<Subject?>
) {
    Button(onClick = { deleteSubjectAction(viewModel, subject, subjectToDelete) }) {
        Text(text = stringResource(R.string.button_delete_subject))
    }
}

/**
 * Sends DeleteSubject with the subject captured when the dialog opened, then nulls the state to
 * close the dialog, without waiting for the deletion result.
 */
private fun deleteSubjectAction(
    viewModel: SubjectViewModel,
    subjectToDelete: Subject,
    subjectToDelete2: MutableState<Subject?>
) {
    viewModel.onEvent(SubjectViewModel.SubjectUserEvent.DeleteSubject(subjectToDelete))
    clearSelectedSubject(subjectToDelete2)
}

@Composable
private fun buildCancelDeleteButton(
    subjectToDelete: MutableState<Subject?>
) {
    // Cancel only clears the pending target; nothing is sent to the view model.
    Button(onClick = { clearSelectedSubject(subjectToDelete) }) {
        Text(text = stringResource(R.string.btn_cancel))
    }
}

/**
 * Same effect as clearDeleteTarget: nulling the state hides the delete dialog on the next
 * recomposition.
 */
private fun clearSelectedSubject(
    subjectToDelete: MutableState<Subject?>
) {
    subjectToDelete.value = null
}
