/*
 * Answers whether an operation may proceed: freely, under trial with a remaining count, or
 * blocked.
 */
package com.belsaria.classmanager.license

sealed class OperationValidationResult {
    object Allowed : OperationValidationResult()
    data class AllowedWithTrial(val remainingCount: Int) : OperationValidationResult()
    data class Blocked(val errorMessage: ErrorMessage) : OperationValidationResult()
}
