/*
 * Response body of resetPassword, which carries only a message string.
 */
package com.belsaria.classmanager.data.network

data class ResetPasswordResponse(
    val message: String
)
