/*
 * Holds one month's label with its working-day and present-day counts.
 */
package com.belsaria.classmanager.ui.viewmodels

data class MonthAttendance(
    val monthLabel: String,
    val workingDays: Int,
    val presentDays: Int
)
