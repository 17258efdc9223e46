/*
 * Holds one license's school code, type, expiry, enabled features, device limit and sales rep.
 */
package com.belsaria.classmanager.license

import java.util.Date

data class V2LicenseInfo(
    val udiseCode: String,
    val licenseType: LicenseType,
    val expiryDate: Date,
    val features: Set<ProFeature>,
    val deviceLimit: Int,
    val salesRep: String
)
