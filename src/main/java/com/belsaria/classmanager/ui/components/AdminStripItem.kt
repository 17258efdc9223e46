package com.belsaria.classmanager.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import unnamed.ActionCallback

/**
 * Describes one admin strip entry: its label, icon, color and click callback.
 */
data class AdminStripItem(
    val title: String,
    val icon: ImageVector,
    val color: Color,
    val onClick: ActionCallback
)
