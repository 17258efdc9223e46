/*
 * Renders a full-width card in tertiary colours with an info icon and the demo-mode text. The
 * whole card is one tap target that forwards to onClick. It holds no state, so the caller decides
 * when to show it and what leaving demo mode does.
 */
package com.belsaria.classmanager.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R

/**
 * Tells the user the app shows demo data; tapping the banner calls onClick, which starts leaving
 * demo mode.
 */
@Composable
fun DemoModeBanner(onClick: () -> Unit) {
    // The Card's own onClick makes the card surface clickable. The horizontal padding in the
    // modifier sits outside that surface, so it acts as a margin that does not respond to taps.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.tertiaryContainer,
            contentColor = MaterialTheme.colorScheme.onTertiaryContainer
        )
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so screen readers announce only the text.
            Icon(Icons.Default.Info, contentDescription = null)
            Text(
                text = stringResource(R.string.demo_mode_banner_text),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
