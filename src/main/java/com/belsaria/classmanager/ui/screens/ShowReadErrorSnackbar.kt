/*
 * Builds a localized read-error message from an IOException and shows it on the given snackbar
 * host, suspending until the snackbar is dismissed.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.belsaria.classmanager.R
import java.io.IOException

suspend fun showReadErrorSnackbar(snackbarHostState: SnackbarHostState, context: Context, e: IOException) {
    val errorMsg = context.getString(R.string.snackbar_error_reading_file, e.message ?: "Unknown error")
    snackbarHostState.showSnackbar(errorMsg)
}
