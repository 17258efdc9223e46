/*
 * Shows one student's attendance as a compact text label meant to sit inside a row.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.belsaria.classmanager.ui.viewmodels.StudentMarkEntry

@Composable()
public fun RowScope.AttendanceLabel(studentMark: StudentMarkEntry) {
    // True attendanceStatus shows P and false shows A, each padded with spaces.
    Text(text = if (studentMark.attendanceStatus) " P " else " A ", fontSize = 12.sp)
}
