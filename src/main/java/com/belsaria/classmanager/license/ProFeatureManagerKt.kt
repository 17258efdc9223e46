/*
 * Compose helpers that fetch the ProFeatureManager singleton from LocalContext and report whether
 * a Pro feature is usable while observing the license state.
 */
@file:JvmName("ProFeatureManagerKt")

package com.belsaria.classmanager.license

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberProFeatureManager(): ProFeatureManager {
    val context = LocalContext.current
    return ProFeatureManager.getInstance(context)
}

@Composable
fun isProFeatureAvailable(feature: ProFeature): Boolean {
    val manager = rememberProFeatureManager()
    // Observe the license state so callers recompose when it changes
    val licenseState by manager.licenseState.collectAsState()
    // Returns true for every feature whenever the admin strip is available; otherwise defers to
    // the license manager's per-feature check.
    return manager.isAdminStripAvailable() || LicenseManager.getInstance(LocalContext.current).isFeatureAvailable(feature)
}
