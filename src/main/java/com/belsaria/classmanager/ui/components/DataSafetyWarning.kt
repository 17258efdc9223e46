/*
 * Shows a tappable warning row and, while a remembered flag is set, the data safety guide dialog.
 * Tapping the row sets the flag, and the dialog's dismiss goes through dismissGuide, which clears
 * it.
 */
package com.belsaria.classmanager.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.dialogs.DataSafetyGuideDialog

/**
 * One-line reminder to keep backups of the data; tapping it opens the data safety guide.
 */
@Composable
fun DataSafetyWarning() {
    // The flag is held in remember, so it is lost, and the guide closes, when the warning leaves
    // the composition.
    val showGuide = remember { mutableStateOf(false) }
    // clickable comes before padding, so the padded space around the icon and text is tappable
    // too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { showGuide.value = true }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.error
        )
        Text(
            text = stringResource(R.string.data_safety_warning_text),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    // The dialog is composed beside the row, not inside it, and exists only while the flag is
    // true.
    if (showGuide.value) {
        DataSafetyGuideDialog(onDismiss = { dismissGuide(showGuide) })
    }
}

/**
 * Takes the state holder itself so it can write back the value that the row and the dialog check
 * read.
 */
private fun dismissGuide(showGuide: MutableState<Boolean>) {
    showGuide.value = false
}
