/*
 * Resolves the camera-permission-denied string resource through the given Context and shows it in
 * a snackbar. The call suspends until the snackbar closes and returns its result.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.belsaria.classmanager.R

internal suspend fun showCameraPermissionDeniedSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context
): SnackbarResult = snackbarHostState.showSnackbar(
    context.getString(R.string.error_camera_permission_denied)
)
