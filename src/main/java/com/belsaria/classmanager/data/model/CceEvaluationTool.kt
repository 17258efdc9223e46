package com.belsaria.classmanager.data.model

// Represents an individual evaluation tool within a category
data class CceEvaluationTool(
    val toolKey: String,
    val marks: Double? = null, // Null if not graded for this subject/tool
    val maxMarks: Double? = null // Null if not graded or not applicable
)
