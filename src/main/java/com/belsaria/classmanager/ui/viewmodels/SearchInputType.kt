package com.belsaria.classmanager.ui.viewmodels

/**
 * Input kind a search field expects; DATE_RANGE needs both start and end.
 */
enum class SearchInputType {
    TEXT,        // Simple text input
    DATE,        // Single date input
    DATE_RANGE   // Date range (start and end date)
}
