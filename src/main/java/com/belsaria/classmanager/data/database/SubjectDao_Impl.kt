/*
 * Implements SubjectDao over the `subjects` table of a RoomDatabase. Writes go through three
 * statement adapters, built once in init, that bind a Subject's fields to positional parameters.
 * Reads prepare SQL on a borrowed connection, bind a class or subject id, and rebuild each row
 * into a Subject by column name. One-shot calls run through performSuspending, with writes in a
 * transaction and reads marked read-only. The two Flow methods use createFlow, which watches
 * "subjects" and re-runs the query whenever that table changes. The nullable fields weeklyPeriods,
 * teacher and maxMarks map to SQL NULL in both directions.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.`data`.model.Subject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * These suppressions silence warnings about the underscore-prefixed locals and the explicit public
 * modifiers used throughout the class.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier")
public class SubjectDao_Impl(
  __db: RoomDatabase,
) : SubjectDao {
  /**
   * Every method borrows its connection from this database, so all queries and writes share its
   * connection handling and change tracking.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insert; its parameter order must match the column list in its SQL.
   */
  private val __insertAdapterOfSubject: EntityInsertAdapter<Subject>

  private val __deleteAdapterOfSubject: EntityDeleteOrUpdateAdapter<Subject>

  private val __updateAdapterOfSubject: EntityDeleteOrUpdateAdapter<Subject>
  init {
    this.__db = __db
    // Each adapter's SQL and bind order are fixed once here and reused for every call.
    this.__insertAdapterOfSubject = object : EntityInsertAdapter<Subject>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `subjects` (`id`,`name`,`classId`,`displayOrder`,`weeklyPeriods`,`teacher`,`maxMarks`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Subject) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.classId)
        statement.bindLong(4, entity.displayOrder.toLong())
        // Nullable fields must bind NULL explicitly, because the bind calls only accept non-null
        // values.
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
    // Deletion matches on id alone, so every other field of the passed Subject is ignored.
    this.__deleteAdapterOfSubject = object : EntityDeleteOrUpdateAdapter<Subject>() {
      protected override fun createQuery(): String = "DELETE FROM `subjects` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Subject) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfSubject = object : EntityDeleteOrUpdateAdapter<Subject>() {
      // Parameter 8 in the WHERE clause receives the same id as parameter 1, so an update rewrites
      // every other column but can never move a row to a new key. OR ABORT stops the statement if
      // a constraint fails.
      protected override fun createQuery(): String = "UPDATE OR ABORT `subjects` SET `id` = ?,`name` = ?,`classId` = ?,`displayOrder` = ?,`weeklyPeriods` = ?,`teacher` = ?,`maxMarks` = ? WHERE `id` = ?"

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
   * insertAndReturnId yields the new row's rowid. For example, a Subject with id 0 returns the key
   * SQLite assigned.
   */
  public override suspend fun insert(subject: Subject): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSubject.insertAndReturnId(_connection, subject)
  }

  /**
   * handle reports how many rows matched, but the count is discarded here; a Subject whose id has
   * no row changes nothing and raises no error.
   */
  public override suspend fun update(subject: Subject): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSubject.handle(_connection, subject)
  }

  public override suspend fun delete(subject: Subject): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSubject.handle(_connection, subject)
  }

  /**
   * The query re-runs and emits a fresh list after any change to `subjects`, including changes to
   * other classes. Rows with equal displayOrder come back in no guaranteed order.
   */
  public override fun getSubjectsForClass(classId: Long): Flow<List<Subject>> {
    val _sql: String = "SELECT * FROM subjects WHERE classId = ? ORDER BY displayOrder ASC"
    return createFlow(__db, false, arrayOf("subjects")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        // Columns are looked up by name because the column positions of SELECT * follow the table
        // definition. A missing column throws instead of reading the wrong field.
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
          // SQLite stores the value as a 64-bit integer, and toInt keeps only its low 32 bits, so
          // values outside the Int range wrap around.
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
   * Emits null when no row matches the id, and emits again after any change to the table. Only the
   * first result row is read.
   */
  public override fun getSubjectById(subjectId: Long): Flow<Subject?> {
    val _sql: String = "SELECT * FROM subjects WHERE id = ?"
    return createFlow(__db, false, arrayOf("subjects")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
        val _columnIndexOfWeeklyPeriods: Int = getColumnIndexOrThrow(_stmt, "weeklyPeriods")
        val _columnIndexOfTeacher: Int = getColumnIndexOrThrow(_stmt, "teacher")
        val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
        val _result: Subject?
        if (_stmt.step()) {
          _result = Subject(_stmt.getLong(_columnIndexOfId),_stmt.getText(_columnIndexOfName),_stmt.getLong(_columnIndexOfClassId),_stmt.getLong(_columnIndexOfDisplayOrder).toInt(),if (_stmt.isNull(_columnIndexOfWeeklyPeriods)) null else _stmt.getLong(_columnIndexOfWeeklyPeriods).toInt(),if (_stmt.isNull(_columnIndexOfTeacher)) null else _stmt.getText(_columnIndexOfTeacher),if (_stmt.isNull(_columnIndexOfMaxMarks)) null else _stmt.getLong(_columnIndexOfMaxMarks).toInt())
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and row mapping as getSubjectsForClass, but reads a single snapshot in
   * read-only mode instead of observing changes.
   */
  public override suspend fun getSubjectsForClassOnce(classId: Long): List<Subject> {
    val _sql: String = "SELECT * FROM subjects WHERE classId = ? ORDER BY displayOrder ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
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
   * Runs the interface's default body inside one transaction, so all of its inserts and order
   * changes commit together or roll back together if any step throws.
   */
  public override suspend fun insertSubjectsAndUpdateOrder(classId: Long, subjectsToInsert: List<Subject>): Unit = performInTransactionSuspending(__db) {
    super@SubjectDao_Impl.insertSubjectsAndUpdateOrder(classId, subjectsToInsert)
  }

  /**
   * Removes every subject of the class in one statement; a class with no subjects leaves the table
   * unchanged.
   */
  public override suspend fun deleteSubjectsByClassId(classId: Long) {
    val _sql: String = "DELETE FROM subjects WHERE classId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        // A single step runs the DELETE; there are no result rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The result is the highest displayOrder in the class, for example 4 for orders 0, 1 and 4.
   */
  public override suspend fun getMaxDisplayOrder(classId: Long): Int? {
    val _sql: String = "SELECT MAX(displayOrder) FROM subjects WHERE classId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies the same per-row UPDATE to each Subject in the list inside one transaction; entries
   * with no matching id are skipped.
   */
  public override suspend fun updateSubjects(subjects: List<Subject>): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSubject.handleMultiple(_connection, subjects)
  }

  /**
   * Changes only displayOrder, so the row's other columns are left untouched even if the caller's
   * copy of the Subject is stale.
   */
  public override suspend fun updateDisplayOrder(subjectId: Long, displayOrder: Int) {
    val _sql: String = "UPDATE subjects SET displayOrder = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameter 1 is the new order and parameter 2 is the id, following their order in the
        // SQL.
        _stmt.bindLong(_argIndex, displayOrder.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every Subject field maps straight to an SQLite integer or text
     * column, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
