/*
 * Backs up and restores the app's database together with student photos and school logos. A
 * complete backup flushes the write-ahead log through the held database instance and stages the
 * main database file, its -wal and -shm files, the images and a JSON manifest in a cache folder.
 * It then zips that folder, and the encrypted export runs the zip through AES with a key derived
 * from a password. Restores take either such a zip or a plain database file: they close the held
 * instance, replace the files on disk, copy images over existing ones, and rewrite stored image
 * paths to this install's directories. The shared `database` reference comes from setDatabase and
 * is cleared by restores.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.data.database.AppDatabase
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Process-wide singleton, so every caller shares the single `database` reference and the fixed
 * file names below.
 */
object DatabaseUtils {
    private const val TAG = "DatabaseUtils"
    /**
     * Passed to getDatabasePath; the -wal and -shm file paths are built by appending those
     * suffixes to that absolute path.
     */
    private const val DATABASE_NAME = "student_management_db"

    private const val ALGORITHM = "AES"
    /**
     * Export and import both use this value, and the exported file holds only ciphertext with
     * nothing describing how it was made, so changing it makes earlier exports unreadable.
     */
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /**
     * Set only by setDatabase and cleared by both restore paths. After a restore it stays null
     * until setDatabase runs again, and until then backups skip the WAL checkpoint.
     */
    private var database: AppDatabase? = null

    /**
     * Returns the live database path itself, not a copy, and runs no checkpoint, so pages still
     * held in the -wal file are not in the file it returns.
     */
    fun backupDatabase(context: Context): File {
        return getDatabaseFile(context)
    }

    /**
     * Copies the picked document into the cache, decides between a zip backup and a raw database
     * file by whether a first ZIP entry can be read, and restores accordingly. Returns false on
     * any failure, and the copy in the cache is deleted on every path.
     */
    fun restoreDatabase(context: Context, backupFileUri: Uri): Boolean {
        var tempZipFile: File? = null
        // Set once the live database is being replaced; a failure before that leaves it untouched
        var replacing = false

        try {
            // First, copy the URI content to a temp file to determine its type
            tempZipFile = File(context.cacheDir, "temp_restore_${System.currentTimeMillis()}.zip")

            // A null stream from the resolver ends with false; the finally block still runs and
            // deletes the (possibly absent) temp file.
            context.contentResolver.openInputStream(backupFileUri)?.use { input ->
                FileOutputStream(tempZipFile).use { output ->
                    input.copyTo(output)
                }
            } ?: return false

            // Check if this is a ZIP file (complete backup) or plain database file
            val isZipBackup = try {
                // A raw SQLite file either yields no entry or throws, and both count as not a zip.
                // A valid zip with zero entries also lands in the plain-file branch and is copied
                // as the database.
                ZipInputStream(FileInputStream(tempZipFile)).use { zis ->
                    zis.nextEntry != null
                }
            } catch (e: Exception) {
                false
            }

            return if (isZipBackup) {
                // The zip branch leaves `replacing` false because restoreCompleteBackupZip catches
                // its own errors and returns false instead of throwing, so the cleanup below never
                // runs for it.
                restoreCompleteBackupZip(context, tempZipFile)
            } else {
                // Handle restore from plain database file
                val dbFile = context.getDatabasePath(DATABASE_NAME)

                // The connection is closed before its files are deleted, so no open handle keeps
                // writing to the files being replaced.
                database?.close()
                database = null
                // Raised only once the old database is about to be deleted, so a failure while
                // reading the URI or sniffing the format leaves the live database untouched.
                replacing = true

                // The old -wal and -shm files go with the main file so the copied file is opened
                // without the previous database's journal files beside it.
                if (dbFile.exists()) dbFile.delete()
                File(dbFile.absolutePath + "-wal").delete()
                File(dbFile.absolutePath + "-shm").delete()

                tempZipFile.inputStream().use { input ->
                    dbFile.outputStream().use { output ->
                        input.copyTo(output)
                        // Flushes the new file to storage before the method reports success.
                        output.fd.sync()
                    }
                }
                true
            }

        } catch (e: Exception) {
            // Reached for failures in either the copy or the plain-file replacement; the cleanup
            // below removes only what this method was replacing.
            Log.e(TAG, "Error restoring database", e)
            // Clean up a partly written database on failure
            try {
                val dbFile = context.getDatabasePath(DATABASE_NAME)
                // With `replacing` still false the failure happened before anything on disk
                // changed, so nothing is deleted.
                if (replacing && dbFile.exists()) {
                    dbFile.delete()
                    File(dbFile.absolutePath + "-wal").delete()
                    File(dbFile.absolutePath + "-shm").delete()
                }
            } catch (cleanupError: Exception) {
                Log.e(TAG, "Error cleaning up after failed restore", cleanupError)
            }
            return false
        } finally {
            // Runs for every exit, including the early false return and the return from the zip
            // branch.
            tempZipFile?.delete()
        }
    }

