/*
 * Request body for loginUser, which pairs an email with a password.
 */
package com.belsaria.classmanager.data.network

data class LoginRequest(
    val email: String,
    val password: String
)
