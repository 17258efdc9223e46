package com.belsaria.classmanager.ui.viewmodels

/**
 * Data class for the student summary
 */
data class StudentSummaryData(
    val className: String,
    val categorySummaries: Map<String, CategorySummary>,
    val totalStudents: Int
)
