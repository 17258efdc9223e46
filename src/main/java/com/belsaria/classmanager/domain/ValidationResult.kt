/*
 * Closed set of validation outcomes: success, optionally marked as a replacement, or a warning or
 * error carrying a message.
 */
package com.belsaria.classmanager.domain

sealed class ValidationResult {
    /**
     * isReplacement is true only when the limit is already full and the new max marks equal an
     * existing tool's max marks.
     */
    data class Success(val isReplacement: Boolean = false) : ValidationResult()
    data class Warning(val message: String) : ValidationResult()
    data class Error(val message: String) : ValidationResult()
}
