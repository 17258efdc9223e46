/*
 * Request body for registerUser; name and phoneNumber default to null when omitted.
 */
package com.belsaria.classmanager.data.network

data class RegisterRequest(
    val email: String,
    val password: String,
    val name: String? = null,
    val phoneNumber: String? = null
)
