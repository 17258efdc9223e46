/*
 * Inserts one StudentRollHistory row, binding its six fields in column order, where nullif turns
 * an id of 0 into NULL so SQLite assigns the id, and OR ABORT makes a constraint clash throw.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.StudentRollHistory

class StudentRollHistoryInsertAdapter : EntityInsertAdapter<StudentRollHistory>() {
	public override fun createQuery(): String =
		"INSERT OR ABORT INTO `student_roll_history` (`id`,`studentId`,`classId`,`rollNo`,`monthYear`,`recordedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

	public override fun bind(statement: SQLiteStatement, entity: StudentRollHistory) {
		statement.bindLong(1, entity.id)
		statement.bindLong(2, entity.studentId)
		statement.bindLong(3, entity.classId)
		statement.bindText(4, entity.rollNo)
		statement.bindText(5, entity.monthYear)
		statement.bindText(6, entity.recordedAt)
	}
}
