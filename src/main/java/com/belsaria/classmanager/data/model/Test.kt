package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

// --- TESTING ---
@Entity(tableName = "Tests")
data class Test(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val classId: Long,
    val testName: String,
    val subject: String,
    val evalType: String,
    val evalTool: String,
    val date: String,
    val duration: String? = null,
    val semester: String,
    val maxMarks: Double
)
