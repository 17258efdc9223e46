/*
 * Adapts onSearchValueChanged into a (String) -> Unit callback bound to one view model.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel

/**
 * Search value changed handler
 */
class SearchValueChangedHandler(
    private val viewModel: SearchStudentViewModel
) : (String) -> Unit {
    /**
     * Each new value, including an empty string, is passed on without trimming or checks.
     */
    override fun invoke(value: String) {
        viewModel.onSearchValueChanged(value)
    }
}
