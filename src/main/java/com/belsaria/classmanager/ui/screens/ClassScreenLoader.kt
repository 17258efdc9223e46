/*
 * Loads everything for one class id: its students and class details through the student view
 * model, then its tests through the test view model.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.StudentViewModel
import com.belsaria.classmanager.ui.viewmodels.TestViewModel

suspend fun loadClassData(
    studentViewModel: StudentViewModel,
    classId: Long,
    testViewModel: TestViewModel
) {
    studentViewModel.getStudentsForClass(classId)
    studentViewModel.loadClassDetails(classId)

    testViewModel.loadTestsForClass(classId)
}
