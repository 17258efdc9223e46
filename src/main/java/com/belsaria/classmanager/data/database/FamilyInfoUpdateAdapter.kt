/*
 * Overwrites every column of an existing family_info row, using the entity's id both as the new id
 * value and as the key that picks the row.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.FamilyInfo

public class FamilyInfoUpdateAdapter : EntityDeleteOrUpdateAdapter<FamilyInfo>() {
  /**
   * OR ABORT makes a constraint violation stop the statement and throw; the WHERE clause uses the
   * same id as the SET clause, so a row keeps its id.
   */
  protected override fun createQuery(): String = "UPDATE OR ABORT `family_info` SET `id` = ?,`studentId` = ?,`fathersNameFamily` = ?,`mothersNameFamily` = ?,`guardianName` = ?,`siblingName1` = ?,`siblingName2` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FamilyInfo) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.studentId)
    statement.bindText(3, entity.fathersNameFamily)
    statement.bindText(4, entity.mothersNameFamily)
    val _tmpGuardianName: String? = entity.guardianName
    if (_tmpGuardianName == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpGuardianName)
    }
    val _tmpSiblingName1: String? = entity.siblingName1
    if (_tmpSiblingName1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpSiblingName1)
    }
    val _tmpSiblingName2: String? = entity.siblingName2
    if (_tmpSiblingName2 == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpSiblingName2)
    }
    // The eighth placeholder selects the row; if no row has this id, nothing is updated.
    statement.bindLong(8, entity.id)
  }
}
