/*
 * Shows a password dialog in one of two modes: restore mode asks for a single password, while set
 * mode asks for it twice and adds a warning about encrypted backups. PasswordInputDialog holds all
 * the input state and passes the same MutableState objects to private helper composables, which
 * read and write them directly. The confirm button checks the entries and sets an error flag, and
 * editing either field clears that flag. A valid password reaches the caller through onConfirm,
 * and Cancel or dismissing outside the dialog calls onDismiss.
 */
package com.belsaria.classmanager.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.belsaria.classmanager.R

@Composable
fun PasswordInputDialog(
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    isRestore: Boolean
) {
    // remember keeps these values across recompositions, but they are lost when the dialog leaves
    // composition, so reopening it starts with empty fields and hidden text.
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // Only the confirm button sets this flag to true, and any edit to either field sets it back to
    // false.
    val mismatch = remember { mutableStateOf(false) }
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmVisible = remember { mutableStateOf(false) }

    // Confirming never hides the dialog here; it stays on screen until the caller stops composing
    // it, whether onConfirm or onDismiss was called.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { confirmButton(isRestore, onConfirm, password, confirmPassword, mismatch) },
        dismissButton = { dialogTextButton(onDismiss) },
        title = { passwordPromptText(isRestore) },
        text = { passwordFieldsColumn(isRestore, password, passwordVisible, mismatch, confirmPassword, confirmVisible) }
    )
}

@Composable
private fun passwordPromptText(isRestore: Boolean) {
    Text(if (isRestore) stringResource(R.string.enter_restore_password) else stringResource(R.string.set_backup_password))
}

@Composable
private fun dialogTextButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss) {
        Text(stringResource(R.string.cancel))
    }
}

@Composable
private fun passwordVisibilityToggle(passwordVisible: MutableState<Boolean>) {
    // Flipping this shared flag recomposes both the icon and the matching TextField's
    // visualTransformation, so the field switches between masked and plain text.
    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
        visibilityIcon(passwordVisible)
    }
}

@Composable
private fun visibilityIcon(passwordVisible: MutableState<Boolean>) {
    Icon(
        if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
        contentDescription = if (passwordVisible.value) stringResource(R.string.hide_password) else stringResource(R.string.show_password)
    )
}

@Composable
private fun confirmVisibilityToggle(confirmVisible: MutableState<Boolean>) {
    IconButton(onClick = { confirmVisible.value = !confirmVisible.value }) {
        confirmVisibilityIcon(confirmVisible)
    }
}

@Composable
private fun confirmVisibilityIcon(confirmVisible: MutableState<Boolean>) {
    Icon(
        if (confirmVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
        contentDescription = if (confirmVisible.value) stringResource(R.string.hide_password) else stringResource(R.string.show_password)
    )
}

@Composable
private fun confirmButton(
    isRestore: Boolean,
    onConfirm: (String) -> Unit,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    mismatch: MutableState<Boolean>
) {
    // In set mode, "abc" and "abd" set mismatch, and nothing is submitted. In restore mode, "   "
    // does nothing and shows no error. In set mode, two empty fields pass the match check but then
    // fail isNotBlank, so the press is silently ignored.
    Button(onClick = {
        // When setting a password, both entries must match; a blank password is never submitted
        if (!isRestore && password.value != confirmPassword.value) {
            mismatch.value = true
        } else if (password.value.isNotBlank()) {
            onConfirm(password.value)
        }
    }) {
        Text(stringResource(R.string.confirm))
    }
}

@Composable
private fun passwordFieldsColumn(
    isRestore: Boolean,
    password: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
    mismatch: MutableState<Boolean>,
    confirmPassword: MutableState<String>,
    confirmVisible: MutableState<Boolean>
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TextField(
            value = password.value,
            onValueChange = { password.value = it; mismatch.value = false },
            label = { Text(stringResource(R.string.password)) },
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = { passwordVisibilityToggle(passwordVisible) },
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        // In restore mode, confirmPassword stays empty and never matters, because confirmButton
        // skips the comparison when isRestore is true.
        if (!isRestore) {
            TextField(
                value = confirmPassword.value,
                onValueChange = { confirmPassword.value = it; mismatch.value = false },
                label = { Text(stringResource(R.string.confirm_password)) },
                visualTransformation = if (confirmVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { confirmVisibilityToggle(confirmVisible) },
                singleLine = true
            )
            // The message depends only on the flag, so after an edit clears it, the message stays
            // hidden even if the fields still differ.
            if (mismatch.value) {
                Text(stringResource(R.string.passwords_do_not_match), color = Color.Red)
            }
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.encrypted_backup_password_warning),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}
