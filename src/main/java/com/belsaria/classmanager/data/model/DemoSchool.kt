/*
 * Holds one school's details parsed from JSON by Gson, each property bound to the key in its
 * annotation.
 */
package com.belsaria.classmanager.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only name, udise and address are required when built in Kotlin; the other six fields default to
 * null.
 */
data class DemoSchool(
    @SerializedName("name") val name: String,
    @SerializedName("udise") val udise: String,
    @SerializedName("address") val address: String,
    @SerializedName("administration") val administration: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("boardName") val boardName: String? = null,
    @SerializedName("affiliationNo") val affiliationNo: String? = null,
    @SerializedName("phoneNo") val phoneNo: String? = null,
    @SerializedName("approvalNo") val approvalNo: String? = null
)
