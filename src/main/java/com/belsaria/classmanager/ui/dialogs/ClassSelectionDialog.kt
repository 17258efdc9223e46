/*
 * Builds an alert dialog with a dropdown of the given classes, a create-class button, and confirm
 * and cancel buttons. The chosen ClassItem and the menu's open flag are remembered inside the
 * dialog. Picking a row stores the item and closes the menu, and confirm passes only the item's id
 * to onClassSelected. The trigger button and the menu rows both get their text from
 * dropdownItemLabel, so they read the same way.
 */
package com.belsaria.classmanager.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.ClassItem

/**
 * Picks the class a new student goes into, or leads to creating a class. The caller hides the
 * dialog in each callback.
 */
@Composable
fun ClassSelectionDialog(
    classes: List<ClassItem>,
    onClassSelected: (Long) -> Unit,
    onAddNewClass: () -> Unit,
    onDismiss: () -> Unit
) {
    // The pick starts empty each time the dialog enters the composition. It keeps the picked
    // object even if the classes list changes later.
    val selected = remember { mutableStateOf<ClassItem?>(null) }
    val expanded = remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.dialog_title_select_class)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.dialog_message_select_class_to_add_student))
                Box {
                    // The button shows the current pick, or a placeholder until one is made.
                    OutlinedButton(onClick = { expanded.value = true }, modifier = Modifier.fillMaxWidth()) {
                        val current = selected.value
                        if (current != null) dropdownItemLabel(current) else Text(stringResource(R.string.dropdown_select_class_number))
                        Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                    }
                    // With an empty list the menu opens with no rows and confirm stays disabled,
                    // so creating a class is the only way forward.
                    DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                        classes.forEach { classItem ->
                            DropdownMenuItem(
                                text = { dropdownItemLabel(classItem) },
                                onClick = {
                                    selected.value = classItem
                                    expanded.value = false
                                }
                            )
                        }
                    }
                }
                // onAddNewClass is called directly, and nothing here clears the pick or closes the
                // menu first.
                TextButton(onClick = onAddNewClass) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                    Text(stringResource(R.string.button_create_class))
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { selected.value?.let { onClassSelected(it.id) } },
                enabled = selected.value != null
            ) { Text(stringResource(R.string.confirm)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        }
    )
}

/**
 * Builds one line from the grade string resource, the class name and the year in parentheses.
 */
@Composable
private fun dropdownItemLabel(classItem: ClassItem) {
    Text("${stringResource(R.string.home_class_card_grade, classItem.grade)} ${classItem.name} (${classItem.year})")
}
