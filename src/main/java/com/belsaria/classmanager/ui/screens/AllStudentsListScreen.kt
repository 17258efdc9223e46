/*
 * Lists students from the view model's UI state and lets the user narrow the list with a search
 * box. Filtering happens in memory on each recomposition through matchesQuery, using a query kept
 * in saveable state. The view model is never asked to search. A single when picks a spinner, the
 * error text, an empty notice or the lazy list. Each card opens one of three navigation routes
 * built from the student's class id and id.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.AllStudentsListViewModel

/** A student matches when the query is in the full name or the general register number. */
private fun matchesQuery(student: Student, query: String): Boolean =
    query.isBlank() ||
        "${student.firstName} ${student.fathersName} ${student.surname}".contains(query.trim(), ignoreCase = true) ||
        student.genRegiNo.contains(query.trim(), ignoreCase = true)

/** The active students of every class, searchable, each opening its profile, edit form or details. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllStudentsListScreen(navController: NavController, viewModel: AllStudentsListViewModel) {
    // The `by` delegate gives a fresh UI state snapshot whenever the view model's flow emits.
    val state by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the query across configuration changes and saved-state restoration.
    var query by rememberSaveable { mutableStateOf("") }
    // The full list is filtered again on every recomposition; a blank query keeps every student.
    val shown = state.students.filter { matchesQuery(it, query) }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.title_all_students_list)) },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button_description))
                }
            }
        )
    }) { innerPadding ->
        Column(Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 12.dp)) {
            // Typing updates the query, which recomposes the screen and refilters the list shown.
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.placeholder_search_by_name)) },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.cd_search_students)) },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        // The clear button appears only while there is text; clearing sets a blank
                        // query, which matches everyone.
                        IconButton(onClick = { query = "" }) {
                            Icon(Icons.Filled.Clear, contentDescription = stringResource(R.string.cd_clear_search))
                        }
                    }
                },
                singleLine = true
            )
            Box(Modifier.fillMaxSize().padding(top = 8.dp)) {
                when {
                    // Loading takes priority over an error, and an error over the list.
                    state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                    // The error is appended directly after the localized prefix, with no separator
                    // added here.
                    state.error != null -> Text(stringResource(R.string.student_list_error_prefix) + state.error,
                        Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.error)
                    // The same notice covers an empty student list and a query that matches
                    // nobody.
                    shown.isEmpty() -> Text(stringResource(R.string.no_students_found), Modifier.align(Alignment.Center))
                    else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Keying by id lets rows keep their identity as the filter changes, and
                        // LazyColumn rejects duplicate keys, so ids must be unique. A card tap
                        // opens the student's page under its class. Edit reuses the class's
                        // add_student route with a studentId argument. Details opens
                        // student_detail by id alone.
                        items(shown, key = { it.id }) { student ->
                            StudentListCard(
                                student,
                                onView = { navController.navigate("class/${student.classId}/student/${student.id}") },
                                onEdit = { navController.navigate("class/${student.classId}/add_student?studentId=${student.id}") },
                                onDetails = { navController.navigate("student_detail/${student.id}") }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One student's card: tapping the card calls onView, while the edit and info buttons call their
 * own handlers.
 */
@Composable
private fun StudentListCard(student: Student, onView: () -> Unit, onEdit: () -> Unit, onDetails: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onView), elevation = CardDefaults.cardElevation(2.dp)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative, so its null description keeps screen readers from announcing
            // it.
            Icon(Icons.Filled.Person, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                // trim removes only the outer spaces left by an empty first name or surname; an
                // empty father's name still leaves two spaces between the other two names.
                Text("${student.firstName} ${student.fathersName} ${student.surname}".trim(), fontWeight = FontWeight.Bold)
                // Roll number and general register number share one small line, separated by two
                // spaces.
                Text(stringResource(R.string.label_roll_no_colon) + " ${student.rollNo}  " +
                    stringResource(R.string.label_general_reg_no_colon) + " ${student.genRegiNo}",
                    style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = onEdit) { Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.button_edit_student)) }
            IconButton(onClick = onDetails) { Icon(Icons.Filled.Info, contentDescription = stringResource(R.string.button_view_details)) }
        }
    }
}
