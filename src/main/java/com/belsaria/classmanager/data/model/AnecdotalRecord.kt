package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One anecdotal remark (नोंद) for a student, subject and semester; recordIndex numbers the
 * remarks of that subject from 1.
 */
@Entity(
    tableName = "anecdotal_records",
    foreignKeys = [ForeignKey(entity = Student::class, parentColumns = ["id"], childColumns = ["studentId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("studentId"), Index("studentId", "subjectId", "semester", "subjectType")]
)
/**
 * Rows are deleted with their student. The composite index serves lookups by student, subject,
 * semester and subject type together.
 */
data class AnecdotalRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val studentId: Long,
    val classId: Long,
    val subjectId: Long,
    val subjectType: String,
    val semester: String,
    val recordIndex: Int,
    val text: String,
    val createdAt: String
)
