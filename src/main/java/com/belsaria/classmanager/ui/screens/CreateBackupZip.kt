package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belsaria.classmanager.util.DatabaseUtils
import java.io.FileInputStream

/**
 * Creates a complete backup ZIP file and writes it to the given Uri.
 * @param context The Android context.
 * @param uri The Uri to save the backup ZIP file.
 * @param isLoadingBackup State indicating if the backup operation is loading.
 * @param backupMessage State to hold the backup operation message.
 */
private suspend fun createBackupZip(
    context: Context,
    uri: Uri,
    isLoadingBackup: MutableState<Boolean>,
    backupMessage: MutableState<String?>
) {
    isLoadingBackup.value = true
    backupMessage.value = null
    try {
        // The zip is first built as a local file and then streamed into the chosen Uri.
        val backupFile = DatabaseUtils.createCompleteBackupZip(context)
        val outputStream = context.contentResolver.openOutputStream(uri)
        if (outputStream != null) {
            // Both use blocks close their streams even if the copy throws.
            outputStream.use { out ->
                FileInputStream(backupFile).use { inputStream ->
                    inputStream.copyTo(out)
                }
            }
        }
        // The temporary zip is deleted after copying. An exception skips this line and leaves the
        // file in place.
        backupFile.delete()
        backupMessage.value = "Complete backup created successfully."
        Toast.makeText(context, backupMessage.value, Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        // The exception detail is not shown to the user here.
        backupMessage.value = "Failed to create backup."
        Toast.makeText(context, backupMessage.value, Toast.LENGTH_SHORT).show()
    } finally {
        isLoadingBackup.value = false
    }
}
