/*
 * A sealed set of reasons why a ProFeature is blocked, each naming that feature. Only the
 * suspended case adds UDISE mismatch details, and those may be null.
 */
package com.belsaria.classmanager.ui.navigation

import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.license.UdiseMismatchInfo

sealed class BlockingReason {
    data class ActivationRequired(val feature: ProFeature) : BlockingReason()
    data class TrialExhausted(val feature: ProFeature) : BlockingReason()
    data class LicenseExpired(val feature: ProFeature) : BlockingReason()
    data class LicenseSuspended(val feature: ProFeature, val udiseMismatchInfo: UdiseMismatchInfo?) : BlockingReason()
}
