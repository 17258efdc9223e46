/*
 * Maps Test and TestMarks objects to and from the `tests` and `test_marks` tables for the TestDao
 * interface, through a RoomDatabase passed in at construction. Inserts and updates go through
 * three statement adapters built once in init, while deletes prepare a fresh statement on each
 * call; all of them run inside performSuspending on a writable connection within a transaction.
 * One-shot reads use performSuspending on a read-only connection and return plain lists. Observing
 * reads return Flows from createFlow, which rerun their query whenever one of the named tables
 * changes. The two cascade deletes wrap the interface's own default bodies in one transaction, so
 * their steps commit or fail together.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements TestDao against one RoomDatabase. Every method borrows a connection for the length of
 * a single call, so the instance keeps no open statements or cursors between calls.
 */
@Suppress(names = ["UNCHECKED_CAST"])
class TestDao_Impl(
    __db: RoomDatabase,
) : TestDao {
    /**
     * Shared by every method as the source of connections and transactions, and of the
     * table-change notifications that drive the Flows.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and reused on each insertTest call. Its bind order must stay in step with
     * the column list in its SQL.
     */
    private val __insertAdapterOfTest: EntityInsertAdapter<Test>

    /**
     * Used only by insertTestMarks, which calls insert rather than insertAndReturnId, so no row id
     * comes back from it.
     */
    private val __insertAdapterOfTestMarks: EntityInsertAdapter<TestMarks>

    /**
     * Drives updateTest. It matches the row by the entity's id, so an entity whose id has no row
     * changes nothing.
     */
    private val __updateAdapterOfTest: EntityDeleteOrUpdateAdapter<Test>

    init {
        this.__db = __db
        this.__insertAdapterOfTest =
            object : EntityInsertAdapter<Test>() {
                // nullif turns an id of 0 into NULL, which lets SQLite assign the key. For
                // example, a Test with id 0 gets a new id, while id 7 is stored as 7; if a row 7
                // already exists, OR ABORT stops the statement and the insert throws.
                override fun createQuery(): String = "INSERT OR ABORT INTO `tests` (`id`,`classId`,`testName`,`subject`,`evalType`,`evalTool`,`date`,`duration`,`semester`,`maxMarks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: Test,
                ) {
                    // Parameter indexes start at 1 and follow the column order in createQuery.
                    // Adding or reordering a column means changing both places together.
                    statement.bindLong(1, entity.id)
                    statement.bindLong(2, entity.classId)
                    statement.bindText(3, entity.testName)
                    statement.bindText(4, entity.subject)
                    statement.bindText(5, entity.evalType)
                    statement.bindText(6, entity.evalTool)
                    statement.bindText(7, entity.date)
                    // duration is the only nullable Test field bound here, so it alone needs an
                    // explicit bindNull branch. The other text fields are non-null Strings.
                    val _tmpDuration: String? = entity.duration
                    if (_tmpDuration == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindText(8, _tmpDuration)
                    }
                    statement.bindText(9, entity.semester)
                    statement.bindDouble(10, entity.maxMarks)
                }
            }
        // Built the same way as the Test adapter, with its own six-column statement for marks
        // rows.
        this.__insertAdapterOfTestMarks =
            object : EntityInsertAdapter<TestMarks>() {
                // Uses the same nullif rule as tests: id 0 yields a new key, and any other id is
                // kept as given, with a clash aborting the insert with an exception.
                override fun createQuery(): String = "INSERT OR ABORT INTO `test_marks` (`id`,`testId`,`studentId`,`attendanceStatus`,`marksObtained`,`remarks`) VALUES (nullif(?, 0),?,?,?,?,?)"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: TestMarks,
                ) {
                    statement.bindLong(1, entity.id)
                    statement.bindLong(2, entity.testId)
                    statement.bindLong(3, entity.studentId)
                    // SQLite has no boolean type, so attendance is stored as 1 for true and 0 for
                    // false. getTestMarks reads any non-zero value back as true.
                    val _tmp: Int = if (entity.attendanceStatus) 1 else 0
                    statement.bindLong(4, _tmp.toLong())
                    statement.bindDouble(5, entity.marksObtained)
                    // remarks may be null, in which case the column is bound as SQL NULL instead
                    // of text.
                    val _tmpRemarks: String? = entity.remarks
                    if (_tmpRemarks == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindText(6, _tmpRemarks)
                    }
                }
            }
        // Built once and reused for every updateTest call. Its eleven parameters are ten SET
        // values plus the WHERE key.
        this.__updateAdapterOfTest =
            object : EntityDeleteOrUpdateAdapter<Test>() {
                // Sets every column, including id, from the entity, and matches on the same id
                // bound at index 11. The row therefore keeps its key, and all other columns are
                // overwritten, including a duration replaced by NULL.
                override fun createQuery(): String = "UPDATE OR ABORT `tests` SET `id` = ?,`classId` = ?,`testName` = ?,`subject` = ?,`evalType` = ?,`evalTool` = ?,`date` = ?,`duration` = ?,`semester` = ?,`maxMarks` = ? WHERE `id` = ?"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: Test,
                ) {
                    statement.bindLong(1, entity.id)
                    statement.bindLong(2, entity.classId)
                    statement.bindText(3, entity.testName)
                    statement.bindText(4, entity.subject)
                    statement.bindText(5, entity.evalType)
                    statement.bindText(6, entity.evalTool)
                    statement.bindText(7, entity.date)
                    val _tmpDuration: String? = entity.duration
                    if (_tmpDuration == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindText(8, _tmpDuration)
                    }
                    statement.bindText(9, entity.semester)
                    statement.bindDouble(10, entity.maxMarks)
                    // Index 11 feeds the WHERE clause. It is the same value as index 1, which is
                    // why SET id = ? leaves the key unchanged.
                    statement.bindLong(11, entity.id)
                }
            }
    }

    /**
     * performSuspending(db, false, true) takes a writable connection and wraps the insert in a
     * transaction. insertAndReturnId returns the rowid SQLite used, which is the new key when the
     * Test's id was 0.
     */
    override suspend fun insertTest(test: Test): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfTest.insertAndReturnId(_connection, test)
    }

    /**
     * No id comes back from this insert, so a caller that needs the new marks key has to read it
     * separately.
     */
    override suspend fun insertTestMarks(testMarks: TestMarks) = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfTestMarks.insert(_connection, testMarks)
    }

    /**
     * handle runs the UPDATE, and its affected-row count is dropped here. Updating a Test whose id
     * is absent therefore completes without error.
     */
    override suspend fun updateTest(test: Test): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfTest.handle(_connection, test)
    }

    // Runs the interface's default implementation inside a transaction.
    override suspend fun deleteTestAndAssociatedMarks(testId: Long) = performInTransactionSuspending(__db) {
        // Any DAO calls the default body makes join this transaction. If the body throws part way
        // through, every change it made rolls back together.
        super@TestDao_Impl.deleteTestAndAssociatedMarks(testId)
    }

    /**
     * Deletes only rows whose id matches. An unknown id deletes nothing and raises no error, and
     * this statement does not touch test_marks.
     */
    override suspend fun deleteTestById(testId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM tests WHERE id = ?")
        // try/finally closes the prepared statement even if binding or stepping throws, so the
        // statement is never left open on the connection.
        try {
            _stmt.bindLong(1, testId)
            // A single step executes the DELETE. Its boolean result is ignored because a DELETE
            // yields no result rows.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Removes every marks row for one test. For a test with no marks it deletes nothing.
     */
    override suspend fun deleteTestMarksByTestId(testId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM test_marks WHERE testId = ?")
        try {
            _stmt.bindLong(1, testId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * The IN list is sized to testIds before any connection is taken. For example, three ids give
     * "IN (?,?,?)", and an empty list gives "IN ()", which SQLite accepts and which matches no
     * rows.
     */
    override suspend fun deleteTestMarksByTestIds(testIds: List<Long>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM test_marks WHERE testId IN (")
        // Appends one comma-separated placeholder per id, so the statement expects exactly
        // testIds.size bound values.
        appendPlaceholders(_stringBuilder, testIds.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The SQL text is finished outside the lambda, so the work on the connection only
        // prepares, binds and runs it.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Binds ids in list order starting at index 1, one per placeholder, so the number
                // of binds always equals the number of placeholders appended above. A duplicate id
                // simply repeats a value in the list.
                var _argIndex: Int = 1
                for (_item: Long in testIds) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    // Runs the interface's default implementation inside a transaction.
    override suspend fun deleteTestsAndMarksByClassId(classId: Long) = performInTransactionSuspending(__db) {
        // performInTransactionSuspending makes everything the default body deletes for the class
        // commit as one unit, or roll back together if it throws.
        super@TestDao_Impl.deleteTestsAndMarksByClassId(classId)
    }

    /**
     * Removes every test of the class in one statement. This SQL does not touch test_marks.
     */
    override suspend fun deleteTestsByClassId(classId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM tests WHERE classId = ?")
        try {
            _stmt.bindLong(1, classId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Emits the matching Test, or null when there is none. The query reruns whenever the tests
     * table is invalidated, so a later delete of that row leads to a null emission.
     */
    override fun getTestById(testId: Long): Flow<Test?> {
        val _sql: String = "SELECT * FROM tests WHERE id = ?"
        return createFlow(__db, false, arrayOf("tests")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, testId)
                // Column positions are looked up by name once per run because SELECT * takes its
                // order from the table. A missing column makes getColumnIndexOrThrow throw rather
                // than read the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
                val _columnIndexOfTestName: Int = getColumnIndexOrThrow(_stmt, "testName")
                val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                val _columnIndexOfEvalType: Int = getColumnIndexOrThrow(_stmt, "evalType")
                val _columnIndexOfEvalTool: Int = getColumnIndexOrThrow(_stmt, "evalTool")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
                val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
                val _result: Test?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpClassId: Long
                    _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
                    val _tmpTestName: String
                    _tmpTestName = _stmt.getText(_columnIndexOfTestName)
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                    val _tmpEvalType: String
                    _tmpEvalType = _stmt.getText(_columnIndexOfEvalType)
                    val _tmpEvalTool: String
                    _tmpEvalTool = _stmt.getText(_columnIndexOfEvalTool)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDuration: String?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getText(_columnIndexOfDuration)
                    }
                    val _tmpSemester: String
                    _tmpSemester = _stmt.getText(_columnIndexOfSemester)
                    val _tmpMaxMarks: Double
                    _tmpMaxMarks = _stmt.getDouble(_columnIndexOfMaxMarks)
                    // Constructor arguments are positional, so this order must match the parameter
                    // order of Test.
                    _result = Test(_tmpId, _tmpClassId, _tmpTestName, _tmpSubject, _tmpEvalType, _tmpEvalTool, _tmpDate, _tmpDuration, _tmpSemester, _tmpMaxMarks)
                } else {
                    _result = null
                }
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs once on a read-only connection without a transaction. It returns the ids of the class's
     * tests, or an empty list when the class has none.
     */
    override suspend fun getTestIdsByClassId(classId: Long): List<Long> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT id FROM tests WHERE classId = ?")
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, classId)
            val _result: MutableList<Long> = mutableListOf<Long>()
            while (_stmt.step()) {
                val _item: Long
                // id is the only column selected, so it is read by position 0.
                _item = _stmt.getLong(0)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Observes only test_marks, so edits to the tests table alone do not make this Flow re-emit.
     */
    override fun getTestMarks(testId: Long): Flow<List<TestMarks>> {
        val _sql: String = "SELECT * FROM test_marks WHERE testId = ?"
        return createFlow(__db, false, arrayOf("test_marks")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, testId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTestId: Int = getColumnIndexOrThrow(_stmt, "testId")
                val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
                val _columnIndexOfAttendanceStatus: Int = getColumnIndexOrThrow(_stmt, "attendanceStatus")
                val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
                val _columnIndexOfRemarks: Int = getColumnIndexOrThrow(_stmt, "remarks")
                // A test with no marks rows yields an empty list rather than null.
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
                    // Any stored value other than 0 reads as true, matching the 1/0 written by the
                    // marks insert adapter.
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
                    // Arguments are positional and must follow the parameter order of TestMarks.
                    _item = TestMarks(_tmpId, _tmpTestId, _tmpStudentId, _tmpAttendanceStatus, _tmpMarksObtained, _tmpRemarks)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Ranks one test's students by marks, highest first. Each name is the first name, a space,
     * then the surname. percentage is computed in SQL; for example, 45 marks out of a maxMarks of
     * 60 gives 45 * 100.0 / 60 = 75.0. The inner joins drop any marks row whose student or test is
     * absent, and students with equal marks come back in no fixed order.
     */
    override fun getTestSummary(testId: Long): Flow<List<TestSummary>> {
        val _sql: String = "\n" +
            "        SELECT s.firstName || ' ' || s.surname as studentName,\n" +
            "               tm.marksObtained as obtainedMarks,\n" +
            "               (tm.marksObtained * 100.0 / t.maxMarks) as percentage\n" +
            "        FROM students s\n" +
            "        INNER JOIN test_marks tm ON s.id = tm.studentId\n" +
            "        INNER JOIN tests t ON tm.testId = t.id\n" +
            "        WHERE t.id = ?\n" +
            "        ORDER BY tm.marksObtained DESC\n" +
            "    "
        // The true flag runs each query in a transaction. All three tables are watched, so
        // renaming a student, changing a mark or editing maxMarks each trigger a fresh list.
        return createFlow(__db, true, arrayOf("students", "test_marks", "tests")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, testId)
                val _result: MutableList<TestSummary> = mutableListOf<TestSummary>()
                while (_stmt.step()) {
                    val _item: TestSummary
                    val _tmpStudentName: String
                    // The result columns are aliases rather than table columns, so they are read
                    // by position 0 to 2 in SELECT order.
                    _tmpStudentName = _stmt.getText(0)
                    val _tmpObtainedMarks: Double
                    _tmpObtainedMarks = _stmt.getDouble(1)
                    val _tmpPercentage: Float
                    // percentage is narrowed from Double to Float for TestSummary. For example,
                    // 200 / 3 = 66.666... becomes 66.666664f.
                    _tmpPercentage = _stmt.getDouble(2).toFloat()
                    _item = TestSummary(_tmpStudentName, _tmpObtainedMarks, _tmpPercentage)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same row mapping as getTestById, but for every test of a class. Rows come in the order
     * SQLite returns them since no ORDER BY is given, and a class with no tests emits an empty
     * list.
     */
    override fun getTestsForClass(classId: Long): Flow<List<Test>> {
        val _sql: String = "SELECT * FROM tests WHERE classId = ?"
        return createFlow(__db, false, arrayOf("tests")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, classId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
                val _columnIndexOfTestName: Int = getColumnIndexOrThrow(_stmt, "testName")
                val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                val _columnIndexOfEvalType: Int = getColumnIndexOrThrow(_stmt, "evalType")
                val _columnIndexOfEvalTool: Int = getColumnIndexOrThrow(_stmt, "evalTool")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
                val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
                val _result: MutableList<Test> = mutableListOf<Test>()
                while (_stmt.step()) {
                    val _item: Test
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpClassId: Long
                    _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
                    val _tmpTestName: String
                    _tmpTestName = _stmt.getText(_columnIndexOfTestName)
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                    val _tmpEvalType: String
                    _tmpEvalType = _stmt.getText(_columnIndexOfEvalType)
                    val _tmpEvalTool: String
                    _tmpEvalTool = _stmt.getText(_columnIndexOfEvalTool)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDuration: String?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getText(_columnIndexOfDuration)
                    }
                    val _tmpSemester: String
                    _tmpSemester = _stmt.getText(_columnIndexOfSemester)
                    val _tmpMaxMarks: Double
                    _tmpMaxMarks = _stmt.getDouble(_columnIndexOfMaxMarks)
                    _item = Test(_tmpId, _tmpClassId, _tmpTestName, _tmpSubject, _tmpEvalType, _tmpEvalTool, _tmpDate, _tmpDuration, _tmpSemester, _tmpMaxMarks)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * One-shot counterpart of getTestsForClassBySemester. It reads once on a read-only connection
     * and does not watch for later changes.
     */
    override suspend fun getTestsForClassAndSemesterOnce(
        classId: Long,
        semester: String,
    ): List<Test> {
        val _sql: String = "SELECT * FROM tests WHERE classId = ? AND semester = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, classId)
                // semester is compared as exact text, so a value that differs in case or spacing
                // excludes the test.
                _argIndex = 2
                _stmt.bindText(_argIndex, semester)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
                val _columnIndexOfTestName: Int = getColumnIndexOrThrow(_stmt, "testName")
                val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                val _columnIndexOfEvalType: Int = getColumnIndexOrThrow(_stmt, "evalType")
                val _columnIndexOfEvalTool: Int = getColumnIndexOrThrow(_stmt, "evalTool")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
                val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
                val _result: MutableList<Test> = mutableListOf<Test>()
                while (_stmt.step()) {
                    val _item: Test
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpClassId: Long
                    _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
                    val _tmpTestName: String
                    _tmpTestName = _stmt.getText(_columnIndexOfTestName)
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                    val _tmpEvalType: String
                    _tmpEvalType = _stmt.getText(_columnIndexOfEvalType)
                    val _tmpEvalTool: String
                    _tmpEvalTool = _stmt.getText(_columnIndexOfEvalTool)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDuration: String?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getText(_columnIndexOfDuration)
                    }
                    val _tmpSemester: String
                    _tmpSemester = _stmt.getText(_columnIndexOfSemester)
                    val _tmpMaxMarks: Double
                    _tmpMaxMarks = _stmt.getDouble(_columnIndexOfMaxMarks)
                    _item = Test(_tmpId, _tmpClassId, _tmpTestName, _tmpSubject, _tmpEvalType, _tmpEvalTool, _tmpDate, _tmpDuration, _tmpSemester, _tmpMaxMarks)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Both classId and semester must match. Because invalidation is per table, the Flow reruns on
     * any change to tests, even to rows of other classes.
     */
    override fun getTestsForClassBySemester(
        classId: Long,
        semester: String,
    ): Flow<List<Test>> {
        val _sql: String = "SELECT * FROM tests WHERE classId = ? AND semester = ?"
        return createFlow(__db, false, arrayOf("tests")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, classId)
                _argIndex = 2
                _stmt.bindText(_argIndex, semester)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
                val _columnIndexOfTestName: Int = getColumnIndexOrThrow(_stmt, "testName")
                val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                val _columnIndexOfEvalType: Int = getColumnIndexOrThrow(_stmt, "evalType")
                val _columnIndexOfEvalTool: Int = getColumnIndexOrThrow(_stmt, "evalTool")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
                val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
                val _result: MutableList<Test> = mutableListOf<Test>()
                while (_stmt.step()) {
                    val _item: Test
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpClassId: Long
                    _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
                    val _tmpTestName: String
                    _tmpTestName = _stmt.getText(_columnIndexOfTestName)
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                    val _tmpEvalType: String
                    _tmpEvalType = _stmt.getText(_columnIndexOfEvalType)
                    val _tmpEvalTool: String
                    _tmpEvalTool = _stmt.getText(_columnIndexOfEvalTool)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDuration: String?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getText(_columnIndexOfDuration)
                    }
                    val _tmpSemester: String
                    _tmpSemester = _stmt.getText(_columnIndexOfSemester)
                    val _tmpMaxMarks: Double
                    _tmpMaxMarks = _stmt.getDouble(_columnIndexOfMaxMarks)
                    _item = Test(_tmpId, _tmpClassId, _tmpTestName, _tmpSubject, _tmpEvalType, _tmpEvalTool, _tmpDate, _tmpDuration, _tmpSemester, _tmpMaxMarks)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same query as getTestsForClass, run once on a read-only connection instead of being
     * observed.
     */
    override suspend fun getTestsForClassOnce(classId: Long): List<Test> {
        val _sql: String = "SELECT * FROM tests WHERE classId = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, classId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
                val _columnIndexOfTestName: Int = getColumnIndexOrThrow(_stmt, "testName")
                val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                val _columnIndexOfEvalType: Int = getColumnIndexOrThrow(_stmt, "evalType")
                val _columnIndexOfEvalTool: Int = getColumnIndexOrThrow(_stmt, "evalTool")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
                val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
                val _result: MutableList<Test> = mutableListOf<Test>()
                while (_stmt.step()) {
                    val _item: Test
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpClassId: Long
                    _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
                    val _tmpTestName: String
                    _tmpTestName = _stmt.getText(_columnIndexOfTestName)
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                    val _tmpEvalType: String
                    _tmpEvalType = _stmt.getText(_columnIndexOfEvalType)
                    val _tmpEvalTool: String
                    _tmpEvalTool = _stmt.getText(_columnIndexOfEvalTool)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDuration: String?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getText(_columnIndexOfDuration)
                    }
                    val _tmpSemester: String
                    _tmpSemester = _stmt.getText(_columnIndexOfSemester)
                    val _tmpMaxMarks: Double
                    _tmpMaxMarks = _stmt.getDouble(_columnIndexOfMaxMarks)
                    _item = Test(_tmpId, _tmpClassId, _tmpTestName, _tmpSubject, _tmpEvalType, _tmpEvalTool, _tmpDate, _tmpDuration, _tmpSemester, _tmpMaxMarks)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Adds two counts to each test of the class. totalStudents counts the class's students with
     * isActive = 1. recordedStudents counts distinct students with any marks row for the test, so
     * two rows for one student count once. COALESCE turns a missing group into 0: a class of 30
     * active students with marks for 28 gives 30 and 28, and a test with no marks gives 0
     * recorded.
     */
    override fun getTestsWithStatsForClass(classId: Long): Flow<List<TestWithStats>> {
        val _sql: String = "\n" +
            "        SELECT t.*,\n" +
            "               COALESCE(s_count.cnt, 0) AS totalStudents,\n" +
            "               COALESCE(m_count.cnt, 0) AS recordedStudents\n" +
            "        FROM tests t\n" +
            "        LEFT JOIN (SELECT classId, COUNT(*) AS cnt FROM students WHERE isActive = 1 GROUP BY classId) s_count\n" +
            "            ON t.classId = s_count.classId\n" +
            "        LEFT JOIN (SELECT testId, COUNT(DISTINCT studentId) AS cnt FROM test_marks GROUP BY testId) m_count\n" +
            "            ON t.id = m_count.testId\n" +
            "        WHERE t.classId = ?\n" +
            "    "
        // Watches tests, students and test_marks, so adding a mark or deactivating a student
        // re-emits the counts. Unlike getTestSummary, this query runs without a transaction.
        return createFlow(__db, false, arrayOf("tests", "students", "test_marks")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, classId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfClassId: Int = getColumnIndexOrThrow(_stmt, "classId")
                val _columnIndexOfTestName: Int = getColumnIndexOrThrow(_stmt, "testName")
                val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                val _columnIndexOfEvalType: Int = getColumnIndexOrThrow(_stmt, "evalType")
                val _columnIndexOfEvalTool: Int = getColumnIndexOrThrow(_stmt, "evalTool")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfSemester: Int = getColumnIndexOrThrow(_stmt, "semester")
                val _columnIndexOfMaxMarks: Int = getColumnIndexOrThrow(_stmt, "maxMarks")
                // The count aliases are found by name, like the t.* columns, because their
                // positions depend on how many columns tests has.
                val _columnIndexOfTotalStudents: Int = getColumnIndexOrThrow(_stmt, "totalStudents")
                val _columnIndexOfRecordedStudents: Int = getColumnIndexOrThrow(_stmt, "recordedStudents")
                val _result: MutableList<TestWithStats> = mutableListOf<TestWithStats>()
                while (_stmt.step()) {
                    val _item: TestWithStats
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpClassId: Long
                    _tmpClassId = _stmt.getLong(_columnIndexOfClassId)
                    val _tmpTestName: String
                    _tmpTestName = _stmt.getText(_columnIndexOfTestName)
                    val _tmpSubject: String
                    _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                    val _tmpEvalType: String
                    _tmpEvalType = _stmt.getText(_columnIndexOfEvalType)
                    val _tmpEvalTool: String
                    _tmpEvalTool = _stmt.getText(_columnIndexOfEvalTool)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDuration: String?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getText(_columnIndexOfDuration)
                    }
                    val _tmpSemester: String
                    _tmpSemester = _stmt.getText(_columnIndexOfSemester)
                    val _tmpMaxMarks: Double
                    _tmpMaxMarks = _stmt.getDouble(_columnIndexOfMaxMarks)
                    val _tmpTotalStudents: Int
                    // COUNT yields an integer, which is narrowed to Int for TestWithStats.
                    _tmpTotalStudents = _stmt.getLong(_columnIndexOfTotalStudents).toInt()
                    val _tmpRecordedStudents: Int
                    _tmpRecordedStudents = _stmt.getLong(_columnIndexOfRecordedStudents).toInt()
                    // TestWithStats takes classId after maxMarks, so its argument order differs
                    // from the Test constructor calls above.
                    _item =
                        TestWithStats(_tmpId, _tmpTestName, _tmpSubject, _tmpEvalType, _tmpEvalTool, _tmpDate, _tmpDuration, _tmpSemester, _tmpMaxMarks, _tmpClassId, _tmpTotalStudents, _tmpRecordedStudents)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * No type converters are needed. Every field maps directly to a SQLite integer, real or
         * text, with the boolean stored as an integer.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
