/*
 * Stores and reads anecdotal records in the `anecdotal_records` table for a `RoomDatabase`. Every
 * method passes `__db` to `createFlow` or `performSuspending`, which supply a connection. The
 * method then prepares SQL, binds its arguments, steps through the rows, maps each row by column
 * name into an `AnecdotalRecord`, and closes the statement in a `finally` block. Reads come in two
 * forms: as a `Flow` that re-queries when the table changes, or as a one-shot suspend call. Writes
 * go through the two adapters built in `init` or through a raw DELETE. Every semester filter
 * treats the argument `'SEMESTER_1'` as also matching stored `'First'`, and `'SEMESTER_2'` as also
 * matching `'Second'`.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.belsaria.classmanager.data.model.AnecdotalRecord

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "UNNECESSARY_NOT_NULL_ASSERTION", "Clashes with future Java API",
    "USELESS_CAST", "UNUSED_PARAMETER")
/**
 * Implements `AnecdotalRecordDao` on the given database. Nothing here caches rows, so each call
 * reflects the table at the time it runs.
 */
public class AnecdotalRecordDao_Impl(
  __db: RoomDatabase,
) : AnecdotalRecordDao {
  /**
   * The single database handle that every query and write in this class is routed through.
   */
  private val __db: RoomDatabase

  /**
   * Built once in `init` and reused by `insertRecord`. It writes all nine columns with INSERT OR
   * REPLACE.
   */
  private val __insertAdapterOfAnecdotalRecord: EntityInsertAdapter<AnecdotalRecord>

  /**
   * Built once in `init` and reused by `deleteRecord`. Only the entity's `id` is used to find the
   * row.
   */
  private val __deleteAdapterOfAnecdotalRecord: EntityDeleteOrUpdateAdapter<AnecdotalRecord>
  /**
   * `__db` is assigned before the adapters are created. The adapters only hold SQL and binding
   * logic; they receive a connection on each call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfAnecdotalRecord = object : EntityInsertAdapter<AnecdotalRecord>() {
      // `nullif(?, 0)` turns an id of 0 into NULL, so a new record with id 0 is not stored under
      // the key 0. OR REPLACE means a row that conflicts on a constraint, such as an existing
      // non-zero id, is replaced rather than rejected.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `anecdotal_records` (`id`,`studentId`,`classId`,`subjectId`,`subjectType`,`semester`,`recordIndex`,`text`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Bind positions 1 to 9 must follow the column order in the INSERT list above. Reordering
      // either side silently writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: AnecdotalRecord) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.studentId)
        statement.bindLong(3, entity.classId)
        statement.bindLong(4, entity.subjectId)
        statement.bindText(5, entity.subjectType)
        statement.bindText(6, entity.semester)
        // `recordIndex` is an `Int` on the model but bound as a SQLite integer through `bindLong`.
        statement.bindLong(7, entity.recordIndex.toLong())
        statement.bindText(8, entity.text)
        statement.bindText(9, entity.createdAt)
      }
    }
    // Deletes by primary key alone. A record whose other fields differ from the stored row still
    // deletes it, and an unknown id deletes nothing.
    this.__deleteAdapterOfAnecdotalRecord = object : EntityDeleteOrUpdateAdapter<AnecdotalRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `anecdotal_records` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AnecdotalRecord) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Returns every record of one student, subject, subject type and semester, ordered by
   * `recordIndex`. The flow emits a new list whenever `anecdotal_records` is written.
   */
  public override fun getRecordsForSubject(
    studentId: Long,
    subjectId: Long,
    subjectType: String,
    semester: String,
  ): Flow<List<AnecdotalRecord>> {
    // The semester argument appears three times in the SQL, at placeholders 4, 5 and 6. Example:
    // passing `'SEMESTER_1'` matches rows whose semester is `'SEMESTER_1'` or `'First'`. Passing
    // `'First'` matches only `'First'` rows, because `'First' = 'SEMESTER_1'` is false.
    val _sql: String = """
        |
        |        SELECT * FROM anecdotal_records
        |        WHERE studentId = ?
        |          AND subjectId = ?
        |          AND subjectType = ?
        |          AND (semester = ? OR (? = 'SEMESTER_1' AND semester = 'First') OR (? = 'SEMESTER_2' AND semester = 'Second'))
        |        ORDER BY recordIndex ASC
        |    
        """.trimMargin()
    // The table-name array tells `createFlow` which table's changes trigger a re-run of this
    // block. The `false` argument runs the query outside a transaction.
    return createFlow(__db, false, arrayOf("anecdotal_records")) { __connection ->
      val _stmt: SQLiteStatement = __connection.prepare(_sql)
      // The `finally` block closes the statement even when binding or mapping throws, so the
      // prepared statement is never left open.
      try {
        // SQLite placeholders are 1-based, so binding starts at index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId)
        _argIndex = 3
        _stmt.bindText(_argIndex, subjectType)
        _argIndex = 4
        _stmt.bindText(_argIndex, semester)
        // The same semester string is bound again for the `'SEMESTER_1'` and `'SEMESTER_2'`
        // comparisons. Dropping either bind leaves that placeholder NULL, and its alias branch
        // never matches.
        _argIndex = 5
        _stmt.bindText(_argIndex, semester)
        _argIndex = 6
        _stmt.bindText(_argIndex, semester)
        // Columns are looked up by name, so the column order of `SELECT *` does not matter. A
        // missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfSubjectType: Int = getColumnIndexOrThrow(_stmt, "subjectType")
        val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
        val _columnIndexOfRecordIndex: Int = getColumnIndexOrThrow(_stmt, "recordIndex")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<AnecdotalRecord> = mutableListOf()
        // `step()` returns true once per row. When no row matches, the loop never runs and an
        // empty list is returned.
        while (_stmt.step()) {
          val _item: AnecdotalRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpSubjectId: Long
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId)
          val _tmpSubjectType: String
          _tmpSubjectType = _stmt.getText(_columnIndexOfSubjectType)
          val _tmpSemester: String
          _tmpSemester = _stmt.getText(_columnIndexOfSemester)
          val _tmpRecordIndex: Int
          // Read as a 64-bit integer and narrowed with `toInt` to fit the model's `Int` property.
          _tmpRecordIndex = _stmt.getLong(_columnIndexOfRecordIndex).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          // The constructor arguments are positional, so their order must match
          // `AnecdotalRecord`'s parameter list.
          _item = AnecdotalRecord(_tmpId,_tmpStudentId,_tmpClassId,_tmpSubjectId,_tmpSubjectType,_tmpSemester,_tmpRecordIndex,_tmpText,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query and filter as `getRecordsForSubject`, but returns one snapshot instead of
   * a stream.
   */
  public override suspend fun getRecordsForSubjectOnce(
    studentId: Long,
    subjectId: Long,
    subjectType: String,
    semester: String,
  ): List<AnecdotalRecord> {
    val _sql: String = """
        |
        |        SELECT * FROM anecdotal_records
        |        WHERE studentId = ?
        |          AND subjectId = ?
        |          AND subjectType = ?
        |          AND (semester = ? OR (? = 'SEMESTER_1' AND semester = 'First') OR (? = 'SEMESTER_2' AND semester = 'Second'))
        |        ORDER BY recordIndex ASC
        |    
        """.trimMargin()
    // In `performSuspending(__db, true, false)`, the arguments mark the work as read-only and not
    // wrapped in a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId)
        _argIndex = 3
        _stmt.bindText(_argIndex, subjectType)
        _argIndex = 4
        _stmt.bindText(_argIndex, semester)
        _argIndex = 5
        _stmt.bindText(_argIndex, semester)
        _argIndex = 6
        _stmt.bindText(_argIndex, semester)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfSubjectType: Int = getColumnIndexOrThrow(_stmt, "subjectType")
        val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
        val _columnIndexOfRecordIndex: Int = getColumnIndexOrThrow(_stmt, "recordIndex")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<AnecdotalRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnecdotalRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpSubjectId: Long
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId)
          val _tmpSubjectType: String
          _tmpSubjectType = _stmt.getText(_columnIndexOfSubjectType)
          val _tmpSemester: String
          _tmpSemester = _stmt.getText(_columnIndexOfSemester)
          val _tmpRecordIndex: Int
          _tmpRecordIndex = _stmt.getLong(_columnIndexOfRecordIndex).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          _item = AnecdotalRecord(_tmpId,_tmpStudentId,_tmpClassId,_tmpSubjectId,_tmpSubjectType,_tmpSemester,_tmpRecordIndex,_tmpText,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction. Returns the rowid of the inserted row,
   * which is the newly assigned id when `record.id` was 0.
   */
  public override suspend fun insertRecord(record: AnecdotalRecord): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAnecdotalRecord.insertAndReturnId(_connection, record)
  }

  /**
   * Writes in a transaction. The count of deleted rows from `handle` is discarded, so deleting an
   * absent record completes without error.
   */
  public override suspend fun deleteRecord(record: AnecdotalRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAnecdotalRecord.handle(_connection, record)
  }

  /**
   * Deletes by key without needing a full entity. It matches `deleteRecord`'s WHERE clause.
   */
  public override suspend fun deleteById(id: Long): Unit {
    val _sql: String = "DELETE FROM anecdotal_records WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // A single `step()` executes the DELETE; there are no result rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Computes the next per-subject sequence number as the highest `recordIndex` plus one.
   * `COALESCE` turns the NULL max of an empty group into 0, so the first record gets 1. Example:
   * existing indexes 1, 2 and 5 give 6; gaps are not refilled.
   */
  public override suspend fun nextRecordIndex(
    studentId: Long,
    subjectId: Long,
    subjectType: String,
    semester: String,
  ): Int {
    // Uses the same student, subject, subject type and semester filter, including the alias
    // matching, as `getRecordsForSubject`, so the numbers it returns line up with that list.
    val _sql: String = """
        |
        |        SELECT COALESCE(MAX(recordIndex), 0) + 1 FROM anecdotal_records
        |        WHERE studentId = ?
        |          AND subjectId = ?
        |          AND subjectType = ?
        |          AND (semester = ? OR (? = 'SEMESTER_1' AND semester = 'First') OR (? = 'SEMESTER_2' AND semester = 'Second'))
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId)
        _argIndex = 3
        _stmt.bindText(_argIndex, subjectType)
        _argIndex = 4
        _stmt.bindText(_argIndex, semester)
        _argIndex = 5
        _stmt.bindText(_argIndex, semester)
        _argIndex = 6
        _stmt.bindText(_argIndex, semester)
        val _result: Int
        // An aggregate query always yields one row, so the `else` branch only sets a fallback of
        // 0.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the rows the subject-level filter matches. `COUNT(*)` over no rows gives 0, not NULL.
   */
  public override suspend fun countRecordsForSubject(
    studentId: Long,
    subjectId: Long,
    subjectType: String,
    semester: String,
  ): Int {
    // This SQL has no ORDER BY because only the count is needed; the WHERE clause mirrors the
    // other subject-level queries.
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM anecdotal_records
        |        WHERE studentId = ?
        |          AND subjectId = ?
        |          AND subjectType = ?
        |          AND (semester = ? OR (? = 'SEMESTER_1' AND semester = 'First') OR (? = 'SEMESTER_2' AND semester = 'Second'))
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId)
        _argIndex = 3
        _stmt.bindText(_argIndex, subjectType)
        _argIndex = 4
        _stmt.bindText(_argIndex, semester)
        _argIndex = 5
        _stmt.bindText(_argIndex, semester)
        _argIndex = 6
        _stmt.bindText(_argIndex, semester)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Streams all of one student's records for a semester across every subject. Sorting by
   * `subjectType`, then `subjectId`, then `recordIndex` keeps each subject's records together and
   * in order.
   */
  public override fun getAllForStudentAndSemester(studentId: Long, semester: String):
      Flow<List<AnecdotalRecord>> {
    // Without the subject filters there are only four placeholders, so the semester argument goes
    // into positions 2, 3 and 4.
    val _sql: String = """
        |
        |        SELECT * FROM anecdotal_records
        |        WHERE studentId = ?
        |          AND (semester = ? OR (? = 'SEMESTER_1' AND semester = 'First') OR (? = 'SEMESTER_2' AND semester = 'Second'))
        |        ORDER BY subjectType ASC, subjectId ASC, recordIndex ASC
        |    
        """.trimMargin()
    // Re-queries on any write to `anecdotal_records`, including writes for other students, and
    // emits the full list again.
    return createFlow(__db, false, arrayOf("anecdotal_records")) { __connection ->
      val _stmt: SQLiteStatement = __connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 2
        _stmt.bindText(_argIndex, semester)
        _argIndex = 3
        _stmt.bindText(_argIndex, semester)
        _argIndex = 4
        _stmt.bindText(_argIndex, semester)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfSubjectType: Int = getColumnIndexOrThrow(_stmt, "subjectType")
        val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
        val _columnIndexOfRecordIndex: Int = getColumnIndexOrThrow(_stmt, "recordIndex")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<AnecdotalRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnecdotalRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpSubjectId: Long
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId)
          val _tmpSubjectType: String
          _tmpSubjectType = _stmt.getText(_columnIndexOfSubjectType)
          val _tmpSemester: String
          _tmpSemester = _stmt.getText(_columnIndexOfSemester)
          val _tmpRecordIndex: Int
          _tmpRecordIndex = _stmt.getLong(_columnIndexOfRecordIndex).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          _item = AnecdotalRecord(_tmpId,_tmpStudentId,_tmpClassId,_tmpSubjectId,_tmpSubjectType,_tmpSemester,_tmpRecordIndex,_tmpText,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a one-shot snapshot of the same rows and ordering as `getAllForStudentAndSemester`, on
   * a read-only connection.
   */
  public override suspend fun getAllForStudentAndSemesterOnce(studentId: Long, semester: String):
      List<AnecdotalRecord> {
    val _sql: String = """
        |
        |        SELECT * FROM anecdotal_records
        |        WHERE studentId = ?
        |          AND (semester = ? OR (? = 'SEMESTER_1' AND semester = 'First') OR (? = 'SEMESTER_2' AND semester = 'Second'))
        |        ORDER BY subjectType ASC, subjectId ASC, recordIndex ASC
        |    
        """.trimMargin()
    // `true, false` again marks the work read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 2
        _stmt.bindText(_argIndex, semester)
        _argIndex = 3
        _stmt.bindText(_argIndex, semester)
        _argIndex = 4
        _stmt.bindText(_argIndex, semester)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfSubjectType: Int = getColumnIndexOrThrow(_stmt, "subjectType")
        val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
        val _columnIndexOfRecordIndex: Int = getColumnIndexOrThrow(_stmt, "recordIndex")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<AnecdotalRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnecdotalRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpSubjectId: Long
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId)
          val _tmpSubjectType: String
          _tmpSubjectType = _stmt.getText(_columnIndexOfSubjectType)
          val _tmpSemester: String
          _tmpSemester = _stmt.getText(_columnIndexOfSemester)
          val _tmpRecordIndex: Int
          _tmpRecordIndex = _stmt.getLong(_columnIndexOfRecordIndex).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          _item = AnecdotalRecord(_tmpId,_tmpStudentId,_tmpClassId,_tmpSubjectId,_tmpSubjectType,_tmpSemester,_tmpRecordIndex,_tmpText,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converters this DAO depends on.
   */
  public companion object {
    /**
     * Every column maps directly to a `Long`, `Int` or `String`, so the list of converters is
     * empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
