package com.belsaria.classmanager.data.database

/**
 * A test with the number of active students in its class and how many of them have marks
 * recorded.
 */
data class TestWithStats(
    val id: Long,
    val testName: String,
    val subject: String,
    val evalType: String,
    val evalTool: String,
    val date: String,
    val duration: String?,
    val semester: String,
    val maxMarks: Double,
    val classId: Long,
    val totalStudents: Int,
    val recordedStudents: Int
)
