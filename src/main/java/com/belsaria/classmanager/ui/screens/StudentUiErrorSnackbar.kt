/*
 * Shows the message of a StudentUiEvent.Error in a snackbar.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.belsaria.classmanager.ui.viewmodels.StudentUiEvent

/**
 * Suspends until the snackbar closes and returns whether it was dismissed or its action was taken.
 */
internal suspend fun showStudentErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    event: StudentUiEvent.Error
): SnackbarResult = snackbarHostState.showSnackbar(event.message)
