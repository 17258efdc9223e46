package com.belsaria.classmanager.ui.viewmodels

import java.text.SimpleDateFormat
import java.time.Month
import java.util.Calendar
import java.util.Locale

// --- Helper Functions (Outside ViewModel or in a separate Util object) ---

// Helper to convert Marathi numerals in a string to English numerals
private fun convertMarathiToEnglishNumerals(input: String?): String {
    // Null or blank input gives an empty string, which the caller then fails to parse and falls
    // back to the current year.
    if (input.isNullOrBlank()) return ""
    val marathiDigits = "०१२३४५६७८९"
    val englishDigits = "0123456789"
    var result = input
    for (i in marathiDigits.indices) {
        result = result.replace(marathiDigits[i], englishDigits[i])
    }
    return result
}

fun formatMonthYear(monthYear: Pair<Int, Int>): String {
    val (month, year) = monthYear
    val cal = Calendar.getInstance()
    // The day-of-month is kept from today, so on the 31st a shorter month can roll over into the
    // next one.
    cal.set(Calendar.MONTH, month)
    cal.set(Calendar.YEAR, year)
    // The month name follows the device locale, so the output is not fixed to English.
    val sdf = SimpleDateFormat("MMM-yyyy", Locale.getDefault())
    return sdf.format(cal.time)
}

// Generates list of (Month, Year) pairs for an academic year (June-May), sorted by year, then month
fun generateAcademicMonthList(academicYearString: String?): List<Pair<Int, Int>> {
    val monthList = mutableListOf<Pair<Int, Int>>()
    if (academicYearString.isNullOrBlank()) {
        // Fallback: Last 12 months from current calendar
        val calendar = Calendar.getInstance()
        for (i in 0 until 12) {
            // Each pair is (zero-based month, year), matching Calendar.MONTH.
            monthList.add(Pair(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)))
            calendar.add(Calendar.MONTH, -1)
        }
        // Sort to represent a typical temporal sequence for a fallback
        return monthList.sortedWith(compareBy({ it.second }, { it.first }))
    }

    val cleanedAcademicYear = convertMarathiToEnglishNumerals(academicYearString)
    val yearParts = cleanedAcademicYear.split("-")
    // Only the part before the first "-" is read, so "2024-25" gives a start year of 2024.
    val startYear = try {
        yearParts.first().toInt()
    } catch (e: Exception) {
        Calendar.getInstance().get(Calendar.YEAR) // Fallback if parsing fails
    }

    // Generate 12 months starting from June (0-indexed month 5)
    var currentYearForMonth = startYear
    for (monthIndex in 0 until 12) { // monthIndex: 0=June, 11=May
        // Month.plus wraps around December, so an index of 7 gives January.
        val javaMonth = java.time.Month.JUNE.plus(monthIndex.toLong()) // java.time.Month: JUNE(6) to MAY(5)
        if (javaMonth.value < java.time.Month.JUNE.value) { // If month is Jan-May
            currentYearForMonth = startYear + 1 // It belongs to the second calendar year of the academic span
        } else { // If month is June-Dec
            currentYearForMonth = startYear
        }
        monthList.add(Pair(javaMonth.value - 1, currentYearForMonth)) // Store as 0-indexed month Pair(Calendar.MONTH)
    }
    // Sorting by year, then month keeps the academic sequence: June, July, ..., December, January, ..., May
    return monthList.sortedWith(compareBy({ it.second }, { it.first }))
}

fun getCurrentMonthYear(): Pair<Int, Int> {
    val cal = Calendar.getInstance()
    return Pair(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR))
}
