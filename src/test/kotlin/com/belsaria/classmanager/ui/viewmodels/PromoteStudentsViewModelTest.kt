/*
 * Drives PromoteStudentsViewModel against a database with real repositories, from loading a
 * grade-5 class to promoting part of it. Two extra classes in the same school are created so the
 * offered targets can be checked. Then one student is deselected and the rest are promoted. Every
 * wait on the view model uses awaitState, which pumps the main looper until the state matches or
 * five seconds pass.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.data.studentRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromoteStudentsViewModelTest {
    private val db = openCleanDatabase()
    private val students = db.studentRepository()
    /**
     * The class repository is built by hand from the database's DAOs, and the same students
     * repository feeds both the view model and the checks at the end.
     */
    private val vm = with(db) {
        PromoteStudentsViewModel(students, ClassRepository(classDao(), studentDao(), attendanceDao(), testDao(), familyInfoDao(), admissionInfoDao(), financialInfoDao(), healthRecordDao()))
    }

    @Test
    fun selectedStudentsMoveToTheChosenNextGradeClass() {
        val (source, next) = runBlocking {
            val source = db.newClass(grade = 5)
            // Same school as the source, so the extra classes differ from it only in grade, name
            // and year.
            val schoolId = db.classDao().getClassByIdOnce(source)!!.schoolId
            // Grade 7 is not the next grade after 5, so it must not be offered.
            db.classDao().insertClass(Class(schoolId = schoolId, grade = 7, name = "A", academicYear = "2025-2026"))
            // Grade 6, but its year must keep it out of the offered targets.
            db.classDao().insertClass(Class(schoolId = schoolId, grade = 6, name = "B", academicYear = "2023-2024"))
            // Roll numbers 1, 2 and 3 follow list position.
            listOf("Asha", "Bina", "Chetan").forEachIndexed { i, name -> students.insertStudent(student(source, name, rollNo = "${i + 1}")) }
            // The only class expected as a target; it is made last and returned together with the
            // source.
            source to db.newClass(grade = 6)
        }

        vm.loadStudentsAndClasses(source)
        vm.uiState.awaitState { it.students.size == 3 }
        // Only a next-grade class of the same or a later year is offered; every student starts selected.
        assertEquals(listOf(next), vm.uiState.value.availableClasses.map { it.id })
        // Bina is deselected; Asha and Chetan stay selected.
        vm.toggleStudentSelection(vm.uiState.value.students.single { it.firstName == "Bina" }.id, false)
        vm.selectTargetClass(vm.uiState.value.availableClasses.single())
        vm.promoteSelectedStudents()
        vm.uiState.awaitState { it.promotionResult != null }

        // 3 students loaded minus 1 deselected gives a promotedCount of 2.
        assertEquals(PromotionResult(isSuccess = true, promotedCount = 2), vm.uiState.value.promotionResult)
        runBlocking {
            assertEquals(listOf("Asha", "Chetan"), students.getActiveStudentsForClassOnce(next).map { it.firstName })
            // Bina, who was not selected, is still in the source class's active list.
            assertEquals(listOf("Bina"), students.getActiveStudentsForClassOnce(source).map { it.firstName })
        }
    }
}
