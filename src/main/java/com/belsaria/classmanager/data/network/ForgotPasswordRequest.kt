/*
 * Request body for forgotPassword, which carries only the account email.
 */
package com.belsaria.classmanager.data.network

data class ForgotPasswordRequest(
    val email: String
)
