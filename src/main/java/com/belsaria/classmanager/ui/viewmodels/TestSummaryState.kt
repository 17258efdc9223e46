/*
 * Test summary screen state: test, school, class and per-student mark entries.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Test

/**
 * isLoading starts true, so a fresh state shows loading.
 */
data class TestSummaryState(
    val test: Test? = null,
    val school: School? = null,
    val classDetails: Class? = null,
    val studentMarksList: List<StudentMarkEntry> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)
