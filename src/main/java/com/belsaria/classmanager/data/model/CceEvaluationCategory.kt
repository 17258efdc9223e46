package com.belsaria.classmanager.data.model

// Represents a Formative (CCE) or Summative evaluation category
data class CceEvaluationCategory(
    val categoryKey: String,
    val tools: List<CceEvaluationTool>,
    // Calculated fields:
    var categoryTotal: Double? = null, // Sum of marks for this category
    var categoryMaxTotal: Double? = null, // Sum of maxMarks for this category
    var expectedMaxTotal: Double? = null // Expected maximum marks for this category
)
