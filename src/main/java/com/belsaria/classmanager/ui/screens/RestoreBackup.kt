package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belsaria.classmanager.util.DatabaseUtils

/**
 * Restores a backup from the provided Uri.
 * @param context The Android context.
 * @param uri The Uri of the backup file.
 * @param isLoadingRestore State indicating if the restore operation is loading.
 * @param restoreMessage State to hold the restore operation message.
 * @param showRestartDialog State indicating whether to show the restart dialog.
 */
private suspend fun restoreBackup(
    context: Context,
    uri: Uri,
    isLoadingRestore: MutableState<Boolean>,
    restoreMessage: MutableState<String?>,
    showRestartDialog: MutableState<Boolean>
) {
    isLoadingRestore.value = true
    restoreMessage.value = null
    // A true result means the database was replaced, so a restart dialog is shown instead of a
    // message.
    val result = DatabaseUtils.restoreDatabase(context, uri)
    if (result) {
        showRestartDialog.value = true
    } else {
        restoreMessage.value = "Database restore failed."
        Toast.makeText(context, restoreMessage.value, Toast.LENGTH_SHORT).show()
    }
    // The flag is cleared after either outcome, so the restore controls stop showing progress.
    isLoadingRestore.value = false

}
