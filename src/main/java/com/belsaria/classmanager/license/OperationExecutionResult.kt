/*
 * Outcome of running an operation: Success wraps an OperationResult, Blocked an ErrorMessage,
 * Failed a plain string.
 */
package com.belsaria.classmanager.license

sealed class OperationExecutionResult {
    data class Success(val result: OperationResult) : OperationExecutionResult()
    data class Blocked(val errorMessage: ErrorMessage) : OperationExecutionResult()
    data class Failed(val error: String) : OperationExecutionResult()
}
