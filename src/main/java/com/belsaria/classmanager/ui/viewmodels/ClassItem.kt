package com.belsaria.classmanager.ui.viewmodels

// Class models for state management
data class ClassItem(
    val id: Long,
    val name: String,
    val grade: Int,
    val studentCount: Int,
    val year: String
)
