/*
 * Shows an export-failure snackbar built from a string resource with the exception message filled
 * in.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.belsaria.classmanager.R
import java.io.IOException

internal suspend fun showExportErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
    e: IOException
) {
    // An exception without a message falls back to "Unknown error".
    val message = context.getString(
        R.string.snackbar_error_exporting_students,
        e.message ?: "Unknown error"
    )
    snackbarHostState.showSnackbar(message)
}