    /**
     * Restore a complete backup that contains database, student photos, and school logos
     */
    private fun restoreCompleteBackupZip(context: Context, zipFile: File): Boolean {
        // Timestamped so that a folder left by an earlier run does not collide; it is removed
        // recursively in the finally block.
        val tempDir = File(context.cacheDir, "restore_temp_${System.currentTimeMillis()}")

        try {
            // Extract ZIP file
            extractZipFile(zipFile, tempDir)

            // Restore database
            val sourceDbFile = File(tempDir, "database.db")
            val manifestFile = File(tempDir, "manifest.json")

            // Only database.db is required; returning here happens before the live database is
            // closed or deleted.
            if (!sourceDbFile.exists()) {
                Log.e(TAG, "Invalid backup: database.db not found")
                return false
            }


            // Close database connection COMPLETELY
            database?.let { db ->
                try {
                    // Force checkpoint before closing - same as backup does first
                    db.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { walCheckpoint ->
                        if (walCheckpoint.moveToFirst()) {
                            val busy = walCheckpoint.getInt(0)
                            val log = walCheckpoint.getInt(1)
                            val checkpointed = walCheckpoint.getInt(2)
                        }
                    }
                } catch (e: Exception) {
                    // A failed checkpoint is only logged; closing and replacing the database
                    // continue.
                    Log.w(TAG, "Could not checkpoint before closing", e)
                }

                db.close()
            }
            // Cleared even when no instance had been set, so later backups skip their checkpoint
            // until setDatabase is called again.
            database = null

            // Same path restoreDatabase builds from DATABASE_NAME.
            val targetDbFile = getDatabaseFile(context)

            // Delete existing database files
            if (targetDbFile.exists()) {
                targetDbFile.delete()
            }
            File(targetDbFile.absolutePath + "-wal").delete()
            File(targetDbFile.absolutePath + "-shm").delete()

            // Restore main database file
            sourceDbFile.inputStream().use { input ->
                FileOutputStream(targetDbFile).use { output ->
                    input.copyTo(output)
                    output.fd.sync() // Force sync
                }
            }
            // The -wal file is copied only when present and non-empty, matching how
            // createCompleteBackupZip stages it; otherwise the target has no -wal, since it was
            // deleted above.
            val sourceWalFile = File(tempDir, "database.db-wal")
            if (sourceWalFile.exists() && sourceWalFile.length() > 0) {
                sourceWalFile.inputStream().use { input ->
                    FileOutputStream(File(targetDbFile.absolutePath + "-wal")).use { output ->
                        input.copyTo(output)
                        output.fd.sync()
                    }
                }
            }

            // Same rule as the -wal file: an absent or empty -shm in the backup leaves none at the
            // target.
            val sourceShmFile = File(tempDir, "database.db-shm")
            if (sourceShmFile.exists() && sourceShmFile.length() > 0) {
                sourceShmFile.inputStream().use { input ->
                    FileOutputStream(File(targetDbFile.absolutePath + "-shm")).use { output ->
                        input.copyTo(output)
                        output.fd.sync()
                    }
                }
            }

            // Restore student photos WITHOUT clearing directory (overwrite existing files)
            val imagesDir = File(tempDir, "images")
            val studentsDir = File(imagesDir, "students")
            if (studentsDir.exists()) {
                // App-specific external Pictures folder, the same one collectStudentPhotos reads;
                // it can be null, and then the loop below copies no photos while the restore
                // continues.
                val targetStudentsDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val targetDirPath = targetStudentsDir?.absolutePath

                if (targetStudentsDir != null) {

                    // Ensure directory exists
                    targetStudentsDir?.mkdirs()

                }

                // DON'T clear existing photos directory - just overwrite
                val backupPhotos = studentsDir.listFiles()

                // Only regular files at the top of images/students are copied; a photo with the
                // same name is overwritten and all other existing photos stay.
                backupPhotos?.forEach { backupPhoto ->
                    if (backupPhoto.isFile && targetStudentsDir != null) {
                        val targetPhoto = File(targetStudentsDir, backupPhoto.name)

                        backupPhoto.inputStream().use { input ->
                            FileOutputStream(targetPhoto).use { output ->
                                val bytesWritten = input.copyTo(output)
                                output.fd.sync() // Force sync
                            }
                        }
                    }
                }

                targetStudentsDir?.listFiles()?.forEach { photo ->
                    if (isImageFile(photo)) {
                    }
                }
            }

            // Restore school logos WITHOUT clearing directory (overwrite existing files)
            val schoolsDir = File(imagesDir, "schools")
            if (schoolsDir.exists()) {
                // Logos go to the internal school_logos folder, the same place collectSchoolLogos
                // reads them from.
                val targetLogosDir = File(context.filesDir, "school_logos")

                // Ensure target directory exists
                targetLogosDir.mkdirs()

                // DON'T clear existing logos directory - just overwrite
                val backupLogos = schoolsDir.listFiles()

                // Same overwrite-only rule as the photos: same-named logos are replaced and the
                // rest are kept.
                backupLogos?.forEach { backupLogo ->
                    if (backupLogo.isFile) {
                        val targetLogo = File(targetLogosDir, backupLogo.name)
                        backupLogo.inputStream().use { input ->
                            FileOutputStream(targetLogo).use { output ->
                                input.copyTo(output)
                                output.fd.sync() // Force sync
                            }
                        }
                    }
                }
            }

            // Runs after the images are in place and opens the database through
            // AppDatabase.getDatabase; its own errors are logged inside it, so they never change
            // this method's result.
            remapPhotoPaths(context)

            // Now reinitialize/reopen the database!
            try {
                // This will create a fresh connection to the restored database
                val freshDb = AppDatabase.getDatabase(context)

                // Force a database operation to establish connection
                val studentCount = freshDb.studentDao().getAllStudentsSync().size

                // Force another checkpoint on the now-opened database
                freshDb.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { checkpoint ->
                    if (checkpoint.moveToFirst()) {
                        val busy = checkpoint.getInt(0)
                        val log = checkpoint.getInt(1)
                        val checkpointed = checkpoint.getInt(2)
                    }
                }

            } catch (e: Exception) {
                Log.w(TAG, "Could not verify student count after restore", e)
            }

            // Success once the files are copied, even if the reopen and count above failed and
            // were only logged.
            return true

        } catch (e: Exception) {
            // Covers failures from extraction, including a rejected entry path, and from the file
            // copies; the temp folder is still removed in finally.
            Log.e(TAG, "Error restoring complete backup", e)
            return false
        } finally {
            // Clean up temp directory
            tempDir.deleteRecursively()
        }
    }

