/*
 * Shows one test's details and a table of student marks, and asks for confirmation when marks have
 * been edited. TestSummaryScreen reads state and one-shot UI events from TestSummaryViewModel.
 * Every load, mark edit, presence toggle and save goes back to it as a TestSummaryEvent. The
 * private helpers share two remembered flags, showSavePrompt and isNewMode. The back button,
 * system back and the save icon set these flags to raise the prompt. The dialog's buttons clear
 * the prompt and pop the back stack only when isNewMode is set. UI events are shown first and then
 * handed back through consumeUiEvent.
 */
package com.belsaria.classmanager.ui.screens

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.ui.viewmodels.StudentMarkEntry
import com.belsaria.classmanager.ui.viewmodels.TestSummaryEvent
import com.belsaria.classmanager.ui.viewmodels.TestSummaryUiEvent
import com.belsaria.classmanager.ui.viewmodels.TestSummaryViewModel
import com.belsaria.classmanager.util.TestEvaluationConstants
import java.text.DecimalFormat
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * System back calls this only while edits are pending. Setting isNewMode means that confirming or
 * cancelling in the dialog also leaves the screen.
 */
private fun openSavePrompt(showSavePrompt: MutableState<Boolean>, isNewMode: MutableState<Boolean>) {
    showSavePrompt.value = true
    isNewMode.value = true
}

/**
 * Adds one lazy item per student to the given LazyListScope. Each item receives the whole list
 * together with its own index rather than its entry alone.
 */
private fun buildStudentRows(
    students: List<StudentMarkEntry>,
    onToggle: (Long) -> Unit,
    onMarkChanged: (Long, String) -> Unit,
    focusManager: FocusManager,
    listScope: LazyListScope,
) {
    listScope.itemsIndexed(students) { index, _ ->
        studentMarkRowContent(students, index, onToggle, onMarkChanged, focusManager)
    }
}

/**
 * One row of the marks table: the row piece reports the entry, MarkChangeHandler turns an edit into
 * the student's id and the typed text.
 */
@Composable
private fun LazyItemScope.studentMarkRowContent(
    students: List<StudentMarkEntry>,
    index: Int,
    onToggle: (Long) -> Unit,
    onMarkChanged: (Long, String) -> Unit,
    focusManager: FocusManager,
) {
    // Keyed on the list, both callbacks and the focus manager, so the row content is rebuilt
    // whenever any of them is a new instance. The adapters turn an entry into its student's id
    // before calling onToggle. An edit goes through a freshly built MarkChangeHandler whose id is
    // cast back to Long.
    val rowContent = remember(students, onToggle, onMarkChanged, focusManager) {
        StudentMarksTableItemContent(
            students,
            { entry -> onToggle(entry.student.id) },
            { entry, value -> MarkChangeHandler({ id, text -> onMarkChanged(id as Long, text) }, entry)(value) },
            focusManager
        )
    }
    // Renders this item's row by invoking the content with the row's position in the list.
    with(rowContent) { invoke(index) }
}

/**
 * Hides the prompt without sending any event, so the typed marks stay in the view model state. The
 * screen is left only when the prompt was opened by a back action.
 */
private fun discardAndExit(
    navController: NavController,
    showSavePrompt: MutableState<Boolean>,
    isNewMode: MutableState<Boolean>,
) {
    showSavePrompt.value = false
    if (isNewMode.value) navController.popBackStack()
}

/**
 * Handles the save icon. With pending edits it opens the prompt with isNewMode false, so confirm
 * saves and stays on the screen, and cancel just closes the dialog. With no pending edits it sends
 * SaveMarks straight away.
 */
private fun onSaveMarksClicked(
    hasChanged: Boolean,
    viewModel: TestSummaryViewModel,
    showSavePrompt: MutableState<Boolean>,
    isNewMode: MutableState<Boolean>,
) {
    if (hasChanged) {
        showSavePrompt.value = true
        isNewMode.value = false
    } else {
        viewModel.onEvent(TestSummaryEvent.SaveMarks)
    }
}

/**
 * The prompt is hidden and SaveMarks is sent before the optional pop, so the save request is
 * issued whether or not the screen is then left.
 */
private fun saveMarksAndExit(
    viewModel: TestSummaryViewModel,
    navController: NavController,
    showSavePrompt: MutableState<Boolean>,
    isNewMode: MutableState<Boolean>,
) {
    showSavePrompt.value = false
    viewModel.onEvent(TestSummaryEvent.SaveMarks)
    if (isNewMode.value) navController.popBackStack()
}

private fun togglePresence(viewModel: TestSummaryViewModel, studentId: Long) {
    viewModel.onEvent(TestSummaryEvent.TogglePresence(studentId))
}

/**
 * Moves focus down the table when a mark field finishes. With three students, index 0 or 1 focuses
 * row 1 or 2. Index 2 gives nextIndex 3, which is not below the size 3, so the keyboard is hidden
 * and focus is cleared instead.
 */
