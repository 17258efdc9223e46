/*
 * Pairs a property name with the text shown for it.
 */
package com.belsaria.classmanager.ui.screens

data class StudentField(
    val propertyName: String,
    val displayName: String
)