    /**
     * Unpacks every entry under targetDir, comparing canonical paths so that no entry resolves
     * outside it; a bad entry throws IOException and stops the restore before the database is
     * touched, since extraction runs first.
     */
    private fun extractZipFile(zipFile: File, targetDir: File) {
        targetDir.mkdirs()
        val targetPath = targetDir.canonicalPath
        ZipInputStream(FileInputStream(zipFile)).use { zis ->
            var entry = zis.nextEntry
            while (entry != null) {
                val file = File(targetDir, entry.name)
                // Reject entries that would be written outside the target directory
                val filePath = file.canonicalPath
                // With targetPath /cache/restore_1, entry images/a.png resolves to
                // /cache/restore_1/images/a.png and passes, while ../x resolves to /cache/x and is
                // rejected. The separator suffix also keeps a sibling such as /cache/restore_1x
                // from passing the prefix test.
                if (filePath != targetPath && !filePath.startsWith(targetPath + File.separator)) {
                    throw IOException("Invalid zip entry: ${entry.name}")
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    // Parent folders are created here because createZipFile writes no directory
                    // entries, only files with paths such as images/students/a.jpg.
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { fos ->
                        zis.copyTo(fos)
                    }
                }
                zis.closeEntry()
                entry = zis.nextEntry
            }
        }
    }

