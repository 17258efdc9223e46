/*
 * Holds one immutable snapshot of a class's report screen: the class, school and student list, the
 * selected student and semester, per-subject rows, remark lists, totals, grade, assessment weights
 * and tool keys, and loading and error status.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student

/**
 * With no arguments every nullable field is null and every list is empty; the semester is
 * "SEMESTER_1", and the formative and summative weights of 40.0 and 60.0 sum to 100.0.
 */
data class NondwahiUiState(
    val classDetails: Class? = null,
    val schoolDetails: School? = null,
    val students: List<Student> = emptyList(),
    val selectedStudent: Student? = null,
    val selectedSemester: String = "SEMESTER_1",
    val subjectRows: List<NondwahiSubjectRow> = emptyList(),
    val specialProgressNondi: List<String> = emptyList(),
    val hobbiesNondi: List<String> = emptyList(),
    val improvementsNondi: List<String> = emptyList(),
    val grandTotal: Double? = null,
    val grandMaxTotal: Double? = null,
    val grandPercentage: Double? = null,
    val overallGrade: String = "",
    val formativeWeight: Double = 40.0,
    val summativeWeight: Double = 60.0,
    val formativeToolKeys: List<String> = emptyList(),
    val summativeToolKeys: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
