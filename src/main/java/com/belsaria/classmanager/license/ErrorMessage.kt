package com.belsaria.classmanager.license

/**
 * Represents a structured error message with actionable guidance
 */
data class ErrorMessage(
    val title: String,
    val message: String,
    val resolutionSteps: List<String>,
    val primaryAction: ErrorAction,
    val secondaryAction: ErrorAction? = null
)
