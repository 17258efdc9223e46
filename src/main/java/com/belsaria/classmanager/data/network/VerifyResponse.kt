/*
 * Result of a verify call: active flag, tier, message, optional details.
 */
package com.belsaria.classmanager.data.network

data class VerifyResponse(
    val active: Boolean,
    val tier: String,
    val expiryDate: String?,
    val maxDevices: Int?,
    val reason: String?,
    val message: String
)
