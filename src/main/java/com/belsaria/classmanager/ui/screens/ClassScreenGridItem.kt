/*
 * Holds one tile's title, icon and color; route and action both default to null, so either or both
 * may be absent.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import unnamed.ActionCallback

data class ClassScreenGridItem(
    val title: String,
    val icon: ImageVector,
    val route: String? = null,
    val action: ActionCallback? = null,
    val color: Color
)
