/*
 * Result of a delete: soft or permanent success, or an error message.
 */
package com.belsaria.classmanager.ui.viewmodels

sealed class DeleteStatus {
    object SoftDeleteSuccess : DeleteStatus()
    object PermanentDeleteSuccess : DeleteStatus()
    data class Error(val message: String) : DeleteStatus()
}
