package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Previous school and admission details, at most one row per student (keyed by studentId).
 */
@Entity(tableName = "admission_info")
data class AdmissionInfo(
    @PrimaryKey val studentId: Long,
    val preSchoolName: String,
    val preSchoolUdise: String,
    val preSchoolClass: String,
    val preSchoolMedium: String,
    val admissionDate: String,
    val admissionClass: String,
    val admissionMedium: String
)
