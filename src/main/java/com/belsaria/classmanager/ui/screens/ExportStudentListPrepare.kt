/*
 * Starts the export by loading all students of the class, then opening the file-creation picker
 * with a suggested name.
 */
package com.belsaria.classmanager.ui.screens

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.State
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel
import kotlinx.coroutines.delay

internal object ExportStudentListPrepare {
    suspend fun prepare(
        viewModel: StudentListViewModel,
        classId: Long,
        createExcelFileLauncher: ActivityResultLauncher<String>,
        classDetails: State<Class?>
    ) {
        viewModel.loadAllStudents(classId)
        // Gives the load time to finish before the picker opens.
        delay(500)

        val current = getClassDetails(classDetails)
        // For grade 5 and year Y the name is Class_5_Y_list.xlsx.
        val defaultFileName = if (current != null) {
            "Class_${current.grade}_${current.academicYear}_list.xlsx"
        } else {
            "Class_list.xlsx"
        }
        createExcelFileLauncher.launch(defaultFileName)
    }
}
