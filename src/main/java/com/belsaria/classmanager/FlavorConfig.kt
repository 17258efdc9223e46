package com.belsaria.classmanager

object FlavorConfig {

    val isAdsEnabled: Boolean = false

    val isRawFlavor: Boolean
        get() = false

    val isProFlavor: Boolean
        get() = true

    val admobAppId: String = ""

    val admobBannerId: String = ""

    val admobInterstitialId: String = ""

    @Suppress("KotlinConstantConditions")
    fun shouldShowAds(): Boolean = isAdsEnabled && admobAppId.isNotEmpty()

    /**
     * Determines if database encryption should be enabled based on the flavor.
     * Encryption is enabled unless the application id ends with ".raw".
     */
    fun shouldEnableDatabaseEncryption(): Boolean {
        // Decided by the application id suffix, not by isRawFlavor, so the two can disagree.
        return !BuildConfig.APPLICATION_ID.endsWith(".raw")
    }
}
