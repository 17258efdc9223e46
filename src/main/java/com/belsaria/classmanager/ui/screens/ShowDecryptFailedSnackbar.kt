/*
 * Shows a fixed snackbar telling the user decryption failed, suspending until it is dismissed.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.material3.SnackbarHostState

internal suspend fun showDecryptFailedSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Failed to decrypt data. Check password.")
}
