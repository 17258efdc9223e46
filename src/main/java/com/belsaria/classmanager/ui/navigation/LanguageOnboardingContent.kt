package com.belsaria.classmanager.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.belsaria.classmanager.ui.screens.LanguageOnboardingScreen

/**
 * The language_onboarding destination. Once onboarding is done it goes where NavGraph's start
 * rules would now send it: Home when demo data gave a school, else the new-school form. The
 * onboarding entry is popped, so Back does not return to it.
 */
@Composable
fun LanguageOnboardingContent(navController: NavController) {
    LanguageOnboardingScreen(onFinished = { withDemoData ->
        navController.navigate(if (withDemoData) NavRoutes.HOME else NavRoutes.addSchool()) {
            // inclusive removes the onboarding entry itself as well as anything above it.
            popUpTo(NavRoutes.LANGUAGE_ONBOARDING) { inclusive = true }
        }
    })
}
