/*
 * A test result for one student, with marks obtained and percentage.
 */
package com.belsaria.classmanager.data.database

data class TestSummary(
    val studentName: String,
    val obtainedMarks: Double,
    val percentage: Float
)
