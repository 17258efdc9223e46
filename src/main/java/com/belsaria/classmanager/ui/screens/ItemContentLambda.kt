/*
 * Draws one lazy-list row for the attendance item at index: it fetches the item, builds its click
 * handler, then emits the row and a divider.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceDataUiModel
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceEvent
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceViewModel

class ItemContentLambda(
    private val items: List<MonthlyAttendanceDataUiModel>,
    private val viewModel: StudentAttendanceViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Remembered per viewModel and item, so recompositions reuse the same handler until either
        // changes.
        val onWhatsAppClick = remember(viewModel, item) {
            { viewModel.onEvent(StudentAttendanceEvent.GenerateWhatsAppMessage(item)) }
        }

        // The displayed number is one-based: index 0 shows as 1.
        MonthlyAttendanceRow(
            index = index + 1,
            model = item,
            onInfoClick = onWhatsAppClick
        )
        HorizontalDivider()
    }
}
