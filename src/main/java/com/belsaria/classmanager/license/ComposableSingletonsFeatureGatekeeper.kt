/*
 * Small text composables for license status labels. Three of them are padded, white, small-label
 * badges reading PRO, SUSPENDED and EXPIRED. The fourth is a plain label for reverting to the
 * licensed UDISE. None draws a background, so the white badge text shows only on a container the
 * caller provides.
 */
package com.belsaria.classmanager.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The three badge labels share the same padding, color and style, with only the text differing, so
 * a style change must be repeated in each.
 */
@Composable
fun proText() {
    Text(
        text = "PRO",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
fun suspendedText() {
    Text(
        text = "SUSPENDED",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
fun expiredText() {
    Text(
        text = "EXPIRED",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Declared on RowScope, so it can only be called from a row-scoped content lambda such as a
 * Button's, and it uses default text styling.
 */
@Composable
fun RowScope.revertUdiseText() {
    Text("Revert to Licensed UDISE")
}
