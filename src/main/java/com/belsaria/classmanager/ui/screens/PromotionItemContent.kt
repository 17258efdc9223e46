/*
 * Adds one row per student to a lazy list. A row is shown as selected when the student's id is in
 * the selected set, and each row also receives whether a target class is chosen. Toggles are
 * passed on together with that student's id.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.PromotionUiState

fun LazyListScope.promotionStudentItems(
    students: List<Student>,
    uiState: PromotionUiState,
    onStudentSelectionChanged: (Long, Boolean) -> Unit
) {
    items(students) { student ->
        StudentPromotionRow(
            student,
            uiState.selectedStudentIds.contains(student.id),
            uiState.selectedTargetClass != null,
            { isSelected -> onStudentSelectionChanged(student.id, isSelected) }
        )
    }
}
