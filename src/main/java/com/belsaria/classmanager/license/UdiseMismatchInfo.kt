package com.belsaria.classmanager.license

/**
 * Information about UDISE mismatch for SUSPENDED state
 */
data class UdiseMismatchInfo(
    val licensedUdise: String,
    val currentUdise: String
)
