/*
 * Shows one class's tests in a list, with loading, error and empty states, a filter dialog, a
 * delete confirmation and a summary card per test. State comes from TestViewModel flows collected
 * as Compose state, and loading starts whenever classId changes. User actions go back to the same
 * view model as calls: deleteTest from the confirmation dialog, the filter setters while picking,
 * then applyFilters or clearFilters. Two screen-local states, the pending delete id and the filter
 * dialog flag, decide which dialog is on screen. The result of a delete comes back as a one-shot
 * uiEvent, which is shown in a snackbar and then consumed.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import com.belsaria.classmanager.data.database.TestWithStats
import com.belsaria.classmanager.ui.viewmodels.TestViewModel
import com.belsaria.classmanager.util.TestEvaluationConstants
import org.koin.compose.viewmodel.koinViewModel

/** Filter labels: a subject is shown as stored; terms and types by their display strings. */
private fun subjectOptionLabel(subject: String): String = subject

/**
 * Adds one lazy item per test to the given list scope, keyed by the test's id so rows keep their
 * identity and remembered state when tests are inserted, removed or reordered. The list is read
 * once from the State, and that same snapshot backs the count, the keys and the row content, so
 * all three agree within one composition. Each row is drawn by calling the TestItemContent value
 * with the item scope and the row index.
 */
private fun testListContent(
    tests: State<List<TestWithStats>>,
    context: Context,
    navController: NavController,
    classId: Long,
    deleteConfirmationTestId: MutableState<Long?>,
    listScope: LazyListScope,
) {
    val items = tests.value
    val itemContent = TestItemContent(items, context, navController, classId, deleteConfirmationTestId)
    // Example: three tests with ids 4, 9 and 12 give keys 4, 9 and 12; after 9 is deleted, the
    // rows for 4 and 12 keep their keys even though 12 moves from index 2 to index 1.
    listScope.items(items.size, key = { items[it].id }) { index -> itemContent(this, index) }
}

/**
 * Entry screen for a class's tests. Back pops the navigation stack, and the filter action opens
 * the filter dialog. The body shows exactly one of four states, chosen in a fixed order. The two
 * dialogs are composed after the Scaffold, each only while its own state asks for it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestListScreen(navController: NavController, classId: Long, viewModel: TestViewModel = koinViewModel()) {
    val context = LocalContext.current
    // Kept as a State object rather than a delegated value, because testListContent takes the
    // State and reads its value itself.
    val tests = viewModel.testsForClass.collectAsState()
    val isLoading by viewModel.isLoadingTestsList.collectAsState()
    val error by viewModel.error.collectAsState()
    // The current one-shot event; it is also the key of the effect below, so each new event
    // restarts that effect.
    val uiEvent by viewModel.uiEvent.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Id of the test awaiting delete confirmation, where null means no dialog. It is handed to the
    // row content, and the dialog below only ever clears it.
    val deleteConfirmationTestId = remember { mutableStateOf<Long?>(null) }
    val showFilters = remember { mutableStateOf(false) }

    // Reloads only when classId changes; recompositions with the same key do not reload.
    LaunchedEffect(classId) { viewModel.loadTestsForClass(classId) }
    // showSnackbar suspends until the snackbar is dismissed or times out, and only then is the
    // event consumed. Consuming first would change uiEvent, restart this effect and cancel the
    // pending showSnackbar, so the message would vanish at once. Any other event, including null,
    // is left alone.
    LaunchedEffect(uiEvent) {
        when (val event = uiEvent) {
            is TestViewModel.UiEvent.DeleteSuccess -> {
                snackbarHostState.showSnackbar(context.getString(R.string.snackbar_test_deleted_success))
                viewModel.consumeUiEvent()
            }
            is TestViewModel.UiEvent.Error -> {
                // Errors carry their own message text, which is shown as it is.
                snackbarHostState.showSnackbar(event.message)
                viewModel.consumeUiEvent()
            }
            else -> Unit
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_title_tests)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button_description))
                    }
                },
                actions = {
                    IconButton(onClick = { showFilters.value = true }) {
                        Icon(Icons.Filled.FilterList, contentDescription = stringResource(R.string.filter_title))
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { navController.navigate("class/$classId/create_test/0") }) {
                // The route carries 0 in the testId slot, matching the
                // class/{classId}/create_test/{testId} pattern that the screen tests register.
                Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.content_description_add_test))
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Box(Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 12.dp)) {
            // The first matching branch wins. Loading hides both an error and any tests already
            // loaded, and an error hides the list even when tests are present. The empty message
            // shows only when nothing is loading and there is no error.
            when {
                isLoading -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Text(stringResource(R.string.loading_tests))
                }
                // error is a delegated property, so it cannot be smart-cast after the null check;
                // the elvis is there only to satisfy the type.
                error != null -> Text(error ?: "", Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.error)
                tests.value.isEmpty() -> Text(stringResource(R.string.info_no_tests_found), Modifier.align(Alignment.Center))
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // this is the column's LazyListScope, passed in so the helper can add items to
                    // it.
                    testListContent(tests, context, navController, classId, deleteConfirmationTestId, this)
                }
            }
        }
    }

    // Confirm asks the view model to delete that id and then clears it; Cancel or an outside
    // dismiss clears it without deleting. The outcome arrives later through uiEvent.
    deleteConfirmationTestId.value?.let { testId ->
        AlertDialog(
            onDismissRequest = { deleteConfirmationTestId.value = null },
            title = { Text(stringResource(R.string.dialog_title_confirm_deletion)) },
            text = { Text(stringResource(R.string.dialog_message_confirm_test_deletion)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteTest(testId)
                    deleteConfirmationTestId.value = null
                }) { Text(stringResource(R.string.button_confirm_delete)) }
            },
            dismissButton = { TextButton(onClick = { deleteConfirmationTestId.value = null }) { Text(stringResource(R.string.cancel)) } }
        )
    }

    // The callback closes the dialog. Apply and Clear call it after updating the view model, and a
    // dismiss outside the dialog calls it on its own.
    if (showFilters.value) showFilterDialog(viewModel, context) { showFilters.value = false }
}

/** Filters are stored as they are picked and take effect on Apply; Clear drops all three at once. */
@Composable
private fun showFilterDialog(viewModel: TestViewModel, context: Context, onDismiss: () -> Unit) {
    // Subject choices come from a flow, so they can change while the dialog is open; term and
    // evaluation-type choices are read below as plain lists.
    val subjectOptions by viewModel.subjectFilterOptions.collectAsState()
    // Current selections, where null means that filter is off and its field shows the "All" label.
    val subject = viewModel.filterSubject.collectAsState()
    val term = viewModel.filterTerm.collectAsState()
    val evalType = viewModel.filterEvalType.collectAsState()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.filter_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Subjects are labelled by the identity function, while term and type keys go
                // through TestEvaluationConstants with the context. Each field passes the picked
                // key, or null, straight to its own setter.
                FilterField(stringResource(R.string.filter_subject), subject.value, subjectOptions, ::subjectOptionLabel, viewModel::setFilterSubject)
                FilterField(stringResource(R.string.filter_term), term.value, viewModel.termFilterOptions,
                    { TestEvaluationConstants.getSemesterDisplayString(context, it) }, viewModel::setFilterTerm)
                FilterField(stringResource(R.string.filter_eval_type), evalType.value, viewModel.evalTypeFilterOptions,
                    { TestEvaluationConstants.getEvalTypeDisplayString(context, it) }, viewModel::setFilterEvalType)
            }
        },
        confirmButton = { TextButton(onClick = { viewModel.applyFilters(); onDismiss() }) { Text(stringResource(R.string.filter_apply)) } },
        dismissButton = { TextButton(onClick = { viewModel.clearFilters(); onDismiss() }) { Text(stringResource(R.string.filter_clear)) } }
    )
}

