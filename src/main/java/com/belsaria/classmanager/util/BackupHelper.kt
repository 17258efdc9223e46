package com.belsaria.classmanager.util

import android.content.Context
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileInputStream

/**
 * Backup and restore entry points for the settings screen; each runs DatabaseUtils on the IO
 * dispatcher and reports success as a Boolean. The licence checks stay with the caller.
 */
object BackupHelper {
    private const val TAG = "BackupHelper"

    // Complete backup zip (database, student photos, school logos) copied into the chosen Uri
    suspend fun exportDatabase(context: Context, uri: Uri): Boolean = withContext(Dispatchers.IO) {
        try {
            // The zip is built as a file first, then streamed into the chosen Uri.
            val backupFile = DatabaseUtils.createCompleteBackupZip(context)
            try {
                // openOutputStream gives null when the provider cannot open the Uri, which is
                // reported as false.
                context.contentResolver.openOutputStream(uri)?.use { out ->
                    FileInputStream(backupFile).use { it.copyTo(out) }
                    true
                } ?: false
            } finally {
                // The zip file is removed whether or not the copy succeeded.
                backupFile.delete()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error creating backup", e)
            false
        }
    }

    /**
     * DatabaseUtils' result is returned unchanged.
     */
    suspend fun importDatabase(context: Context, uri: Uri): Boolean = withContext(Dispatchers.IO) {
        DatabaseUtils.restoreDatabase(context, uri)
    }

    suspend fun exportEncryptedDatabase(context: Context, uri: Uri, password: String): Boolean = withContext(Dispatchers.IO) {
        DatabaseUtils.encryptAndExportDatabase(context, uri, password)
    }

    // A wrong password fails to decrypt, so this returns false and leaves the database as it is
    suspend fun importEncryptedDatabase(context: Context, uri: Uri, password: String): Boolean = withContext(Dispatchers.IO) {
        DatabaseUtils.importAndDecryptDatabase(context, uri, password)
    }
}
