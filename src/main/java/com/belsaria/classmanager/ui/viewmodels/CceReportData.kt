/*
 * Gathers the class, its school, its active students, its subjects and the selected semester's
 * tests for the CCE report. Each value is read as one snapshot from a repository flow.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.model.Test
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun CceViewModel.loadCceReportDataForSemester(
    currentSelectedSemesterKey: String,
): Quintuple<Class?, School?, List<Student>, List<Subject>, List<Test>> {
    val classEntity = classRepository.getClassById(classId).firstOrNull()
    // Skipped when the class is null, so the school is null too.
    val school = classEntity?.let { schoolRepository.getSchoolById(it.schoolId).firstOrNull() }
    // Students without a numeric roll number are sorted last
    val students = studentRepository.getActiveStudentsForClass(classId).first()
        .sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE }
    // first() throws NoSuchElementException if the flow completes without emitting.
    val subjects = subjectRepository.getSubjectsForClass(classId).first()
    // Only tests whose semester equals the key are kept, so key "S1" keeps tests with semester
    // "S1".
    val allTestsForClassInSemester = testRepository.getTestsForClass(classId).first()
        .filter { it.semester == currentSelectedSemesterKey }
    return Quintuple(classEntity, school, students, subjects, allTestsForClassInSemester)
}
