package com.belsaria.classmanager.license

/**
 * Represents an actionable button for an error message
 */
data class ErrorAction(
    val text: String,
    val type: ErrorActionType
)
