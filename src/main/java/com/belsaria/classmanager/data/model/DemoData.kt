package com.belsaria.classmanager.data.model

import com.google.gson.annotations.SerializedName

/**
 * Data classes for parsing demo data JSON file
 */
data class DemoData(
    @SerializedName("school")
    val school: DemoSchool,
    @SerializedName("classes")
    val classes: List<DemoClass>,
    @SerializedName("students")
    val students: List<DemoStudent>
)
