/*
 * Writes one Student into the students table as a single INSERT OR ABORT statement with forty
 * parameters. createQuery supplies the SQL and bind fills its placeholders from the entity in the
 * order of the column list, so column, placeholder and bind index must change together. Nullable
 * properties bind SQL NULL when absent and text otherwise, and Booleans are stored as 1 or 0, the
 * form the DAO queries test with isActive = 1.
 */
package com.belsaria.classmanager.data.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.belsaria.classmanager.data.model.Student

/**
 * Room prepares the statement from createQuery and calls bind with the entity before executing it.
 */
class StudentInsertAdapter : EntityInsertAdapter<Student>() {
	/**
	 * nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new row id; e.g. id 0 stores the
	 * next free id while id 42 stores 42. OR ABORT makes a constraint clash throw and undo this
	 * statement.
	 */
	public override fun createQuery(): String =
		"INSERT OR ABORT INTO `students` (`id`,`classId`,`genRegiNo`,`rollNo`,`firstName`,`fathersName`,`surname`,`sex`,`dob`,`religion`,`caste`,`subCaste`,`casteCategory`,`minority`,`photo`,`birthPlace`,`birthPlaceAddress`,`adharNo`,`studentId`,`nationality`,`motherTongue`,`fathersProfession`,`mothersProfession`,`mothersName`,`bloodGroup`,`classAdmissionDate`,`address`,`fathersContact`,`mothersContact`,`email`,`location`,`isActive`,`deletedAt`,`deletedBy`,`deletionReason`,`leftClass`,`remark`,`leftAcademicYear`,`character`,`academicProgress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

	public override fun bind(statement: SQLiteStatement, entity: Student) {
		// Index 1 is the id that the SQL passes through nullif.
		statement.bindLong(1, entity.id)
		statement.bindLong(2, entity.classId)
		statement.bindText(3, entity.genRegiNo)
		statement.bindText(4, entity.rollNo)
		statement.bindText(5, entity.firstName)
		statement.bindText(6, entity.fathersName)
		statement.bindText(7, entity.surname)
		statement.bindText(8, entity.sex)
		statement.bindText(9, entity.dob)
		statement.bindText(10, entity.religion)
		statement.bindText(11, entity.caste)
		statement.bindText(12, entity.subCaste)
		statement.bindText(13, entity.casteCategory)
		// minority is a nullable Boolean: true gives 1, false gives 0 and null stays NULL, so all
		// three states survive the round trip.
		val _tmp: Int? = entity.minority?.let { i -> if (i) 1 else 0 }
		if (_tmp == null) {
			statement.bindNull(14)
		} else {
			statement.bindLong(14, _tmp.toLong())
		}
		// The property is read once into a local so the null test smart-casts it for bindText.
		val _tmpPhoto: String? = entity.photo
		if (_tmpPhoto == null) {
			statement.bindNull(15)
		} else {
			statement.bindText(15, _tmpPhoto)
		}
		statement.bindText(16, entity.birthPlace)
		statement.bindText(17, entity.birthPlaceAddress)
		val _tmpAdharNo: String? = entity.adharNo
		if (_tmpAdharNo == null) {
			statement.bindNull(18)
		} else {
			statement.bindText(18, _tmpAdharNo)
		}
		val _tmpStudentId: String? = entity.studentId
		if (_tmpStudentId == null) {
			statement.bindNull(19)
		} else {
			statement.bindText(19, _tmpStudentId)
		}
		statement.bindText(20, entity.nationality)
		statement.bindText(21, entity.motherTongue)
		statement.bindText(22, entity.fathersProfession)
		statement.bindText(23, entity.mothersProfession)
		statement.bindText(24, entity.mothersName)
		val _tmpBloodGroup: String? = entity.bloodGroup
		if (_tmpBloodGroup == null) {
			statement.bindNull(25)
		} else {
			statement.bindText(25, _tmpBloodGroup)
		}
		// A NULL classAdmissionDate is what getAllActiveStudents requires for a row to be listed.
		val _tmpClassAdmissionDate: String? = entity.classAdmissionDate
		if (_tmpClassAdmissionDate == null) {
			statement.bindNull(26)
		} else {
			statement.bindText(26, _tmpClassAdmissionDate)
		}
		statement.bindText(27, entity.address)
		statement.bindText(28, entity.fathersContact)
		val _tmpMothersContact: String? = entity.mothersContact
		if (_tmpMothersContact == null) {
			statement.bindNull(29)
		} else {
			statement.bindText(29, _tmpMothersContact)
		}
		val _tmpEmail: String? = entity.email
		if (_tmpEmail == null) {
			statement.bindNull(30)
		} else {
			statement.bindText(30, _tmpEmail)
		}
		val _tmpLocation: String? = entity.location
		if (_tmpLocation == null) {
			statement.bindNull(31)
		} else {
			statement.bindText(31, _tmpLocation)
		}
		// isActive is non-null, so the column gets 1 or 0, never NULL.
		val _tmp_1: Int = if (entity.isActive) 1 else 0
		statement.bindLong(32, _tmp_1.toLong())
		// Deletion fields are written as given; an empty deletedAt is stored as text, which the
		// per-class active queries still treat as not deleted while the global ones do not.
		val _tmpDeletedAt: String? = entity.deletedAt
		if (_tmpDeletedAt == null) {
			statement.bindNull(33)
		} else {
			statement.bindText(33, _tmpDeletedAt)
		}
		val _tmpDeletedBy: String? = entity.deletedBy
		if (_tmpDeletedBy == null) {
			statement.bindNull(34)
		} else {
			statement.bindText(34, _tmpDeletedBy)
		}
		val _tmpDeletionReason: String? = entity.deletionReason
		if (_tmpDeletionReason == null) {
			statement.bindNull(35)
		} else {
			statement.bindText(35, _tmpDeletionReason)
		}
		val _tmpLeftClass: String? = entity.leftClass
		if (_tmpLeftClass == null) {
			statement.bindNull(36)
		} else {
			statement.bindText(36, _tmpLeftClass)
		}
		val _tmpRemark: String? = entity.remark
		if (_tmpRemark == null) {
			statement.bindNull(37)
		} else {
			statement.bindText(37, _tmpRemark)
		}
		val _tmpLeftAcademicYear: String? = entity.leftAcademicYear
		if (_tmpLeftAcademicYear == null) {
			statement.bindNull(38)
		} else {
			statement.bindText(38, _tmpLeftAcademicYear)
		}
		val _tmpCharacter: String? = entity.character
		if (_tmpCharacter == null) {
			statement.bindNull(39)
		} else {
			statement.bindText(39, _tmpCharacter)
		}
		// Index 40 closes the forty-column list; a new column needs both a placeholder and a bind
		// here.
		val _tmpAcademicProgress: String? = entity.academicProgress
		if (_tmpAcademicProgress == null) {
			statement.bindNull(40)
		} else {
			statement.bindText(40, _tmpAcademicProgress)
		}
	}
}
