/*
 * Request body for googleLogin, which carries only the idToken string.
 */
package com.belsaria.classmanager.data.network

data class GoogleLoginRequest(
    val idToken: String
)