    /**
     * Check if file is an image based on extension
     */
    private fun isImageFile(file: File): Boolean {
        // Case-insensitive: PHOTO.JPG gives jpg and matches. A name with no dot gives an empty
        // extension and is rejected.
        val extension = file.extension.lowercase()
        return extension in listOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
    }

    /**
     * Builds the backup zip in cacheDir and returns it; the caller owns that file and must delete
     * it. Only the staging folder is removed here, and exceptions are not caught, so they reach
     * the caller.
     */
    fun createCompleteBackupZip(context: Context): File {
        val tempDir = File(context.cacheDir, "backup_temp_${System.currentTimeMillis()}")
        tempDir.mkdirs()

        try {
            try {
                val studentCountBefore = database?.studentDao()?.getAllStudentsSync()?.size ?: 0

            } catch (e: Exception) {
                Log.w(TAG, "Could not get student count before backup", e)
            }

            // STEP 1: Checkpoint the WAL
            try {
                // With no instance set the checkpoint is skipped silently. A failure while
                // checkpointing is rethrown and aborts the backup.
                database?.openHelper?.writableDatabase?.let { db ->

                    // Use FULL checkpoint
                    db.query("PRAGMA wal_checkpoint(FULL)").use { walCheckpoint ->
                        if (walCheckpoint.moveToFirst()) {
                            val busy = walCheckpoint.getInt(0)
                            val log = walCheckpoint.getInt(1)
                            val checkpointed = walCheckpoint.getInt(2)
                        }
                    }

                }
            } catch (e: Exception) {
                Log.e(TAG, "Error during WAL checkpoint", e)
                throw Exception("Failed to checkpoint database before backup", e)
            }

            // STEP 2: Copy database files
            val originalDbFile = getDatabaseFile(context)
            val tempDbFile = File(tempDir, "database.db")

            // The main file is copied after the checkpoint so that it includes the pages flushed
            // from the log.
            originalDbFile.copyTo(tempDbFile, overwrite = true)
            originalDbFile.length()


            val walFile = File(originalDbFile.absolutePath + "-wal")
            val shmFile = File(originalDbFile.absolutePath + "-shm")
            // The -wal and -shm files are staged only when non-empty, under the names
            // restoreCompleteBackupZip looks for.
            if (walFile.exists() && walFile.length() > 0) {
                walFile.copyTo(File(tempDir, "database.db-wal"), overwrite = true)
                walFile.length()
            }
            if (shmFile.exists() && shmFile.length() > 0) {
                shmFile.copyTo(File(tempDir, "database.db-shm"), overwrite = true)
                shmFile.length()
            }

            // STEP 3: Create images directories
            val imagesDir = File(tempDir, "images")
            val originalStudentsDir = File(imagesDir, "students")
            val originalSchoolsDir = File(imagesDir, "schools")
            // Created even when empty, but createZipFile adds only files, so an empty images
            // folder does not appear in the zip and the restore then skips that step.
            originalStudentsDir.mkdirs()
            originalSchoolsDir.mkdirs()

            // Get all student photos
            val studentPhotos = collectStudentPhotos(context)
            studentPhotos.size
            // Copied flat by name; the names are unique because all the photos come from the
            // single folder listed in collectStudentPhotos.
            studentPhotos.forEach { photoFile ->
                photoFile.copyTo(File(originalStudentsDir, photoFile.name), overwrite = true)
                photoFile.name
            }

            // Get school logos
            val schoolLogos = collectSchoolLogos(context)
            schoolLogos.size
            schoolLogos.forEach { logoFile ->
                logoFile.copyTo(File(originalSchoolsDir, logoFile.name), overwrite = true)
                logoFile.name
            }

            // STEP 4: Create manifest
            val manifest = createManifest(studentPhotos, schoolLogos)
            // Written into the staging folder so it is zipped as manifest.json beside database.db.
            File(tempDir, "manifest.json").writeText(manifest)


            // STEP 5: Create ZIP
            val zipFile = File(context.cacheDir, "backup_${System.currentTimeMillis()}.zip")
            // The zip is created in cacheDir, outside tempDir, so the recursive delete in finally
            // leaves it in place.
            createZipFile(tempDir, zipFile)
            zipFile.length()

            // Walk the staged contents
            tempDir.walkTopDown().forEach { file ->
                val relativePath = file.relativeTo(tempDir).path
                if (!file.isDirectory) {
                    file.length()
                }
            }

            return zipFile
        } finally {
            tempDir.deleteRecursively()
        }
    }

