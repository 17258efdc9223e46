/*
 * Declares the Room table of attendance marks for a student, date and period. Rows are tied by
 * foreign key to both the student and the class, so deleting either one deletes its marks. Indexes
 * serve lookups by student, by class, or by either one with a date.
 */
package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One student's presence for one date (yyyy-MM-dd) and period of a class.
 */
@Entity(
    tableName = "attendance_records",
    foreignKeys = [
        ForeignKey(entity = Student::class, parentColumns = ["id"], childColumns = ["studentId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Class::class, parentColumns = ["id"], childColumns = ["classId"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("studentId"), Index("classId"), Index("classId", "date"), Index("studentId", "date")]
)
/**
 * An id of 0 lets Room generate the key on insert; isPresent is stored as an integer 0 or 1.
 */
data class AttendanceRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val studentId: Long,
    val classId: Long,
    val date: String,
    val periodName: String,
    val isPresent: Boolean
)
