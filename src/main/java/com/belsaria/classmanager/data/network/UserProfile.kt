/*
 * Holds a user's id, email, and optional name and phone.
 */
package com.belsaria.classmanager.data.network

data class UserProfile(
    val id: String,
    val email: String,
    val name: String?,
    val phoneNumber: String?
)