    /**
     * Gathers only top-level image files in the external Pictures folder whose names contain
     * cropped, matched case-sensitively: student_7_cropped.jpg is taken and student_7.jpg is not.
     */
    private fun collectStudentPhotos(context: Context): List<File> {
        val studentPhotos = mutableListOf<File>()

        // From the app's external Pictures directory
        val androidGalleryDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val galleryPath = androidGalleryDir?.absolutePath

        if (androidGalleryDir != null && androidGalleryDir.exists()) {
            val files = androidGalleryDir.listFiles()?.filter { it.isFile && isImageFile(it) && it.name.contains("cropped") } ?: emptyList()
            studentPhotos.addAll(files)

            files.forEach { file ->
                file.name
                file.length()
            }
        } else {
            // A null or missing folder gives an empty list, and the backup then holds no student
            // photos.
            Log.w(TAG, "External Pictures directory does not exist")
        }

        return studentPhotos
    }

    /**
     * Unlike the photos there is no name filter: every top-level image file in the internal
     * school_logos folder is taken.
     */
    private fun collectSchoolLogos(context: Context): List<File> {
        val schoolLogos = mutableListOf<File>()

        // Check internal directory
        val internalDir = File(context.filesDir, "school_logos")
        val internalPath = internalDir.absolutePath

        if (internalDir.exists()) {
            val files = internalDir.listFiles()?.filter { it.isFile && isImageFile(it) } ?: emptyList()
            schoolLogos.addAll(files)

            files.forEach { file ->
                file.name
                file.length()
            }
        } else {
            Log.w(TAG, "Internal school_logos directory does not exist")
        }

        return schoolLogos
    }

    /**
     * Records a format version, creation time in epoch milliseconds, the database entry name, and
     * the plain file names of the staged photos and logos.
     */
    private fun createManifest(studentPhotos: List<File>, schoolLogos: List<File>): String {
        val manifest = JSONObject()
        manifest.put("version", "1.0")
        manifest.put("timestamp", System.currentTimeMillis())
        manifest.put("database", "database.db")

        val studentArray = JSONArray()
        studentPhotos.forEach { photo ->
            studentArray.put(photo.name)
        }
        manifest.put("studentPhotos", studentArray)

        val schoolArray = JSONArray()
        schoolLogos.forEach { logo ->
            schoolArray.put(logo.name)
        }
        manifest.put("schoolLogos", schoolArray)

        // Pretty-printed with an indent of 2 spaces.
        return manifest.toString(2)
    }


    /**
     * Adds each file under sourceDir as an entry named by its path relative to sourceDir, giving
     * names such as database.db or images/schools/logo.png.
     */
    private fun createZipFile(sourceDir: File, zipFile: File) {
        ZipOutputStream(FileOutputStream(zipFile)).use { zos ->
            sourceDir.walkTopDown().forEach { file ->
                if (file.isFile) {
                    val relativePath = file.relativeTo(sourceDir).path
                    // ZIP entry names use '/', so the platform separator is normalized.
                    val entry = ZipEntry(relativePath.replace(File.separatorChar, '/'))
                    zos.putNextEntry(entry)
                    file.inputStream().use { input ->
                        input.copyTo(zos)
                    }
                    zos.closeEntry()
                }
            }
        }
    }

