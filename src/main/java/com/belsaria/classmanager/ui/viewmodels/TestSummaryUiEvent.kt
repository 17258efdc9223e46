/*
 * One-time outcomes for the test summary screen: saved, marks loaded, or an error message.
 */
package com.belsaria.classmanager.ui.viewmodels

sealed class TestSummaryUiEvent {
    object SaveSuccess : TestSummaryUiEvent()
    object MarksLoaded : TestSummaryUiEvent()

    data class Error(val message: String) : TestSummaryUiEvent()

}
