/*
 * Clears demo data through the view model, then opens the add-school screen with home and
 * everything above it removed from the back stack. Any failure shows a short toast instead.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.belsaria.classmanager.ui.navigation.NavRoutes
import com.belsaria.classmanager.ui.viewmodels.HomeViewModel

object ClearDemoDataNavigation {

    private fun configurePopUpInclusive(popUpToBuilder: PopUpToBuilder) {
        // Inclusive means the home destination itself is also popped.
        popUpToBuilder.inclusive = true
    }

    private fun configureHomePopUp(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("home") {
            configurePopUpInclusive(this)
        }
    }

    suspend fun clearDemoDataAndNavigate(
        homeViewModel: HomeViewModel,
        navController: NavController,
        context: Context
    ) {
        try {
            homeViewModel.clearDemoData()
            // Navigation runs only if clearing returned without throwing.
            try {
                navController.navigate(NavRoutes.addSchool()) {
                    configureHomePopUp(this)
                }
            } catch (e: Exception) {
                // Duration 0 is Toast.LENGTH_SHORT. A navigation failure shows the same text as a
                // clearing failure.
                Toast.makeText(context, "Failed to clear demo data: " + e.message, 0).show()
            }
        } catch (e2: Exception) {
            Toast.makeText(context, "Failed to clear demo data: " + e2.message, 0).show()
        }
    }
}
