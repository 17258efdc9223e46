/*
 * Describes how a successful operation finished.
 */
package com.belsaria.classmanager.license

sealed class OperationResult {
    object Completed : OperationResult()
    /**
     * Typed Any, so readers must cast the payload.
     */
    data class CompletedWithData(val data: Any) : OperationResult()
    data class PartiallyCompleted(val message: String) : OperationResult()
}
