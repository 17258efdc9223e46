/*
 * Shows a Material 3 alert dialog with a warning text above the licensed and the new UDISE values,
 * and passes the user's choice back through two callbacks. It keeps no state of its own. The
 * dialog stays on screen as long as it is in composition, so the caller has to stop composing it
 * in onConfirm or onDismiss.
 */
package com.belsaria.classmanager.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belsaria.classmanager.R

/**
 * UDISE Edit Warning Dialog
 * Shows a warning when user tries to edit UDISE field for a licensed school
 */
@Composable
fun UdiseEditWarningDialog(
    licensedUdise: String,
    newUdise: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onDismiss, just as Cancel does, so only
    // the OK button reaches onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null
            )
        },
        title = {
            Text(text = stringResource(android.R.string.dialog_alert_title))
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Warning message
                Text(
                    text = stringResource(R.string.udise_edit_warning_message),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start
                )

                // UDISE comparison
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The value goes into a format string resource exactly as given, with no
                    // trimming or checks, so an empty string shows as an empty placeholder.
                    Text(
                        text = stringResource(R.string.udise_edit_warning_licensed_udise, licensedUdise),
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Medium
                    )

                    // The licensed value is listed above the new one, so the user compares them in
                    // that order.
                    Text(
                        text = stringResource(R.string.udise_edit_warning_new_udise, newUdise),
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // Both button labels come from the platform's android.R strings rather than the
                // app's own resources.
                Text(text = stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(android.R.string.cancel))
            }
        }
    )
}
