/*
 * Returned by getSsoToken, which holds only the ssoToken string.
 */
package com.belsaria.classmanager.data.network

data class SsoTokenResponse(
    val ssoToken: String
)
