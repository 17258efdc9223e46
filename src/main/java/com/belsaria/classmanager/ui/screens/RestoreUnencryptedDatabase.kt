/*
 * Restores the database from an unencrypted backup file. It marks the screen busy while
 * DatabaseUtils restores it, then asks for a restart on success or shows a failure message.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belsaria.classmanager.util.DatabaseUtils

suspend fun restoreUnencryptedDatabase(
    context: Context,
    selectedUri: Uri,
    isLoadingRestore: MutableState<Boolean>,
    restoreMessage: MutableState<String?>,
    showRestartDialog: MutableState<Boolean>
) {
    isLoadingRestore.value = true
    // Clearing the old message first means a stale failure does not stay visible during or after a
    // successful restore.
    restoreMessage.value = null
    val success = DatabaseUtils.restoreDatabase(context, selectedUri)
    if (success) {
        showRestartDialog.value = true
    } else {
        restoreMessage.value = "Database restore failed."
        Toast.makeText(context, restoreMessage.value, Toast.LENGTH_SHORT).show()
    }
    isLoadingRestore.value = false
}
