/*
 * Shows a banner ad view inside Compose, but only when FlavorConfig allows ads.
 */
package com.belsaria.classmanager.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.belsaria.classmanager.FlavorConfig
import com.google.android.gms.ads.AdView
import unnamed.AdLoadOptions
import unnamed.AdLoadRequest
import unnamed.AdSizes

@Composable
fun AdBanner() {
    // Returns before anything is remembered, so no ad view is created or loaded when ads are off.
    if (!FlavorConfig.shouldShowAds()) return

    val context = LocalContext.current
    // remember keeps one AdView across recompositions, so the effect keyed on it does not restart
    // on every recomposition.
    val adView = remember {
        AdView(context).apply {
            setAdSize(AdSizes.banner)
            setAdUnitId(FlavorConfig.admobBannerId)
        }
    }

    // Load the ad while the view is in composition and release it afterwards
    DisposableEffect(adView) {
        adView.b(AdLoadRequest(AdLoadOptions(1)))
        // Runs when the banner leaves composition or the adView key changes.
        onDispose {
            adView.a()
        }
    }

    // The factory hands back the remembered view, so the displayed view is the one the effect
    // works on.
    AndroidView(
        factory = { adView },
        modifier = Modifier.fillMaxWidth().height(50.dp)
    )
}
