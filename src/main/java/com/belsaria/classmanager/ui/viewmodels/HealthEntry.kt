package com.belsaria.classmanager.ui.viewmodels

/**
 * Represents a single health record entry with semester-specific data
 */
data class HealthEntry(
    val sem1Value: String,
    val sem2Value: String
)
