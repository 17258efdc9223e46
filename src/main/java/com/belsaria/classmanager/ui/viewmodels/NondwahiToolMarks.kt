/*
 * Marks for one tool key; obtained and maximum may be null.
 */
package com.belsaria.classmanager.ui.viewmodels

data class NondwahiToolMarks(
    val toolKey: String,
    val obtained: Double?,
    val maxMarks: Double?,
)
