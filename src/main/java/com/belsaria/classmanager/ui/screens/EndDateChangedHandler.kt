/*
 * Adapts the view model's onEndDateChanged into a (String) -> Unit callback bound to one view
 * model.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel

/**
 * End date changed handler
 */
class EndDateChangedHandler(
    private val viewModel: SearchStudentViewModel
) : (String) -> Unit {
    /**
     * The date string is passed on as given; no parsing or validation happens here.
     */
    override fun invoke(date: String) {
        viewModel.onEndDateChanged(date)
    }
}
