/*
 * Shows an export-failure snackbar, formatting the exception message into a string resource.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.belsaria.classmanager.R
import java.io.IOException

internal suspend fun showExportErrorSnackbarAgain(
    snackbarHostState: SnackbarHostState,
    context: Context,
    e: IOException
) {
    // A null exception message is replaced by "Unknown error" before formatting.
    val message = context.getString(
        R.string.snackbar_error_exporting_students,
        e.message ?: "Unknown error"
    )
    snackbarHostState.showSnackbar(message)
}
