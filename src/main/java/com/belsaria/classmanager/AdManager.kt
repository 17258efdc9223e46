/*
 * Hands out one shared, lazily created AdManager on which every call does nothing: both readiness
 * checks return false, the load and show methods are empty, and showRewardedAd invokes neither
 * callback. The one visible effect is in loadBannerAd, which sets the given view to GONE so it
 * takes no layout space.
 */
package com.belsaria.classmanager

import android.app.Activity
import android.content.Context
import android.view.View

class AdManager private constructor() {

    companion object {
        @Volatile
        private var INSTANCE: AdManager? = null

        fun getInstance(): AdManager {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                INSTANCE ?: AdManager().also { INSTANCE = it }
            }
        }
    }

    fun initializeAds(context: Context) {
        // No-op for flavors without ads
    }

    fun isInterstitialAdReady(): Boolean {
        return false
    }

    fun isRewardedAdReady(): Boolean {
        return false
    }

    fun loadBannerAd(adView: View) {
        // Hide the ad view for ad-free flavors
        adView.visibility = View.GONE
    }

    fun loadInterstitialAd(context: Context) {
        // No-op
    }

    fun loadRewardedAd(context: Context) {
        // No-op
    }

    fun showInterstitialAd(activity: Activity) {
        // No-op
    }

    fun showRewardedAd(
        activity: Activity,
        onAdClosed: () -> Unit,
        onEarned: () -> Unit
    ) {
        // No-op
    }
}
