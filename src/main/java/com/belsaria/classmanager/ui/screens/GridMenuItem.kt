/*
 * Holds the title, icon, color and click action of one grid menu entry.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class GridMenuItem(
    val title: String,
    val icon: ImageVector,
    val color: Color,
    val onClick: () -> Unit
)
