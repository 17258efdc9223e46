/*
 * Room entity that holds one student's result for one test, linked by testId and studentId.
 */
package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * marksObtained has no default, so a value must be supplied even when attendanceStatus is false.
 */
@Entity(tableName = "TestMarks")
data class TestMarks(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val testId: Long,
    val studentId: Long,
    val attendanceStatus: Boolean,
    val marksObtained: Double,
    val remarks: String? = null
)
