/*
 * When a DisposableEffect is disposed, passes a refresh_class_list request from the current back
 * stack entry's saved state one step back, to the previous entry.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController

class RefreshClassListDisposable(private val navController: NavController) : DisposableEffectResult {
    override fun dispose() {
        // Only a stored true counts; a missing entry, missing key or false leaves the previous
        // screen alone.
        val shouldRefresh = navController.currentBackStackEntry
            ?.savedStateHandle?.get<Boolean>("refresh_class_list") == true
        if (shouldRefresh) {
            // Pass the refresh request on to the previous screen
            val previousBackStackEntry = navController.previousBackStackEntry
            if (previousBackStackEntry != null) {
                previousBackStackEntry.savedStateHandle["refresh_class_list"] = true
            }
        }
    }
}
