/*
 * Shows the message in a snackbar, suspending until that snackbar is dismissed.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.material3.SnackbarHostState

suspend fun showDeletionSnackbar(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
