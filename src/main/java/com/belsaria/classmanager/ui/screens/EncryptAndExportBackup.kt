package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belsaria.classmanager.util.DatabaseUtils

/**
 * Encrypts the database with the provided password and exports it to the chosen Uri.
 * Displays a message to the user indicating success or failure.
 *
 * @param context The Android context.
 * @param uri The Uri to save the backup file.
 * @param password The password to encrypt the backup with.
 * @param isLoadingBackup State indicating if the backup operation is loading.
 * @param backupMessage State to hold the backup operation message.
 * @param isRawEncryptedBackup State indicating whether the backup is written in raw encrypted form.
 * @param selectedBackupUri State holding the URI of the selected backup file.
 */
private suspend fun encryptAndExportBackup(
    context: Context,
    uri: Uri,
    password: String,
    isLoadingBackup: MutableState<Boolean>,
    backupMessage: MutableState<String?>,
    isRawEncryptedBackup: MutableState<Boolean>,
    selectedBackupUri: MutableState<Uri?>
) {
    // The loading flag is raised and any previous message cleared before the call, so the UI shows
    // progress rather than an old result.
    isLoadingBackup.value = true
    backupMessage.value = null
    try {
        // The raw flag is read once here, so later changes to it do not affect this export.
        val success = DatabaseUtils.encryptAndExportDatabase(context, uri, password, isRawEncryptedBackup.value)
        if (success) {
            backupMessage.value = "Database backed up successfully."
            Toast.makeText(context, backupMessage.value, Toast.LENGTH_LONG).show()
        } else {
            backupMessage.value = "Failed to backup database."
            Toast.makeText(context, backupMessage.value, Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // Exceptions are turned into a message and toast instead of propagating, so the calling
        // coroutine carries on.
        backupMessage.value = "Failed to backup database: ${e.message}"
        Toast.makeText(context, backupMessage.value, Toast.LENGTH_SHORT).show()
    } finally {
        // These run after success, failure or exception. The spinner stops, and the chosen Uri and
        // raw flag reset, so the next backup starts with no file selected and the raw option off.
        isLoadingBackup.value = false
        selectedBackupUri.value = null
        isRawEncryptedBackup.value = false
    }
}
