/*
 * Gates pro features behind the license state that LicenseManager reports, both in Compose UI and
 * for plain actions. FeatureGate renders its content when the manager says the feature is
 * available. Otherwise it shows a blocked card whose icon, title, message and buttons are chosen
 * from the license state, the trial count and any UDISE mismatch. TrialBadge draws a small status
 * label and collects the manager's trialCounts, so it recomposes when those counts change.
 * executeFeatureAction is the non-UI path: it reads the state once and either runs the action or
 * calls one of the supplied callbacks.
 */
package com.belsaria.classmanager.license

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own; every decision is made from the LicenseManager and UDISE passed into
 * each call.
 */
object FeatureGatekeeper {

    /**
     * Wrap pro features with this composable to enforce licensing
     */
    @Composable
    fun FeatureGate(
        feature: ProFeature,
        licenseManager: LicenseManager,
        currentSchoolUdise: String? = null,
        onActivationRequired: () -> Unit,
        onFixUdise: (() -> Unit)? = null,
        content: @Composable () -> Unit
    ) {
        // Availability is a direct call made on every composition. This gate only queries the
        // manager and never calls useFeature, so rendering the content here does not spend a trial
        // use.
        val isAvailable = licenseManager.isFeatureAvailable(feature, currentSchoolUdise)

        if (isAvailable) {
            content()
        } else {
            // The extra lookups for state, remaining trials and mismatch info run only on the
            // blocked path, and they use the same UDISE as the availability check so the card
            // matches the gate's decision.
            FeatureBlockedCard(
                feature = feature,
                licenseState = licenseManager.getLicenseState(currentSchoolUdise),
                trialRemaining = licenseManager.getRemainingTrialCount(feature),
                udiseMismatchInfo = licenseManager.getUdiseMismatchInfo(currentSchoolUdise),
                onActivate = onActivationRequired,
                onFixUdise = onFixUdise
            )
        }
    }

