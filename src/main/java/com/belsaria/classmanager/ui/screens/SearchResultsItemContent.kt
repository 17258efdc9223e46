package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belsaria.classmanager.data.model.Student

/**
 * Item content factory for search results
 */
class SearchResultsItemContent(
    private val items: List<Any?>,
    private val onStudentClick: (Student) -> Unit
) {
    
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the list holds anything other than a Student at
        // this index, and indexing throws if index is out of range.
        val student = items[index] as Student
        StudentSearchResultItem(
            student = student,
            onClick = {
                try {
                    // Only students with a valid id are passed on
                    if (student.id > 0) {
                        // Reached only when id is positive; zero or negative ids make the click do
                        // nothing.
                        onStudentClick(student)
                    }
                } catch (e: Exception) {
                    // Errors from the click handler are ignored
                }
            }
        )
    }
}
