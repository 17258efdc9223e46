/*
 * Groups a license's device fingerprint, type, expiry and enabled features.
 */
package com.belsaria.classmanager.license

import java.util.Date

data class LicenseInfo(
    val deviceFingerprint: String,
    val licenseType: LicenseType,
    val expiryDate: Date,
    val features: Set<ProFeature>
)
