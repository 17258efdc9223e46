/*
 * Implements HealthRecordDao on a RoomDatabase, storing per-student parameter name/value entries
 * with a recordDate in health_records. An insert adapter built in init writes rows and returns
 * their row id. The deletes and the one-shot read go through performSuspending, while
 * getHealthRecords wraps the same SELECT in a Flow that reruns when health_records changes. Both
 * reads map each result row into a HealthRecord in the order given by ORDER BY recordDate DESC,
 * and every prepared statement is closed in a finally.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.HealthRecord
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ELEMENT_TYPES_WARNING", "OperatorPrecedence", "UNCHECKED_CAST")
public class HealthRecordDao_Impl(
    __db: RoomDatabase,
) :
    HealthRecordDao {
    private val __db: RoomDatabase

    /**
     * Built once and reused by every insertHealthRecord call.
     */
    private val __insertAdapterOfHealthRecord: EntityInsertAdapter<HealthRecord>

    init {
        this.__db = __db
        this.__insertAdapterOfHealthRecord = object : EntityInsertAdapter<HealthRecord>() {
        	// nullif(?, 0) turns an id of 0 into NULL, which lets the database assign the key. A
        	// record with id 0 gets a fresh id, while one with id 7 is written as 7. INSERT OR
        	// ABORT makes a clash with an existing key throw instead of overwriting the row.
        	protected override fun createQuery(): String =
        	        "INSERT OR ABORT INTO `health_records` (`id`,`studentId`,`parameterName`,`parameterValue`,`recordDate`) VALUES (nullif(?, 0),?,?,?,?)"
        	// Bind positions follow the createQuery column list. Index 1 feeds the nullif, so it
        	// must stay the id.
        	protected override fun bind(statement: SQLiteStatement, entity: HealthRecord) {
        	    statement.bindLong(index = 1, value = entity.id)
        	    statement.bindLong(index = 2, value = entity.studentId)
        	    statement.bindText(index = 3, value = entity.parameterName)
        	    statement.bindText(index = 4, value = entity.parameterValue)
        	    statement.bindText(index = 5, value = entity.recordDate)
        	}
        }
    }

    /**
     * insertAndReturnId returns the rowid reported for the inserted row. For an id-0 record, this
     * is the newly assigned value.
     */
    public override suspend fun insertHealthRecord(healthRecord: HealthRecord): Long {
        return performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
            __insertAdapterOfHealthRecord.insertAndReturnId(_connection, healthRecord)
        }
    }

    public override fun getHealthRecords(studentId: Long): Flow<List<HealthRecord>> {
        val _sql: String = "SELECT * FROM health_records WHERE studentId = ? ORDER BY recordDate DESC"
        // The query reruns after any change to health_records, including writes for other
        // students, and emits the full list for this student each time.
        return createFlow(db = __db, inTransaction = false, tableNames = arrayOf("health_records")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(index = _argIndex, value = studentId)
                // Indices are resolved by name once per run of the query. A missing column throws
                // before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "id")
                val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "studentId")
                val _columnIndexOfParameterName: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                        "parameterName")
                val _columnIndexOfParameterValue: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                        "parameterValue")
                val _columnIndexOfRecordDate: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                        "recordDate")
                // The list starts empty, so a student with no records yields an empty list rather
                // than null.
                val _result: MutableList<HealthRecord> = mutableListOf()
                // Each step advances one row and returns false after the last, which ends the
                // loop.
                while (_stmt.step()) {
                    val _item: HealthRecord
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(index = _columnIndexOfId)
                    val _tmpStudentId: Long
                    _tmpStudentId = _stmt.getLong(index = _columnIndexOfStudentId)
                    val _tmpParameterName: String
                    _tmpParameterName = _stmt.getText(index = _columnIndexOfParameterName)
                    val _tmpParameterValue: String
                    _tmpParameterValue = _stmt.getText(index = _columnIndexOfParameterValue)
                    val _tmpRecordDate: String
                    _tmpRecordDate = _stmt.getText(index = _columnIndexOfRecordDate)
                    _item = HealthRecord(id = _tmpId, studentId = _tmpStudentId, parameterName =
                        _tmpParameterName, parameterValue = _tmpParameterValue, recordDate =
                        _tmpRecordDate)
                    _result.add(element = _item)
                }
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getHealthRecordsForStudentOnce(studentId: Long): List<HealthRecord>
            {
        val _sql: String = "SELECT * FROM health_records WHERE studentId = ? ORDER BY recordDate DESC"
        // Same query and row mapping as getHealthRecords, but read once on a read-only connection
        // without a transaction, for callers that need a snapshot rather than a stream.
        return performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(index = _argIndex, value = studentId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "id")
                val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "studentId")
                val _columnIndexOfParameterName: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                        "parameterName")
                val _columnIndexOfParameterValue: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                        "parameterValue")
                val _columnIndexOfRecordDate: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                        "recordDate")
                val _result: MutableList<HealthRecord> = mutableListOf()
                while (_stmt.step()) {
                    val _item: HealthRecord
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(index = _columnIndexOfId)
                    val _tmpStudentId: Long
                    _tmpStudentId = _stmt.getLong(index = _columnIndexOfStudentId)
                    val _tmpParameterName: String
                    _tmpParameterName = _stmt.getText(index = _columnIndexOfParameterName)
                    val _tmpParameterValue: String
                    _tmpParameterValue = _stmt.getText(index = _columnIndexOfParameterValue)
                    val _tmpRecordDate: String
                    _tmpRecordDate = _stmt.getText(index = _columnIndexOfRecordDate)
                    _item = HealthRecord(id = _tmpId, studentId = _tmpStudentId, parameterName =
                        _tmpParameterName, parameterValue = _tmpParameterValue, recordDate =
                        _tmpRecordDate)
                    _result.add(element = _item)
                }
                // This list is the lambda's result, which performSuspending hands back to the
                // caller.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    public override suspend fun deleteHealthRecordById(id: Long) {
        val _sql: String = "DELETE FROM health_records WHERE id = ?"
        return performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(index = _argIndex, value = id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes all of the student's records in a single statement inside one transaction, so the
     * removal is all-or-nothing.
     */
    public override suspend fun deleteHealthRecordsByStudentId(studentId: Long) {
        val _sql: String = "DELETE FROM health_records WHERE studentId = ?"
        return performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(index = _argIndex, value = studentId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * No converters are needed, since every HealthRecord field binds as a Long or as text.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
