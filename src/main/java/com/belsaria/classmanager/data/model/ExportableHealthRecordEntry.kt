package com.belsaria.classmanager.data.model

/**
 * A health record entry without its ids, as used for export.
 */
data class ExportableHealthRecordEntry(
    val parameterName: String,
    val parameterValue: String,
    val recordDate: String
)
