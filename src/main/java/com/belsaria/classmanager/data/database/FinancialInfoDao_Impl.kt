/*
 * Implements FinancialInfoDao on a RoomDatabase, saving and reading bank details for a student in
 * the financial_info table. The constructor keeps the database and builds one insert adapter,
 * whose binding order must match its INSERT statement's column list. The insert and delete run
 * through performSuspending inside a write transaction. getFinancialInfo returns a Flow that runs
 * its SELECT again whenever financial_info changes. Each statement is prepared on the connection
 * passed to the block and closed in a finally, so it is released even when binding or reading
 * throws.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.FinancialInfo
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ELEMENT_TYPES_WARNING", "OperatorPrecedence", "UNCHECKED_CAST")
public class FinancialInfoDao_Impl(
    __db: RoomDatabase,
) :
    FinancialInfoDao {
    /**
     * Every method borrows connections from this database, and createFlow watches it for changes
     * to the listed tables.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by each insertFinancialInfo call, so the SQL text and the
     * field-to-placeholder binding live in one place.
     */
    private val __insertAdapterOfFinancialInfo: EntityInsertAdapter<FinancialInfo>

    init {
        this.__db = __db
        this.__insertAdapterOfFinancialInfo = object : EntityInsertAdapter<FinancialInfo>() {
        	// INSERT OR REPLACE deletes any existing row that clashes with the new one on a
        	// primary key or unique constraint, then writes the new row. Saving details again
        	// therefore overwrites them instead of failing.
        	protected override fun createQuery(): String =
        	        "INSERT OR REPLACE INTO `financial_info` (`studentId`,`accountNo`,`ifscCode`,`bankName`,`bankBranch`,`accountHolderName`,`relaion`) VALUES (?,?,?,?,?,?,?)"
        	// Placeholders are 1-based and follow the column order in createQuery: studentId goes
        	// to 1 and relaion to 7. Reordering one side without the other writes fields into the
        	// wrong columns.
        	protected override fun bind(statement: SQLiteStatement, entity: FinancialInfo) {
        	    statement.bindLong(index = 1, value = entity.studentId)
        	    statement.bindText(index = 2, value = entity.accountNo)
        	    statement.bindText(index = 3, value = entity.ifscCode)
        	    statement.bindText(index = 4, value = entity.bankName)
        	    statement.bindText(index = 5, value = entity.bankBranch)
        	    statement.bindText(index = 6, value = entity.accountHolderName)
        	    statement.bindText(index = 7, value = entity.relaion)
        	}
        }
    }

    /**
     * The insert suspends rather than blocking the caller, and runs as a single write transaction.
     */
    public override suspend fun insertFinancialInfo(financialInfo: FinancialInfo) {
        return performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
            __insertAdapterOfFinancialInfo.insert(_connection, financialInfo)
        }
    }

    public override fun getFinancialInfo(studentId: Long): Flow<FinancialInfo?> {
        val _sql: String = "SELECT * FROM financial_info WHERE studentId = ?"
        // createFlow emits the result when collection starts and again after each committed change
        // to financial_info. Observers therefore see the effect of insertFinancialInfo and
        // deleteFinancialInfoByStudentId.
        return createFlow(db = __db, inTransaction = false, tableNames = arrayOf("financial_info")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(index = _argIndex, value = studentId)
                // Column positions are looked up by name in the result set before stepping. A
                // missing column throws here rather than reading the wrong index.
                val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "studentId")
                val _columnIndexOfAccountNo: Int = getColumnIndexOrThrow(stmt = _stmt, name = "accountNo")
                val _columnIndexOfIfscCode: Int = getColumnIndexOrThrow(stmt = _stmt, name = "ifscCode")
                val _columnIndexOfBankName: Int = getColumnIndexOrThrow(stmt = _stmt, name = "bankName")
                val _columnIndexOfBankBranch: Int = getColumnIndexOrThrow(stmt = _stmt, name = "bankBranch")
                val _columnIndexOfAccountHolderName: Int = getColumnIndexOrThrow(stmt = _stmt, name = "accountHolderName")
                val _columnIndexOfRelaion: Int = getColumnIndexOrThrow(stmt = _stmt, name = "relaion")
                // step is called only once, so only the first matching row is mapped and any
                // further rows with the same studentId are ignored. With no match, the Flow emits
                // null.
                val _result: FinancialInfo?
                if (_stmt.step()) {
                    val _tmpStudentId: Long
                    _tmpStudentId = _stmt.getLong(index = _columnIndexOfStudentId)
                    val _tmpAccountNo: String
                    _tmpAccountNo = _stmt.getText(index = _columnIndexOfAccountNo)
                    val _tmpIfscCode: String
                    _tmpIfscCode = _stmt.getText(index = _columnIndexOfIfscCode)
                    val _tmpBankName: String
                    _tmpBankName = _stmt.getText(index = _columnIndexOfBankName)
                    val _tmpBankBranch: String
                    _tmpBankBranch = _stmt.getText(index = _columnIndexOfBankBranch)
                    val _tmpAccountHolderName: String
                    _tmpAccountHolderName = _stmt.getText(index = _columnIndexOfAccountHolderName)
                    val _tmpRelaion: String
                    _tmpRelaion = _stmt.getText(index = _columnIndexOfRelaion)
                    _result = FinancialInfo(studentId = _tmpStudentId, accountNo = _tmpAccountNo, ifscCode =
                        _tmpIfscCode, bankName = _tmpBankName, bankBranch = _tmpBankBranch,
                        accountHolderName = _tmpAccountHolderName, relaion = _tmpRelaion)
                } else {
                    _result = null
                }
                return@createFlow _result
            } finally {
                // The finally releases the statement on every path, including a failed column
                // lookup.
                _stmt.close()
            }
        }
    }

    /**
     * Deleting a studentId that has no row is not an error, because step simply changes nothing.
     * Collectors of getFinancialInfo for that student then receive null.
     */
    public override suspend fun deleteFinancialInfoByStudentId(studentId: Long) {
        val _sql: String = "DELETE FROM financial_info WHERE studentId = ?"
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
         * The list is empty because every FinancialInfo field binds directly as a Long or as text.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
