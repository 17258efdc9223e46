/*
 * Room entity that stores one subject per row, linked to its class through classId.
 */
package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only displayOrder can be changed after construction; the optional fields default to null.
 */
@Entity(tableName = "Subjects")
data class Subject(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val classId: Long,
    var displayOrder: Int = 0,
    val weeklyPeriods: Int? = null,
    val teacher: String? = null,
    val maxMarks: Int? = null
)
