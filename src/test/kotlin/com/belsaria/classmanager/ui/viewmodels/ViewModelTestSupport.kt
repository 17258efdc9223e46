package com.belsaria.classmanager.ui.viewmodels

import android.os.Looper
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Shadows.shadowOf

/** viewModelScope runs on the main looper, and Room resumes there from its own threads. */
internal fun <T> StateFlow<T>.awaitState(done: (T) -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!done(value)) {
        check(System.currentTimeMillis() < end) { "timed out in $value" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
