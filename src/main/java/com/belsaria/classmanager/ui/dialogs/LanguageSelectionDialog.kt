/*
 * Shows a modal dialog where the user picks one of two language codes, "en" or "mr", from a radio
 * list. The pick stays local until Done passes it to onSelect; Cancel or an outside dismissal
 * calls onDismiss and drops it.
 */
package com.belsaria.classmanager.ui.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LanguageSelectionDialog(
    selected: String,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The state is seeded from selected only on first composition, since remember has no key, so a
    // later change to selected does not reset it. A value other than "en" or "mr" leaves both
    // buttons unchecked.
    var selectedLang by remember { mutableStateOf(selected) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Select Language") },
        text = {
            Column {
                // Making the whole row selectable lets taps on the label and padding choose it,
                // and it sets the same state as the radio button.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = selectedLang == "en",
                            onClick = { selectedLang = "en" },
                        )
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = selectedLang == "en", onClick = { selectedLang = "en" })
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("English")
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = selectedLang == "mr",
                            onClick = { selectedLang = "mr" },
                        )
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The stored code is "mr" while the label shows the language's own name.
                    RadioButton(selected = selectedLang == "mr", onClick = { selectedLang = "mr" })
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("मराठी")
                }
            }
        },
        confirmButton = {
            Button(onClick = { onSelect(selectedLang) }) {
                // Done calls only onSelect, so closing the dialog afterwards is up to the caller.
                Text("Done")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel uses the same callback as an outside tap, so the caller cannot tell the
                // two apart.
                Text("Cancel")
            }
        },
    )
}
