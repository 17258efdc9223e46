/*
 * Deletes one family_info row chosen by primary key alone; no other entity field is read, so an
 * entity whose id matches no row deletes nothing.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.FamilyInfo

public class FamilyInfoDeleteAdapter : EntityDeleteOrUpdateAdapter<FamilyInfo>() {
  protected override fun createQuery(): String = "DELETE FROM `family_info` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FamilyInfo) {
    statement.bindLong(1, entity.id)
  }
}
