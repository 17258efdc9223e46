/*
 * Shows the localized export-success snackbar, suspending the caller until the snackbar leaves the
 * screen.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.belsaria.classmanager.R

internal suspend fun showExportSuccessSnackbar(snackbarHostState: SnackbarHostState, context: Context) {
    val message = context.getString(R.string.snackbar_students_exported_successfully)
    snackbarHostState.showSnackbar(message)
}
