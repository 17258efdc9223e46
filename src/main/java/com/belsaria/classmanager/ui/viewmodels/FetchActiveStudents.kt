/*
 * Reads the first emission of a class's active students for one month and sorts them by numeric
 * roll number, putting roll numbers that do not parse as integers last.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.repository.StudentRepository
import kotlinx.coroutines.flow.first

internal suspend fun fetchActiveStudents(
    studentRepository: StudentRepository,
    classId: Long,
    formattedMonthYear: String
): List<Student> {
    val students = studentRepository.getStudentsActiveInMonth(classId, formattedMonthYear).first()
    return students.sortedBy { it.rollNo.toIntOrNull() ?: Int.Companion.MAX_VALUE }
}
