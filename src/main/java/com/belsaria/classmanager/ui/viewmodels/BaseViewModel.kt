/*
 * Base for screen view models: subclasses handle events in onEvent, run suspend work via
 * launchCoroutine, and publish state through a nullable StateFlow that starts at null.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<State, Event> : ViewModel() {

    val _uiState = MutableStateFlow<State?>(null)
    val uiState: StateFlow<State?> = _uiState.asStateFlow()

    abstract fun onEvent(event: Event)

    fun launchCoroutine(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // Exceptions from the block reach handleError, a no-op unless overridden.
                handleError(e)
            }
        }
    }

    open fun handleError(error: Exception) {
        // Default error handling, can be overridden by subclasses
    }

    fun updateState(update: (State?) -> State?) {
        // The update receives the current value, which is null before any state is set.
        _uiState.value = update(_uiState.value)
    }
}
