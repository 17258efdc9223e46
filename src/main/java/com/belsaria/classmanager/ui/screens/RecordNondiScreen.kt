/*
 * Lets a teacher add and delete anecdotal remarks for one student, one subject entry and one
 * semester at a time. The screen collects each RecordNondiViewModel flow as Compose State and
 * hands those holders to recordNondiColumnContent, which draws the pickers and the add form. Picks
 * go back to the view model through selectStudent, selectSemester and selectEntry, and the list
 * below shows currentRecords for the current choice. setClassId runs when the screen enters
 * composition and whenever classId changes. View-model messages are toasted and then cleared.
 * NondiRecordChip draws one remark with an optional delete icon.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.AnecdotalRecord
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.NondiSubjectEntry
import com.belsaria.classmanager.ui.viewmodels.RecordNondiViewModel
import com.belsaria.classmanager.util.TestEvaluationConstants
import org.koin.compose.viewmodel.koinViewModel

/** Anecdotal remarks (नोंदी) of a class, per student, subject entry and semester. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordNondiScreen(navController: NavController, classId: Long, viewModel: RecordNondiViewModel = koinViewModel()) {
    // Needed for the toasts and for the semester labels, which are resolved from resources.
    val context = LocalContext.current
    // These stay State holders and are passed unread to the helper, which reads .value where it
    // draws.
    val students = viewModel.students.collectAsState()
    val subjectEntries = viewModel.subjectEntries.collectAsState()
    val selectedStudent = viewModel.selectedStudent.collectAsState()
    val selectedEntry = viewModel.selectedEntry.collectAsState()
    val selectedSemester = viewModel.selectedSemester.collectAsState()
    val records = viewModel.currentRecords.collectAsState()
    val isAdding = viewModel.isAdding.collectAsState()
    val message = viewModel.message.collectAsState()
    // The draft remark is held in the screen, not the view model. remember keeps it across
    // recompositions, and it is lost when the screen leaves composition.
    val newText = remember { mutableStateOf("") }

    // Keyed on classId, so only a new class id re-runs it; ordinary recompositions do not.
    LaunchedEffect(classId) { viewModel.setClassId(classId) }
    // Messages stay in the view model until cleared, so each is toasted once.
    LaunchedEffect(message.value) {
        message.value?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearMessage()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_record_nondi)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            recordNondiColumnContent(context, students, subjectEntries, selectedStudent, selectedEntry, selectedSemester, viewModel, newText, isAdding)
            // The empty hint appears only once both a student and a subject entry are chosen. An
            // empty list before then is not reported as having no remarks.
            if (selectedStudent.value != null && selectedEntry.value != null && records.value.isEmpty()) {
                Text(stringResource(R.string.info_no_nondi_records))
            }
            // The list is read once into a local, and both the item count and the item content use
            // that same snapshot.
            val items = records.value
            LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Items are addressed by index into that snapshot, and each item's content
                // receives the same list and the view model.
                items(items.size, contentType = RecordNondiContentTypeFromItems(RecordNondiNoKey, items)) { index ->
                    RecordNondiItemContent(items, viewModel).invoke(this, index)
                }
            }
        }
    }
}

/** Student, semester and subject pickers, then the new remark's text and its add button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.recordNondiColumnContent(
    context: Context,
    students: State<List<Student>>,
    subjectEntries: State<List<NondiSubjectEntry>>,
    selectedStudent: State<Student?>,
    selectedEntry: State<NondiSubjectEntry?>,
    selectedSemester: State<String>,
    viewModel: RecordNondiViewModel,
    newText: MutableState<String>,
    isAdding: State<Boolean>
) {
    // Each dropdown keeps its own open flag here, apart from the view model. Opening a menu
    // therefore changes nothing until an item is picked.
    val studentExpanded = remember { mutableStateOf(false) }
    val entryExpanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = studentExpanded.value, onExpandedChange = { studentExpanded.value = it }) {
        // A read-only field that only shows the chosen student as roll number, first name and
        // surname. It shows an empty string until a student is picked.
        OutlinedTextField(
            value = selectedStudent.value?.let { "${it.rollNo}. ${it.firstName} ${it.surname}" } ?: "",
            onValueChange = {},
            readOnly = true,
            label = { Text(stringResource(R.string.label_select_student)) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = studentExpanded.value) },
            modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
        )
        // Picking a student reports it to the view model and closes the menu; dismissing the menu
        // leaves the selection unchanged.
        ExposedDropdownMenu(expanded = studentExpanded.value, onDismissRequest = { studentExpanded.value = false }) {
            students.value.forEach { student ->
                DropdownMenuItem(
                    text = { Text("${student.rollNo}. ${student.firstName} ${student.surname}") },
                    onClick = { viewModel.selectStudent(student); studentExpanded.value = false }
                )
            }
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The two semester keys are fixed here. The chip whose key equals selectedSemester shows
        // as selected, and each label comes from TestEvaluationConstants for its key.
        listOf("SEMESTER_1", "SEMESTER_2").forEach { key ->
            FilterChip(
                selected = key == selectedSemester.value,
                onClick = { viewModel.selectSemester(key) },
                label = { Text(TestEvaluationConstants.getSemesterDisplayString(context, key)) }
            )
        }
    }
    // The same read-only dropdown pattern, this time for the subject entries, shown by
    // displayName.
    ExposedDropdownMenuBox(expanded = entryExpanded.value, onExpandedChange = { entryExpanded.value = it }) {
        OutlinedTextField(
            value = selectedEntry.value?.displayName ?: "",
            onValueChange = {},
            readOnly = true,
            label = { Text(stringResource(R.string.label_nondi_subject)) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = entryExpanded.value) },
            modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
        )
        ExposedDropdownMenu(expanded = entryExpanded.value, onDismissRequest = { entryExpanded.value = false }) {
            subjectEntries.value.forEach { entry ->
                DropdownMenuItem(
                    text = { subjectEntryContent(entry) },
                    onClick = { viewModel.selectEntry(entry); entryExpanded.value = false }
                )
            }
        }
    }
    // Free text for the new remark; every keystroke goes into newText.
    OutlinedTextField(
        value = newText.value,
        onValueChange = { newText.value = it },
        label = { Text(stringResource(R.string.hint_nondi_text)) },
        modifier = Modifier.fillMaxWidth()
    )
    // Enabled only when no add is running and both a student and an entry are chosen. The semester
    // always has a value because its State is non-null. The current text goes to addRecord even
    // when blank, and the field is cleared only when it held non-blank text.
    Button(
        onClick = {
            viewModel.addRecord(newText.value)
            if (newText.value.isNotBlank()) newText.value = ""
        },
        enabled = !isAdding.value && selectedStudent.value != null && selectedEntry.value != null,
        modifier = Modifier.fillMaxWidth()
    ) { Text(stringResource(R.string.button_add_nondi)) }
}

/**
 * The dropdown label for one subject entry, which is its displayName.
 */
@Composable
private fun subjectEntryContent(entry: NondiSubjectEntry) {
    Text(entry.displayName)
}

/** One recorded remark; the close icon deletes it when deletable. */
@Composable
fun NondiRecordChip(record: AnecdotalRecord, deletable: Boolean, onDelete: () -> Unit) {
    // A display-only chip: it is never selected and its own click does nothing. When deletable is
    // false the trailing icon is null, so no delete control is drawn. The label is recordIndex
    // followed by the text.
    InputChip(
        selected = false,
        onClick = {},
        label = { Text("${record.recordIndex}. ${record.text}") },
        trailingIcon = if (deletable) {
            { IconButton(onClick = onDelete) { Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.cd_delete_nondi)) } }
        } else null,
        modifier = Modifier.fillMaxWidth()
    )
}
