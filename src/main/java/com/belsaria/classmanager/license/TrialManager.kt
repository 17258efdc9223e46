package com.belsaria.classmanager.license

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64
import java.security.MessageDigest

/**
 * Keeps per-feature trial use counts, plus a device fingerprint, in this app's private
 * preferences.
 */
class TrialManager(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "trial_prefs"
        private const val KEY_PREFIX = "trial_count_"
        private const val INSTALL_TIMESTAMP_KEY = "first_install_time"
        private const val DEVICE_TRIAL_KEY = "device_trial_data"
        private const val HARDWARE_FINGERPRINT_KEY = "hw_fingerprint"
    }
    
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val deviceFingerprint: String = generateDeviceFingerprint()

    /**
     * Reinstall detection using hardware fingerprinting.
     * The fingerprint stored in preferences is compared against
     * the current hardware state.
     */
    private fun detectReinstallAttempt(): Boolean {
        val currentFingerprint = generateDeviceFingerprint()
        val storedFingerprint = prefs.getString(HARDWARE_FINGERPRINT_KEY, null)
        // A missing timestamp reads as 0, which counts as a reinstall once a fingerprint has been
        // stored.
        val initialTimestamp = prefs.getLong(INSTALL_TIMESTAMP_KEY, 0)

        // The first check stores the fingerprint and install time and reports no reinstall.
        if (storedFingerprint == null) {
            // First time - record the hardware identity
            prefs.edit()
                .putString(HARDWARE_FINGERPRINT_KEY, currentFingerprint)
                .putLong(INSTALL_TIMESTAMP_KEY, System.currentTimeMillis())
                .apply()
            return false
        }

        // If the fingerprint doesn't match what we expect to be the same physical device,
        // or if the timestamp is clearly missing/erased, it's a potential bypass.
        return storedFingerprint != currentFingerprint || initialTimestamp == 0L
    }

    /**
     * Generates a pseudo-unique identifier based on hardware attributes.
     */
    private fun generateDeviceFingerprint(): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val model = android.os.Build.MODEL
        val manufacturer = android.os.Build.MANUFACTURER
        // getSerial throws SecurityException without the needed permission. "UNKNOWN" is then used
        // in its place, and it stays the same between calls.
        val serial = try {
            android.os.Build.getSerial()
        } catch (e: SecurityException) {
            "UNKNOWN"
        }
        
        // Combine stable hardware identifiers
        val combined = "$androidId-$model-$manufacturer-$serial"
        // Only the SHA-256 hash of the identifiers is kept, Base64-encoded with NO_WRAP so it has
        // no line breaks.
        return generateSHA256(combined)
    }

    private fun generateSHA256(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
    
    /**
     * Preferences key holding the used count for a feature
     */
    private fun getKey(feature: ProFeature): String = "$KEY_PREFIX${feature.name}"

    /**
     * Check if trial is active and has remaining uses
     */
    private fun isTrialValidInternal(feature: ProFeature): Boolean {
        // A fingerprint mismatch disables every trial, whatever the counts are.
        if (detectReinstallAttempt()) return false
        return getRemainingCount(feature) > 0
    }

    /**
     * Get all trial statuses
     */
    fun getAllTrialStatus(): Map<ProFeature, TrialStatus> {
        return ProFeature.values().associateWith { feature ->
            TrialStatus(
                feature = feature,
                used = getUsedCount(feature),
                remaining = getRemainingCount(feature),
                limit = feature.trialLimit
            )
        }
    }
    
    /**
     * Get remaining count for a feature
     */
    fun getRemainingCount(feature: ProFeature): Int {
        val used = getUsedCount(feature)
        // Clamped at zero, e.g. a limit of 3 with 5 recorded uses gives 0 rather than -2.
        return maxOf(0, feature.trialLimit - used)
    }

    /**
     * Get used count for a feature
     */
    fun getUsedCount(feature: ProFeature): Int {
        return prefs.getInt(getKey(feature), 0)
    }

    /**
     * Check if trial is available for this feature
     */
    fun isTrialAvailable(feature: ProFeature): Boolean {
        // Features with no trial are refused before the reinstall check, so that check never
        // records a fingerprint for them.
        if (feature.trialLimit == 0) return false
        return isTrialValidInternal(feature)
    }

    /**
     * Clear all stored trial data
     */
    fun resetAllTrials() {
        // Clearing also drops the stored fingerprint and timestamp, so the next check records them
        // again as on a first run.
        prefs.edit().clear().apply()
    }
    
    /**
     * Reset trial count for a specific feature
     */
    fun resetTrial(feature: ProFeature) {
        prefs.edit()
            .remove(getKey(feature))
            .apply()
    }

    /**
     * Use a trial for this feature
     * @return true if trial was used successfully, false if no trials remaining
     */
    fun useTrialFeature(feature: ProFeature): Boolean {
        if (!isTrialAvailable(feature)) {
            return false
        }
        
        // apply writes to disk in the background, but reads from these preferences see the new
        // count at once.
        val currentCount = getUsedCount(feature)
        prefs.edit()
            .putInt(getKey(feature), currentCount + 1)
            .apply()
        
        return true
    }
}
