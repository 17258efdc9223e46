/*
 * Immutable value holding one class's id, grade, name, year and display color.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.ui.graphics.Color

data class ClassGridItem(
    val id: Long,
    val grade: Int,
    val name: String,
    val year: String,
    val color: Color
)
