/*
 * Renders an ErrorMessage as an alert dialog: title, message, numbered steps, a primary button, an
 * optional secondary button and Close. The buttons only forward to the callbacks; no state is held
 * here.
 */
package com.belsaria.classmanager.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.license.ErrorActionType
import com.belsaria.classmanager.license.ErrorMessage

/**
 * Shows a license error with its resolution steps. The action buttons pass their ErrorActionType
 * to onAction, which also decides whether the dialog closes; Close and tapping outside call
 * onDismiss.
 */
@Composable
fun LicenseErrorDialog(
    errorMessage: ErrorMessage,
    onDismiss: () -> Unit,
    onAction: (ErrorActionType) -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(Icons.Default.Warning, contentDescription = null) },
        title = { Text(errorMessage.title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(errorMessage.message, style = MaterialTheme.typography.bodyMedium)
                // Steps are numbered from 1 in list order, so the first reads "1.". An empty list
                // shows just the message.
                errorMessage.resolutionSteps.forEachIndexed { index, step ->
                    Text("${index + 1}. $step", style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        confirmButton = {
            Button(onClick = { onAction(errorMessage.primaryAction.type) }) {
                // The primary action fills the confirm slot and is always shown.
                Text(errorMessage.primaryAction.text)
            }
        },
        dismissButton = {
            Row {
                // When the secondary action is null, Close stands alone. Otherwise the secondary
                // button sits to the left of Close in the row.
                errorMessage.secondaryAction?.let { action ->
                    TextButton(onClick = { onAction(action.type) }) {
                        Text(action.text)
                    }
                }
                // Close calls onDismiss, the same as tapping outside the dialog, and never calls
                // onAction.
                TextButton(onClick = onDismiss) {
                    Text(stringResource(R.string.button_close))
                }
            }
        }
    )
}
