/*
 * Shows an informational data-safety dialog with a fixed title and message from string resources.
 * The Close button, back presses and outside taps all call onDismiss, and the caller must stop
 * composing the dialog to hide it.
 */
package com.belsaria.classmanager.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belsaria.classmanager.R

@Composable
fun DataSafetyGuideDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { renderGuideCloseButton(onDismiss) },
        title = { renderGuideTitle() },
        text = { renderGuideText() }
    )
}

@Composable
private fun renderGuideCloseButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(stringResource(R.string.button_close))
    }
}

@Composable
private fun renderGuideTitle() {
    Text(stringResource(R.string.data_safety_guide_title))
}

@Composable
private fun renderGuideText() {
    Text(stringResource(R.string.data_safety_guide_message))
}
