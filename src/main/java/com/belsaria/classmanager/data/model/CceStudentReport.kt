package com.belsaria.classmanager.data.model

/**
 * DTO for a single student's CCE report
 */
data class CceStudentReport(
    val studentId: Long,
    val studentRollNo: String,
    val studentName: String,
    val subjectPerformances: List<CceSubjectPerformance>,
    var grandTotal: Double? = null,
    var grandMaxTotal: Double? = null,
    var overallPercentage: Double? = null,
    var overallGrade: String? = null
)
