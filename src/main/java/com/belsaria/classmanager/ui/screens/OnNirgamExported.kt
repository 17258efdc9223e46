/*
 * Records a finished export: it clears the generating flag, keeps the output Uri in state, and
 * announces success in both the message state and a long toast. For flavors that show ads, an
 * interstitial follows.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast

import com.belsaria.classmanager.AdManager
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.R

/**
 * Handles successful nirgam certificate export actions
 */
internal suspend fun onNirgamExported(
    outputUri: Uri,
    context: Context,
    activity: Activity?,
    isGeneratingPdf: androidx.compose.runtime.MutableState<Boolean>,
    generatedPdfUri: androidx.compose.runtime.MutableState<Uri?>,
    pdfGenerationMessage: androidx.compose.runtime.MutableState<String>
) {
    isGeneratingPdf.value = false
    generatedPdfUri.value = outputUri
    pdfGenerationMessage.value = context.getString(R.string.success_nirgam_generated)
    Toast.makeText(context, context.getString(R.string.success_nirgam_generated), Toast.LENGTH_LONG).show()

    if (FlavorConfig.shouldShowAds()) {
        // The interstitial is requested only when an activity is given and it is neither finishing
        // nor destroyed.
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { activity ->
            AdManager.getInstance().showInterstitialAd(activity)
        }
    }
}
