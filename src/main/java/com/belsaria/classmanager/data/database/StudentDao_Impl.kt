/*
 * Stores and reads students and their monthly roll numbers. softDeleteStudent soft-deletes a
 * student by setting isActive to 0 and filling the deletion fields, restoreStudent brings the
 * student back, and only deleteStudentById removes the row. The active and inactive queries split
 * rows on those same columns. Monthly roll numbers live in student_roll_history, and the month
 * queries join that table so each Student carries the roll number recorded for the month. Flow
 * queries re-run when their listed tables change; writes run in a write transaction and one-off
 * reads run read-only.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.StudentRollHistory
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements StudentDao against the `students` and `student_roll_history` tables. Each query
 * prepares its own statement and closes it in a finally block; rows are read by column name.
 */
@Suppress("UNCHECKED_CAST")
public class StudentDao_Impl(
  __db: RoomDatabase,
) : StudentDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStudent: EntityInsertAdapter<Student>

  private val __updateAdapterOfStudent: EntityDeleteOrUpdateAdapter<Student>

  private val __insertAdapterOfStudentRollHistory: EntityInsertAdapter<StudentRollHistory>
  init {
    this.__db = __db
    // The three adapters are created once per DAO and shared by every insertStudent, updateStudent
    // and insertRollHistory call.
    this.__insertAdapterOfStudent = StudentInsertAdapter()
    this.__updateAdapterOfStudent = StudentUpdateAdapter()
    this.__insertAdapterOfStudentRollHistory = StudentRollHistoryInsertAdapter()
  }

  /**
   * Returns the row id of the new student, which callers use as studentId for the detail and
   * history rows.
   */
  public override suspend fun insertStudent(student: Student): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStudent.insertAndReturnId(_connection, student)
  }

  public override suspend fun updateStudent(student: Student): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfStudent.handle(_connection, student)
  }

  /**
   * Uses insert rather than insertAndReturnId, so the generated history id is not returned.
   */
  public override suspend fun insertRollHistory(rollHistory: StudentRollHistory): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStudentRollHistory.insert(_connection, rollHistory)
  }

  /**
   * Has no isActive or deletedAt filter, so soft-deleted students of the class are included.
   */
  public override fun getAllStudentsForClass(classId: Long): Flow<List<Student>> {
    val _sql: String = "SELECT * FROM students WHERE classId = ?"
    return createFlow(__db, false, arrayOf("students")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveStudentsForClass(classId: Long): Flow<List<Student>> {
    // A deletedAt of NULL and a deletedAt of empty text both count as not deleted.
    val _sql: String = "SELECT * FROM students WHERE classId = ? AND isActive = 1 AND (deletedAt IS NULL OR deletedAt = '')"
    return createFlow(__db, false, arrayOf("students")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same filter as getActiveStudentsForClass, read once instead of observed.
   */
  public override suspend fun getActiveStudentsForClassOnce(classId: Long): List<Student> {
    val _sql: String = "SELECT * FROM students WHERE classId = ? AND isActive = 1 AND (deletedAt IS NULL OR deletedAt = '')"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getInactiveStudentsForClass(classId: Long): Flow<List<Student>> {
    // When isActive holds only 0 or 1, each student of the class lands in exactly one of this
    // query and the active one. For example, isActive 1 with deletedAt '' is active, while
    // isActive 1 with deletedAt set is inactive.
    val _sql: String = "SELECT * FROM students WHERE classId = ? AND (isActive = 0 OR (deletedAt IS NOT NULL AND deletedAt != ''))"
    return createFlow(__db, false, arrayOf("students")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Keeps the row and only marks it, so restoreStudent can bring it back and the rows tied to it
   * stay in place.
   */
  public override suspend fun softDeleteStudent(
    studentId: Long,
    deletedAt: String,
    deletedBy: String,
    reason: String,
    leftClass: String,
    remark: String,
    leftAcademicYear: String,
    character: String,
    academicProgress: String,
    classAdmissionDate: String?,
  ) {
    val _sql: String = "UPDATE students SET isActive = 0, deletedAt = ?, deletedBy = ?, deletionReason = ?, leftClass = ?, remark = ?, leftAcademicYear = ?, `character` = ?, academicProgress = ?, classAdmissionDate = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The eight texts bind positions 1 to 8 in the order of the SET list. For example,
        // leftClass at index 3 binds position 4, and academicProgress at index 7 binds position 8.
        listOf(deletedAt, deletedBy, reason, leftClass, remark, leftAcademicYear, character, academicProgress).forEachIndexed { _i, _value ->
          _stmt.bindText(_i + 1, _value)
        }
        // classAdmissionDate is the only nullable argument; it takes position 9 and is written as
        // NULL when absent.
        if (classAdmissionDate == null) {
          _stmt.bindNull(9)
        } else {
          _stmt.bindText(9, classAdmissionDate)
        }
        // Position 10 is the WHERE id.
        _stmt.bindLong(10, studentId)
        // A single step runs the UPDATE; an id with no matching row changes nothing and raises no
        // error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun restoreStudent(studentId: Long) {
    // Clears the deletion fields and classAdmissionDate, but leaves character and academicProgress
    // holding whatever softDeleteStudent wrote.
    val _sql: String = "UPDATE students SET isActive = 1, deletedAt = NULL, deletedBy = NULL, deletionReason = NULL, leftClass = NULL, remark = NULL, leftAcademicYear = NULL, classAdmissionDate = NULL WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, studentId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteStudentById(studentId: Long) {
    // Removes the row outright, unlike softDeleteStudent.
    val _sql: String = "DELETE FROM students WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, studentId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllActiveStudents(): Flow<List<Student>> {
    // Covers all classes. Unlike the per-class active query, a deletedAt of empty text counts as
    // deleted here, and any student with a classAdmissionDate is left out.
    val _sql: String = "SELECT * FROM students WHERE isActive = 1 AND deletedAt IS NULL AND classAdmissionDate IS NULL"
    return createFlow(__db, false, arrayOf("students")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveStudentCountsByClass(): Flow<List<StudentDao.ClassStudentCount>> {
    // Only classes with at least one matching student appear; a class with none is absent rather
    // than counted as 0.
    val _sql: String = "SELECT classId, COUNT(*) as count FROM students WHERE isActive = 1 AND deletedAt IS NULL GROUP BY classId"
    return createFlow(__db, false, arrayOf("students")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<StudentDao.ClassStudentCount> = mutableListOf()
        while (_stmt.step()) {
          // Columns by position: classId, then count.
          _result.add(StudentDao.ClassStudentCount(_stmt.getLong(0), _stmt.getLong(1).toInt()))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllInactiveStudents(): Flow<List<Student>> {
    // For isActive of 0 or 1, this is the exact complement of getAllActiveStudents, so every
    // student falls in one of the two.
    val _sql: String = "SELECT * FROM students WHERE (isActive = 0 OR deletedAt IS NOT NULL OR classAdmissionDate IS NOT NULL)"
    return createFlow(__db, false, arrayOf("students")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getStudentsActiveInMonth(classId: Long, monthYear: String): Flow<List<Student>> {
    // There is no isActive filter, so a student on the month's roll history is listed even if
    // deactivated later. A student with two history rows for the same class and month appears
    // twice, because the join yields one row per history row.
    val _sql: String = "SELECT s.*, r.rollNo as rollNo FROM students s INNER JOIN student_roll_history r ON s.id = r.studentId WHERE r.classId = ? AND r.monthYear = ?"
    // @Transaction: the join is read inside a transaction and re-runs when either table changes.
    return createFlow(__db, true, arrayOf("students", "student_roll_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        _stmt.bindText(2, monthYear)
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getStudentsActiveInMonthFixed(classId: Long, monthYear: String): Flow<List<Student>> {
    // Same join, but it drops students whose isActive is 0; deletedAt is not checked.
    val _sql: String = "SELECT s.*, r.rollNo as rollNo FROM students s INNER JOIN student_roll_history r ON s.id = r.studentId WHERE r.classId = ? AND r.monthYear = ? AND s.isActive = 1"
    return createFlow(__db, true, arrayOf("students", "student_roll_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        _stmt.bindText(2, monthYear)
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getRollHistoryForMonth(classId: Long, monthYear: String): Flow<List<StudentRollHistory>> {
    val _sql: String = "SELECT * FROM student_roll_history WHERE classId = ? AND monthYear = ?"
    // Emits the raw history rows, so callers can read the recorded roll numbers without the
    // student details.
    return createFlow(__db, false, arrayOf("student_roll_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        _stmt.bindText(2, monthYear)
        readRollHistory(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRollHistoryForMonthSync(classId: Long, monthYear: String): List<StudentRollHistory> {
    val _sql: String = "SELECT * FROM student_roll_history WHERE classId = ? AND monthYear = ?"
    // Despite the name this call suspends rather than blocks; it reads once inside a read-only
    // connection.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        _stmt.bindText(2, monthYear)
        readRollHistory(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getStudentRollForMonth(studentId: Long, monthYear: String): StudentRollHistory? {
    val _sql: String = "SELECT * FROM student_roll_history WHERE studentId = ? AND monthYear = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, studentId)
        _stmt.bindText(2, monthYear)
        // If several history rows match the student and month, the first one the query returns is
        // used.
        readRollHistory(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchStudents(classId: Long, query: String): Flow<List<Student>> {
    // Each ? is wrapped in %, so this is a substring match on any of the four columns, and % or _
    // inside query act as LIKE wildcards. An empty query matches every row of the class whose four
    // columns are not NULL.
    val _sql: String = "SELECT * FROM students WHERE classId = ? AND (genRegiNo LIKE '%' || ? || '%' OR rollNo LIKE '%' || ? || '%' OR firstName LIKE '%' || ? || '%' OR surname LIKE '%' || ? || '%')"
    return createFlow(__db, false, arrayOf("students")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        // :query appears four times, so it is bound at positions 2 to 5.
        for (_argIndex in 2..5) {
          _stmt.bindText(_argIndex, query)
        }
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getStudentIdsByClassId(classId: Long): List<Long> {
    // Includes inactive and soft-deleted students, since only classId is filtered.
    val _sql: String = "SELECT id FROM students WHERE classId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, classId)
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getLong(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllStudentsSync(): List<Student> {
    val _sql: String = "SELECT * FROM students"
    // Runs on the calling thread and blocks it until all students are read.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readStudents(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getStudentById(studentId: Long): Flow<Student?> {
    val _sql: String = "SELECT * FROM students WHERE id = ?"
    return createFlow(__db, false, arrayOf("students")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, studentId)
        readStudents(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchStudentsByGeneralRegisterNumber(genRegiNo: String): Flow<List<Student>> =
      searchByText("SELECT * FROM students WHERE genRegiNo LIKE '%' || ? || '%'", genRegiNo)

  public override fun searchStudentsByName(name: String): Flow<List<Student>> =
      searchByText("SELECT * FROM students WHERE firstName LIKE '%' || ? || '%' OR fathersName LIKE '%' || ? || '%' OR mothersName LIKE '%' || ? || '%'", name, name, name)

  public override fun searchStudentsBySurname(surname: String): Flow<List<Student>> =
      searchByText("SELECT * FROM students WHERE surname LIKE '%' || ? || '%'", surname)

  public override fun searchStudentsByDOB(dob: String): Flow<List<Student>> =
      searchByText("SELECT * FROM students WHERE dob = ?", dob)

  public override fun searchStudentsByDateRange(startDate: String, endDate: String): Flow<List<Student>> =
      searchByText("SELECT * FROM students WHERE substr(dob, 7, 4) || '-' || substr(dob, 4, 2) || '-' || substr(dob, 1, 2) BETWEEN ? AND ?", startDate, endDate)

  /**
   * Runs a students query whose parameters are all text, bound in order from position 1.
   */
  private fun searchByText(_sql: String, vararg _args: String): Flow<List<Student>> =
      createFlow(__db, false, arrayOf("students")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Argument i binds position i + 1, so the number of args must match the number of ? in the
      // SQL.
      _args.forEachIndexed { _i, _value -> _stmt.bindText(_i + 1, _value) }
      readStudents(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads every remaining row as a Student. Booleans are stored as 0/1 (minority may be NULL).
   */
  private fun readStudents(_stmt: SQLiteStatement): List<Student> {
    // A name's position in this list is the index used below; for example _c[13] is minority and
    // _c[31] is isActive. The list order and the indices must change together.
    val _c: IntArray = arrayOf("id", "classId", "genRegiNo", "rollNo", "firstName", "fathersName", "surname", "sex", "dob",
        "religion", "caste", "subCaste", "casteCategory", "minority", "photo", "birthPlace", "birthPlaceAddress", "adharNo",
        "studentId", "nationality", "motherTongue", "fathersProfession", "mothersProfession", "mothersName", "bloodGroup",
        "classAdmissionDate", "address", "fathersContact", "mothersContact", "email", "location", "isActive", "deletedAt",
        "deletedBy", "deletionReason", "leftClass", "remark", "leftAcademicYear", "character", "academicProgress")
        .map { getColumnIndexOrThrow(_stmt, it) }.toIntArray()
    // The roll-history joins add r.rollNo as a second rollNo column; that last one is the month's
    // roll number and wins over the student's current one.
    _c[3] = (0 until _stmt.getColumnCount()).last { _stmt.getColumnName(it) == "rollNo" }
    // text is used for fields Student takes as non-null and textOrNull for nullable ones, so a
    // field's nullability in Student decides which helper reads it.
    fun text(i: Int): String = _stmt.getText(_c[i])
    fun textOrNull(i: Int): String? = if (_stmt.isNull(_c[i])) null else _stmt.getText(_c[i])
    val _result: MutableList<Student> = mutableListOf()
    // Each step advances one result row; the loop ends when the statement has no rows left, giving
    // an empty list for no matches.
    while (_stmt.step()) {
      _result.add(Student(
        id = _stmt.getLong(_c[0]), classId = _stmt.getLong(_c[1]), genRegiNo = text(2), rollNo = text(3),
        firstName = text(4), fathersName = text(5), surname = text(6), sex = text(7), dob = text(8),
        religion = text(9), caste = text(10), subCaste = text(11), casteCategory = text(12),
        minority = if (_stmt.isNull(_c[13])) null else _stmt.getLong(_c[13]).toInt() != 0,
        photo = textOrNull(14), birthPlace = text(15), birthPlaceAddress = text(16), adharNo = textOrNull(17),
        studentId = textOrNull(18), nationality = text(19), motherTongue = text(20), fathersProfession = text(21),
        mothersProfession = text(22), mothersName = text(23), bloodGroup = textOrNull(24),
        classAdmissionDate = textOrNull(25), address = text(26), fathersContact = text(27),
        mothersContact = textOrNull(28), email = textOrNull(29), location = textOrNull(30),
        isActive = _stmt.getLong(_c[31]).toInt() != 0, deletedAt = textOrNull(32), deletedBy = textOrNull(33),
        deletionReason = textOrNull(34), leftClass = textOrNull(35), remark = textOrNull(36),
        leftAcademicYear = textOrNull(37), character = textOrNull(38), academicProgress = textOrNull(39)
      ))
    }
    return _result
  }

  private fun readRollHistory(_stmt: SQLiteStatement): List<StudentRollHistory> {
    // Columns are resolved by name, so this reader fits any SELECT * on student_roll_history.
    val _c: IntArray = arrayOf("id", "studentId", "classId", "rollNo", "monthYear", "recordedAt")
        .map { getColumnIndexOrThrow(_stmt, it) }.toIntArray()
    val _result: MutableList<StudentRollHistory> = mutableListOf()
    while (_stmt.step()) {
      // recordedAt is read as text like the other string fields; its format is whatever the
      // inserting code wrote.
      _result.add(StudentRollHistory(_stmt.getLong(_c[0]), _stmt.getLong(_c[1]), _stmt.getLong(_c[2]),
          _stmt.getText(_c[3]), _stmt.getText(_c[4]), _stmt.getText(_c[5])))
    }
    return _result
  }

  public companion object {
    /**
     * No type converters: every column maps to a Long, a String or a 0/1 integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
