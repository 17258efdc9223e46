/*
 * Request body for revokeDevice, naming the device by its deviceId string.
 */
package com.belsaria.classmanager.data.network

data class DeviceRevokeRequest(
    val deviceId: String
)
