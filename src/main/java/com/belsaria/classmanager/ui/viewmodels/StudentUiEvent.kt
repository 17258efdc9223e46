/*
 * One-off student screen messages, carrying either success or error text.
 */
package com.belsaria.classmanager.ui.viewmodels

sealed class StudentUiEvent {
    data class SaveSuccess(val message: String) : StudentUiEvent()
    data class Error(val message: String) : StudentUiEvent()
}
