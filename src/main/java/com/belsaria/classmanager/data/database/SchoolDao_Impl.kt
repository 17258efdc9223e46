/*
 * Maps School rows to and from the `schools` table through Room. Three entity adapters, built once
 * in init, handle insert, update and delete by id. Four queries read rows, either as Flows that
 * re-run when `schools` changes or as one-off reads. Writes suspend and run inside a write
 * transaction, while one-off reads run read-only without one. bindSchool and readSchools share a
 * single column order with the insert and update statements, so a column added to School must be
 * added in both places.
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
import com.belsaria.classmanager.data.model.School
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements SchoolDao against the `schools` table.
 */
@Suppress("UNCHECKED_CAST")
public class SchoolDao_Impl(
  __db: RoomDatabase,
) : SchoolDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insertSchool call; it binds through bindSchool, so it
   * follows the same column order as the update.
   */
  private val __insertAdapterOfSchool: EntityInsertAdapter<School>

  private val __deleteAdapterOfSchool: EntityDeleteOrUpdateAdapter<School>

  private val __updateAdapterOfSchool: EntityDeleteOrUpdateAdapter<School>
  init {
    this.__db = __db
    this.__insertAdapterOfSchool = object : EntityInsertAdapter<School>() {
      // nullif(?, 0) turns an id of 0 into NULL, so a School passed with id 0 gets a fresh rowid
      // from SQLite, while a non-zero id is stored as given. OR ABORT makes a clash on an existing
      // id fail the statement with an exception.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `schools` (`id`,`name`,`udise`,`address`,`administration`,`email`,`boardName`,`affiliationNo`,`phoneNo`,`approvalNo`,`logo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: School) {
        bindSchool(statement, entity)
      }
    }
    this.__deleteAdapterOfSchool = object : EntityDeleteOrUpdateAdapter<School>() {
      protected override fun createQuery(): String = "DELETE FROM `schools` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: School) {
        // Only the id is bound, so the other fields of the passed School play no part in which row
        // is deleted.
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfSchool = object : EntityDeleteOrUpdateAdapter<School>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `schools` SET `id` = ?,`name` = ?,`udise` = ?,`address` = ?,`administration` = ?,`email` = ?,`boardName` = ?,`affiliationNo` = ?,`phoneNo` = ?,`approvalNo` = ?,`logo` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: School) {
        bindSchool(statement, entity)
        // Position 12 is the WHERE id. It is the same entity.id bound at position 1, so an update
        // never moves a row to another id, and it matches no row if that id is absent.
        statement.bindLong(12, entity.id)
      }
    }
  }

  /**
   * Returns the row id produced by the insert, which is the id to use for this school from then
   * on; an abort from a duplicate id propagates to the caller.
   */
  public override suspend fun insertSchool(school: School): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSchool.insertAndReturnId(_connection, school)
  }

  /**
   * The affected-row count from handle is discarded, so a caller cannot tell whether a row with
   * that id existed.
   */
  public override suspend fun updateSchool(school: School): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSchool.handle(_connection, school)
  }

  public override suspend fun deleteSchool(school: School): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSchool.handle(_connection, school)
  }

  public override fun getAllSchools(): Flow<List<School>> {
    val _sql: String = "SELECT * FROM schools"
    // The table list names what the Flow watches: any write to `schools` makes it run the query
    // again and emit a fresh list.
    return createFlow(__db, false, arrayOf("schools")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readSchools(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs on the calling thread and blocks it until all rows are read.
   */
  public override fun getAllSchoolsSync(): List<School> {
    val _sql: String = "SELECT * FROM schools"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readSchools(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSchoolById(schoolId: Long): Flow<School?> {
    val _sql: String = "SELECT * FROM schools WHERE id = ?"
    return createFlow(__db, false, arrayOf("schools")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, schoolId)
        // firstOrNull yields null when no row has that id, and the Flow emits that null.
        readSchools(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSchoolByIdOnce(schoolId: Long): School? {
    val _sql: String = "SELECT * FROM schools WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, schoolId)
        readSchools(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds positions 1 to 11 in the column order of the insert and update statements.
   */
  private fun bindSchool(statement: SQLiteStatement, entity: School) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.udise)
    statement.bindText(4, entity.address)
    // This list must follow the column order after address in the insert and update statements,
    // because index i binds position 5 + i. For example, email sits at i = 1 and binds position 6,
    // and logo sits at i = 6 and binds position 11.
    val _optional: List<String?> = listOf(entity.administration, entity.email, entity.boardName, entity.affiliationNo, entity.phoneNo, entity.approvalNo, entity.logo)
    _optional.forEachIndexed { i, _value ->
      if (_value == null) statement.bindNull(5 + i) else statement.bindText(5 + i, _value)
    }
  }

  /**
   * Reads every remaining row of a `SELECT * FROM schools` statement, resolving columns by name.
   */
  private fun readSchools(_stmt: SQLiteStatement): List<School> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfUdise: Int = getColumnIndexOrThrow(_stmt, "udise")
    val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
    // The names are listed in School's constructor order after address, so _tmp[0] to _tmp[6]
    // below land on the matching parameters.
    val _optional: List<Int> = listOf("administration", "email", "boardName", "affiliationNo", "phoneNo", "approvalNo", "logo").map { getColumnIndexOrThrow(_stmt, it) }
    val _result: MutableList<School> = mutableListOf()
    while (_stmt.step()) {
      // Checking isNull first keeps a NULL column as null instead of reading it as text.
      val _tmp: List<String?> = _optional.map { if (_stmt.isNull(it)) null else _stmt.getText(it) }
      _result.add(School(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfName), _stmt.getText(_columnIndexOfUdise), _stmt.getText(_columnIndexOfAddress), _tmp[0], _tmp[1], _tmp[2], _tmp[3], _tmp[4], _tmp[5], _tmp[6]))
    }
    return _result
  }

  public companion object {
    /**
     * Empty, because every School column binds and reads as a Long or as text without a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
