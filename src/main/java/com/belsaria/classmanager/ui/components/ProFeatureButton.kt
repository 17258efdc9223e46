/*
 * Renders a card for one Pro feature: icon, title, badge, description and an action button.
 * ProFeatureButton gets the shared LicenseManager, collects its licence state and trial counts,
 * builds a TrialStatus for the feature and asks whether the feature is available. ProFeatureBadge
 * draws the badge from the licence state and that status. The button either runs the caller's
 * action or navigates to activation.
 */
package com.belsaria.classmanager.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.LicenseState
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.license.TrialStatus
import com.belsaria.classmanager.license.expiredText
import com.belsaria.classmanager.license.proText
import com.belsaria.classmanager.license.suspendedText
import com.belsaria.classmanager.ui.navigation.NavRoutes

/**
 * A card for one Pro feature with its license badge. The button runs onClick while the license or
 * a trial use makes the feature available, and opens activation otherwise. The card knows no
 * school UDISE, so onClick still runs the feature through LicenseManager with it (useFeature).
 */
@Composable
fun ProFeatureButton(
    feature: ProFeature,
    icon: ImageVector,
    title: String,
    description: String,
    navController: NavController,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    val licenseManager = remember { LicenseManager.getInstance(context) }
    // The State object is kept rather than delegated, and its value is read when the badge is
    // drawn.
    val licenseState = licenseManager.licenseState.collectAsState()
    // Collecting the counts recomposes the card when a trial use is spent.
    val trialCounts by licenseManager.trialCounts.collectAsState()
    // A feature with no entry in the map is treated as having its whole limit left.
    val remaining = trialCounts[feature] ?: feature.trialLimit
    // The used count is the limit minus what remains. With a limit of 5 and 3 left, TrialStatus
    // gets 2 used, 3 remaining and a limit of 5; with no map entry it gets 0 used.
    val trialStatus = TrialStatus(feature, feature.trialLimit - remaining, remaining, feature.trialLimit)
    // This is read during composition. The button's click and its text both use it, so they change
    // only after a recomposition.
    val isAvailable = licenseManager.isFeatureAvailable(feature)

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(icon, contentDescription = null)
                // weight(1f) gives the title the spare width and keeps the badge at the end of the
                // row.
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                ProFeatureBadge(feature, licenseState.value, trialStatus)
            }
            Text(
                text = description,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // When the feature is unavailable, the button shows the activate text and opens
            // activation instead of calling onClick.
            Button(
                onClick = { if (isAvailable) onClick() else navController.navigate(NavRoutes.ACTIVATION) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (isAvailable) title else stringResource(R.string.activate_pro))
            }
        }
    }
}

/**
 * The badge follows FeatureGatekeeper.TrialBadge: trial uses left while free, a lock for a
 * license-only feature, and PRO, SUSPENDED or EXPIRED otherwise.
 */
@Composable
private fun ProFeatureBadge(feature: ProFeature, licenseState: LicenseState, trialStatus: TrialStatus) {
    when (licenseState) {
        LicenseState.FREE -> {
            // A trial limit of zero is what makes a FREE feature show the lock instead of a
            // counter.
            if (feature.trialLimit > 0) {
                // The chip colour follows trialStatus.hasTrialAvailable: primary while it is true,
                // error otherwise. The text always shows remaining over limit, such as 3/5.
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = if (trialStatus.hasTrialAvailable) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
                ) {
                    Text(
                        text = "Trial: ${trialStatus.remaining}/${trialStatus.limit}",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
            } else {
                Icon(Icons.Default.Lock, contentDescription = null)
            }
        }
        // The activated and suspended chips use fixed colours rather than theme colours; only the
        // expired chip takes the theme's error colour.
        LicenseState.ACTIVATED -> Surface(shape = MaterialTheme.shapes.small, color = Color.Green) { proText() }
        LicenseState.SUSPENDED -> Surface(shape = MaterialTheme.shapes.small, color = Color(0xFFFF9800)) { suspendedText() }
        LicenseState.EXPIRED -> Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.error) { expiredText() }
    }
}
