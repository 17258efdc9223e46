package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.belsaria.classmanager.data.model.Student

/**
 * Renders one row of a lazy list by index, passing the shared callbacks and filter flag to
 * StudentCard.
 */
internal class StudentItemContent(
    private val items: List<Student>,
    private val navController: NavController,
    private val onDeleteStudent: (Student) -> Unit,
    private val onRevertStudent: (Student) -> Unit,
    private val showInactiveStudents: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val student = items[index]
        StudentCard(
            student,
            navController,
            onDeleteStudent,
            onRevertStudent,
            showInactiveStudents
        )
    }
}