    /**
     * Pure presentation: everything it shows comes from its parameters, and both buttons only
     * invoke the callbacks handed down from FeatureGate.
     */
    @Composable
    private fun FeatureBlockedCard(
        feature: ProFeature,
        licenseState: LicenseState,
        trialRemaining: Int,
        udiseMismatchInfo: UdiseMismatchInfo? = null,
        onActivate: () -> Unit,
        onFixUdise: (() -> Unit)? = null
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Status icon
                Icon(
                    imageVector = when (licenseState) {
                        // Only EXPIRED gets the lock icon; the other three states share the star.
                        LicenseState.EXPIRED -> Icons.Default.Lock
                        else -> Icons.Default.Star
                    },
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colorScheme.primary
                )

                Spacer(Modifier.height(16.dp))

                // Title
                Text(
                    text = when (licenseState) {
                        // The title's when is exhaustive over the four states and has no else
                        // branch, so adding a LicenseState value forces this mapping to be
                        // updated.
                        LicenseState.FREE -> "Pro Feature: ${feature.displayName}"
                        LicenseState.ACTIVATED -> "Feature Not Included"
                        LicenseState.SUSPENDED -> "License Suspended"
                        LicenseState.EXPIRED -> "License Expired"
                    },
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(8.dp))

                // Message
                val message = when (licenseState) {
                    LicenseState.FREE -> {
                        // A positive trialLimit means the feature had a trial, so the card treats
                        // it as used up. For example, trialLimit 5 gives "Trial exhausted (5
                        // uses)". A limit of 0 means the feature never had a trial.
                        if (feature.trialLimit > 0) {
                            "Trial exhausted (${feature.trialLimit} uses). Activate to continue using this feature."
                        } else {
                            "This feature requires activation."
                        }
                    }
                    LicenseState.ACTIVATED -> "This feature is not included in your current license."
                    LicenseState.SUSPENDED -> {
                        // Mismatch info is what separates a UDISE-caused suspension from any other
                        // suspension, and only the first case lists both UDISE values.
                        if (udiseMismatchInfo != null) {
                            "Your license is suspended due to UDISE mismatch.\n\n" +
                            "Licensed UDISE: ${udiseMismatchInfo.licensedUdise}\n" +
                            "Current UDISE: ${udiseMismatchInfo.currentUdise}\n\n" +
                            "Please revert UDISE to restore access."
                        } else {
                            "Your license is suspended. Please contact support."
                        }
                    }
                    LicenseState.EXPIRED -> "Your license has expired. Please renew to continue using pro features."
                }

                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // The remaining-count line appears only for FREE features that have a trial. It is
                // green while trialRemaining is above 0 and red at 0 or below.
                if (licenseState == LicenseState.FREE && feature.trialLimit > 0) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "Trial uses remaining: $trialRemaining",
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Medium,
                        color = if (trialRemaining > 0) Color.Green else Color.Red
                    )
                }

                Spacer(Modifier.height(16.dp))

                // Action buttons
                if (licenseState == LicenseState.SUSPENDED && udiseMismatchInfo != null && onFixUdise != null) {
                    // The revert button needs three things: a SUSPENDED state, mismatch info, and
                    // a non-null onFixUdise. If the caller passes no onFixUdise, only the main
                    // button is shown.
                    Button(
                        onClick = onFixUdise,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary
                        )
                    ) {
                        Text("Revert UDISE to Fix")
                    }
                    Spacer(Modifier.height(8.dp))
                }

                Button(
                    onClick = onActivate,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (licenseState == LicenseState.SUSPENDED && udiseMismatchInfo != null) {
                            // When a UDISE revert is the real remedy, the main button is drawn in
                            // the muted outline color so the revert action stands out.
                            MaterialTheme.colorScheme.outline
                        } else {
                            // Every other case uses this fixed color, and the label is forced to
                            // white on top of it.
                            Color(0xFFD32F2F)
                        }
                    )
                ) {
                    Text(
                        text = when (licenseState) {
                            LicenseState.FREE -> "Activate Pro"
                            LicenseState.ACTIVATED -> "Upgrade License"
                            // Both SUSPENDED labels still call onActivate. The label only tells
                            // the user what that callback is expected to do.
                            LicenseState.SUSPENDED -> if (udiseMismatchInfo != null) "Contact Support" else "Fix License"
                            LicenseState.EXPIRED -> "Renew License"
                        },
                        color = Color.White
                    )
                }
            }
        }
    }

    /**
     * Badge showing remaining trial count
     */
    @Composable
    fun TrialBadge(
        feature: ProFeature,
        licenseManager: LicenseManager,
        currentSchoolUdise: String? = null,
        modifier: Modifier = Modifier
    ) {
        // The state is a plain call, but trialCounts is collected as Compose state. A change in
        // counts therefore triggers recomposition, which also reads the state again.
        val licenseState = licenseManager.getLicenseState(currentSchoolUdise)
        val trialCounts by licenseManager.trialCounts.collectAsState()
        // A feature with no entry in the map is shown as unused. With trialLimit 3 and no entry,
        // the badge reads "Trial: 3/3".
        val remaining = trialCounts[feature] ?: feature.trialLimit

        when (licenseState) {
            LicenseState.FREE -> {
                // A FREE feature with trialLimit 0 draws no badge at all, so callers should not
                // reserve space for one.
                if (feature.trialLimit > 0) {
                    Surface(
                        modifier = modifier,
                        shape = MaterialTheme.shapes.small,
                        color = if (remaining > 0) {
                            // The badge switches to the error color once remaining reaches 0. For
                            // example, 0/3 shows in the error color and 1/3 in the primary color.
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.error
                        }
                    ) {
                        Text(
                            text = "Trial: $remaining/${feature.trialLimit}",
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            }
            // ACTIVATED shows PRO whatever the feature is, even if this license does not include
            // it.
            LicenseState.ACTIVATED -> {
                Surface(
                    modifier = modifier,
                    shape = MaterialTheme.shapes.small,
                    color = Color.Green
                ) {
                    Text(
                        text = "PRO",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White
                    )
                }
            }
            // SUSPENDED looks the same whether or not the cause is a UDISE mismatch.
            LicenseState.SUSPENDED -> {
                Surface(
                    modifier = modifier,
                    shape = MaterialTheme.shapes.small,
                    color = Color(0xFFFF9800)
                ) {
                    Text(
                        text = "SUSPENDED",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White
                    )
                }
            }
            // EXPIRED uses the theme's error and onError pair, unlike the fixed colors of PRO and
            // SUSPENDED.
            LicenseState.EXPIRED -> {
                Surface(
                    modifier = modifier,
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.error
                ) {
                    Text(
                        text = "EXPIRED",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onError
                    )
                }
            }
        }
    }

    /**
     * Guard a feature action with license check
     */
    fun executeFeatureAction(
        feature: ProFeature,
        licenseManager: LicenseManager,
        currentSchoolUdise: String? = null,
        onTrialExhausted: () -> Unit,
        onActivationRequired: () -> Unit,
        onLicenseSuspended: (() -> Unit)? = null,
        action: () -> Unit
    ) {
        // The state is read once, and that single value picks the branch below. Only the FREE and
        // ACTIVATED branches ask the manager anything further.
        val licenseState = licenseManager.getLicenseState(currentSchoolUdise)

        when (licenseState) {
            LicenseState.FREE -> {
                // In FREE, useFeature is the only gate and is called before the action runs. Its
                // Boolean result decides the outcome, and on false the caller hears about an
                // exhausted trial, not about activation.
                if (licenseManager.useFeature(feature, currentSchoolUdise)) {
                    action()
                } else {
                    onTrialExhausted()
                }
            }
            LicenseState.ACTIVATED -> {
                // ACTIVATED uses the read-only availability check. No trial bookkeeping happens
                // for licensed users, and a feature missing from the license routes to
                // onActivationRequired.
                if (licenseManager.isFeatureAvailable(feature, currentSchoolUdise)) {
                    action()
                } else {
                    onActivationRequired()
                }
            }
            LicenseState.SUSPENDED -> {
                // onLicenseSuspended is optional. Without it, a suspension is reported through the
                // same callback as a missing activation.
                if (onLicenseSuspended != null) {
                    onLicenseSuspended()
                } else {
                    onActivationRequired()
                }
            }
            LicenseState.EXPIRED -> {
                // EXPIRED never runs the action and never consults the trial count.
                onActivationRequired()
            }
        }
    }
}
