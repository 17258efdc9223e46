/*
 * Backs FamilyInfoDao with a RoomDatabase. Insert, update and delete each go through an adapter
 * object built once in init; that object owns one fixed SQL statement and binds the entity's
 * fields into it. The other two methods prepare their own SQL on the connection and bind
 * studentId. Suspend writes run through performSuspending as writable transactions. The read is
 * wrapped by createFlow with the family_info table, so it runs again and emits a fresh value
 * whenever that table is written through this database.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.FamilyInfo
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class FamilyInfoDao_Impl(
  __db: RoomDatabase,
) : FamilyInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFamilyInfo: EntityInsertAdapter<FamilyInfo>

  private val __deleteAdapterOfFamilyInfo: EntityDeleteOrUpdateAdapter<FamilyInfo>

  private val __updateAdapterOfFamilyInfo: EntityDeleteOrUpdateAdapter<FamilyInfo>
  init {
    this.__db = __db
    this.__insertAdapterOfFamilyInfo = FamilyInfoInsertAdapter()
    this.__deleteAdapterOfFamilyInfo = FamilyInfoDeleteAdapter()
    this.__updateAdapterOfFamilyInfo = FamilyInfoUpdateAdapter()
  }

  /**
   * insertAndReturnId returns the rowid; a FamilyInfo whose id is 0 gets a new id from SQLite.
   */
  public override suspend fun insertFamilyInfo(familyInfo: FamilyInfo): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfFamilyInfo.insertAndReturnId(_connection, familyInfo)
    _result
  }

  /**
   * The adapter's count of changed rows is discarded, so an update that matches no id passes
   * silently.
   */
  public override suspend fun updateFamilyInfo(familyInfo: FamilyInfo): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfFamilyInfo.handle(_connection, familyInfo)
  }

  public override suspend fun deleteFamilyInfo(familyInfo: FamilyInfo): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfFamilyInfo.handle(_connection, familyInfo)
  }

  public override fun getFamilyInfoByStudentId(studentId: Long): Flow<FamilyInfo?> {
    val _sql: String = "SELECT * FROM family_info WHERE studentId = ?"
    // The table list decides invalidation: only writes to family_info cause the query to run
    // again.
    return createFlow(__db, false, arrayOf("family_info")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, studentId)
        // Columns are located by name, so a column missing from the table surfaces here as an
        // exception instead of as a wrong value.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfFathersNameFamily: Int = getColumnIndexOrThrow(_stmt, "fathersNameFamily")
        val _columnIndexOfMothersNameFamily: Int = getColumnIndexOrThrow(_stmt, "mothersNameFamily")
        val _columnIndexOfGuardianName: Int = getColumnIndexOrThrow(_stmt, "guardianName")
        val _columnIndexOfSiblingName1: Int = getColumnIndexOrThrow(_stmt, "siblingName1")
        val _columnIndexOfSiblingName2: Int = getColumnIndexOrThrow(_stmt, "siblingName2")
        val _result: FamilyInfo?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStudentId: Long
          _tmpStudentId = _stmt.getLong(_columnIndexOfStudentId)
          val _tmpFathersNameFamily: String
          _tmpFathersNameFamily = _stmt.getText(_columnIndexOfFathersNameFamily)
          val _tmpMothersNameFamily: String
          _tmpMothersNameFamily = _stmt.getText(_columnIndexOfMothersNameFamily)
          val _tmpGuardianName: String?
          if (_stmt.isNull(_columnIndexOfGuardianName)) {
            _tmpGuardianName = null
          } else {
            _tmpGuardianName = _stmt.getText(_columnIndexOfGuardianName)
          }
          val _tmpSiblingName1: String?
          if (_stmt.isNull(_columnIndexOfSiblingName1)) {
            _tmpSiblingName1 = null
          } else {
            _tmpSiblingName1 = _stmt.getText(_columnIndexOfSiblingName1)
          }
          val _tmpSiblingName2: String?
          if (_stmt.isNull(_columnIndexOfSiblingName2)) {
            _tmpSiblingName2 = null
          } else {
            _tmpSiblingName2 = _stmt.getText(_columnIndexOfSiblingName2)
          }
          // Arguments are passed by position and must follow the order of FamilyInfo's constructor
          // parameters.
          _result = FamilyInfo(_tmpId,_tmpStudentId,_tmpFathersNameFamily,_tmpMothersNameFamily,_tmpGuardianName,_tmpSiblingName1,_tmpSiblingName2)
        } else {
          // No row for this studentId emits null rather than throwing.
          _result = null
        }
        _result
      } finally {
        // The finally block closes the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row for the student; when there are none, the statement simply changes nothing.
   */
  public override suspend fun deleteFamilyInfoByStudentId(studentId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM family_info WHERE studentId = ?"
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
     * No type converters are needed, because every column maps directly to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
