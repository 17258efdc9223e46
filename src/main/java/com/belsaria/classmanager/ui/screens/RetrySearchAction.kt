/*
 * Adapts the view model's retrySearch into a () -> Unit callback that holds only a view model
 * reference.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel

/**
 * Retry search action
 */
class RetrySearchAction(
    private val viewModel: SearchStudentViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.retrySearch()
    }
}
