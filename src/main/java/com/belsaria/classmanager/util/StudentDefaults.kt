/*
 * Groups ten student text fields that each default to empty, so a caller can name only the ones it
 * knows.
 */
package com.belsaria.classmanager.util

data class StudentDefaults(
    val religion: String = "",
    val subCaste: String = "",
    val birthPlace: String = "",
    val birthAddress: String = "",
    val nationality: String = "",
    val motherTongue: String = "",
    val mothersProfession: String = "",
    val fathersProfession: String = "",
    val fullAddress: String = "",
    val bloodGroup: String = ""
)
