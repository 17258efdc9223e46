/*
 * Sets up the app's single SQLite database, which holds students, family, admission, health,
 * financial, subject, class, test, attendance and school tables, and exposes one DAO getter per
 * area. getDatabase builds one shared instance on first use and hands it to DatabaseUtils before
 * caching it; later calls return the cached instance. When Room opens a file at an older schema
 * version, it runs the registered migrations one after another in version order to reach version
 * 4.
 */
package com.belsaria.classmanager.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.model.AnecdotalRecord
import com.belsaria.classmanager.data.model.AttendanceRecord
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.ClassSubjectCrossRef
import com.belsaria.classmanager.data.model.FamilyInfo
import com.belsaria.classmanager.data.model.FinancialInfo
import com.belsaria.classmanager.data.model.HealthRecord
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.StudentRollHistory
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.util.DatabaseUtils

/**
 * Schema version 4, as AppDatabase_Impl creates it; migrations 1→2, 2→3 and 3→4 bring older
 * databases up to it; exportSchema writes each version's schema JSON for migration
 * testing.
 */
@Database(
    entities = [
        Student::class,
        FamilyInfo::class,
        AdmissionInfo::class,
        HealthRecord::class,
        StudentRollHistory::class,
        FinancialInfo::class,
        Subject::class,
        AnecdotalRecord::class,
        TestMarks::class,
        Test::class,
        Class::class,
        AttendanceRecord::class,
        School::class,
        ClassSubjectCrossRef::class
    ],
    version = 4,
    exportSchema = true
)

/**
 * Room implements each abstract getter; DAOs taken from one instance share its connections and
 * table-invalidation tracking, which is what makes a Flow query from one DAO re-emit after a write
 * through another DAO.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun studentDao(): StudentDao
    abstract fun familyInfoDao(): FamilyInfoDao
    abstract fun admissionInfoDao(): AdmissionInfoDao
    abstract fun healthRecordDao(): HealthRecordDao
    abstract fun financialInfoDao(): FinancialInfoDao
    abstract fun subjectDao(): SubjectDao
    abstract fun anecdotalRecordDao(): AnecdotalRecordDao
    abstract fun testMarksDao(): TestMarksDao
    abstract fun testDao(): TestDao
    abstract fun classDao(): ClassDao
    abstract fun attendanceDao(): AttendanceDao
    abstract fun schoolDao(): SchoolDao


    companion object {
        /**
         * Volatile so that a write made inside the synchronized block is seen by threads that read
         * INSTANCE on the unlocked fast path of getDatabase.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * No DEFAULT is given, so every student row that existed before the upgrade gets NULL in
         * the new column.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Add the classAdmissionDate column to the students table
                db.execSQL("ALTER TABLE students ADD COLUMN classAdmissionDate TEXT")
            }
        }

        // Migration from version 2 to version 3
        val MIGRATION_2_3 = object : Migration(2, 3) {
            // Room checks the migrated table against the AnecdotalRecord entity after migrate
            // returns and throws on any difference, so column names, types, NOT NULL flags and the
            // foreign key here must match that entity exactly; IF NOT EXISTS makes a second run
            // harmless.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `anecdotal_records` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `studentId` INTEGER NOT NULL,
                        `classId` INTEGER NOT NULL,
                        `subjectId` INTEGER NOT NULL,
                        `subjectType` TEXT NOT NULL,
                        `semester` TEXT NOT NULL,
                        `recordIndex` INTEGER NOT NULL,
                        `text` TEXT NOT NULL,
                        `createdAt` TEXT NOT NULL,
                        FOREIGN KEY(`studentId`) REFERENCES `students`(`id`) ON DELETE CASCADE
                    )
                """.trimIndent())
                // Room's validation also compares index names, so both names must match those the
                // entity declares.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_anecdotal_records_studentId` ON `anecdotal_records` (`studentId`)")
                // Column order matters: the index serves filters on a leading prefix, such as
                // studentId alone, studentId with subjectId, or all four columns.
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_anecdotal_records_student_subject_term` ON " +
                            "`anecdotal_records` (`studentId`, `subjectId`, `semester`, `subjectType`)"
                )
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            // Worked example: rows with ids 5, 9 and 12 share testId 3 and studentId 7; ids 5 and
            // 9 each have a larger id in the same pair and are deleted, so only id 12 remains.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Remove duplicates (keeps the row with the highest id for each testId+studentId pair)
                db.execSQL("""
                    DELETE FROM test_marks WHERE id IN (
                        SELECT t1.id FROM test_marks t1
                        WHERE EXISTS (
                            SELECT 1 FROM test_marks t2
                            WHERE t2.testId = t1.testId
                            AND t2.studentId = t1.studentId
                            AND t2.id > t1.id
                        )
                    )
                """.trimIndent())
                // Must run after the DELETE, because CREATE UNIQUE INDEX fails while any duplicate
                // testId and studentId pair remains.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_test_marks_testId_studentId` ON `test_marks` (`testId`, `studentId`)")
            }
        }

        /**
         * Passing applicationContext keeps the database from holding on to an Activity or other
         * short-lived context that a caller might supply.
         */
        fun getDatabase(context: Context): AppDatabase {
            // The unlocked read returns the cached instance at once; only a null read takes the
            // companion's lock and builds the database.
            return INSTANCE ?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "student_management_db"
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    .build()
                // DatabaseUtils receives the instance before INSTANCE is assigned.
                DatabaseUtils.setDatabase(instance)
                INSTANCE = instance
                // The synchronized block's last expression is its value, so the new instance
                // becomes getDatabase's result.
                instance
            }
        }
    }
}
