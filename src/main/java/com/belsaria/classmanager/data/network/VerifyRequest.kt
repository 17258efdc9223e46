/*
 * Carries a device fingerprint and optional name; appId has a default.
 */
package com.belsaria.classmanager.data.network

data class VerifyRequest(
    val appId: String = "class-manager_android",
    val fingerprint: String,
    val deviceName: String?
)
