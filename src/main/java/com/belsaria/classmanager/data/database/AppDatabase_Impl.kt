/*
 * Builds the concrete Room database for the school records schema: it creates, drops, opens and
 * validates fourteen SQLite tables, and hands out one DAO instance per DAO type. Room calls the
 * delegate returned by createOpenDelegate. On a fresh file it calls createAllTables and then
 * onCreate. On every open it calls onOpen. Around migrations it calls onPreMigrate, onPostMigrate
 * and onValidateSchema. The table list, the CREATE statements and the expected TableInfo objects
 * in validation describe the same schema, so a column, key or index changed in one place has to be
 * changed in all of them. Otherwise validation fails on open.
 */
package com.belsaria.classmanager.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Extends AppDatabase and fills in its abstract hooks. It keeps no mutable state of its own beyond
 * the twelve lazy DAO holders, so every database behaviour here is fixed when the object is built.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO field is a Kotlin lazy with the default synchronized mode. The DAO is built only on
   * its first access, receives this database, and is then reused. Concurrent first callers wait on
   * the same initializer and get one shared instance instead of two.
   */
  private val _schoolDao: Lazy<SchoolDao> = lazy {
    SchoolDao_Impl(this)
  }

  private val _classDao: Lazy<ClassDao> = lazy {
    ClassDao_Impl(this)
  }

  private val _studentDao: Lazy<StudentDao> = lazy {
    StudentDao_Impl(this)
  }

  private val _attendanceDao: Lazy<AttendanceDao> = lazy {
    AttendanceDao_Impl(this)
  }

  private val _testDao: Lazy<TestDao> = lazy {
    TestDao_Impl(this)
  }

  private val _familyInfoDao: Lazy<FamilyInfoDao> = lazy {
    FamilyInfoDao_Impl(this)
  }

  private val _admissionInfoDao: Lazy<AdmissionInfoDao> = lazy {
    AdmissionInfoDao_Impl(this)
  }

  private val _financialInfoDao: Lazy<FinancialInfoDao> = lazy {
    FinancialInfoDao_Impl(this)
  }

  private val _healthRecordDao: Lazy<HealthRecordDao> = lazy {
    HealthRecordDao_Impl(this)
  }

  private val _testMarksDao: Lazy<TestMarksDao> = lazy {
    TestMarksDao_Impl(this)
  }

  private val _subjectDao: Lazy<SubjectDao> = lazy {
    SubjectDao_Impl(this)
  }

  private val _anecdotalRecordDao: Lazy<AnecdotalRecordDao> = lazy {
    AnecdotalRecordDao_Impl(this)
  }

  /**
   * Returns a new anonymous delegate on each call. The delegate bundles the DDL, the open hooks
   * and the schema check for this version, and it holds no state, so repeated calls behave alike.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version 4 followed by two identity strings. The first string is
    // the same literal that createAllTables stores in room_master_table, so a freshly created file
    // carries the identity this delegate expects.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "ce8b238b9d80c94dd8bea1cb37e24f22", "77dd7b1c66ebe9b48c6fb496794d9a44") {
      // Runs only when Room creates a new database. Every statement uses IF NOT EXISTS, so tables
      // or indexes that already exist are left untouched rather than raising an error.
      public override fun createAllTables(connection: SQLiteConnection) {
        // schools has no foreign key of its own. It is the root of the cascade chain: deleting a
        // school removes its classes, and through them the rows that reference those classes.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `schools` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `udise` TEXT NOT NULL, `address` TEXT NOT NULL, `administration` TEXT, `email` TEXT, `boardName` TEXT, `affiliationNo` TEXT, `phoneNo` TEXT, `approvalNo` TEXT, `logo` TEXT)")
        // ON DELETE CASCADE removes every class of a school when the school row is deleted, but
        // only while foreign keys are switched on for the connection, which onOpen does.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `classes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `schoolId` INTEGER NOT NULL, `grade` INTEGER NOT NULL, `name` TEXT NOT NULL, `academicYear` TEXT NOT NULL, FOREIGN KEY(`schoolId`) REFERENCES `schools`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // An index on the child column lets SQLite find the classes of one school without scanning
        // the whole table. This matters both for lookups and for the cascade when a school is
        // deleted.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_classes_schoolId` ON `classes` (`schoolId`)")
        // Subjects belong to one class through classId and cascade away with it. weeklyPeriods,
        // teacher and maxMarks are nullable, and maxMarks here is INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `subjects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `classId` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL, `weeklyPeriods` INTEGER, `teacher` TEXT, `maxMarks` INTEGER, FOREIGN KEY(`classId`) REFERENCES `classes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_subjects_classId` ON `subjects` (`classId`)")
        // The composite primary key allows each (classId, subjectId) pair at most once. For
        // example, a second insert of (3, 7) conflicts with the first. Deleting either the class
        // or the subject removes the pair.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `class_subjects` (`classId` INTEGER NOT NULL, `subjectId` INTEGER NOT NULL, PRIMARY KEY(`classId`, `subjectId`), FOREIGN KEY(`classId`) REFERENCES `classes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subjectId`) REFERENCES `subjects`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_class_subjects_classId` ON `class_subjects` (`classId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_class_subjects_subjectId` ON `class_subjects` (`subjectId`)")
        // Only id, classId and the NOT NULL text columns must be supplied. minority, photo,
        // adharNo, studentId, bloodGroup, contact extras and the isActive-related text fields may
        // be null. Deleting the class cascades to its students, and from there to every
        // student-keyed table that declares a foreign key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `students` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `classId` INTEGER NOT NULL, `genRegiNo` TEXT NOT NULL, `rollNo` TEXT NOT NULL, `firstName` TEXT NOT NULL, `fathersName` TEXT NOT NULL, `surname` TEXT NOT NULL, `sex` TEXT NOT NULL, `dob` TEXT NOT NULL, `religion` TEXT NOT NULL, `caste` TEXT NOT NULL, `subCaste` TEXT NOT NULL, `casteCategory` TEXT NOT NULL, `minority` INTEGER, `photo` TEXT, `birthPlace` TEXT NOT NULL, `birthPlaceAddress` TEXT NOT NULL, `adharNo` TEXT, `studentId` TEXT, `nationality` TEXT NOT NULL, `motherTongue` TEXT NOT NULL, `fathersProfession` TEXT NOT NULL, `mothersProfession` TEXT NOT NULL, `mothersName` TEXT NOT NULL, `bloodGroup` TEXT, `classAdmissionDate` TEXT, `address` TEXT NOT NULL, `fathersContact` TEXT NOT NULL, `mothersContact` TEXT, `email` TEXT, `location` TEXT, `isActive` INTEGER NOT NULL, `deletedAt` TEXT, `deletedBy` TEXT, `deletionReason` TEXT, `leftClass` TEXT, `remark` TEXT, `leftAcademicYear` TEXT, `character` TEXT, `academicProgress` TEXT, FOREIGN KEY(`classId`) REFERENCES `classes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_students_classId` ON `students` (`classId`)")
        // The two-column index serves queries that filter on both classId and isActive. The
        // single-column index on classId is kept alongside it, and validation expects both.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_students_classId_isActive` ON `students` (`classId`, `isActive`)")
        // Roll history cascades only from students. classId is a plain column with no foreign key,
        // so these rows go away when the student is deleted, not when the class is.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `student_roll_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `studentId` INTEGER NOT NULL, `classId` INTEGER NOT NULL, `rollNo` TEXT NOT NULL, `monthYear` TEXT NOT NULL, `recordedAt` TEXT NOT NULL, FOREIGN KEY(`studentId`) REFERENCES `students`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_student_roll_history_studentId` ON `student_roll_history` (`studentId`)")
        // The (classId, monthYear) and (studentId, monthYear) indexes support per-month lookups
        // from either side. The leading column must match the query's equality filter for the
        // index to be used.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_student_roll_history_classId_monthYear` ON `student_roll_history` (`classId`, `monthYear`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_student_roll_history_studentId_monthYear` ON `student_roll_history` (`studentId`, `monthYear`)")
        // studentId is the primary key, so there is at most one financial row per student id. The
        // table declares no foreign key and no index, and validation expects exactly that.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `financial_info` (`studentId` INTEGER NOT NULL, `accountNo` TEXT NOT NULL, `ifscCode` TEXT NOT NULL, `bankName` TEXT NOT NULL, `bankBranch` TEXT NOT NULL, `accountHolderName` TEXT NOT NULL, `relaion` TEXT NOT NULL, PRIMARY KEY(`studentId`))")
        // Health records have their own autoincrement id, so one student may have many parameter
        // rows. No foreign key or index is declared.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `health_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `studentId` INTEGER NOT NULL, `parameterName` TEXT NOT NULL, `parameterValue` TEXT NOT NULL, `recordDate` TEXT NOT NULL)")
        // family_info keeps its own autoincrement id but cascades from students. The unique index
        // on the next line limits it to one row per student.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `family_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `studentId` INTEGER NOT NULL, `fathersNameFamily` TEXT NOT NULL, `mothersNameFamily` TEXT NOT NULL, `guardianName` TEXT, `siblingName1` TEXT, `siblingName2` TEXT, FOREIGN KEY(`studentId`) REFERENCES `students`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // UNIQUE on studentId means a second family_info insert for the same student violates the
        // index. The DAO's conflict strategy decides what happens then.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_family_info_studentId` ON `family_info` (`studentId`)")
        // As with financial_info, studentId is the primary key, giving one admission row per
        // student id, with no foreign key declared.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `admission_info` (`studentId` INTEGER NOT NULL, `preSchoolName` TEXT NOT NULL, `preSchoolUdise` TEXT NOT NULL, `preSchoolClass` TEXT NOT NULL, `preSchoolMedium` TEXT NOT NULL, `admissionDate` TEXT NOT NULL, `admissionClass` TEXT NOT NULL, `admissionMedium` TEXT NOT NULL, PRIMARY KEY(`studentId`))")
        // Attendance rows reference both students and classes. Deleting either parent removes
        // them, so a row survives only while both its student and its class exist.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `attendance_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `studentId` INTEGER NOT NULL, `classId` INTEGER NOT NULL, `date` TEXT NOT NULL, `periodName` TEXT NOT NULL, `isPresent` INTEGER NOT NULL, FOREIGN KEY(`studentId`) REFERENCES `students`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`classId`) REFERENCES `classes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_attendance_records_studentId` ON `attendance_records` (`studentId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_attendance_records_classId` ON `attendance_records` (`classId`)")
        // The (classId, date) and (studentId, date) indexes let a day's attendance be read for a
        // whole class or for one student without a table scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_attendance_records_classId_date` ON `attendance_records` (`classId`, `date`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_attendance_records_studentId_date` ON `attendance_records` (`studentId`, `date`)")
        // tests has no foreign key on classId, so the class cascade does not reach this table.
        // maxMarks is REAL and NOT NULL here, unlike the nullable INTEGER maxMarks in subjects.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `classId` INTEGER NOT NULL, `testName` TEXT NOT NULL, `subject` TEXT NOT NULL, `evalType` TEXT NOT NULL, `evalTool` TEXT NOT NULL, `date` TEXT NOT NULL, `duration` TEXT, `semester` TEXT NOT NULL, `maxMarks` REAL NOT NULL)")
        // Marks cascade from both tests and students, so deleting either parent deletes its marks.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `test_marks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `testId` INTEGER NOT NULL, `studentId` INTEGER NOT NULL, `attendanceStatus` INTEGER NOT NULL, `marksObtained` REAL NOT NULL, `remarks` TEXT, FOREIGN KEY(`testId`) REFERENCES `tests`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`studentId`) REFERENCES `students`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_test_marks_testId` ON `test_marks` (`testId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_test_marks_studentId` ON `test_marks` (`studentId`)")
        // The unique (testId, studentId) index allows one marks row per student per test. For
        // example, inserting test 5 / student 9 twice violates it on the second insert.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_test_marks_testId_studentId` ON `test_marks` (`testId`, `studentId`)")
        // Only studentId carries a foreign key. classId and subjectId are plain integers that
        // nothing enforces.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `anecdotal_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `studentId` INTEGER NOT NULL, `classId` INTEGER NOT NULL, `subjectId` INTEGER NOT NULL, `subjectType` TEXT NOT NULL, `semester` TEXT NOT NULL, `recordIndex` INTEGER NOT NULL, `text` TEXT NOT NULL, `createdAt` TEXT NOT NULL, FOREIGN KEY(`studentId`) REFERENCES `students`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_anecdotal_records_studentId` ON `anecdotal_records` (`studentId`)")
        // The four-column index is ordered studentId, subjectId, semester, subjectType. A query
        // can use it for any leading prefix of that list, such as studentId plus subjectId, but
        // not for semester alone.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_anecdotal_records_studentId_subjectId_semester_subjectType` ON `anecdotal_records` (`studentId`, `subjectId`, `semester`, `subjectType`)")
        // Room's bookkeeping table holds the stored identity string, which Room compares against
        // the delegate's identity when the database is opened.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single row, so running creation again overwrites
        // the stored identity instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce8b238b9d80c94dd8bea1cb37e24f22')")
      }

      // Drops every entity table. Room uses this when it falls back to rebuilding the database.
      // room_master_table is not dropped here, and its row is replaced when createAllTables runs
      // again.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `schools`")
        connection.execSQL("DROP TABLE IF EXISTS `classes`")
        connection.execSQL("DROP TABLE IF EXISTS `subjects`")
        connection.execSQL("DROP TABLE IF EXISTS `class_subjects`")
        connection.execSQL("DROP TABLE IF EXISTS `students`")
        connection.execSQL("DROP TABLE IF EXISTS `student_roll_history`")
        connection.execSQL("DROP TABLE IF EXISTS `financial_info`")
        connection.execSQL("DROP TABLE IF EXISTS `health_records`")
        connection.execSQL("DROP TABLE IF EXISTS `family_info`")
        connection.execSQL("DROP TABLE IF EXISTS `admission_info`")
        connection.execSQL("DROP TABLE IF EXISTS `attendance_records`")
        connection.execSQL("DROP TABLE IF EXISTS `tests`")
        connection.execSQL("DROP TABLE IF EXISTS `test_marks`")
        connection.execSQL("DROP TABLE IF EXISTS `anecdotal_records`")
      }

      // Called after createAllTables on a newly created file. Nothing extra is seeded here.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs each time a connection is opened, after any creation or migration has finished.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Sets up the invalidation tracker on this connection, so that later writes to the tracked
        // tables can notify observers.
        internalInitInvalidationTracker(connection)
      }

      // Runs before Room applies migrations. The library call removes Room's FTS content-sync
      // triggers, which keeps migration steps from being disturbed by them.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migration here; validation follows as a separate step.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Rebuilds the expected shape of each of the fourteen tables and compares it with what
      // TableInfo.read finds on disk, in the same order as the CREATE statements. The first table
      // that differs ends the check with an invalid result, so later tables are not reported.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Column maps and the sets below are linked collections, which keeps insertion order in
        // the printed Expected text. Equality itself does not depend on that order.
        val _columnsSchools: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The Column arguments are name, SQLite type, notNull, primary-key position, default value
        // and a created-from marker. The id column is NOT NULL and first in the key, hence true
        // and 1. Ordinary columns pass 0 for the position.
        _columnsSchools.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSchools.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsSchools.put("udise", TableInfo.Column("udise", "TEXT", true, 0, null, 1))
        _columnsSchools.put("address", TableInfo.Column("address", "TEXT", true, 0, null, 1))
        // notNull is false because administration is declared as TEXT without NOT NULL. A mismatch
        // in nullability alone makes validation fail.
        _columnsSchools.put("administration", TableInfo.Column("administration", "TEXT", false, 0,
            null, 1))
        _columnsSchools.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
        _columnsSchools.put("boardName", TableInfo.Column("boardName", "TEXT", false, 0, null, 1))
        _columnsSchools.put("affiliationNo", TableInfo.Column("affiliationNo", "TEXT", false, 0,
            null, 1))
        _columnsSchools.put("phoneNo", TableInfo.Column("phoneNo", "TEXT", false, 0, null, 1))
        _columnsSchools.put("approvalNo", TableInfo.Column("approvalNo", "TEXT", false, 0, null, 1))
        _columnsSchools.put("logo", TableInfo.Column("logo", "TEXT", false, 0, null, 1))
        // schools declares no foreign key and no index, so both expected sets stay empty. An extra
        // index added on disk would make the comparison fail.
        val _foreignKeysSchools: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSchools: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoSchools: TableInfo = TableInfo("schools", _columnsSchools, _foreignKeysSchools,
            _indicesSchools)
        // Reads the live table definition from the connection. For a missing table this gives a
        // TableInfo with no columns, which cannot equal the expected one.
        val _existingSchools: TableInfo = read(connection, "schools")
        // On mismatch the message is built with trimMargin. It reads "schools(...School).", then "
        // Expected:", the expected TableInfo, " Found:" and the on-disk TableInfo, each on its own
        // line, so both shapes can be compared side by side.
        if (!_infoSchools.equals(_existingSchools)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |schools(com.belsaria.classmanager.data.model.School).
              | Expected:
              |""".trimMargin() + _infoSchools + """

              | Found:
              |""".trimMargin() + _existingSchools)
        }
        val _columnsClasses: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsClasses.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsClasses.put("schoolId", TableInfo.Column("schoolId", "INTEGER", true, 0, null, 1))
        _columnsClasses.put("grade", TableInfo.Column("grade", "INTEGER", true, 0, null, 1))
        _columnsClasses.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsClasses.put("academicYear", TableInfo.Column("academicYear", "TEXT", true, 0, null,
            1))
        val _foreignKeysClasses: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. They must mirror the clause in the
        // CREATE statement, for example CASCADE / NO ACTION on schoolId -> schools.id.
        _foreignKeysClasses.add(TableInfo.ForeignKey("schools", "CASCADE", "NO ACTION",
            listOf("schoolId"), listOf("id")))
        val _indicesClasses: MutableSet<TableInfo.Index> = LinkedHashSet()
        // The Index arguments are the name, the unique flag, the columns and their sort orders. A
        // non-unique single-column index created without an order is expected as ASC.
        _indicesClasses.add(TableInfo.Index("index_classes_schoolId", false,
            listOf("schoolId"), listOf("ASC")))
        val _infoClasses: TableInfo = TableInfo("classes", _columnsClasses, _foreignKeysClasses,
            _indicesClasses)
        val _existingClasses: TableInfo = read(connection, "classes")
        if (!_infoClasses.equals(_existingClasses)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |classes(com.belsaria.classmanager.data.model.Class).
              | Expected:
              |""".trimMargin() + _infoClasses + """

              | Found:
              |""".trimMargin() + _existingClasses)
        }
        val _columnsSubjects: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSubjects.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSubjects.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsSubjects.put("classId", TableInfo.Column("classId", "INTEGER", true, 0, null, 1))
        _columnsSubjects.put("displayOrder", TableInfo.Column("displayOrder", "INTEGER", true, 0,
            null, 1))
        _columnsSubjects.put("weeklyPeriods", TableInfo.Column("weeklyPeriods", "INTEGER", false, 0,
            null, 1))
        _columnsSubjects.put("teacher", TableInfo.Column("teacher", "TEXT", false, 0, null, 1))
        _columnsSubjects.put("maxMarks", TableInfo.Column("maxMarks", "INTEGER", false, 0, null, 1))
        val _foreignKeysSubjects: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysSubjects.add(TableInfo.ForeignKey("classes", "CASCADE", "NO ACTION",
            listOf("classId"), listOf("id")))
        val _indicesSubjects: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesSubjects.add(TableInfo.Index("index_subjects_classId", false,
            listOf("classId"), listOf("ASC")))
        val _infoSubjects: TableInfo = TableInfo("subjects", _columnsSubjects, _foreignKeysSubjects,
            _indicesSubjects)
        val _existingSubjects: TableInfo = read(connection, "subjects")
        if (!_infoSubjects.equals(_existingSubjects)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |subjects(com.belsaria.classmanager.data.model.Subject).
              | Expected:
              |""".trimMargin() + _infoSubjects + """

              | Found:
              |""".trimMargin() + _existingSubjects)
        }
        val _columnsClassSubjects: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The primary-key positions 1 and 2 follow the order of PRIMARY KEY(classId, subjectId).
        // Swapping them in either place would make the on-disk table fail to match.
        _columnsClassSubjects.put("classId", TableInfo.Column("classId", "INTEGER", true, 1, null,
            1))
        _columnsClassSubjects.put("subjectId", TableInfo.Column("subjectId", "INTEGER", true, 2,
            null, 1))
        val _foreignKeysClassSubjects: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysClassSubjects.add(TableInfo.ForeignKey("classes", "CASCADE", "NO ACTION",
            listOf("classId"), listOf("id")))
        // class_subjects expects two foreign keys. Both must be present on disk, because the set
        // comparison fails if either one is missing.
        _foreignKeysClassSubjects.add(TableInfo.ForeignKey("subjects", "CASCADE", "NO ACTION",
            listOf("subjectId"), listOf("id")))
        val _indicesClassSubjects: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesClassSubjects.add(TableInfo.Index("index_class_subjects_classId", false,
            listOf("classId"), listOf("ASC")))
        _indicesClassSubjects.add(TableInfo.Index("index_class_subjects_subjectId", false,
            listOf("subjectId"), listOf("ASC")))
        val _infoClassSubjects: TableInfo = TableInfo("class_subjects", _columnsClassSubjects,
            _foreignKeysClassSubjects, _indicesClassSubjects)
        val _existingClassSubjects: TableInfo = read(connection, "class_subjects")
        if (!_infoClassSubjects.equals(_existingClassSubjects)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |class_subjects(com.belsaria.classmanager.data.model.ClassSubjectCrossRef).
              | Expected:
              |""".trimMargin() + _infoClassSubjects + """

              | Found:
              |""".trimMargin() + _existingClassSubjects)
        }
        val _columnsStudents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsStudents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsStudents.put("classId", TableInfo.Column("classId", "INTEGER", true, 0, null, 1))
        _columnsStudents.put("genRegiNo", TableInfo.Column("genRegiNo", "TEXT", true, 0, null, 1))
        _columnsStudents.put("rollNo", TableInfo.Column("rollNo", "TEXT", true, 0, null, 1))
        _columnsStudents.put("firstName", TableInfo.Column("firstName", "TEXT", true, 0, null, 1))
        _columnsStudents.put("fathersName", TableInfo.Column("fathersName", "TEXT", true, 0, null,
            1))
        _columnsStudents.put("surname", TableInfo.Column("surname", "TEXT", true, 0, null, 1))
        _columnsStudents.put("sex", TableInfo.Column("sex", "TEXT", true, 0, null, 1))
        _columnsStudents.put("dob", TableInfo.Column("dob", "TEXT", true, 0, null, 1))
        _columnsStudents.put("religion", TableInfo.Column("religion", "TEXT", true, 0, null, 1))
        _columnsStudents.put("caste", TableInfo.Column("caste", "TEXT", true, 0, null, 1))
        _columnsStudents.put("subCaste", TableInfo.Column("subCaste", "TEXT", true, 0, null, 1))
        _columnsStudents.put("casteCategory", TableInfo.Column("casteCategory", "TEXT", true, 0,
            null, 1))
        _columnsStudents.put("minority", TableInfo.Column("minority", "INTEGER", false, 0, null, 1))
        _columnsStudents.put("photo", TableInfo.Column("photo", "TEXT", false, 0, null, 1))
        _columnsStudents.put("birthPlace", TableInfo.Column("birthPlace", "TEXT", true, 0, null, 1))
        _columnsStudents.put("birthPlaceAddress", TableInfo.Column("birthPlaceAddress", "TEXT", true,
            0, null, 1))
        _columnsStudents.put("adharNo", TableInfo.Column("adharNo", "TEXT", false, 0, null, 1))
        _columnsStudents.put("studentId", TableInfo.Column("studentId", "TEXT", false, 0, null, 1))
        _columnsStudents.put("nationality", TableInfo.Column("nationality", "TEXT", true, 0, null,
            1))
        _columnsStudents.put("motherTongue", TableInfo.Column("motherTongue", "TEXT", true, 0, null,
            1))
        _columnsStudents.put("fathersProfession", TableInfo.Column("fathersProfession", "TEXT", true,
            0, null, 1))
        _columnsStudents.put("mothersProfession", TableInfo.Column("mothersProfession", "TEXT", true,
            0, null, 1))
        _columnsStudents.put("mothersName", TableInfo.Column("mothersName", "TEXT", true, 0, null, 1))
        _columnsStudents.put("bloodGroup", TableInfo.Column("bloodGroup", "TEXT", false, 0, null, 1))
        _columnsStudents.put("classAdmissionDate", TableInfo.Column("classAdmissionDate", "TEXT",
            false, 0, null, 1))
        _columnsStudents.put("address", TableInfo.Column("address", "TEXT", true, 0, null, 1))
        _columnsStudents.put("fathersContact", TableInfo.Column("fathersContact", "TEXT", true, 0,
            null, 1))
        _columnsStudents.put("mothersContact", TableInfo.Column("mothersContact", "TEXT", false, 0,
            null, 1))
        _columnsStudents.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
        _columnsStudents.put("location", TableInfo.Column("location", "TEXT", false, 0, null, 1))
        _columnsStudents.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, 1))
        _columnsStudents.put("deletedAt", TableInfo.Column("deletedAt", "TEXT", false, 0, null, 1))
        _columnsStudents.put("deletedBy", TableInfo.Column("deletedBy", "TEXT", false, 0, null, 1))
        _columnsStudents.put("deletionReason", TableInfo.Column("deletionReason", "TEXT", false, 0,
            null, 1))
        _columnsStudents.put("leftClass", TableInfo.Column("leftClass", "TEXT", false, 0, null, 1))
        _columnsStudents.put("remark", TableInfo.Column("remark", "TEXT", false, 0, null, 1))
        _columnsStudents.put("leftAcademicYear", TableInfo.Column("leftAcademicYear", "TEXT", false,
            0, null, 1))
        _columnsStudents.put("character", TableInfo.Column("character", "TEXT", false, 0, null, 1))
        _columnsStudents.put("academicProgress", TableInfo.Column("academicProgress", "TEXT", false,
            0, null, 1))
        val _foreignKeysStudents: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysStudents.add(TableInfo.ForeignKey("classes", "CASCADE", "NO ACTION",
            listOf("classId"), listOf("id")))
        val _indicesStudents: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesStudents.add(TableInfo.Index("index_students_classId", false,
            listOf("classId"), listOf("ASC")))
        // A multi-column index lists its columns and one sort order per column in the same order.
        // Here classId comes first, then isActive.
        _indicesStudents.add(TableInfo.Index("index_students_classId_isActive", false,
            listOf("classId", "isActive"), listOf("ASC", "ASC")))
        val _infoStudents: TableInfo = TableInfo("students", _columnsStudents, _foreignKeysStudents,
            _indicesStudents)
        val _existingStudents: TableInfo = read(connection, "students")
        if (!_infoStudents.equals(_existingStudents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |students(com.belsaria.classmanager.data.model.Student).
              | Expected:
              |""".trimMargin() + _infoStudents + """

              | Found:
              |""".trimMargin() + _existingStudents)
        }
        // Roll history expects one foreign key and three indexes. Every index named in CREATE must
        // appear here under the same name and columns.
        val _columnsStudentRollHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsStudentRollHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsStudentRollHistory.put("studentId", TableInfo.Column("studentId", "INTEGER", true, 0,
            null, 1))
        _columnsStudentRollHistory.put("classId", TableInfo.Column("classId", "INTEGER", true, 0,
            null, 1))
        _columnsStudentRollHistory.put("rollNo", TableInfo.Column("rollNo", "TEXT", true, 0, null, 1))
        _columnsStudentRollHistory.put("monthYear", TableInfo.Column("monthYear", "TEXT", true, 0,
            null, 1))
        _columnsStudentRollHistory.put("recordedAt", TableInfo.Column("recordedAt", "TEXT", true, 0,
            null, 1))
        val _foreignKeysStudentRollHistory: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysStudentRollHistory.add(TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",
            listOf("studentId"), listOf("id")))
        val _indicesStudentRollHistory: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesStudentRollHistory.add(TableInfo.Index("index_student_roll_history_studentId", false,
            listOf("studentId"), listOf("ASC")))
        _indicesStudentRollHistory.add(TableInfo.Index("index_student_roll_history_classId_monthYear",
            false, listOf("classId", "monthYear"), listOf("ASC", "ASC")))
        _indicesStudentRollHistory.add(TableInfo.Index("index_student_roll_history_studentId_monthYear",
            false, listOf("studentId", "monthYear"), listOf("ASC", "ASC")))
        val _infoStudentRollHistory: TableInfo = TableInfo("student_roll_history",
            _columnsStudentRollHistory, _foreignKeysStudentRollHistory, _indicesStudentRollHistory)
        val _existingStudentRollHistory: TableInfo = read(connection, "student_roll_history")
        if (!_infoStudentRollHistory.equals(_existingStudentRollHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |student_roll_history(com.belsaria.classmanager.data.model.StudentRollHistory).
              | Expected:
              |""".trimMargin() + _infoStudentRollHistory + """

              | Found:
              |""".trimMargin() + _existingStudentRollHistory)
        }
        val _columnsFinancialInfo: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // For financial_info the key column is studentId itself, so its primary-key position is 1
        // and there is no separate id column.
        _columnsFinancialInfo.put("studentId", TableInfo.Column("studentId", "INTEGER", true, 1,
            null, 1))
        _columnsFinancialInfo.put("accountNo", TableInfo.Column("accountNo", "TEXT", true, 0, null,
            1))
        _columnsFinancialInfo.put("ifscCode", TableInfo.Column("ifscCode", "TEXT", true, 0, null, 1))
        _columnsFinancialInfo.put("bankName", TableInfo.Column("bankName", "TEXT", true, 0, null, 1))
        _columnsFinancialInfo.put("bankBranch", TableInfo.Column("bankBranch", "TEXT", true, 0, null,
            1))
        _columnsFinancialInfo.put("accountHolderName", TableInfo.Column("accountHolderName", "TEXT",
            true, 0, null, 1))
        // Column names are compared exactly as spelled in the CREATE statement, so renaming this
        // column requires changing both places together.
        _columnsFinancialInfo.put("relaion", TableInfo.Column("relaion", "TEXT", true, 0, null, 1))
        val _foreignKeysFinancialInfo: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesFinancialInfo: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoFinancialInfo: TableInfo = TableInfo("financial_info", _columnsFinancialInfo,
            _foreignKeysFinancialInfo, _indicesFinancialInfo)
        val _existingFinancialInfo: TableInfo = read(connection, "financial_info")
        if (!_infoFinancialInfo.equals(_existingFinancialInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |financial_info(com.belsaria.classmanager.data.model.FinancialInfo).
              | Expected:
              |""".trimMargin() + _infoFinancialInfo + """

              | Found:
              |""".trimMargin() + _existingFinancialInfo)
        }
        // Health records expect no foreign keys and no indexes, matching the bare CREATE
        // statement.
        val _columnsHealthRecords: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsHealthRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsHealthRecords.put("studentId", TableInfo.Column("studentId", "INTEGER", true, 0,
            null, 1))
        _columnsHealthRecords.put("parameterName", TableInfo.Column("parameterName", "TEXT", true, 0,
            null, 1))
        _columnsHealthRecords.put("parameterValue", TableInfo.Column("parameterValue", "TEXT", true,
            0, null, 1))
        _columnsHealthRecords.put("recordDate", TableInfo.Column("recordDate", "TEXT", true, 0, null,
            1))
        val _foreignKeysHealthRecords: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesHealthRecords: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoHealthRecords: TableInfo = TableInfo("health_records", _columnsHealthRecords,
            _foreignKeysHealthRecords, _indicesHealthRecords)
        val _existingHealthRecords: TableInfo = read(connection, "health_records")
        if (!_infoHealthRecords.equals(_existingHealthRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |health_records(com.belsaria.classmanager.data.model.HealthRecord).
              | Expected:
              |""".trimMargin() + _infoHealthRecords + """

              | Found:
              |""".trimMargin() + _existingHealthRecords)
        }
        val _columnsFamilyInfo: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFamilyInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFamilyInfo.put("studentId", TableInfo.Column("studentId", "INTEGER", true, 0, null,
            1))
        _columnsFamilyInfo.put("fathersNameFamily", TableInfo.Column("fathersNameFamily", "TEXT",
            true, 0, null, 1))
        _columnsFamilyInfo.put("mothersNameFamily", TableInfo.Column("mothersNameFamily", "TEXT",
            true, 0, null, 1))
        _columnsFamilyInfo.put("guardianName", TableInfo.Column("guardianName", "TEXT", false, 0,
            null, 1))
        _columnsFamilyInfo.put("siblingName1", TableInfo.Column("siblingName1", "TEXT", false, 0,
            null, 1))
        _columnsFamilyInfo.put("siblingName2", TableInfo.Column("siblingName2", "TEXT", false, 0,
            null, 1))
        val _foreignKeysFamilyInfo: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysFamilyInfo.add(TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",
            listOf("studentId"), listOf("id")))
        val _indicesFamilyInfo: MutableSet<TableInfo.Index> = LinkedHashSet()
        // The unique flag is true here. A non-unique index of the same name on disk would fail
        // validation.
        _indicesFamilyInfo.add(TableInfo.Index("index_family_info_studentId", true,
            listOf("studentId"), listOf("ASC")))
        val _infoFamilyInfo: TableInfo = TableInfo("family_info", _columnsFamilyInfo,
            _foreignKeysFamilyInfo, _indicesFamilyInfo)
        val _existingFamilyInfo: TableInfo = read(connection, "family_info")
        if (!_infoFamilyInfo.equals(_existingFamilyInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |family_info(com.belsaria.classmanager.data.model.FamilyInfo).
              | Expected:
              |""".trimMargin() + _infoFamilyInfo + """

              | Found:
              |""".trimMargin() + _existingFamilyInfo)
        }
        // Like financial_info, admission_info is keyed by studentId at position 1 and expects no
        // foreign key or index.
        val _columnsAdmissionInfo: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAdmissionInfo.put("studentId", TableInfo.Column("studentId", "INTEGER", true, 1,
            null, 1))
        _columnsAdmissionInfo.put("preSchoolName", TableInfo.Column("preSchoolName", "TEXT", true, 0,
            null, 1))
        _columnsAdmissionInfo.put("preSchoolUdise", TableInfo.Column("preSchoolUdise", "TEXT", true,
            0, null, 1))
        _columnsAdmissionInfo.put("preSchoolClass", TableInfo.Column("preSchoolClass", "TEXT", true,
            0, null, 1))
        _columnsAdmissionInfo.put("preSchoolMedium", TableInfo.Column("preSchoolMedium", "TEXT", true,
            0, null, 1))
        _columnsAdmissionInfo.put("admissionDate", TableInfo.Column("admissionDate", "TEXT", true, 0,
            null, 1))
        _columnsAdmissionInfo.put("admissionClass", TableInfo.Column("admissionClass", "TEXT", true,
            0, null, 1))
        _columnsAdmissionInfo.put("admissionMedium", TableInfo.Column("admissionMedium", "TEXT", true,
            0, null, 1))
        val _foreignKeysAdmissionInfo: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesAdmissionInfo: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoAdmissionInfo: TableInfo = TableInfo("admission_info", _columnsAdmissionInfo,
            _foreignKeysAdmissionInfo, _indicesAdmissionInfo)
        val _existingAdmissionInfo: TableInfo = read(connection, "admission_info")
        if (!_infoAdmissionInfo.equals(_existingAdmissionInfo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |admission_info(com.belsaria.classmanager.data.model.AdmissionInfo).
              | Expected:
              |""".trimMargin() + _infoAdmissionInfo + """

              | Found:
              |""".trimMargin() + _existingAdmissionInfo)
        }
        val _columnsAttendanceRecords: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAttendanceRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAttendanceRecords.put("studentId", TableInfo.Column("studentId", "INTEGER", true, 0,
            null, 1))
        _columnsAttendanceRecords.put("classId", TableInfo.Column("classId", "INTEGER", true, 0, null,
            1))
        _columnsAttendanceRecords.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        _columnsAttendanceRecords.put("periodName", TableInfo.Column("periodName", "TEXT", true, 0,
            null, 1))
        _columnsAttendanceRecords.put("isPresent", TableInfo.Column("isPresent", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysAttendanceRecords: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // Attendance expects two foreign keys, to students and to classes, both with CASCADE on
        // delete.
        _foreignKeysAttendanceRecords.add(TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",
            listOf("studentId"), listOf("id")))
        _foreignKeysAttendanceRecords.add(TableInfo.ForeignKey("classes", "CASCADE", "NO ACTION",
            listOf("classId"), listOf("id")))
        val _indicesAttendanceRecords: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesAttendanceRecords.add(TableInfo.Index("index_attendance_records_studentId", false,
            listOf("studentId"), listOf("ASC")))
        _indicesAttendanceRecords.add(TableInfo.Index("index_attendance_records_classId", false,
            listOf("classId"), listOf("ASC")))
        // The composite attendance indexes list classId or studentId first, followed by date, in
        // ascending order as created.
        _indicesAttendanceRecords.add(TableInfo.Index("index_attendance_records_classId_date", false,
            listOf("classId", "date"), listOf("ASC", "ASC")))
        _indicesAttendanceRecords.add(TableInfo.Index("index_attendance_records_studentId_date", false,
            listOf("studentId", "date"), listOf("ASC", "ASC")))
        val _infoAttendanceRecords: TableInfo = TableInfo("attendance_records",
            _columnsAttendanceRecords, _foreignKeysAttendanceRecords, _indicesAttendanceRecords)
        val _existingAttendanceRecords: TableInfo = read(connection, "attendance_records")
        if (!_infoAttendanceRecords.equals(_existingAttendanceRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |attendance_records(com.belsaria.classmanager.data.model.AttendanceRecord).
              | Expected:
              |""".trimMargin() + _infoAttendanceRecords + """

              | Found:
              |""".trimMargin() + _existingAttendanceRecords)
        }
        val _columnsTests: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTests.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsTests.put("classId", TableInfo.Column("classId", "INTEGER", true, 0, null, 1))
        _columnsTests.put("testName", TableInfo.Column("testName", "TEXT", true, 0, null, 1))
        _columnsTests.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null, 1))
        _columnsTests.put("evalType", TableInfo.Column("evalType", "TEXT", true, 0, null, 1))
        _columnsTests.put("evalTool", TableInfo.Column("evalTool", "TEXT", true, 0, null, 1))
        _columnsTests.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        _columnsTests.put("duration", TableInfo.Column("duration", "TEXT", false, 0, null, 1))
        _columnsTests.put("semester", TableInfo.Column("semester", "TEXT", true, 0, null, 1))
        // maxMarks is expected as REAL and NOT NULL here. A table whose maxMarks column was
        // declared INTEGER would not match.
        _columnsTests.put("maxMarks", TableInfo.Column("maxMarks", "REAL", true, 0, null, 1))
        val _foreignKeysTests: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesTests: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoTests: TableInfo = TableInfo("tests", _columnsTests, _foreignKeysTests, _indicesTests)
        val _existingTests: TableInfo = read(connection, "tests")
        if (!_infoTests.equals(_existingTests)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tests(com.belsaria.classmanager.data.model.Test).
              | Expected:
              |""".trimMargin() + _infoTests + """

              | Found:
              |""".trimMargin() + _existingTests)
        }
        val _columnsTestMarks: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTestMarks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsTestMarks.put("testId", TableInfo.Column("testId", "INTEGER", true, 0, null, 1))
        _columnsTestMarks.put("studentId", TableInfo.Column("studentId", "INTEGER", true, 0, null, 1))
        _columnsTestMarks.put("attendanceStatus", TableInfo.Column("attendanceStatus", "INTEGER",
            true, 0, null, 1))
        _columnsTestMarks.put("marksObtained", TableInfo.Column("marksObtained", "REAL", true, 0,
            null, 1))
        _columnsTestMarks.put("remarks", TableInfo.Column("remarks", "TEXT", false, 0, null, 1))
        val _foreignKeysTestMarks: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysTestMarks.add(TableInfo.ForeignKey("tests", "CASCADE", "NO ACTION",
            listOf("testId"), listOf("id")))
        _foreignKeysTestMarks.add(TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",
            listOf("studentId"), listOf("id")))
        val _indicesTestMarks: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesTestMarks.add(TableInfo.Index("index_test_marks_testId", false,
            listOf("testId"), listOf("ASC")))
        _indicesTestMarks.add(TableInfo.Index("index_test_marks_studentId", false,
            listOf("studentId"), listOf("ASC")))
        // Of the three test_marks indexes, only the pair index is unique. Both single-column
        // indexes still have to exist with unique set to false.
        _indicesTestMarks.add(TableInfo.Index("index_test_marks_testId_studentId", true,
            listOf("testId", "studentId"), listOf("ASC", "ASC")))
        val _infoTestMarks: TableInfo = TableInfo("test_marks", _columnsTestMarks,
            _foreignKeysTestMarks, _indicesTestMarks)
        val _existingTestMarks: TableInfo = read(connection, "test_marks")
        if (!_infoTestMarks.equals(_existingTestMarks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |test_marks(com.belsaria.classmanager.data.model.TestMarks).
              | Expected:
              |""".trimMargin() + _infoTestMarks + """

              | Found:
              |""".trimMargin() + _existingTestMarks)
        }
        val _columnsAnecdotalRecords: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAnecdotalRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAnecdotalRecords.put("studentId", TableInfo.Column("studentId", "INTEGER", true, 0,
            null, 1))
        _columnsAnecdotalRecords.put("classId", TableInfo.Column("classId", "INTEGER", true, 0, null,
            1))
        _columnsAnecdotalRecords.put("subjectId", TableInfo.Column("subjectId", "INTEGER", true, 0,
            null, 1))
        _columnsAnecdotalRecords.put("subjectType", TableInfo.Column("subjectType", "TEXT", true, 0,
            null, 1))
        _columnsAnecdotalRecords.put("semester", TableInfo.Column("semester", "TEXT", true, 0, null,
            1))
        _columnsAnecdotalRecords.put("recordIndex", TableInfo.Column("recordIndex", "INTEGER", true,
            0, null, 1))
        _columnsAnecdotalRecords.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsAnecdotalRecords.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            1))
        val _foreignKeysAnecdotalRecords: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysAnecdotalRecords.add(TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",
            listOf("studentId"), listOf("id")))
        val _indicesAnecdotalRecords: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesAnecdotalRecords.add(TableInfo.Index("index_anecdotal_records_studentId", false,
            listOf("studentId"), listOf("ASC")))
        // The expected column order must match the CREATE INDEX statement exactly, four columns
        // each with ASC. A reordered index of the same name fails.
        _indicesAnecdotalRecords.add(TableInfo.Index("index_anecdotal_records_studentId_subjectId_semester_subjectType",
            false, listOf("studentId", "subjectId", "semester", "subjectType"),
            listOf("ASC", "ASC", "ASC", "ASC")))
        val _infoAnecdotalRecords: TableInfo = TableInfo("anecdotal_records",
            _columnsAnecdotalRecords, _foreignKeysAnecdotalRecords, _indicesAnecdotalRecords)
        val _existingAnecdotalRecords: TableInfo = read(connection, "anecdotal_records")
        if (!_infoAnecdotalRecords.equals(_existingAnecdotalRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |anecdotal_records(com.belsaria.classmanager.data.model.AnecdotalRecord).
              | Expected:
              |""".trimMargin() + _infoAnecdotalRecords + """

              | Found:
              |""".trimMargin() + _existingAnecdotalRecords)
        }
        // Reached only when all fourteen tables matched their expected shape. The valid result
        // carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches the fourteen table names passed below. The shadow-table and view maps are
   * empty because no FTS tables or views are defined.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    // These names must match the SQL table names exactly. A table left out here would not notify
    // observers when its rows change.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "schools","classes","subjects","class_subjects","students","student_roll_history","financial_info","health_records","family_info","admission_info","attendance_records","tests","test_marks","anecdotal_records")
  }

  /**
   * Deletes all rows but keeps the tables and the stored identity.
   */
  public override fun clearAllTables() {
    // The true flag tells the base class that the schema has foreign keys, so it clears the tables
    // in this order with that in mind.
    super.performClear(true, "schools","classes","subjects","class_subjects","students","student_roll_history","financial_info","health_records","family_info","admission_info","attendance_records","tests","test_marks","anecdotal_records")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room checks these
   * against the converters supplied at build time.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(SchoolDao::class, SchoolDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ClassDao::class, ClassDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StudentDao::class, StudentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AttendanceDao::class, AttendanceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TestDao::class, TestDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FamilyInfoDao::class, FamilyInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AdmissionInfoDao::class, AdmissionInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FinancialInfoDao::class, FinancialInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HealthRecordDao::class, HealthRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TestMarksDao::class, TestMarksDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SubjectDao::class, SubjectDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnecdotalRecordDao::class,
        AnecdotalRecordDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are required, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are defined. Any version change must come from migrations supplied
   * elsewhere or from the destructive fallback.
   */
  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each DAO accessor returns the value of its lazy holder. The first call constructs the DAO and
   * later calls return that same instance.
   */
  public override fun schoolDao(): SchoolDao = _schoolDao.value

  public override fun classDao(): ClassDao = _classDao.value

  public override fun studentDao(): StudentDao = _studentDao.value

  public override fun attendanceDao(): AttendanceDao = _attendanceDao.value

  public override fun testDao(): TestDao = _testDao.value

  public override fun familyInfoDao(): FamilyInfoDao = _familyInfoDao.value

  public override fun admissionInfoDao(): AdmissionInfoDao = _admissionInfoDao.value

  public override fun financialInfoDao(): FinancialInfoDao = _financialInfoDao.value

  public override fun healthRecordDao(): HealthRecordDao = _healthRecordDao.value

  public override fun testMarksDao(): TestMarksDao = _testMarksDao.value

  public override fun subjectDao(): SubjectDao = _subjectDao.value

  public override fun anecdotalRecordDao(): AnecdotalRecordDao = _anecdotalRecordDao.value
}
