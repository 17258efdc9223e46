package com.belsaria.classmanager.data.model

/**
 * DTO for a student's performance in a single subject
 */
data class CceSubjectPerformance(
    val subjectName: String,
    val evaluations: List<CceEvaluationCategory>,
    var subjectTotal: Double? = null,
    var subjectMaxTotal: Double? = null,
    var subjectGrade: String? = null
)
