package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.belsaria.classmanager.data.model.Student

// Item content for the lazy student list: one compact card per student.
private fun StudentItemContent(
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