    /**
     * Rewrites every stored photo and logo path so that it keeps only its file name under this
     * install's folders, because absolute paths in a restored database can point at another
     * device's locations. Returns the rows changed in each table.
     */
    private fun remapPhotoPaths(context: Context): Pair<Int, Int> {
        var updatedStudents = 0
        var updatedSchools = 0

        try {
            val db = AppDatabase.getDatabase(context)
            val writableDb = db.openHelper.writableDatabase

            // Get current directory paths
            val currentStudentsDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val currentPhotoPath = currentStudentsDir?.absolutePath
            val currentLogoPath = File(context.filesDir, "school_logos").absolutePath


            // With no external folder neither table is changed, logos included, and the result is
            // (0, 0).
            if (currentPhotoPath == null) {
                Log.e(TAG, "Cannot get current photos directory")
                return Pair(0, 0)
            }

            // Update student photo paths
            val studentCursor = writableDb.query("SELECT id, photo FROM students WHERE photo IS NOT NULL LIMIT 3")
            studentCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val oldPath = cursor.getString(1)
                }
            }

            // replace() keeps every non-slash character, and rtrim() strips those from the right
            // up to the last '/'. For /a/b/c.jpg: replace gives abc.jpg, rtrim leaves /a/b/
            // (length 5), substr from 6 gives c.jpg, and the row becomes <Pictures path>/c.jpg. A
            // value without '/' is kept whole.
            val studentUpdateSql = """
            UPDATE students 
            SET photo = '$currentPhotoPath/' || 
                        substr(photo, length(rtrim(photo, replace(photo, '/', ''))) + 1)
            WHERE photo IS NOT NULL 
            AND photo != ''
        """.trimIndent()

            writableDb.execSQL(studentUpdateSql)

