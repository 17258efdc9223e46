package com.belsaria.classmanager.data.network

/**
 * Registration returns a token, so the user is signed in at once.
 */
data class RegisterResponse(
    val message: String,
    val user: UserProfile, // Use the common UserProfile
    val token: String
)
