/*
 * Snapshot of one feature's trial usage, with flags derived from its counts.
 */
package com.belsaria.classmanager.license

data class TrialStatus(
    val feature: ProFeature,
    val used: Int,
    val remaining: Int,
    val limit: Int
) {
    val hasTrialAvailable: Boolean get() = limit > 0 && remaining > 0
    /**
     * Also true for zero-limit features, which never had a trial.
     */
    val isExhausted: Boolean get() = remaining <= 0
}
