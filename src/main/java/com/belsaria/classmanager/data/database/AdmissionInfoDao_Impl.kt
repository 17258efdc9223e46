/*
 * Implements AdmissionInfoDao against a RoomDatabase by turning each call into SQL on the
 * admission_info table. Three statement adapters are built once in the constructor and reused by
 * every call; each binds an AdmissionInfo's fields to an insert, update or delete statement. The
 * delete-by-id and the lookup prepare their own statements instead. Write methods run through
 * performSuspending in a transaction, while the lookup is wrapped in a Flow that re-runs whenever
 * admission_info changes. Each prepared statement is closed in a finally block, so a failing step
 * does not leave it open.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.belsaria.classmanager.data.model.AdmissionInfo

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName",
    "RemoveRedundantQualifierName", "USELESS_CAST", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class AdmissionInfoDao_Impl : AdmissionInfoDao {
  /**
   * Database whose connections every method borrows; createFlow also watches it for changes to
   * admission_info.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfAdmissionInfo: EntityInsertAdapter<AdmissionInfo>

  private val __deleteAdapterOfAdmissionInfo: EntityDeleteOrUpdateAdapter<AdmissionInfo>

  private val __updateAdapterOfAdmissionInfo: EntityDeleteOrUpdateAdapter<AdmissionInfo>

  public constructor(__db: RoomDatabase) {
    this.__db = __db
    // INSERT OR REPLACE means a row that breaks a uniqueness constraint deletes the stored row and
    // takes its place instead of failing. Placeholders 1 to 8 follow the column list, so bind must
    // keep the same order.
    this.__insertAdapterOfAdmissionInfo = object : EntityInsertAdapter<AdmissionInfo>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `admission_info` (`studentId`,`preSchoolName`,`preSchoolUdise`,`preSchoolClass`,`preSchoolMedium`,`admissionDate`,`admissionClass`,`admissionMedium`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AdmissionInfo) {
        statement.bindLong(1, entity.studentId)
        statement.bindText(2, entity.preSchoolName)
        statement.bindText(3, entity.preSchoolUdise)
        statement.bindText(4, entity.preSchoolClass)
        statement.bindText(5, entity.preSchoolMedium)
        statement.bindText(6, entity.admissionDate)
        statement.bindText(7, entity.admissionClass)
        statement.bindText(8, entity.admissionMedium)
      }
    }
    // Matches on studentId only; the other fields of the passed record are ignored, so a stale
    // copy still removes the row.
    this.__deleteAdapterOfAdmissionInfo = object : EntityDeleteOrUpdateAdapter<AdmissionInfo>() {
      protected override fun createQuery(): String = "DELETE FROM `admission_info` WHERE `studentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AdmissionInfo) {
        statement.bindLong(1, entity.studentId)
      }
    }
    // Binds all eight columns, then studentId again as the ninth placeholder for the WHERE clause.
    // If no row has that studentId, nothing changes; OR ABORT undoes the statement on a constraint
    // failure.
    this.__updateAdapterOfAdmissionInfo = object : EntityDeleteOrUpdateAdapter<AdmissionInfo>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `admission_info` SET `studentId` = ?,`preSchoolName` = ?,`preSchoolUdise` = ?,`preSchoolClass` = ?,`preSchoolMedium` = ?,`admissionDate` = ?,`admissionClass` = ?,`admissionMedium` = ? WHERE `studentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AdmissionInfo) {
        statement.bindLong(1, entity.studentId)
        statement.bindText(2, entity.preSchoolName)
        statement.bindText(3, entity.preSchoolUdise)
        statement.bindText(4, entity.preSchoolClass)
        statement.bindText(5, entity.preSchoolMedium)
        statement.bindText(6, entity.admissionDate)
        statement.bindText(7, entity.admissionClass)
        statement.bindText(8, entity.admissionMedium)
        statement.bindLong(9, entity.studentId)
      }
    }
  }

  /**
   * Runs with read-only false and in a transaction, and returns the row id reported by the insert
   * adapter.
   */
  public override suspend fun insertAdmissionInfo(admissionInfo: AdmissionInfo): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfAdmissionInfo.insertAndReturnId(_connection, admissionInfo)
    _result
  }

  public override suspend fun updateAdmissionInfo(admissionInfo: AdmissionInfo): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAdmissionInfo.handle(_connection, admissionInfo)
  }

  public override suspend fun deleteAdmissionInfo(admissionInfo: AdmissionInfo): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAdmissionInfo.handle(_connection, admissionInfo)
  }

  /**
   * step is called once, so only the first matching row is read, and an empty result emits null.
   * The block re-runs each time admission_info is invalidated, so collectors see later inserts,
   * updates and deletes.
   */
  public override fun getAdmissionInfoByStudentId(studentId: Long): Flow<AdmissionInfo?> {
    val _sql: String = "SELECT * FROM admission_info WHERE studentId = ?"
    return createFlow(__db, false, arrayOf("admission_info")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        // Columns are located by name, so SELECT * maps correctly whatever the table's column
        // order; a missing column throws instead of reading the wrong field.
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfPreSchoolName: Int = getColumnIndexOrThrow(_stmt, "preSchoolName")
        val _columnIndexOfPreSchoolUdise: Int = getColumnIndexOrThrow(_stmt, "preSchoolUdise")
        val _columnIndexOfPreSchoolClass: Int = getColumnIndexOrThrow(_stmt, "preSchoolClass")
        val _columnIndexOfPreSchoolMedium: Int = getColumnIndexOrThrow(_stmt, "preSchoolMedium")
        val _columnIndexOfAdmissionDate: Int = getColumnIndexOrThrow(_stmt, "admissionDate")
        val _columnIndexOfAdmissionClass: Int = getColumnIndexOrThrow(_stmt, "admissionClass")
        val _columnIndexOfAdmissionMedium: Int = getColumnIndexOrThrow(_stmt, "admissionMedium")
        val _result: AdmissionInfo?
        if (_stmt.step()) {
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpPreSchoolName: String
          _tmpPreSchoolName = _stmt.getText(_columnIndexOfPreSchoolName)
          val _tmpPreSchoolUdise: String
          _tmpPreSchoolUdise = _stmt.getText(_columnIndexOfPreSchoolUdise)
          val _tmpPreSchoolClass: String
          _tmpPreSchoolClass = _stmt.getText(_columnIndexOfPreSchoolClass)
          val _tmpPreSchoolMedium: String
          _tmpPreSchoolMedium = _stmt.getText(_columnIndexOfPreSchoolMedium)
          val _tmpAdmissionDate: String
          _tmpAdmissionDate = _stmt.getText(_columnIndexOfAdmissionDate)
          val _tmpAdmissionClass: String
          _tmpAdmissionClass = _stmt.getText(_columnIndexOfAdmissionClass)
          val _tmpAdmissionMedium: String
          _tmpAdmissionMedium = _stmt.getText(_columnIndexOfAdmissionMedium)
          _result = AdmissionInfo(
            studentId = _tmpStudentId,
            preSchoolName = _tmpPreSchoolName,
            preSchoolUdise = _tmpPreSchoolUdise,
            preSchoolClass = _tmpPreSchoolClass,
            preSchoolMedium = _tmpPreSchoolMedium,
            admissionDate = _tmpAdmissionDate,
            admissionClass = _tmpAdmissionClass,
            admissionMedium = _tmpAdmissionMedium,
          )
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
   * Uses its own statement rather than the delete adapter, so only an id is required; zero
   * matching rows is not an error.
   */
  public override suspend fun deleteAdmissionInfoByStudentId(studentId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM admission_info WHERE studentId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, studentId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column maps straight to a Long or a String without type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
