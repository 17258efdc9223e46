/*
 * Actions the test summary screen sends: presence toggles, mark edits, save, and loading a test.
 */
package com.belsaria.classmanager.ui.viewmodels

sealed class TestSummaryEvent {
    data class TogglePresence(val studentId: Long) : TestSummaryEvent()
    data class MarkChanged(val studentId: Long, val score: String) : TestSummaryEvent()
    object SaveMarks : TestSummaryEvent()
    data class LoadScreen(val testId: Long) : TestSummaryEvent()
}
