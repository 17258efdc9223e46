/*
 * Renders the promotion screen purely from a PromotionUiState and keeps no state of its own; every
 * user action leaves through a callback. While loading or promoting, only a spinner shows.
 * Otherwise a column lists the current class, any error or last result, the target-class chips, a
 * selection counter with select-all and select-none, the student list and the promote button. That
 * button only raises the confirmation dialog through onShowConfirmationDialog. The move itself
 * starts from the dialog's confirm, which hides the dialog and then calls onPromoteStudents.
 * StudentPromotionRow draws one student with a checkbox.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.PromotionUiState
import com.belsaria.classmanager.util.MarathiTextUtils

/**
 * The promotion form: the current class, the next-grade classes to move to, the students with
 * their checkboxes, and the confirmation before the move.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromotionContent(
    uiState: PromotionUiState,
    onSelectAllStudents: () -> Unit,
    onDeselectAllStudents: () -> Unit,
    onSelectTargetClass: (Class) -> Unit,
    onStudentSelectionChanged: (Long, Boolean) -> Unit,
    onShowConfirmationDialog: () -> Unit,
    onHideConfirmationDialog: () -> Unit,
    onPromoteStudents: () -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Shared label for the current class, the chips and the dialog: the class display from
    // MarathiTextUtils with the academic year in parentheses after it. Classes with the same grade
    // and name but different years therefore stay distinguishable.
    val classLabel: (Class) -> String = { "${MarathiTextUtils.formatClassDisplay(context, it.grade, it.name)} (${it.academicYear})" }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.promote_students_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
            )
        }
    ) { padding ->
        if (uiState.isLoading || uiState.isPromoting) {
            // Either flag replaces the whole form with a centred spinner, so the select and
            // promote controls are out of reach while a promotion runs.
            Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            // Ends only the Scaffold content. The confirmation dialog below sits outside the
            // Scaffold and is still decided by its own flags.
            return@Scaffold
        }
        Column(Modifier.padding(padding).padding(16.dp).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            uiState.currentClass?.let { Text(stringResource(R.string.promote_students_current_class, classLabel(it))) }
            uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // After a promotion, success shows the promoted count in the primary colour. Failure
            // shows the message in the error colour, and a null message becomes an empty argument.
            uiState.promotionResult?.let {
                Text(
                    if (it.isSuccess) stringResource(R.string.promote_students_success, it.promotedCount)
                    else stringResource(R.string.promote_students_error, it.errorMessage.orEmpty()),
                    color = if (it.isSuccess) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
                )
            }
            Text(stringResource(R.string.promote_students_select_target_class), style = MaterialTheme.typography.titleMedium)
            // Each next-grade class is one chip. The selected chip is found by comparing ids, so a
            // reloaded copy of the same class still shows as chosen.
            uiState.availableClasses.forEach { target ->
                FilterChip(
                    selected = uiState.selectedTargetClass?.id == target.id,
                    onClick = { onSelectTargetClass(target) },
                    label = { Text(classLabel(target)) }
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows the selected count against the total, e.g. 12 and 30. Select-all and
                // select-none act on the whole list through their callbacks.
                Text(
                    stringResource(R.string.promote_students_select_count, uiState.selectedStudentIds.size, uiState.students.size),
                    modifier = Modifier.weight(1f)
                )
                TextButton(onClick = onSelectAllStudents) { Text(stringResource(R.string.promote_students_select_all)) }
                TextButton(onClick = onDeselectAllStudents) { Text(stringResource(R.string.promote_students_select_none)) }
            }
            // The message appears above the LazyColumn, which is still composed, empty, below it.
            if (uiState.students.isEmpty()) {
                Text(stringResource(R.string.promote_students_no_students))
            }
            // The weight gives the list all the leftover height, so the list scrolls and the
            // promote button stays at the bottom.
            LazyColumn(modifier = Modifier.weight(1f)) {
                promotionStudentItems(uiState.students, uiState, onStudentSelectionChanged)
            }
            // Needs a target class and at least one selected student; if either is missing, the
            // confirmation dialog cannot be raised from here.
            Button(
                onClick = onShowConfirmationDialog,
                enabled = uiState.selectedTargetClass != null && uiState.selectedStudentIds.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.promote_students_button)) }
        }
    }

    val target = uiState.selectedTargetClass
    // The dialog needs a target for its message, so a showConfirmationDialog flag without a
    // selected target draws nothing.
    if (uiState.showConfirmationDialog && target != null) {
        // Confirm hides the dialog before asking for the promotion, so the dialog is gone when the
        // promotion starts. Dismissing it or pressing cancel only hides it.
        AlertDialog(
            onDismissRequest = onHideConfirmationDialog,
            title = { Text(stringResource(R.string.promote_students_confirmation_title)) },
            text = {
                Column {
                    Text(stringResource(R.string.promote_students_confirmation_message, uiState.selectedStudentIds.size, classLabel(target)))
                    Text(stringResource(R.string.promote_students_confirmation_warning), color = MaterialTheme.colorScheme.error)
                }
            },
            confirmButton = {
                TextButton(onClick = { onHideConfirmationDialog(); onPromoteStudents() }) { Text(stringResource(R.string.button_confirm)) }
            },
            dismissButton = { TextButton(onClick = onHideConfirmationDialog) { Text(stringResource(R.string.cancel)) } }
        )
    }
}

/** One student with a checkbox; the box is enabled only once a target class is chosen. */
@Composable
fun StudentPromotionRow(
    student: Student,
    isSelected: Boolean,
    enabled: Boolean,
    onSelectionChanged: (Boolean) -> Unit
) {
    // The whole row is the toggle target and carries checkbox semantics. With enabled false,
    // tapping does nothing, which keeps students unselectable until a target class is chosen.
    Row(
        Modifier.fillMaxWidth().toggleable(isSelected, enabled = enabled, role = Role.Checkbox, onValueChange = onSelectionChanged).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null onCheckedChange makes the checkbox display-only, so each tap is handled once, by
        // the row's toggleable.
        Checkbox(checked = isSelected, onCheckedChange = null, enabled = enabled)
        Column {
            Text(formatStudentLabel(student))
            // The roll number is appended to the localised prefix string.
            Text(stringResource(R.string.label_roll_no_prefix) + student.rollNo, style = MaterialTheme.typography.bodySmall)
        }
    }
}
