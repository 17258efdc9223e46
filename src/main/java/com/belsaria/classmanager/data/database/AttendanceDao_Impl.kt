/*
 * Stores and reads attendance rows in the `attendance_records` table through Room's connection
 * API, implementing `AttendanceDao`. Inserts and updates go through two statement adapters built
 * once in `init`. They, and both deletes, run through `performSuspending` on a writable connection
 * inside a transaction. Single-value lookups and counts run read-only without a transaction. List
 * queries return a `Flow` from `createFlow` that watches `attendance_records` and runs the query
 * again after the table changes. Every read prepares a statement, binds arguments by 1-based
 * position, finds columns by name, maps each row to an `AttendanceRecord` (presence stored as
 * integer 1 or 0), and closes the statement in `finally`.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.AttendanceRecord
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class AttendanceDao_Impl(
  __db: RoomDatabase,
) : AttendanceDao {
  /**
   * Database that every method borrows a connection from; it is assigned once in `init` and never
   * replaced.
   */
  private val __db: RoomDatabase

  /**
   * Reusable insert statement for whole records, built once in `init` and shared by every
   * `insertAttendanceRecord` call.
   */
  private val __insertAdapterOfAttendanceRecord: EntityInsertAdapter<AttendanceRecord>

  /**
   * Reusable update statement that rewrites every column of the row whose `id` matches the
   * record's `id`.
   */
  private val __updateAdapterOfAttendanceRecord: EntityDeleteOrUpdateAdapter<AttendanceRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfAttendanceRecord = object : EntityInsertAdapter<AttendanceRecord>() {
      // `nullif(?, 0)` turns an id of 0 into NULL, so a record built with id 0 lets the database
      // choose the key, while a record with id 7 is inserted as 7. `OR ABORT` makes a constraint
      // conflict, such as an existing id 7, fail the statement and throw instead of replacing the
      // row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `attendance_records` (`id`,`studentId`,`classId`,`date`,`periodName`,`isPresent`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Bind positions 1 to 6 must follow the column order in the INSERT text above; reordering
      // either one alone would store values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: AttendanceRecord) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.studentId)
        statement.bindLong(3, entity.classId)
        statement.bindText(4, entity.date)
        statement.bindText(5, entity.periodName)
        // The Boolean is stored as 1 for present and 0 for absent; every read path turns any
        // non-zero value back into true.
        val _tmp: Int = if (entity.isPresent) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }
    this.__updateAdapterOfAttendanceRecord = object : EntityDeleteOrUpdateAdapter<AttendanceRecord>() {
      // The id is written to both the SET list and the WHERE clause, so a row's key never changes
      // here. A record whose id matches no row updates nothing, and `OR ABORT` makes a constraint
      // violation throw.
      protected override fun createQuery(): String = "UPDATE OR ABORT `attendance_records` SET `id` = ?,`studentId` = ?,`classId` = ?,`date` = ?,`periodName` = ?,`isPresent` = ? WHERE `id` = ?"

      // Positions 1 to 6 fill the SET list in column order, and position 7 fills the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: AttendanceRecord) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.studentId)
        statement.bindLong(3, entity.classId)
        statement.bindText(4, entity.date)
        statement.bindText(5, entity.periodName)
        val _tmp: Int = if (entity.isPresent) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.id)
      }
    }
  }

  /**
   * Runs the shared insert adapter on a writable connection in a transaction; any key the insert
   * produces is not returned to the caller.
   */
  public override suspend fun insertAttendanceRecord(attendanceRecord: AttendanceRecord) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAttendanceRecord.insert(_connection, attendanceRecord)
    }
  }

  /**
   * Runs the shared update adapter; the count of changed rows is not returned, so a missing row
   * goes unnoticed by the caller.
   */
  public override suspend fun updateAttendanceRecord(attendanceRecord: AttendanceRecord) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfAttendanceRecord.handle(_connection, attendanceRecord)
    }
  }

  /**
   * Suspends and returns the first row matching student, exact date text and period, or null when
   * none matches. `periodKey` is compared against the `periodName` column.
   */
  public override suspend fun getAttendanceByStudentDateType(
    studentId: Long,
    date: String,
    periodKey: String,
  ): AttendanceRecord? {
    // LIMIT 1 with no ORDER BY means that if several rows share student, date and period, which
    // one comes back is not fixed.
    val _sql: String = "SELECT * FROM attendance_records WHERE studentId = ? AND date = ? AND periodName = ? LIMIT 1"
    // Read-only connection without a transaction, because the query only reads one row.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Argument positions are 1-based and follow the order of the `?` marks in the SQL text.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        _argIndex = 3
        _stmt.bindText(_argIndex, periodKey)
        // Columns are looked up by name, so the column order that `SELECT *` returns does not
        // matter; a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriodName: Int = getColumnIndexOrThrow(_stmt, "periodName")
        val _columnIndexOfIsPresent: Int = getColumnIndexOrThrow(_stmt, "isPresent")
        // A single `step()` is enough here: it reports whether a first row exists.
        val _result: AttendanceRecord?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpPeriodName: String
          _tmpPeriodName = _stmt.getText(_columnIndexOfPeriodName)
          val _tmpIsPresent: Boolean
          val _tmp: Int
          // The stored integer is narrowed to Int and then compared with zero, matching the 1 or 0
          // written by both adapters.
          _tmp = _stmt.getLong(_columnIndexOfIsPresent).toInt()
          _tmpIsPresent = _tmp != 0
          _result = AttendanceRecord(_tmpId, _tmpStudentId, _tmpClassId, _tmpDate, _tmpPeriodName, _tmpIsPresent)
        } else {
          // No matching row yields null rather than an exception.
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closing in `finally` frees the statement even when binding or mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits every record of one class for an exact date text and period, and emits again whenever
   * `attendance_records` changes.
   */
  public override fun getAttendanceForClassByDateAndType(
    classId: Long,
    date: String,
    periodKey: String,
  ): Flow<List<AttendanceRecord>> {
    val _sql: String = "SELECT * FROM attendance_records WHERE classId = ? AND date = ? AND periodName = ?"
    // The table name array tells `createFlow` which writes should trigger a new query; the `false`
    // flag runs the read without a transaction.
    return createFlow(__db, false, arrayOf("attendance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        _argIndex = 3
        _stmt.bindText(_argIndex, periodKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriodName: Int = getColumnIndexOrThrow(_stmt, "periodName")
        val _columnIndexOfIsPresent: Int = getColumnIndexOrThrow(_stmt, "isPresent")
        // Stays empty when nothing matches, so collectors get an empty list rather than null.
        val _result: MutableList<AttendanceRecord> = mutableListOf()
        // Each `step()` advances one row and returns false after the last, ending the loop.
        while (_stmt.step()) {
          val _item: AttendanceRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpPeriodName: String
          _tmpPeriodName = _stmt.getText(_columnIndexOfPeriodName)
          val _tmpIsPresent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPresent).toInt()
          _tmpIsPresent = _tmp != 0
          _item = AttendanceRecord(_tmpId, _tmpStudentId, _tmpClassId, _tmpDate, _tmpPeriodName, _tmpIsPresent)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one class's records for one period whose date text starts with `yearMonthPattern`.
   */
  public override fun getAttendanceForClassInMonthByPeriod(
    classId: Long,
    yearMonthPattern: String,
    periodKey: String,
  ): Flow<List<AttendanceRecord>> {
    // In SQLite `||` binds tighter than LIKE, so the pattern is the bound text plus `%`, a prefix
    // match. `%` or `_` inside the argument also act as wildcards, and LIKE ignores ASCII case by
    // default.
    val _sql: String = "SELECT * FROM attendance_records WHERE classId = ? AND date LIKE ? || '%' AND periodName = ?"
    return createFlow(__db, false, arrayOf("attendance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindText(_argIndex, yearMonthPattern)
        _argIndex = 3
        _stmt.bindText(_argIndex, periodKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriodName: Int = getColumnIndexOrThrow(_stmt, "periodName")
        val _columnIndexOfIsPresent: Int = getColumnIndexOrThrow(_stmt, "isPresent")
        val _result: MutableList<AttendanceRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AttendanceRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpPeriodName: String
          _tmpPeriodName = _stmt.getText(_columnIndexOfPeriodName)
          val _tmpIsPresent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPresent).toInt()
          _tmpIsPresent = _tmp != 0
          _item = AttendanceRecord(_tmpId, _tmpStudentId, _tmpClassId, _tmpDate, _tmpPeriodName, _tmpIsPresent)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same prefix and period filter as the class query, narrowed to one student of that class.
   */
  public override fun getAttendanceForStudentInMonthByPeriod(
    classId: Long,
    studentId: Long,
    yearMonthPattern: String,
    periodKey: String,
  ): Flow<List<AttendanceRecord>> {
    val _sql: String = "SELECT * FROM attendance_records WHERE classId = ? AND studentId = ? AND date LIKE ? || '%' AND periodName = ?"
    return createFlow(__db, false, arrayOf("attendance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 3
        _stmt.bindText(_argIndex, yearMonthPattern)
        _argIndex = 4
        _stmt.bindText(_argIndex, periodKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriodName: Int = getColumnIndexOrThrow(_stmt, "periodName")
        val _columnIndexOfIsPresent: Int = getColumnIndexOrThrow(_stmt, "isPresent")
        val _result: MutableList<AttendanceRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AttendanceRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpPeriodName: String
          _tmpPeriodName = _stmt.getText(_columnIndexOfPeriodName)
          val _tmpIsPresent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPresent).toInt()
          _tmpIsPresent = _tmp != 0
          _item = AttendanceRecord(_tmpId, _tmpStudentId, _tmpClassId, _tmpDate, _tmpPeriodName, _tmpIsPresent)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like the per-student monthly query, but the period is fixed to the literal `Daily` instead of
   * being bound.
   */
  public override fun getDailyAttendanceForStudentInMonth(
    classId: Long,
    studentId: Long,
    yearMonthPattern: String,
  ): Flow<List<AttendanceRecord>> {
    // The `Daily` literal here must match, character for character, the `periodName` text stored
    // for daily attendance, or no rows are returned.
    val _sql: String =
        "SELECT * FROM attendance_records WHERE classId = ? AND studentId = ? AND date LIKE ? || '%' AND periodName = 'Daily'"
    return createFlow(__db, false, arrayOf("attendance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, studentId)
        _argIndex = 3
        _stmt.bindText(_argIndex, yearMonthPattern)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriodName: Int = getColumnIndexOrThrow(_stmt, "periodName")
        val _columnIndexOfIsPresent: Int = getColumnIndexOrThrow(_stmt, "isPresent")
        val _result: MutableList<AttendanceRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AttendanceRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpPeriodName: String
          _tmpPeriodName = _stmt.getText(_columnIndexOfPeriodName)
          val _tmpIsPresent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPresent).toInt()
          _tmpIsPresent = _tmp != 0
          _item = AttendanceRecord(_tmpId, _tmpStudentId, _tmpClassId, _tmpDate, _tmpPeriodName, _tmpIsPresent)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the sorted set of period names that appear in this class's records; duplicates collapse
   * into one entry.
   */
  public override fun getDistinctPeriodNamesForClass(classId: Long): Flow<List<String>> {
    val _sql: String = "SELECT DISTINCT periodName FROM attendance_records WHERE classId = ? ORDER BY periodName ASC"
    return createFlow(__db, false, arrayOf("attendance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The query selects a single column, so it is read at index 0 instead of being looked up
          // by name.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits all records of a class whose date text starts with `monthYear`, across every period.
   */
  public override fun getMonthlyAttendance(classId: Long, monthYear: String):
      Flow<List<AttendanceRecord>> {
    val _sql: String = "SELECT * FROM attendance_records WHERE classId = ? AND date LIKE ? || '%'"
    return createFlow(__db, false, arrayOf("attendance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindText(_argIndex, monthYear)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriodName: Int = getColumnIndexOrThrow(_stmt, "periodName")
        val _columnIndexOfIsPresent: Int = getColumnIndexOrThrow(_stmt, "isPresent")
        val _result: MutableList<AttendanceRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AttendanceRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpPeriodName: String
          _tmpPeriodName = _stmt.getText(_columnIndexOfPeriodName)
          val _tmpIsPresent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPresent).toInt()
          _tmpIsPresent = _tmp != 0
          _item = AttendanceRecord(_tmpId, _tmpStudentId, _tmpClassId, _tmpDate, _tmpPeriodName, _tmpIsPresent)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one student's records across all classes and periods, newest first by text order of
   * `date`.
   */
  public override fun getStudentAttendanceHistory(studentId: Long):
      Flow<List<AttendanceRecord>> {
    // DESC sorts the date strings by text comparison, so the order is chronological only if the
    // stored format sorts that way.
    val _sql: String = "SELECT * FROM attendance_records WHERE studentId = ? ORDER BY date DESC"
    return createFlow(__db, false, arrayOf("attendance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriodName: Int = getColumnIndexOrThrow(_stmt, "periodName")
        val _columnIndexOfIsPresent: Int = getColumnIndexOrThrow(_stmt, "isPresent")
        val _result: MutableList<AttendanceRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AttendanceRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpClassId: Long
          _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpPeriodName: String
          _tmpPeriodName = _stmt.getText(_columnIndexOfPeriodName)
          val _tmpIsPresent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPresent).toInt()
          _tmpIsPresent = _tmp != 0
          _item = AttendanceRecord(_tmpId, _tmpStudentId, _tmpClassId, _tmpDate, _tmpPeriodName, _tmpIsPresent)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts distinct date strings among this class's `Daily` rows within the date prefix. For
   * example, three rows on two different dates give 2.
   */
  public override suspend fun getWorkingDaysForClassInMonth(classId: Long, yearMonthPattern: String): Int {
    val _sql: String = "SELECT COUNT(DISTINCT date) FROM attendance_records WHERE classId = ? AND date LIKE ? || '%' AND periodName = 'Daily'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindText(_argIndex, yearMonthPattern)
        // COUNT returns one row even when nothing matches, with value 0; the else branch is only a
        // fallback.
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same distinct-date count as above, but for the bound period instead of the fixed `Daily`
   * value.
   */
  public override suspend fun getWorkingDaysForClassInMonthByPeriod(
    classId: Long,
    yearMonthPattern: String,
    periodKey: String,
  ): Int {
    val _sql: String = "SELECT COUNT(DISTINCT date) FROM attendance_records WHERE classId = ? AND date LIKE ? || '%' AND periodName = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindText(_argIndex, yearMonthPattern)
        _argIndex = 3
        _stmt.bindText(_argIndex, periodKey)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts distinct days across all periods using exact text positions instead of LIKE. The first
   * seven characters of `date` must equal `yearMonth`, and days are told apart by their first ten
   * characters.
   */
  public override suspend fun countDistinctAttendanceDaysForClassInMonth(classId: Long,
      yearMonth: String): Int {
    // SUBSTR is 1-based. Two rows whose dates share the first ten characters but differ after that
    // count as one day, and a `yearMonth` not exactly seven characters long matches nothing.
    val _sql: String = "SELECT COUNT(DISTINCT SUBSTR(date, 1, 10)) FROM attendance_records WHERE classId = ? AND SUBSTR(date, 1, 7) = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindText(_argIndex, yearMonth)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every attendance row of the class, across all dates and periods, on a writable
   * connection in a transaction.
   */
  public override suspend fun deleteAttendanceByClassId(classId: Long) {
    val _sql: String = "DELETE FROM attendance_records WHERE classId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        // A single `step()` executes the DELETE; no rows are read and the number removed is not
        // returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes only the rows for one class, exact date text and period, leaving the class's other
   * days and periods untouched.
   */
  public override suspend fun deleteAttendanceByClassDateAndPeriod(
    classId: Long,
    date: String,
    periodName: String,
  ) {
    // All three conditions must hold, so an empty or differently formatted date string simply
    // deletes nothing.
    val _sql: String = "DELETE FROM attendance_records WHERE classId = ? AND date = ? AND periodName = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        _argIndex = 3
        _stmt.bindText(_argIndex, periodName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list: every column is mapped by hand as Long, String or a 0/1 integer, so
     * no type converter classes are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
