/*
 * Shows the same localized export-success message as showExportSuccessSnackbar, suspending until
 * the snackbar is dismissed.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.belsaria.classmanager.R

internal suspend fun showExportSuccessSnackbarAgain(snackbarHostState: SnackbarHostState, context: Context) {
    val message = context.getString(R.string.snackbar_students_exported_successfully)
    snackbarHostState.showSnackbar(message)
}
