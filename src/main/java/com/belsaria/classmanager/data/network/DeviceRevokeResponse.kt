/*
 * Response body of revokeDevice, which carries only a message string.
 */
package com.belsaria.classmanager.data.network

data class DeviceRevokeResponse(
    val message: String
)
