package com.belsaria.classmanager.ui.screens

import androidx.navigation.NavController
import com.belsaria.classmanager.ui.viewmodels.SettingsViewModel

/**
 * Clears demo data from the database and navigates to the Add School screen,
 * clearing the whole back stack.
 *
 * @param viewModel The SettingsViewModel used to clear demo data.
 * @param navController The NavController used for navigation.
 */
private suspend fun clearDemoDataAndNavigate(viewModel: SettingsViewModel, navController: NavController) {
    // Clearing finishes before navigation, so the Add School screen opens on the emptied database.
    viewModel.clearDemoData()
    navController.navigate("add_school/0") {
        // Including the root in popUpTo(0) removes every destination, so Back cannot return to
        // screens that showed the cleared demo data.
        popUpTo(0) { inclusive = true }
    }
}
