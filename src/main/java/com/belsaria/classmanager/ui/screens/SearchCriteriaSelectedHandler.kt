/*
 * Adapts onCriteriaSelected into a (SearchCriteria) -> Unit callback bound to one view model.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.SearchCriteria
import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel

/**
 * Search criteria selected handler
 */
class SearchCriteriaSelectedHandler(
    private val viewModel: SearchStudentViewModel
) : (SearchCriteria) -> Unit {
    /**
     * The selected criteria value is forwarded unchanged on every call.
     */
    override fun invoke(criteria: SearchCriteria) {
        viewModel.onCriteriaSelected(criteria)
    }
}
