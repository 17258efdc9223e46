/*
 * Returned by both loginUser and googleLogin, with a profile and a token.
 */
package com.belsaria.classmanager.data.network

data class LoginResponse(
    val message: String,
    val user: UserProfile,
    val token: String
)
