/*
 * Shows any given message as a snackbar, suspending until it is dismissed.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.material3.SnackbarHostState

internal suspend fun showSnackbarMessage(snackbarHostState: SnackbarHostState, message: String) {
        snackbarHostState.showSnackbar(message)
    }