            // Count affected rows
            val studentCountCursor = writableDb.query("SELECT changes()")
            // changes() reports rows modified by the most recent statement on this connection, so
            // it has to follow the UPDATE directly.
            studentCountCursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    updatedStudents = cursor.getInt(0)
                }
            }


            // Verify a few updated paths
            val verifyCursor = writableDb.query("SELECT id, photo FROM students WHERE photo IS NOT NULL LIMIT 3")
            verifyCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val newPath = cursor.getString(1)
                    val exists = File(newPath).exists()
                }
            }

            // Update school logo paths
            val schoolUpdateSql = """
            UPDATE schools 
            SET logo = '$currentLogoPath/' || 
                       substr(logo, length(rtrim(logo, replace(logo, '/', ''))) + 1)
            WHERE logo IS NOT NULL 
            AND logo != ''
        """.trimIndent()

            // Same file-name extraction as for photos, pointing logos at the internal school_logos
            // folder.
            writableDb.execSQL(schoolUpdateSql)

            // Count affected rows
            val schoolCountCursor = writableDb.query("SELECT changes()")
            schoolCountCursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    updatedSchools = cursor.getInt(0)
                }
            }


            // Force WAL checkpoint to commit changes
            val walCheckpoint = writableDb.query("PRAGMA wal_checkpoint(FULL)")
            walCheckpoint.use { cursor ->
                if (cursor.moveToFirst()) {
                    val busy = cursor.getInt(0)
                    val log = cursor.getInt(1)
                    val checkpointed = cursor.getInt(2)
                }
            }

        } catch (e: Exception) {
            // Failures are logged only; the counts collected so far are still returned.
            Log.e(TAG, "Error remapping photo paths", e)
        }
        return Pair(updatedStudents, updatedSchools)
    }

    /**
     * SHA-256 of the UTF-8 password yields 32 bytes, an AES-256 key; the same password always
     * gives the same key, which is how import rebuilds the key that export used.
     */
    private fun createSecretKey(password: String): SecretKey {
        // Create a 256-bit key from password using SHA-256
        val digest = MessageDigest.getInstance("SHA-256")
        val keyBytes = digest.digest(password.toByteArray(Charsets.UTF_8))
        return SecretKeySpec(keyBytes, ALGORITHM)
    }

    /**
     * Returns false at once unless the flavor enables encryption or the caller forces it.
     * Otherwise it builds a complete backup zip, encrypts it whole in memory, and writes the
     * result to the chosen document.
     */
    fun encryptAndExportDatabase(context: Context, outputUri: Uri, password: String, forceEncryption: Boolean = false): Boolean {
        if (!FlavorConfig.shouldEnableDatabaseEncryption() && !forceEncryption) {
            return false
        }

        var tempZipFile: File? = null
        var tempEncryptedFile: File? = null

        try {
            // Create complete backup ZIP first (database + photos + logos)
            tempZipFile = createCompleteBackupZip(context)


            // Read the unencrypted ZIP file
            val zipBytes = tempZipFile.readBytes()

            // Encrypt the data
            val secretKey = createSecretKey(password)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)

            // PKCS5 padding rounds up to the next multiple of 16 and always adds at least one
            // byte: a 1000-byte zip becomes 1008 bytes, a 1008-byte one becomes 1024.
            val encryptedBytes = cipher.doFinal(zipBytes)

            tempEncryptedFile = File(context.cacheDir, "temp_encrypted_backup_${System.currentTimeMillis()}.zip")

            // Write encrypted data to file
            FileOutputStream(tempEncryptedFile).use { output ->
                output.write(encryptedBytes)
            }

            // Export the encrypted file to the target location
            context.contentResolver.openOutputStream(outputUri)?.use { outputStream ->
                tempEncryptedFile.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            return true
        } catch (e: Exception) {
            Log.e(TAG, "Error creating encrypted backup", e)
            return false
        } finally {

            // Also removes the zip created by createCompleteBackupZip, which that method leaves
            // for its caller.
            tempZipFile?.delete()
            tempEncryptedFile?.delete()
        }
    }

    /**
     * Reverses the export: copies the document to the cache, decrypts it with the password's key,
     * and restores the resulting zip. A wrong password usually fails in doFinal on the padding and
     * returns false before the database is touched.
     */
    fun importAndDecryptDatabase(context: Context, inputUri: Uri, password: String, forceEncryption: Boolean = false): Boolean {
        if (!FlavorConfig.shouldEnableDatabaseEncryption() && !forceEncryption) {
            return false
        }

        var tempEncryptedFile: File? = null
        var tempZipFile: File? = null

        try {
            tempEncryptedFile = File(context.cacheDir, "temp_encrypted_restore_${System.currentTimeMillis()}.zip")
            // Copy the imported file to temp location
            context.contentResolver.openInputStream(inputUri)?.use { input ->
                FileOutputStream(tempEncryptedFile).use { output ->
                    input.copyTo(output)
                }
            }

            // Read encrypted data
            val encryptedBytes = tempEncryptedFile.readBytes()

            // Decrypt the data
            val secretKey = createSecretKey(password)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey)

            // The whole file is decrypted in one call, so it must be exactly what
            // encryptAndExportDatabase wrote.
            val decryptedBytes = cipher.doFinal(encryptedBytes)

            tempZipFile = File(context.cacheDir, "temp_decrypted_restore_${System.currentTimeMillis()}.zip")

            // Write decrypted data to temp ZIP file
            FileOutputStream(tempZipFile).use { output ->
                output.write(decryptedBytes)
            }

            // Both temp files are deleted in finally after the restore has finished reading the
            // zip.
            return restoreCompleteBackupZip(context, tempZipFile)


        } catch (e: Exception) {
            Log.e(TAG, "Error restoring encrypted backup", e)
            return false
        } finally {
            tempEncryptedFile?.delete()
            tempZipFile?.delete()
        }
    }

    /**
     * Returns the constant regardless of the context passed.
     */
    fun getDatabaseName(context: Context): String {
        return DATABASE_NAME
    }

    /**
     * Set the database instance for checkpoint operations
     */
    fun setDatabase(db: AppDatabase) {
        // Needed before a backup can checkpoint, and again after any restore, because both restore
        // paths clear the reference.
        database = db
    }

    /**
     * Resolves the same path used for replacement during restores.
     */
    fun getDatabaseFile(context: Context): File {
        return context.getDatabasePath(DATABASE_NAME)
    }


}
