/*
 * Holds in one immutable value what a grade-card screen shows: class and school details, the
 * student list and the selection, attendance, health entries and two matching sets of term
 * results, with loading and error flags. Every field has a default, so an empty state can be built
 * with no arguments and updated through copy.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student

/**
 * The term 1 and term 2 fields mirror each other one for one, and error stays null unless it is
 * set.
 */
data class GradeCardUiState(
    val classDetails: Class? = null,
    val schoolDetails: School? = null,
    val students: List<Student> = emptyList(),
    val selectedStudent: Student? = null,
    val monthlyAttendance: List<MonthAttendance> = emptyList(),
    val annualWorkingDays: Int = 0,
    val annualPresentDays: Int = 0,
    val weightEntry: HealthEntry = HealthEntry("", ""),
    val heightEntry: HealthEntry = HealthEntry("", ""),
    val term1SubjectRows: List<GradeCardSubjectRow> = emptyList(),
    val term1OverallGrade: String = "",
    val term1SpecialProgress: List<String> = emptyList(),
    val term1Hobbies: List<String> = emptyList(),
    val term1Improvements: List<String> = emptyList(),
    val term2SubjectRows: List<GradeCardSubjectRow> = emptyList(),
    val term2OverallGrade: String = "",
    val term2SpecialProgress: List<String> = emptyList(),
    val term2Hobbies: List<String> = emptyList(),
    val term2Improvements: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
