package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

// --- ENTITY: For tracking monthly roll number changes ---
@Entity(tableName = "StudentRollHistory")
data class StudentRollHistory(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val studentId: Long,
    val classId: Long,
    val rollNo: String,
    val monthYear: String,
    val recordedAt: String
)
