/*
 * Draws the CCE report row for the student at the given index, passing the whole report data along
 * with that student's entry.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belsaria.classmanager.data.model.CceReportData
import com.belsaria.classmanager.data.model.CceStudentReport

/** One student row of the CCE report table. */
@Composable
internal fun LazyItemScope.CceReportItem(
    items: List<CceStudentReport>,
    data: CceReportData,
    index: Int
) {
    StudentReportRow(report = items[index], data = data)
}
