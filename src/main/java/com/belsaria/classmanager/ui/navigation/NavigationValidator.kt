package com.belsaria.classmanager.ui.navigation

import androidx.navigation.NavController
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.LicenseState
import com.belsaria.classmanager.license.ProFeature

/**
 * AllowedWithTrial means the free state lets the feature open on a remaining trial use.
 */
sealed class NavigationResult {
    /**
     * Allowed comes from an activated license, and AllowedWithTrial from a free state with a trial
     * use left.
     */
    object Allowed : NavigationResult()
    object AllowedWithTrial : NavigationResult()
    data class Blocked(val reason: BlockingReason) : NavigationResult()
}

/**
 * Decides from the license state whether a Pro feature's screen may open, and sends blocked users
 * to activation.
 */
object NavigationValidator {

    /**
     * schoolUdise may be null, and it is passed as is to the state, availability and mismatch
     * lookups.
     */
    fun shouldAllowNavigation(
        feature: ProFeature,
        licenseManager: LicenseManager,
        schoolUdise: String?
    ): NavigationResult {
        // Every LicenseState has a branch with no else, so a new state fails to compile until it
        // is handled.
        return when (licenseManager.getLicenseState(schoolUdise)) {
            LicenseState.ACTIVATED -> {
                // An activated license may still leave a feature out.
                if (licenseManager.isFeatureAvailable(feature, schoolUdise)) {
                    NavigationResult.Allowed
                } else {
                    NavigationResult.Blocked(BlockingReason.ActivationRequired(feature))
                }
            }
            LicenseState.FREE -> when {
                // A feature with no trial needs a license.
                feature.trialLimit == 0 -> NavigationResult.Blocked(BlockingReason.ActivationRequired(feature))
                // Both conditions must hold: the feature is available and at least one trial use
                // remains. Otherwise the result is TrialExhausted.
                licenseManager.isFeatureAvailable(feature, schoolUdise) &&
                    licenseManager.getRemainingTrialCount(feature) > 0 -> NavigationResult.AllowedWithTrial
                else -> NavigationResult.Blocked(BlockingReason.TrialExhausted(feature))
            }
            // Suspension carries the UDISE mismatch details from LicenseManager for the message
            // shown to the user.
            LicenseState.SUSPENDED -> NavigationResult.Blocked(
                BlockingReason.LicenseSuspended(feature, licenseManager.getUdiseMismatchInfo(schoolUdise))
            )
            LicenseState.EXPIRED -> NavigationResult.Blocked(BlockingReason.LicenseExpired(feature))
        }
    }

    /**
     * The activation route takes no arguments, so the reason is not passed on; the activation
     * screen reads the school's UDISE itself.
     */
    fun navigateToActivation(controller: NavController, reason: BlockingReason) {
        controller.navigate(NavRoutes.ACTIVATION)
    }
}
