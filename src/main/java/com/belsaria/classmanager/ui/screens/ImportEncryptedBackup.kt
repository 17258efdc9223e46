package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belsaria.classmanager.util.DatabaseUtils

/**
 * Imports and decrypts the database from the given Uri using the provided password.
 * Displays a message to the user if the import fails.
 * Shows a restart dialog if the database is restored successfully.
 *
 * @param context The Android context.
 * @param uri The Uri of the backup file.
 * @param password The password to decrypt the backup file.
 * @param isLoadingRestore State indicating if the restore operation is loading.
 * @param restoreMessage State to hold the restore operation message.
 * @param isRawEncryptedRestore State indicating whether the backup is read in raw encrypted form.
 * @param showRestartDialog State indicating whether to show the restart dialog.
 * @param selectedBackupUri State holding the URI of the selected backup file.
 */
private suspend fun importEncryptedBackup(
    context: Context,
    uri: Uri,
    password: String,
    isLoadingRestore: MutableState<Boolean>,
    restoreMessage: MutableState<String?>,
    isRawEncryptedRestore: MutableState<Boolean>,
    showRestartDialog: MutableState<Boolean>,
    selectedBackupUri: MutableState<Uri?>
) {
    isLoadingRestore.value = true
    restoreMessage.value = null
    // The raw flag is read here, before it is reset to false below.
    val result = DatabaseUtils.importAndDecryptDatabase(context, uri, password, isRawEncryptedRestore.value)
    if (result) {
        // A successful restore shows no toast. The restart dialog is the only feedback, and
        // restoreMessage stays null.
        showRestartDialog.value = true
    } else {
        // A false result covers both a wrong password and a bad file, so the message names both.
        restoreMessage.value = "Database restore failed. Check password or file."
        Toast.makeText(context, restoreMessage.value, Toast.LENGTH_LONG).show()
    }
    // These resets match the export path, so the next restore starts with no Uri selected and the
    // raw option off.
    isLoadingRestore.value = false
    selectedBackupUri.value = null
    isRawEncryptedRestore.value = false
}
