/*
 * Adapts searchStudents into a () -> Unit callback that calls it on the bound view model each time
 * it runs.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel

/**
 * Search students action
 */
class SearchStudentsAction(
    private val viewModel: SearchStudentViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.searchStudents()
    }
}
