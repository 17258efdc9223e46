/*
 * Holds one dated health measurement for a student, stored as name and value text.
 */
package com.belsaria.classmanager.data.model

data class HealthRecord(
    val id: Long = 0,
    val studentId: Long,
    val parameterName: String,
    val parameterValue: String,
    val recordDate: String
)
