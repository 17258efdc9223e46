/*
 * Restores the database from a password-protected backup file, showing progress and results
 * through the MutableState holders the caller passes in.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belsaria.classmanager.util.DatabaseUtils

suspend fun restoreEncryptedDatabase(
    context: Context,
    selectedUri: Uri,
    enteredPassword: String,
    isLoadingRestore: MutableState<Boolean>,
    restoreMessage: MutableState<String?>,
    isRawEncryptedRestore: MutableState<Boolean>,
    showRestartDialog: MutableState<Boolean>,
    selectedRestoreUri: MutableState<Uri?>
) {
    isLoadingRestore.value = true
    restoreMessage.value = null
    // The raw-encrypted flag chooses the import mode. A false result covers both a wrong password
    // and a bad file, so the message names both.
    val success = DatabaseUtils.importAndDecryptDatabase(context, selectedUri, enteredPassword, isRawEncryptedRestore.value)
    if (success) {
        showRestartDialog.value = true
    } else {
        restoreMessage.value = "Database restore failed. Check password or file."
        Toast.makeText(context, restoreMessage.value, Toast.LENGTH_LONG).show()
    }
    // These are reset after either outcome, so the next restore starts with no file selected and
    // the raw flag off.
    isLoadingRestore.value = false
    selectedRestoreUri.value = null
    isRawEncryptedRestore.value = false
}
