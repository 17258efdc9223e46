package com.belsaria.classmanager.data.network

/**
 * The dev fields default to null, so a reply without them still parses.
 */
data class ForgotPasswordResponse(
    val message: String,
    val dev_reset_token: String? = null, // Field to get token in dev mode
    val dev_reset_link: String? = null,  // Field to get link in dev mode
    val info: String? = null             // Field for dev mode info
)
