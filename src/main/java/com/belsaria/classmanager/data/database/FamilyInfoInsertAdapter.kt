/*
 * Writes a whole FamilyInfo as an insert or replace, binding its seven fields to seven
 * placeholders in column order, with null optional names stored as SQL NULL.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.FamilyInfo

public class FamilyInfoInsertAdapter : EntityInsertAdapter<FamilyInfo>() {
  /**
   * nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid; for example, id 0 inserts
   * a new row, while id 12 replaces row 12.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `family_info` (`id`,`studentId`,`fathersNameFamily`,`mothersNameFamily`,`guardianName`,`siblingName1`,`siblingName2`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: FamilyInfo) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.studentId)
    statement.bindText(3, entity.fathersNameFamily)
    statement.bindText(4, entity.mothersNameFamily)
    val _tmpGuardianName: String? = entity.guardianName
    // Each optional name is bound as SQL NULL when absent, since bindText takes only non-null
    // text.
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
  }
}
