package com.belsaria.classmanager.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Shows data safety guidance. Closing with the button or by tapping outside the dialog both call
 * onDismiss.
 */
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

    }
}

@Composable
private fun renderGuideTitle() {

}

@Composable
private fun renderGuideText() {

}
