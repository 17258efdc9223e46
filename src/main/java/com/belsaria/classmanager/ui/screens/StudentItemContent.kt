/*
 * Builds per-index content for a lazy student list in two forms. The function returns an item
 * lambda that renders a CompactStudentCard for the student at the index; its click and edit
 * handlers fill the {classId} and {studentId} placeholders of a route template with that student's
 * ids before navigating, and delete and revert pass the student to the caller's callbacks. The
 * class keeps the same inputs as fields, and its invoke renders a StudentCard instead.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.belsaria.classmanager.data.model.Student

// Item content for the lazy student list: one compact card per student.
internal fun StudentItemContent(
    items: List<Student>,
    showInactiveStudents: Boolean,
    navController: NavController,
    onDeleteStudent: (Student) -> Unit,
    onRevertStudent: (Student) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val student = items[index]
    CompactStudentCard(
        student = student,
        showInactiveStudents = showInactiveStudents,
        onClick = {
            val route = "student_detail/{studentId}"
            val replaced = route.replace("{classId}", student.classId.toString())
            val finalRoute = replaced.replace("{studentId}", student.id.toString())
            navController.navigate(finalRoute)
        },
        onEdit = {
            val route = "class/{classId}/add_student?studentId={studentId}"
            val replaced = route.replace("{classId}", student.classId.toString())
            val finalRoute = replaced.replace("{studentId}", student.id.toString())
            navController.navigate(finalRoute)
        },
        onDelete = { onDeleteStudent(student) },
        onRevert = { onRevertStudent(student) }
    )
}

internal class StudentItemContent(
    private val items: List<Student>,
    private val navController: NavController,
    private val onDeleteStudent: (Student) -> Unit,
    private val onRevertStudent: (Student) -> Unit,
    private val showInactiveStudents: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index is read straight from items, so an index outside the list throws.
        val student = items[index]
        // Passes the stored navigation controller, callbacks and inactive-student flag through
        // unchanged.
        StudentCard(
            student,
            navController,
            onDeleteStudent,
            onRevertStudent,
            showInactiveStudents
        )
    }
}
