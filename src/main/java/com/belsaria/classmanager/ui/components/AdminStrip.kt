/*
 * Draws the Home card with four student shortcuts, gated by the ADMIN_STRIP Pro feature.
 * AdminStrip gets the shared LicenseManager and collects its licence state. It shows a status
 * label from licenseStatusLabel, then either a row of AdminStripButton tiles or a locked panel
 * whose button opens activation. Each tile is an AdminStripItem that pairs a title, an icon, a
 * colour and a click action. Three of the actions navigate through the given NavController, and
 * the add action is passed in by the caller.
 */
package com.belsaria.classmanager.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Summarize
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.LicenseState
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.ui.navigation.NavRoutes
import com.belsaria.classmanager.ui.theme.GridItem1
import com.belsaria.classmanager.ui.theme.GridItem2
import com.belsaria.classmanager.ui.theme.GridItem3
import com.belsaria.classmanager.ui.theme.GridItem4

/**
 * School-wide student actions on Home: add, search, summary and the list of all students. It is
 * the ADMIN_STRIP Pro feature; without a licence for it the strip offers activation instead.
 */
@Composable
fun AdminStrip(navController: NavController, onAddStudent: () -> Unit) {
    val context = LocalContext.current
    // remember fetches the manager once for this place in the composition, not again on every
    // recomposition.
    val licenseManager = remember { LicenseManager.getInstance(context) }
    // Collecting the flow turns licence changes into recompositions. The value also picks the
    // status label and the wording of the locked button.
    val licenseState by licenseManager.licenseState.collectAsState()
    // The list is rebuilt on each recomposition because stringResource must be called during
    // composition. The order here is the left-to-right order of the tiles.
    val items = listOf(
        AdminStripItem(stringResource(R.string.admin_strip_action_add), Icons.Filled.PersonAdd, GridItem1, onAddStudent),
        AdminStripItem(stringResource(R.string.admin_strip_action_search), Icons.Filled.Search, GridItem2) {
            // Search, summary and the student list each push their own route onto the back stack,
            // so Back returns to Home.
            navController.navigate(NavRoutes.SEARCH_STUDENT)
        },
        AdminStripItem(stringResource(R.string.admin_strip_action_count), Icons.Filled.Summarize, GridItem3) {
            navController.navigate(NavRoutes.ALL_STUDENT_SUMMARY)
        },
        AdminStripItem(stringResource(R.string.admin_strip_action_students), Icons.Filled.Groups, GridItem4) {
            navController.navigate(NavRoutes.ALL_STUDENTS_LIST)
        }
    )

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title the spare width and pushes the status label to the
                // right end of the row.
                Text(
                    stringResource(R.string.admin_strip_dashboard_title),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // The label shows in every licence state, including above the locked panel.
                licenseStatusLabel(licenseState)
            }
            // licenseState is read above so the strip recomposes when the licence changes
            if (licenseManager.isFeatureAvailable(ProFeature.ADMIN_STRIP)) {
                // SpaceEvenly spreads the four tiles across the full card width.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    items.forEach { AdminStripButton(it) }
                }
            } else {
                // This panel shows whenever the feature is unavailable, whatever the licence
                // state.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Lock, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(R.string.admin_strip_unlock_pro_title), fontWeight = FontWeight.SemiBold)
                        Text(stringResource(R.string.admin_strip_unlock_pro_description), style = MaterialTheme.typography.bodySmall)
                    }
                }
                // Renew and activate both lead to the same activation route; only the button text
                // differs.
                Button(onClick = { navController.navigate(NavRoutes.ACTIVATION) }, modifier = Modifier.fillMaxWidth()) {
                    // Expired and suspended licences read as renew. FREE, and an ACTIVATED licence
                    // that lacks this feature, read as activate.
                    Text(
                        stringResource(
                            if (licenseState == LicenseState.EXPIRED || licenseState == LicenseState.SUSPENDED) {
                                R.string.admin_strip_renew_license
                            } else {
                                R.string.admin_strip_activate_pro
                            }
                        )
                    )
                }
            }
        }
    }
}

/**
 * Draws one tile: a rounded square in the item's colour holding the icon, with the title below it.
 * clickable comes before padding, so the 4dp padding is part of the tap area. The icon tint is a
 * fixed dark grey that does not follow the theme.
 */
@Composable
private fun AdminStripButton(item: AdminStripItem) {
    Column(
        modifier = Modifier
            .clickable(onClick = item.onClick)
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(shape = RoundedCornerShape(12.dp), color = item.color) {
            Icon(item.icon, contentDescription = null, modifier = Modifier.padding(10.dp).size(24.dp), tint = Color.DarkGray)
        }
        Text(item.title, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center)
    }
}

@Composable
private fun licenseStatusLabel(state: LicenseState) {
    val (text, color) = when (state) {
        // The when is an expression that feeds the destructured pair, so it must cover every
        // LicenseState, and a new state will not compile until it gets a label here. FREE is shown
        // with the trial string.
        LicenseState.ACTIVATED -> R.string.admin_strip_license_status_pro to MaterialTheme.colorScheme.primary
        LicenseState.FREE -> R.string.admin_strip_license_status_trial to MaterialTheme.colorScheme.onSurfaceVariant
        LicenseState.EXPIRED, LicenseState.SUSPENDED -> R.string.admin_strip_license_status_expired to MaterialTheme.colorScheme.error
    }
    Text(stringResource(text), color = color, style = MaterialTheme.typography.labelMedium)
}