/** A dropdown over the filter's keys; the first item, "All", sets the filter back to null. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterField(label: String, selected: String?, options: List<String>, optionLabel: (String) -> String, onSelect: (String?) -> Unit) {
    // Whether this field's menu is open; each of the three fields remembers its own, so they open
    // independently.
    val expanded = remember { mutableStateOf(false) }
    val allLabel = stringResource(R.string.filter_option_all)
    // Tapping the anchor toggles expanded through onExpandedChange.
    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
        // Read-only, so the value changes only through the menu, and the empty onValueChange never
        // receives typing.
        OutlinedTextField(
            value = selected?.let(optionLabel) ?: allLabel,
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
            modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
        )
        // Example: the options ["Maths", "English"] give three items: All, Maths and English.
        // Picking English calls onSelect("English"), picking All calls onSelect(null), and either
        // choice closes the menu.
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            (listOf<String?>(null) + options).forEach { option ->
                DropdownMenuItem(
                    text = { Text(option?.let(optionLabel) ?: allLabel) },
                    onClick = { onSelect(option); expanded.value = false }
                )
            }
        }
    }
}

/** One test: its name and kind, max marks, date and how many active students have marks. */
@Composable
fun TestCard(
    testName: String,
    subject: String,
    evalType: String,
    evalTool: String,
    semester: String,
    maxMarks: String,
    date: String,
    totalStudents: Int,
    recordedStudents: Int,
    onTestClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // Clicking anywhere on the card opens the test; the edit and delete icon buttons handle their
    // own clicks.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onTestClick),
        elevation = CardDefaults.cardElevation(2.dp)
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the text column take the width left after the two icon buttons, which
            // keeps them at the row's end.
            Column(Modifier.weight(1f)) {
                Text(testName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                // Subject, evaluation type, tool and semester are shown exactly as passed in,
                // joined by " - ".
                Text("$subject - $evalType - $evalTool - $semester", style = MaterialTheme.typography.bodyMedium)
                Text(stringResource(R.string.test_card_max_marks_format, maxMarks), style = MaterialTheme.typography.bodySmall)
                Text(stringResource(R.string.test_card_date_format, date), style = MaterialTheme.typography.bodySmall)
                // The status is chosen by count, checked in order: 0 recorded shows not recorded,
                // even when totalStudents is 0; at or above the total shows all recorded; anything
                // else is partial. Example: 0 of 30 is not recorded, 30 of 30 is all, 12 of 30 is
                // partial, and 31 of 30 is still all.
                val status = when {
                    recordedStudents == 0 -> stringResource(R.string.test_status_not_recorded)
                    recordedStudents >= totalStudents -> stringResource(R.string.test_status_all_recorded, recordedStudents, totalStudents)
                    else -> stringResource(R.string.test_status_partial_recorded, recordedStudents, totalStudents)
                }
                Text(status, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
            }
            IconButton(onClick = onEditClick) {
                Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.content_description_edit_test))
            }
            IconButton(onClick = onDeleteClick) {
                Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.content_description_delete_test),
                    tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}
