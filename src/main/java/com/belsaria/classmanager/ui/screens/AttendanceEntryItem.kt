/*
 * Draws the attendance row for one index of a lazy list, with a divider under it. Ticks are sent
 * to the view model as toggle events, and `items[index]` throws if the index is out of range.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belsaria.classmanager.ui.viewmodels.AttendanceEvent
import com.belsaria.classmanager.ui.viewmodels.AttendanceViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceItemUiModel

/** One student row of the attendance list, followed by a divider. */
@Composable
internal fun LazyItemScope.AttendanceEntryItem(
    items: List<StudentAttendanceItemUiModel>,
    index: Int,
    viewModel: AttendanceViewModel
) {
    val item = items[index]
    // Remembered per view model, so each recomposition passes the same lambda to the row, and a
    // new one is built only when the view model instance changes.
    val onPresentChange = remember(viewModel) {
        { studentId: Long, isPresent: Boolean ->
            viewModel.onEvent(
                AttendanceEvent.ToggleStudentPresent(studentId, isPresent)
            )
        }
    }
    StudentAttendanceRow(
        item = item,
        onPresentChange = onPresentChange
    )
    HorizontalDivider(
        thickness = DividerDefaults.Thickness,
        color = DividerDefaults.color
    )
}
