/*
 * Shows a modal data-export warning with a red warning icon, a bold red headline and a body
 * message, using string resources unless the caller passes its own title and message. The dialog
 * never hides itself: Cancel, back presses and outside taps call onDismiss, and Proceed calls
 * onConfirm, so the caller must stop composing it after either callback.
 */
package com.belsaria.classmanager.ui.dialogs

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
import com.belsaria.classmanager.R

@Composable
fun DataExportWarningDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String = stringResource(R.string.dialog_title_data_export_warning),
    message: String = stringResource(R.string.dialog_message_data_export_warning)
) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = { renderDismissButton(onDismiss) },
        dismissButton = { renderConfirmButton(onConfirm) },
        icon = { renderWarningIcon() },
        title = { renderHeadline(title) },
        text = { renderBodyText(message) }
    )
}

@Composable
private fun renderDismissButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(stringResource(R.string.button_cancel))
    }
}

@Composable
private fun renderConfirmButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(stringResource(R.string.button_proceed))
    }
}

@Composable
private fun renderWarningIcon() {
    Icon(
        imageVector = Icons.Filled.Warning,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error
    )
}

@Composable
private fun renderHeadline(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.headlineSmall,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.error
    )
}

@Composable
private fun renderBodyText(text: String) {
    Text(text = text, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Start)
}
