/*
 * Request body for resetPassword, which pairs a token with the new password.
 */
package com.belsaria.classmanager.data.network

data class ResetPasswordRequest(
    val token: String,
    val newPassword: String
)
