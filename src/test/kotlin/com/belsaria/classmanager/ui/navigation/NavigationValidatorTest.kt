/*
 * Checks NavigationValidator's decisions against a fresh LicenseManager. A license-only feature is
 * blocked with ActivationRequired, and a trial feature is allowed with a trial. Once its trials
 * are spent through useFeature, the trial feature is blocked as TrialExhausted.
 */
package com.belsaria.classmanager.ui.navigation

import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.license.freshLicenseManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// StudentManagementApp is not in the build yet (build-excludes.txt)
@RunWith(RobolectricTestRunner::class)
class NavigationValidatorTest {

    @Test
    fun freshInstallBlocksLicenseOnlyFeaturesAndOpensTrialFeaturesUntilUsedUp() {
        val licenseManager = freshLicenseManager(ApplicationProvider.getApplicationContext())
        val udise = "27251234567"
        // ADMIN_STRIP is blocked from the very first attempt on a fresh install.
        assertEquals(
            NavigationResult.Blocked(BlockingReason.ActivationRequired(ProFeature.ADMIN_STRIP)),
            NavigationValidator.shouldAllowNavigation(ProFeature.ADMIN_STRIP, licenseManager, udise)
        )
        assertEquals(
            NavigationResult.AllowedWithTrial,
            NavigationValidator.shouldAllowNavigation(ProFeature.ID_CARD, licenseManager, udise)
        )
        // Spends exactly trialLimit uses, one useFeature call each, for the same udise the
        // validator is asked about.
        repeat(ProFeature.ID_CARD.trialLimit) { licenseManager.useFeature(ProFeature.ID_CARD, udise) }
        assertEquals(
            NavigationResult.Blocked(BlockingReason.TrialExhausted(ProFeature.ID_CARD)),
            NavigationValidator.shouldAllowNavigation(ProFeature.ID_CARD, licenseManager, udise)
        )
    }
}
