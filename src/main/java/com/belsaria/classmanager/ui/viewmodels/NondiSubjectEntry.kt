/*
 * Immutable holder pairing a subject's id and type with its display name.
 */
package com.belsaria.classmanager.ui.viewmodels

data class NondiSubjectEntry(
    val subjectId: Long,
    val subjectType: String,
    val displayName: String,
)
