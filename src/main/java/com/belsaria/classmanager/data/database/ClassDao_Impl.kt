/*
 * Implements ClassDao on a Room database, mapping rows of classes, subjects and class_subjects to
 * Class, Subject and ClassSubjectCrossRef and back. Inserts and updates go through adapters built
 * once in init. Deletes use prepared statements. Each write runs through performSuspending in a
 * write transaction. Reads either run once as suspend calls or return Flows from createFlow, which
 * re-run the query whenever a listed table changes. Every statement is prepared on the connection
 * passed in, bound by 1-based position, stepped and closed in a finally block.
 * getClassWithSubjects adds a second pass in which a private helper loads the subjects whose
 * classId matches and attaches them.
 */
package com.belsaria.classmanager.data.database

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.ClassSubjectCrossRef
import com.belsaria.classmanager.data.model.ClassWithSubjects
import com.belsaria.classmanager.data.model.Subject

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * All fields are assigned once in init and never reassigned, so every call works only on the
 * connection that performSuspending or createFlow hands to its block.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "ClassName")
public class ClassDao_Impl(
  __db: RoomDatabase,
) : ClassDao {
  /**
   * The database every statement runs against; performSuspending and createFlow use it to obtain a
   * connection and, for flows, to watch table changes.
   */
  private val __db: RoomDatabase

  /**
   * Each insert adapter pairs a SQL string with a bind function; insertAndReturnId or insert
   * prepares that SQL on the given connection, binds the entity and steps it.
   */
  private val __insertAdapterOfClass: EntityInsertAdapter<Class>
  private val __insertAdapterOfSubject: EntityInsertAdapter<Subject>
  private val __insertAdapterOfClassSubjectCrossRef: EntityInsertAdapter<ClassSubjectCrossRef>
  /**
   * Each update adapter binds the full row plus the id a second time for the WHERE clause; handle
   * runs that statement for one entity.
   */
  private val __updateAdapterOfClass: EntityDeleteOrUpdateAdapter<Class>
  private val __updateAdapterOfSubject: EntityDeleteOrUpdateAdapter<Subject>
  init {
    this.__db = __db
    this.__insertAdapterOfClass = object : EntityInsertAdapter<Class>() {
      // nullif(?, 0) turns an id of 0 into NULL, so a new Class with id 0 does not store 0 and the
      // database picks the key; any other id is inserted as given, and a conflict makes OR ABORT
      // fail the statement with an exception.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `classes` (`id`,`schoolId`,`grade`,`name`,`academicYear`) VALUES (nullif(?, 0),?,?,?,?)"

      // Positions follow the column list: 1 id, 2 schoolId, 3 grade widened to Long, 4 name, 5
      // academicYear; name and academicYear are bound with no null check because both are non-null
      // Strings in Class.
      protected override fun bind(statement: SQLiteStatement, entity: Class) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.schoolId)
        statement.bindLong(3, entity.grade.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.academicYear)
      }
    }
    this.__insertAdapterOfSubject = object : EntityInsertAdapter<Subject>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `subjects` (`id`,`name`,`classId`,`displayOrder`,`weeklyPeriods`,`teacher`,`maxMarks`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Subject) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.classId)
        statement.bindLong(4, entity.displayOrder.toLong())
        // The nullable fields weeklyPeriods, teacher and maxMarks are bound with bindNull when
        // absent, so the column holds SQL NULL rather than 0.
        val _tmpWeeklyPeriods: Int? = entity.weeklyPeriods
        if (_tmpWeeklyPeriods == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpWeeklyPeriods.toLong())
        }
        val _tmpTeacher: String? = entity.teacher
        if (_tmpTeacher == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTeacher)
        }
        val _tmpMaxMarks: Int? = entity.maxMarks
        if (_tmpMaxMarks == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMaxMarks.toLong())
        }
      }
    }
    // No nullif step here because the statement names no id column; both columns are bound exactly
    // as given, and a pair that breaks a table constraint aborts with an exception.
    this.__insertAdapterOfClassSubjectCrossRef = object : EntityInsertAdapter<ClassSubjectCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `class_subjects` (`classId`,`subjectId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ClassSubjectCrossRef) {
        statement.bindLong(1, entity.classId)
        statement.bindLong(2, entity.subjectId)
      }
    }
    this.__updateAdapterOfClass = object : EntityDeleteOrUpdateAdapter<Class>() {
      // id appears in SET and in WHERE with the same value, so the row keeps its id; if no row has
      // that id, nothing changes and no error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `classes` SET `id` = ?,`schoolId` = ?,`grade` = ?,`name` = ?,`academicYear` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Class) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.schoolId)
        statement.bindLong(3, entity.grade.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.academicYear)
        statement.bindLong(6, entity.id)
      }
    }
    this.__updateAdapterOfSubject = object : EntityDeleteOrUpdateAdapter<Subject>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `subjects` SET `id` = ?,`name` = ?,`classId` = ?,`displayOrder` = ?,`weeklyPeriods` = ?,`teacher` = ?,`maxMarks` = ? WHERE `id` = ?"

      // Positions 1 to 7 match the subject insert, and position 8 is the WHERE id; the null
      // handling for 5 to 7 must stay in step with the reads, which turn NULL back into null.
      protected override fun bind(statement: SQLiteStatement, entity: Subject) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.classId)
        statement.bindLong(4, entity.displayOrder.toLong())
        val _tmpWeeklyPeriods: Int? = entity.weeklyPeriods
        if (_tmpWeeklyPeriods == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpWeeklyPeriods.toLong())
        }
        val _tmpTeacher: String? = entity.teacher
        if (_tmpTeacher == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTeacher)
        }
        val _tmpMaxMarks: Int? = entity.maxMarks
        if (_tmpMaxMarks == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMaxMarks.toLong())
        }
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * Runs with read-only false and transaction true, and returns the row id of the inserted row,
   * which for an id of 0 is the key the database chose.
   */
  public override suspend fun insertClass(clazz: Class): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfClass.insertAndReturnId(_connection, clazz)
    _result
  }

  /**
   * Returns Unit, so the count of updated rows is dropped and callers cannot tell whether a row
   * with that id existed.
   */
  public override suspend fun updateClass(clazz: Class): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfClass.handle(_connection, clazz)
  }

  public override suspend fun deleteClassById(classId: Long) {
    // Deleting an id that does not exist changes nothing and does not throw. This statement
    // removes rows only from classes; links in class_subjects are deleted by
    // deleteClassSubjectCrossRefsByClassId when that is called.
    val _sql: String = "DELETE FROM classes WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even if bind or step throws, so the prepared
      // statement is released either way.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        // step executes the DELETE; its boolean is ignored because a DELETE yields no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Behaves like insertClass: an id of 0 becomes NULL, and the new row id is returned.
   */
  public override suspend fun insertSubject(subject: Subject): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSubject.insertAndReturnId(_connection, subject)
    _result
  }

  /**
   * insert returns nothing here, since the statement has no generated key to report.
   */
  public override suspend fun insertClassSubjectCrossRef(crossRef: ClassSubjectCrossRef): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfClassSubjectCrossRef.insert(_connection, crossRef)
  }

  public override suspend fun updateSubject(subject: Subject): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSubject.handle(_connection, subject)
  }

  /**
   * Removes one class–subject link; both ids must match the same row, so a mismatched pair deletes
   * nothing.
   */
  public override suspend fun deleteClassSubjectCrossRef(classId: Long, subjectId: Long) {
    val _sql: String = "DELETE FROM class_subjects WHERE classId = ? AND subjectId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        // _argIndex moves to 2 for the second placeholder, because positions are 1-based and
        // follow the order of the ? marks in the SQL.
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteClassSubjectCrossRefsByClassId(classId: Long) {
    // Deletes every class_subjects row with this classId in one statement; if there are none, it
    // does nothing.
    val _sql: String = "DELETE FROM class_subjects WHERE classId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllClasses(): Flow<List<Class>> {
    val _sql: String = "SELECT * FROM classes"
    // createFlow re-runs this block and emits a new list whenever the classes table changes; false
    // runs each read outside a transaction.
    return createFlow(__db, false, arrayOf("classes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name once per run, and getColumnIndexOrThrow throws if a
        // column is missing, so a schema mismatch surfaces as an exception instead of misread
        // data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSchoolId: Int = getColumnIndexOrThrow(_stmt, "schoolId")
        val _columnIndexOfGrade: Int = getColumnIndexOrThrow(_stmt, "grade")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAcademicYear: Int = getColumnIndexOrThrow(_stmt, "academicYear")
        val _result: MutableList<Class> = mutableListOf()
        // Each step moves to the next row; an empty table yields an empty list, never null.
        while (_stmt.step()) {
          val _item: Class
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSchoolId: Long
          _tmpSchoolId = _stmt.getLong(_columnIndexOfSchoolId)
          val _tmpGrade: Int
          // grade is read as a Long and narrowed with toInt, mirroring the toLong widening used
          // when it is written.
          _tmpGrade = _stmt.getLong(_columnIndexOfGrade).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAcademicYear: String
          _tmpAcademicYear = _stmt.getText(_columnIndexOfAcademicYear)
          _item = Class(_tmpId,_tmpSchoolId,_tmpGrade,_tmpName,_tmpAcademicYear)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getClassById(classId: Long): Flow<Class?> {
    val _sql: String = "SELECT * FROM classes WHERE id = ?"
    // Emits null while no row has this id and emits again on any change to classes, so a deleted
    // class shows up as null.
    return createFlow(__db, false, arrayOf("classes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSchoolId: Int = getColumnIndexOrThrow(_stmt, "schoolId")
        val _columnIndexOfGrade: Int = getColumnIndexOrThrow(_stmt, "grade")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAcademicYear: Int = getColumnIndexOrThrow(_stmt, "academicYear")
        val _result: Class?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSchoolId: Long
          _tmpSchoolId = _stmt.getLong(_columnIndexOfSchoolId)
          val _tmpGrade: Int
          _tmpGrade = _stmt.getLong(_columnIndexOfGrade).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAcademicYear: String
          _tmpAcademicYear = _stmt.getText(_columnIndexOfAcademicYear)
          _result = Class(_tmpId,_tmpSchoolId,_tmpGrade,_tmpName,_tmpAcademicYear)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getClassByIdOnce(classId: Long): Class? {
    val _sql: String = "SELECT * FROM classes WHERE id = ?"
    // A one-shot form of getClassById: it runs read-only with no transaction (true, false),
    // returns the row as it is now or null, and does not watch for changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSchoolId: Int = getColumnIndexOrThrow(_stmt, "schoolId")
        val _columnIndexOfGrade: Int = getColumnIndexOrThrow(_stmt, "grade")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAcademicYear: Int = getColumnIndexOrThrow(_stmt, "academicYear")
        val _result: Class?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSchoolId: Long
          _tmpSchoolId = _stmt.getLong(_columnIndexOfSchoolId)
          val _tmpGrade: Int
          _tmpGrade = _stmt.getLong(_columnIndexOfGrade).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAcademicYear: String
          _tmpAcademicYear = _stmt.getText(_columnIndexOfAcademicYear)
          _result = Class(_tmpId,_tmpSchoolId,_tmpGrade,_tmpName,_tmpAcademicYear)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getClassesForSchool(schoolId: Long): Flow<List<Class>> {
    val _sql: String = "SELECT * FROM classes WHERE schoolId = ?"
    // true runs each re-query inside a transaction; the flow still watches only the classes table.
    return createFlow(__db, true, arrayOf("classes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, schoolId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSchoolId: Int = getColumnIndexOrThrow(_stmt, "schoolId")
        val _columnIndexOfGrade: Int = getColumnIndexOrThrow(_stmt, "grade")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAcademicYear: Int = getColumnIndexOrThrow(_stmt, "academicYear")
        val _result: MutableList<Class> = mutableListOf()
        while (_stmt.step()) {
          val _item: Class
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSchoolId: Long
          _tmpSchoolId = _stmt.getLong(_columnIndexOfSchoolId)
          val _tmpGrade: Int
          _tmpGrade = _stmt.getLong(_columnIndexOfGrade).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAcademicYear: String
          _tmpAcademicYear = _stmt.getText(_columnIndexOfAcademicYear)
          _item = Class(_tmpId,_tmpSchoolId,_tmpGrade,_tmpName,_tmpAcademicYear)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getClassWithSubjects(classId: Long): Flow<ClassWithSubjects?> {
    val _sql: String = "SELECT * FROM classes WHERE id = ?"
    // The flow watches subjects and classes, so editing or adding a subject re-emits;
    // class_subjects is not in the list, and subjects are matched by their own classId column, not
    // through that table.
    return createFlow(__db, true, arrayOf("subjects","classes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSchoolId: Int = getColumnIndexOrThrow(_stmt, "schoolId")
        val _columnIndexOfGrade: Int = getColumnIndexOrThrow(_stmt, "grade")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAcademicYear: Int = getColumnIndexOrThrow(_stmt, "academicYear")
        // Keys are the class ids from the first pass, each mapped to an empty list that the helper
        // fills, so a class with no subjects still ends with an empty list.
        val _collectionSubjects: LongSparseArray<MutableList<Subject>> = LongSparseArray<MutableList<Subject>>()
        // This first pass only collects ids; containsKey keeps an existing list from being
        // replaced if the same id appears twice.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfId)
          if (!_collectionSubjects.containsKey(_tmpKey)) {
            _collectionSubjects.put(_tmpKey, mutableListOf())
          }
        }
        // reset rewinds the statement so the rows can be stepped again after the helper has filled
        // the map; the binding of classId is kept across the reset.
        _stmt.reset()
        __fetchRelationshipsubjectsAscomBelsariaClassmanagerDataModelSubject(_connection, _collectionSubjects)
        val _result: ClassWithSubjects?
        if (_stmt.step()) {
          val _tmpClass: Class
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSchoolId: Long
          _tmpSchoolId = _stmt.getLong(_columnIndexOfSchoolId)
          val _tmpGrade: Int
          _tmpGrade = _stmt.getLong(_columnIndexOfGrade).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAcademicYear: String
          _tmpAcademicYear = _stmt.getText(_columnIndexOfAcademicYear)
          _tmpClass = Class(_tmpId,_tmpSchoolId,_tmpGrade,_tmpName,_tmpAcademicYear)
          val _tmpSubjectsCollection: MutableList<Subject>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          // checkNotNull cannot fail for this row, because the first pass put every id it read
          // into the map.
          _tmpSubjectsCollection = checkNotNull(_collectionSubjects.get(_tmpKey_1))
          _result = ClassWithSubjects(_tmpClass,_tmpSubjectsCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSubjectByName(name: String): Subject? {
    val _sql: String = "SELECT * FROM subjects WHERE name = ? LIMIT 1"
    // LIMIT 1 with no ORDER BY returns the first match in SQLite's order, so if several subjects
    // share a name, which one is returned is not fixed; it returns null when none matches.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
        val _columnIndexOfWeeklyPeriods: Int = getColumnIndexOrThrow(_stmt, "weeklyPeriods")
        val _columnIndexOfTeacher: Int = getColumnIndexOrThrow(_stmt, "teacher")
        val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
        val _result: Subject?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDisplayOrder: Int
          _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
          val _tmpWeeklyPeriods: Int?
          if (_stmt.isNull(_columnIndexOfWeeklyPeriods)) {
            _tmpWeeklyPeriods = null
          } else {
            _tmpWeeklyPeriods = _stmt.getLong(_columnIndexOfWeeklyPeriods).toInt()
          }
          val _tmpTeacher: String?
          if (_stmt.isNull(_columnIndexOfTeacher)) {
            _tmpTeacher = null
          } else {
            _tmpTeacher = _stmt.getText(_columnIndexOfTeacher)
          }
          val _tmpMaxMarks: Int?
          if (_stmt.isNull(_columnIndexOfMaxMarks)) {
            _tmpMaxMarks = null
          } else {
            _tmpMaxMarks = _stmt.getLong(_columnIndexOfMaxMarks).toInt()
          }
          _result = Subject(_tmpId,_tmpName,_tmpClassId,_tmpDisplayOrder,_tmpWeeklyPeriods,_tmpTeacher,_tmpMaxMarks)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllSubjects(): Flow<List<Subject>> {
    val _sql: String = "SELECT * FROM subjects"
    // Re-emits the whole subject list on any change to subjects; with no ORDER BY, rows come in
    // SQLite's order and are not sorted by displayOrder.
    return createFlow(__db, false, arrayOf("subjects")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
        val _columnIndexOfWeeklyPeriods: Int = getColumnIndexOrThrow(_stmt, "weeklyPeriods")
        val _columnIndexOfTeacher: Int = getColumnIndexOrThrow(_stmt, "teacher")
        val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
        val _result: MutableList<Subject> = mutableListOf()
        while (_stmt.step()) {
          val _item: Subject
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDisplayOrder: Int
          _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
          val _tmpWeeklyPeriods: Int?
          if (_stmt.isNull(_columnIndexOfWeeklyPeriods)) {
            _tmpWeeklyPeriods = null
          } else {
            _tmpWeeklyPeriods = _stmt.getLong(_columnIndexOfWeeklyPeriods).toInt()
          }
          val _tmpTeacher: String?
          if (_stmt.isNull(_columnIndexOfTeacher)) {
            _tmpTeacher = null
          } else {
            _tmpTeacher = _stmt.getText(_columnIndexOfTeacher)
          }
          val _tmpMaxMarks: Int?
          if (_stmt.isNull(_columnIndexOfMaxMarks)) {
            _tmpMaxMarks = null
          } else {
            _tmpMaxMarks = _stmt.getLong(_columnIndexOfMaxMarks).toInt()
          }
          _item = Subject(_tmpId,_tmpName,_tmpClassId,_tmpDisplayOrder,_tmpWeeklyPeriods,_tmpTeacher,_tmpMaxMarks)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills each list in _map with the subjects whose classId equals its key; the map is changed in
   * place and nothing is returned.
   */
  private fun __fetchRelationshipsubjectsAscomBelsariaClassmanagerDataModelSubject(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<Subject>>) {
    // With no class ids there is nothing to query, and the lists stay as they are.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query's bound arguments: fetch in chunks.
    if (_map.size() > 999) {
      // recursiveFetchLongSparseArray splits the keys into smaller maps and calls this method on
      // each; true marks the values as lists that the parts share with _map, so subjects land in
      // the caller's lists.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipsubjectsAscomBelsariaClassmanagerDataModelSubject(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The columns are listed explicitly, so their positions are fixed and the reads below use
    // indexes 0 to 6 instead of looking them up by name.
    _stringBuilder.append("SELECT `id`,`name`,`classId`,`displayOrder`,`weeklyPeriods`,`teacher`,`maxMarks` FROM `subjects` WHERE `classId` IN (")
    val _inputSize: Int = _map.size()
    // One placeholder per key: for 3 class ids the SQL ends in IN (?,?,?), and the loop below
    // binds keyAt(0), keyAt(1) and keyAt(2) to positions 1, 2 and 3.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If classId is absent from the result, the method returns and every list stays empty
      // instead of failing.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "classId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfClassId: Int = 2
      val _columnIndexOfDisplayOrder: Int = 3
      val _columnIndexOfWeeklyPeriods: Int = 4
      val _columnIndexOfTeacher: Int = 5
      val _columnIndexOfMaxMarks: Int = 6
      // Each result row is routed to its class's list by its classId, so one query serves all
      // keys; each list keeps the order in which SQLite returns its rows.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<Subject>? = _map.get(_tmpKey)
        // The null check skips any row whose classId has no entry in the map.
        if (_tmpRelation != null) {
          val _item_1: Subject
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDisplayOrder: Int
          _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
          val _tmpWeeklyPeriods: Int?
          if (_stmt.isNull(_columnIndexOfWeeklyPeriods)) {
            _tmpWeeklyPeriods = null
          } else {
            _tmpWeeklyPeriods = _stmt.getLong(_columnIndexOfWeeklyPeriods).toInt()
          }
          val _tmpTeacher: String?
          if (_stmt.isNull(_columnIndexOfTeacher)) {
            _tmpTeacher = null
          } else {
            _tmpTeacher = _stmt.getText(_columnIndexOfTeacher)
          }
          val _tmpMaxMarks: Int?
          if (_stmt.isNull(_columnIndexOfMaxMarks)) {
            _tmpMaxMarks = null
          } else {
            _tmpMaxMarks = _stmt.getLong(_columnIndexOfMaxMarks).toInt()
          }
          _item_1 = Subject(_tmpId,_tmpName,_tmpClassId,_tmpDisplayOrder,_tmpWeeklyPeriods,_tmpTeacher,_tmpMaxMarks)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The empty list declares that no type converters are needed, as every column is bound and
     * read as a plain Long or String.
     */
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
