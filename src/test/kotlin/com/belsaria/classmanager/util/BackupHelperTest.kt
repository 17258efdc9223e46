/*
 * Round-trips the app database through BackupHelper's export and import. It uses content URIs that
 * Robolectric's shadow ContentResolver serves from files in the cache directory. One test checks
 * an encrypted backup against the right password and a wrong one. The other checks a plain backup
 * carrying a photo path, plus an import from a file that does not exist. After an import, the
 * database singleton is reset and reopened so that reads see the restored files.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.database.AppDatabase
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.student
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    // The app's database opened anew on this test's files, which BackupHelper copies and replaces
    private fun reopenDatabase(): AppDatabase {
        // Clears the static INSTANCE field by reflection, so getDatabase builds a new instance
        // over the files now on disk instead of returning the cached one.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        return AppDatabase.getDatabase(context)
    }

    /**
     * The sync DAO call blocks, so it runs on the IO dispatcher rather than on the calling thread.
     */
    private suspend fun AppDatabase.studentNames() =
        withContext(Dispatchers.IO) { studentDao().getAllStudentsSync().map { it.firstName } }

    @Test
    fun encryptedBackupIsRestoredWithItsPasswordAndRefusedWithAnother() = runBlocking {
        val db = reopenDatabase()
        val classId = db.newClass()
        db.studentDao().insertStudent(student(classId, "Asha"))
        // The document the user picks (SAF), kept in a file
        val file = File(context.cacheDir, "sms_backup_encrypted.zip")
        val backup = Uri.parse("content://com.android.externalstorage.documents/document/backup")
        shadowOf(context.contentResolver).apply {
            // Both suppliers use one file, so an import from this URI reads exactly what the
            // export wrote.
            registerOutputStreamSupplier(backup) { file.outputStream() }
            registerInputStreamSupplier(backup) { file.inputStream() }
        }
        assertTrue(BackupHelper.exportEncryptedDatabase(context, backup, "secret"))
        // Added after the export, so a successful restore must drop Bina.
        db.studentDao().insertStudent(student(classId, "Bina", rollNo = "2"))

        // A wrong password fails and leaves the open database as it was, with both students.
        assertFalse(BackupHelper.importEncryptedDatabase(context, backup, "wrong"))
        assertEquals(listOf("Asha", "Bina"), db.studentNames())
        assertTrue(BackupHelper.importEncryptedDatabase(context, backup, "secret"))
        // Reopened, since the restore replaced the files under the old instance.
        assertEquals(listOf("Asha"), reopenDatabase().studentNames())
    }

    @Test
    fun plainRestoreMovesPhotoPathsToThisDevicesFolderAndAFailedOneKeepsTheData() = runBlocking {
        val db = reopenDatabase()
        val classId = db.newClass()
        // A path from another device; only its file name is expected to survive the restore.
        db.studentDao().insertStudent(student(classId, "Asha").copy(photo = "/storage/old-phone/Pictures/cropped_7.jpg"))
        val file = File(context.cacheDir, "sms_backup.zip")
        val backup = Uri.parse("content://com.android.externalstorage.documents/document/plain")
        shadowOf(context.contentResolver).apply {
            registerOutputStreamSupplier(backup) { file.outputStream() }
            registerInputStreamSupplier(backup) { file.inputStream() }
        }
        assertTrue(BackupHelper.exportDatabase(context, backup))

        // A file that can't be opened restores nothing and leaves the database as it was.
        assertFalse(BackupHelper.importDatabase(context, Uri.fromFile(File(context.cacheDir, "gone.zip"))))
        assertEquals(listOf("Asha"), reopenDatabase().studentNames())

        assertTrue(BackupHelper.importDatabase(context, backup))
        // getExternalFilesDir can return null; the !! relies on Robolectric providing the folder.
        val pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
        val photo = withContext(Dispatchers.IO) { reopenDatabase().studentDao().getAllStudentsSync().single().photo }
        // Example: /storage/old-phone/Pictures/cropped_7.jpg becomes cropped_7.jpg under this
        // app's external Pictures folder.
        assertEquals("$pictures/cropped_7.jpg", photo)
    }
}
