/*
 * Presents the class's tests as a scrolling list of tappable rows inside an alert dialog, or a
 * hint to create a test when there are none. Tapping a row first calls onDismiss and then onSelect
 * with the test id and the classId passed in. The only button is Cancel, so a test can be chosen
 * only by tapping its row.
 */
package com.belsaria.classmanager.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.database.TestWithStats

/**
 * Lists the class's tests; choosing one closes the dialog and reports the test id with the class
 * id, which the caller uses to open the test's marks entry.
 */
@Composable
fun SelectTestDialog(
    onDismiss: () -> Unit,
    tests: List<TestWithStats>,
    classId: Long,
    onSelect: (Long, Long) -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.select_test_title)) },
        text = {
            if (tests.isEmpty()) {
                Text(stringResource(R.string.info_create_test_for_recording))
            } else {
                // heightIn caps the list at 400dp, so a long list scrolls inside the dialog
                // instead of stretching it.
                LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                    // Test ids serve as item keys and must be unique, because LazyColumn rejects
                    // duplicate keys.
                    items(tests, key = { it.id }) { test ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Dismiss runs before onSelect, so the dialog is already
                                    // closing when the caller acts on the choice.
                                    onDismiss()
                                    onSelect(test.id, classId)
                                }
                                .padding(vertical = 12.dp)
                        ) {
                            Text(test.testName, style = MaterialTheme.typography.titleMedium)
                            // The subject and the formatted date share one line, joined by a
                            // bullet.
                            Text(
                                "${test.subject} • ${stringResource(R.string.test_card_date_format, test.date)}",
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // A divider follows every row, including the last.
                        HorizontalDivider()
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        }
    )
}