private fun focusNextMarkField(
    focusRequesters: List<FocusRequester>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    index: Int,
) {
    val nextIndex = index + 1
    if (nextIndex < focusRequesters.size) focusRequesters[nextIndex].requestFocus()
    else {
        keyboardController?.hide()
        focusManager.clearFocus()
    }
}

private fun onMarkChanged(viewModel: TestSummaryViewModel, studentId: Long, mark: String) {
    viewModel.onEvent(TestSummaryEvent.MarkChanged(studentId, mark))
}

/**
 * Handles the toolbar back arrow. With no edits it pops at once; otherwise it opens the prompt in
 * leaving mode, the same as system back does through BackHandler.
 */
private fun onBackPressed(hasChanged: Boolean, navController: NavController, showSavePrompt: MutableState<Boolean>, isNewMode: MutableState<Boolean>) {
    if (hasChanged) { showSavePrompt.value = true; isNewMode.value = true }
    else navController.popBackStack()
}

/**
 * Called when the dialog is dismissed without pressing a button. It only hides the dialog, so
 * nothing is saved and no navigation happens.
 */
private fun dismissSavePrompt(showSavePrompt: MutableState<Boolean>) {
    showSavePrompt.value = false
}

/**
 * The view model is resolved through Koin with testId as its parameter, and the same id is sent
 * again in LoadScreen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestSummaryScreen(
    navController: NavController,
    testId: Long,
    viewModel: TestSummaryViewModel = koinViewModel { parametersOf(testId) }
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds one requester per student and is rebuilt only when the number of students changes. A
    // new list of the same length keeps the existing requesters.
    val focusRequesters = remember(state.studentMarksList.size) {
        List(state.studentMarksList.size) { FocusRequester() }
    }
    // Holds at most one pending UI event at a time; null means there is nothing to show.
    val currentUiEvent by viewModel.uiEvent.collectAsState()
    val showSavePrompt = remember { mutableStateOf(false) }
    // Set when the prompt was opened by leaving the screen; saving or discarding then navigates back.
    val isNewMode = remember { mutableStateOf(false) }
    // True when any row reports hasChanged, and false for an empty list. It enables BackHandler
    // and decides whether back and save open the prompt.
    val hasUnsavedChanges = state.studentMarksList.any { it.hasChanged }

    // Keyed on Unit, so it runs once when the screen enters composition; recomposition does not
    // reload.
    LaunchedEffect(Unit) { viewModel.onEvent(TestSummaryEvent.LoadScreen(testId)) }
    // Restarts whenever the event changes. showSnackbar suspends until the snackbar goes away, so
    // an error is consumed only after it has been displayed. If a new event arrives in the
    // meantime, the effect is cancelled and restarted with that event.
    LaunchedEffect(currentUiEvent) {
        when (val event = currentUiEvent) {
            is TestSummaryUiEvent.SaveSuccess -> { Toast.makeText(context, context.getString(R.string.toast_marks_saved_success), Toast.LENGTH_SHORT).show(); viewModel.consumeUiEvent() }
            is TestSummaryUiEvent.MarksLoaded -> viewModel.consumeUiEvent()
            is TestSummaryUiEvent.Error -> { snackbarHostState.showSnackbar("Error: ${event.message}"); viewModel.consumeUiEvent() }
            null -> Unit
        }
    }

    // Intercepts system back only while edits are pending; otherwise default back navigation runs.
    BackHandler(enabled = hasUnsavedChanges) { openSavePrompt(showSavePrompt, isNewMode) }

    Scaffold(topBar = {
        TopAppBar(
            title = {
                Text(state.test?.testName ?: stringResource(R.string.screen_title_record_marks))
            },
            navigationIcon = {
                IconButton(onClick = { onBackPressed(hasUnsavedChanges, navController, showSavePrompt, isNewMode) }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button_description))
                }
            },
            actions = {
                if (!state.isLoading && state.error == null && state.test != null) {
                    // Shown only once a test has loaded without error, so the toolbar never sends
                    // a save while loading or on the error or not-found views.
                    IconButton(onClick = {
                        onSaveMarksClicked(hasUnsavedChanges, viewModel, showSavePrompt, isNewMode)
                    }, enabled = true) {
                        Icon(Icons.Filled.Save, contentDescription = stringResource(R.string.save_marks_button_description))
                    }
                }
            }
        )
    }, snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The branches are checked in order: loading hides any error or data, and an error
            // takes precedence over a missing test.
            when {
                state.isLoading -> { Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() } }
                state.error != null -> { Box(Modifier.fillMaxSize(), Alignment.Center) { Text("Error: ${state.error}", color = MaterialTheme.colorScheme.error) } }
                state.test == null -> { Box(Modifier.fillMaxSize(), Alignment.Center) { Text(stringResource(R.string.info_test_details_not_found)) } }
                else -> {
                    Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        TestDetailsHeader(
                            test = state.test,
                            schoolName = state.school?.name,
                            className = state.classDetails?.name,
                            evalTypeDisplay = TestEvaluationConstants.getEvalTypeDisplayString(context, state.test?.evalType),
                            evalToolDisplay = TestEvaluationConstants.getToolDisplayString(context, state.test?.evalTool),
                            semesterDisplay = TestEvaluationConstants.getSemesterDisplayString(context, state.test?.semester)
                        )
                        Spacer(Modifier.height(16.dp))
                        // Each mark edit and presence toggle reaches the view model as an event
                        // keyed by student id. The last lambda advances focus by row index.
                        StudentMarksTable(state.studentMarksList, focusRequesters,
                            { studentId, markString -> onMarkChanged(viewModel, studentId, markString) },
                            { studentId -> togglePresence(viewModel, studentId) },
                            { index -> focusNextMarkField(focusRequesters, keyboardController, focusManager, index) })
                    }
                }
            }
        }
        // Drawn inside the Scaffold content over the table. Whether it shows is driven only by the
        // remembered showSavePrompt flag.
        if (showSavePrompt.value) {
            SavePromptDialog(
                { saveMarksAndExit(viewModel, navController, showSavePrompt, isNewMode) },
                { discardAndExit(navController, showSavePrompt, isNewMode) },
                { dismissSavePrompt(showSavePrompt) })
        }
    }
}

@Composable
fun TestDetailsHeader(
    test: Test?,
    schoolName: String?,
    className: String?,
    evalTypeDisplay: String,
    evalToolDisplay: String,
    semesterDisplay: String
) {
    // Draws nothing when the test is null, although the screen calls this only after checking that
    // the test is present.
    if (test == null) return
    Card(modifier = Modifier.fillMaxWidth(), elevation = CardDefaults.cardElevation(2.dp)) {
        Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The three display strings arrive already resolved from TestEvaluationConstants, so
            // this line only joins them to the subject with dashes.
            Text("${test.subject} - $evalTypeDisplay - $evalToolDisplay - $semesterDisplay", style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.test_details_max_marks_format, test.maxMarks), style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.test_card_date_format, test.date), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
fun StudentMarksTable(
    studentList: List<StudentMarkEntry>,
    focusRequesters: List<FocusRequester>,
    onMarkChanged: (Long, String) -> Unit,
    onTogglePresent: (Long) -> Unit,
    onDone: (Int) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val decimalFormat = DecimalFormat("0.##")
    // The header weights 0.1, 0.3, 0.2, 0.2 and 0.2 add up to 1, so the five columns split the
    // full row width.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).border(1.dp, MaterialTheme.colorScheme.outlineVariant).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(stringResource(R.string.short_roll_no_header), Modifier.weight(0.1f).padding(horizontal = 2.dp), fontWeight = FontWeight.Bold, fontSize = 14.sp, textAlign = TextAlign.Center)
        Text(stringResource(R.string.table_header_name), Modifier.weight(0.3f).padding(horizontal = 4.dp), fontWeight = FontWeight.Bold, fontSize = 14.sp)
        Text(stringResource(R.string.table_header_status), Modifier.weight(0.2f).padding(horizontal = 2.dp), fontWeight = FontWeight.Bold, fontSize = 14.sp, textAlign = TextAlign.Center)
        Text(stringResource(R.string.table_header_marks), Modifier.weight(0.2f).padding(horizontal = 2.dp), fontWeight = FontWeight.Bold, fontSize = 14.sp, textAlign = TextAlign.Center)
        Text("%", Modifier.weight(0.2f).padding(horizontal = 4.dp), fontWeight = FontWeight.Bold, fontSize = 14.sp, textAlign = TextAlign.Center)
    }
    // An empty class shows a centred message under the header row in place of the list.
    if (studentList.isEmpty()) {
        Text(
            stringResource(R.string.info_no_students_in_class),
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    } else {
        // Passes its own LazyListScope so that buildStudentRows can add the items to it.
        LazyColumn {
            buildStudentRows(
                students = studentList,
                onTogglePresent,
                onMarkChanged,
                focusManager,
                this,
            )
        }
    }
}

@Composable
private fun savePromptConfirmButton(onSaveAndExit: () -> Unit) {
    TextButton(onClick = onSaveAndExit) { Text(stringResource(R.string.confirm)) }
}

@Composable
private fun savePromptDismissButton(onDiscardAndExit: () -> Unit) {
    TextButton(onClick = onDiscardAndExit) { Text(stringResource(R.string.cancel)) }
}

/**
 * Confirm saves, the button labelled cancel discards, and dismissing the dialog only closes it.
 * Whether the screen is then left depends on the callbacks passed in.
 */
@Composable
fun SavePromptDialog(
    onSaveAndExit: () -> Unit, onDiscardAndExit: () -> Unit, onDismiss: () -> Unit
) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { savePromptConfirmButton(onSaveAndExit) },
    dismissButton = { savePromptDismissButton(onDiscardAndExit) },
    title = { Text(stringResource(R.string.dialog_title_unsaved_changes)) },
    text = { Text(stringResource(R.string.dialog_message_unsaved_changes)) }
)
