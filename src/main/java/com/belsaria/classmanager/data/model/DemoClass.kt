/*
 * Holds one class that Gson parses from demo JSON; a missing subjects list stays null.
 */
package com.belsaria.classmanager.data.model

import com.google.gson.annotations.SerializedName

data class DemoClass(
    @SerializedName("grade")
    val grade: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("subjects")
    val subjects: List<String>? = null
)
