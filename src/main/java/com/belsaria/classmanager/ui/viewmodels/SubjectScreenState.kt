/*
 * Holds a subject screen's loading flag and optional error text, defaulting to idle.
 */
package com.belsaria.classmanager.ui.viewmodels

data class SubjectScreenState(
    val isLoading: Boolean = false,
    val error: String? = null
)
