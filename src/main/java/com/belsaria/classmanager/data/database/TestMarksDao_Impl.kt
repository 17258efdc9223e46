/*
 * Room-style data access for the `test_marks` table, mapping each row to a `TestMarks` object.
 * Writes go through `performSuspending` with a writable connection inside a transaction, and
 * one-shot reads use a read-only connection without a transaction. The list queries instead return
 * a `Flow` from `createFlow`, which runs the query again whenever a table it watches changes.
 * Every query prepares its own statement, binds arguments from index 1, reads columns by name and
 * closes the statement in a `finally` block. The constructor builds the single insert adapter,
 * which is then reused by each batch insert.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.TestMarks
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements `TestMarksDao` over the given `RoomDatabase`, which is the only shared state; both
 * fields are set once in `init` and never changed afterwards.
 */
public class TestMarksDao_Impl(
  __db: RoomDatabase,
) : TestMarksDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTestMarks: EntityInsertAdapter<TestMarks>
  init {
    this.__db = __db
    // The adapter is built once here and reused for each call to `insertOrUpdateMarks`. With OR
    // REPLACE, a new row that conflicts on a unique key replaces the old row instead of failing.
    // `nullif(?, 0)` sends an id of 0 as NULL, so a new `TestMarks(0, …)` is not written with a
    // literal id of 0.
    this.__insertAdapterOfTestMarks = object : EntityInsertAdapter<TestMarks>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `test_marks` (`id`,`testId`,`studentId`,`attendanceStatus`,`marksObtained`,`remarks`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TestMarks) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.testId.toLong())
        statement.bindLong(3, entity.studentId.toLong())
        // The boolean is stored as the integer 1 or 0, and the read paths turn any non-zero value
        // back into true.
        val _tmp: Int = if (entity.attendanceStatus) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindDouble(5, entity.marksObtained)
        val _tmpRemarks: String? = entity.remarks
        // A null remark has to be bound with `bindNull`, because `bindText` takes a non-null
        // String.
        if (_tmpRemarks == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpRemarks)
        }
      }
    }
  }

  /**
   * Inserts the whole list in one transaction, since the third argument is true. A failure on any
   * row therefore leaves none of the list written, and an empty list writes nothing.
   */
  public override suspend fun insertOrUpdateMarks(marks: List<TestMarks>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTestMarks.insert(_connection, marks)
  }

  /**
   * Removes the row or rows for one test and student pair. Matching no row is not an error.
   */
  public override suspend fun deleteMark(testId: Long, studentId: Long): Unit {
    val _sql: String = "DELETE FROM test_marks WHERE testId = ? AND studentId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, testId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, studentId)
        // One step runs the DELETE, and the statement is closed in `finally` even if the step
        // throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes a student's marks across every test, for example before the student itself is deleted.
   */
  public override suspend fun deleteMarksForStudent(studentId: Long): Unit {
    val _sql: String = "DELETE FROM test_marks WHERE studentId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every mark recorded for one test.
   */
  public override suspend fun deleteMarksForTest(testId: Long): Unit {
    val _sql: String = "DELETE FROM test_marks WHERE testId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, testId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the current marks for the test and emits again after any write to `test_marks`. The
   * empty list is emitted when the test has no marks.
   */
  public override fun getMarksForTest(testId: Long): Flow<List<TestMarks>> {
    val _sql: String = "SELECT * FROM test_marks WHERE testId = ?"
    return createFlow(__db, false, arrayOf("test_marks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, testId)
        // Columns are looked up by name, so a change in the table's column order does not break
        // the mapping. A missing column throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTestId: Int = getColumnIndexOrThrow(_stmt, "testId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfAttendanceStatus: Int = getColumnIndexOrThrow(_stmt, "attendanceStatus")
        val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
        val _columnIndexOfRemarks: Int = getColumnIndexOrThrow(_stmt, "remarks")
        val _result: MutableList<TestMarks> = mutableListOf<TestMarks>()
        // Each `step()` returning true means one more row is available, so the loop builds one
        // `TestMarks` per row in the order SQLite returns them.
        while (_stmt.step()) {
          val _item: TestMarks
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTestId: Long
          _tmpTestId = _stmt.getLong(_columnIndexOfTestId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpAttendanceStatus: Boolean
          val _tmp: Int
          // `(attendanceStatus != 0)` gives the boolean. For example, a stored 1 gives true and a
          // stored 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfAttendanceStatus).toInt()
          _tmpAttendanceStatus = _tmp != 0
          val _tmpMarksObtained: Double
          _tmpMarksObtained = _stmt.getDouble(_columnIndexOfMarksObtained)
          val _tmpRemarks: String?
          if (_stmt.isNull(_columnIndexOfRemarks)) {
            _tmpRemarks = null
          } else {
            _tmpRemarks = _stmt.getText(_columnIndexOfRemarks)
          }
          _item = TestMarks(_tmpId,_tmpTestId,_tmpStudentId,_tmpAttendanceStatus,_tmpMarksObtained,_tmpRemarks)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Parameters come as (studentId, testId), which is the reverse of `getMarkForStudent`. The SQL
   * still binds testId first, so both methods run the same query.
   */
  public override suspend fun getMarkForStudentAndTestOnce(studentId: Long, testId: Long): TestMarks? {
    val _sql: String = "SELECT * FROM test_marks WHERE testId = ? AND studentId = ?"
    // The call is read-only and uses no transaction, because it only reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, testId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, studentId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTestId: Int = getColumnIndexOrThrow(_stmt, "testId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfAttendanceStatus: Int = getColumnIndexOrThrow(_stmt, "attendanceStatus")
        val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
        val _columnIndexOfRemarks: Int = getColumnIndexOrThrow(_stmt, "remarks")
        val _result: TestMarks?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTestId: Long
          _tmpTestId = _stmt.getLong(_columnIndexOfTestId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpAttendanceStatus: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAttendanceStatus).toInt()
          _tmpAttendanceStatus = _tmp != 0
          val _tmpMarksObtained: Double
          _tmpMarksObtained = _stmt.getDouble(_columnIndexOfMarksObtained)
          val _tmpRemarks: String?
          if (_stmt.isNull(_columnIndexOfRemarks)) {
            _tmpRemarks = null
          } else {
            _tmpRemarks = _stmt.getText(_columnIndexOfRemarks)
          }
          _result = TestMarks(_tmpId,_tmpTestId,_tmpStudentId,_tmpAttendanceStatus,_tmpMarksObtained,_tmpRemarks)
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
   * This does the same lookup as `getMarkForStudentAndTestOnce`, but its arguments are ordered
   * (testId, studentId). A caller that swaps two Long values gets no compile error, only a
   * different lookup.
   */
  public override suspend fun getMarkForStudent(testId: Long, studentId: Long): TestMarks? {
    val _sql: String = "SELECT * FROM test_marks WHERE testId = ? AND studentId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, testId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, studentId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTestId: Int = getColumnIndexOrThrow(_stmt, "testId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfAttendanceStatus: Int = getColumnIndexOrThrow(_stmt, "attendanceStatus")
        val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
        val _columnIndexOfRemarks: Int = getColumnIndexOrThrow(_stmt, "remarks")
        val _result: TestMarks?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTestId: Long
          _tmpTestId = _stmt.getLong(_columnIndexOfTestId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpAttendanceStatus: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAttendanceStatus).toInt()
          _tmpAttendanceStatus = _tmp != 0
          val _tmpMarksObtained: Double
          _tmpMarksObtained = _stmt.getDouble(_columnIndexOfMarksObtained)
          val _tmpRemarks: String?
          if (_stmt.isNull(_columnIndexOfRemarks)) {
            _tmpRemarks = null
          } else {
            _tmpRemarks = _stmt.getText(_columnIndexOfRemarks)
          }
          _result = TestMarks(_tmpId,_tmpTestId,_tmpStudentId,_tmpAttendanceStatus,_tmpMarksObtained,_tmpRemarks)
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
   * Returns the marks for every test whose `classId` matches, by joining through `tests`.
   */
  public override fun getMarksForClass(classId: Long): Flow<List<TestMarks>> {
    // `tm.*` limits the columns to those of `test_marks`, so `id` below refers to the mark's id
    // and not to `tests.id`.
    val _sql: String =
        "SELECT tm.* FROM test_marks tm INNER JOIN tests t ON tm.testId = t.id WHERE t.classId = ?"
    // Both joined tables are watched, so moving a test to another class or deleting it also makes
    // the flow emit a new list.
    return createFlow(__db, false, arrayOf("test_marks", "tests")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, classId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTestId: Int = getColumnIndexOrThrow(_stmt, "testId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfAttendanceStatus: Int = getColumnIndexOrThrow(_stmt, "attendanceStatus")
        val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
        val _columnIndexOfRemarks: Int = getColumnIndexOrThrow(_stmt, "remarks")
        val _result: MutableList<TestMarks> = mutableListOf<TestMarks>()
        while (_stmt.step()) {
          val _item: TestMarks
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTestId: Long
          _tmpTestId = _stmt.getLong(_columnIndexOfTestId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpAttendanceStatus: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAttendanceStatus).toInt()
          _tmpAttendanceStatus = _tmp != 0
          val _tmpMarksObtained: Double
          _tmpMarksObtained = _stmt.getDouble(_columnIndexOfMarksObtained)
          val _tmpRemarks: String?
          if (_stmt.isNull(_columnIndexOfRemarks)) {
            _tmpRemarks = null
          } else {
            _tmpRemarks = _stmt.getText(_columnIndexOfRemarks)
          }
          _item = TestMarks(_tmpId,_tmpTestId,_tmpStudentId,_tmpAttendanceStatus,_tmpMarksObtained,_tmpRemarks)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL text is built when this method is called, with one placeholder per id. Later changes
   * to the list's contents would not change the placeholder count.
   */
  public override fun getMarksByTestIds(testIds: List<Long>): Flow<List<TestMarks>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM test_marks WHERE testId IN (")
    val _inputSize: Int = testIds.size
    // The placeholder count equals the list size. For example, ids [4, 7, 9] give `testId IN
    // (?,?,?)`.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("test_marks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int
        _argIndex = 1
        // The ids are bound to placeholders 1 to n in list order, which matches the count appended
        // above. The same list is bound again each time the flow runs the query.
        for (_item: Long in testIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTestId: Int = getColumnIndexOrThrow(_stmt, "testId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfAttendanceStatus: Int = getColumnIndexOrThrow(_stmt, "attendanceStatus")
        val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
        val _columnIndexOfRemarks: Int = getColumnIndexOrThrow(_stmt, "remarks")
        val _result: MutableList<TestMarks> = mutableListOf<TestMarks>()
        while (_stmt.step()) {
          val _item_1: TestMarks
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTestId: Long
          _tmpTestId = _stmt.getLong(_columnIndexOfTestId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpAttendanceStatus: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAttendanceStatus).toInt()
          _tmpAttendanceStatus = _tmp != 0
          val _tmpMarksObtained: Double
          _tmpMarksObtained = _stmt.getDouble(_columnIndexOfMarksObtained)
          val _tmpRemarks: String?
          if (_stmt.isNull(_columnIndexOfRemarks)) {
            _tmpRemarks = null
          } else {
            _tmpRemarks = _stmt.getText(_columnIndexOfRemarks)
          }
          _item_1 = TestMarks(_tmpId,_tmpTestId,_tmpStudentId,_tmpAttendanceStatus,_tmpMarksObtained,_tmpRemarks)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns an empty list because this DAO's column types are all bound directly, so no type
   * converters are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
