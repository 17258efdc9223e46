/*
 * Holds a student's family names, linked to the student by studentId.
 */
package com.belsaria.classmanager.data.model

/**
 * Id defaults to 0; guardian and both siblings are optional.
 */
data class FamilyInfo(
    val id: Long = 0,
    val studentId: Long,
    val fathersNameFamily: String,
    val mothersNameFamily: String,
    val guardianName: String? = null,
    val siblingName1: String? = null,
    val siblingName2: String? = null
)
