/*
 * Plain data holder for one day heading: day numbers and display text.
 */
package com.belsaria.classmanager.ui.viewmodels

data class DateHeader(
    val dayOfMonth: Int,
    val dayOfWeek: Int,
    val displayHeader: String
)
