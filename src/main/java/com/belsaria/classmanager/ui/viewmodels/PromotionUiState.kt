/*
 * Immutable state snapshot for a promotion screen, covering loading, the student and class lists,
 * the chosen target, selected ids, the outcome and dialog visibility.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student

/**
 * Every field is a read-only val, so changes mean building a new copy; the defaults describe an
 * idle state with nothing loaded or selected.
 */
data class PromotionUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val currentClass: Class? = null,
    val students: List<Student> = emptyList(),
    val availableClasses: List<Class> = emptyList(),
    val selectedTargetClass: Class? = null,
    val selectedStudentIds: Set<Long> = emptySet(),
    val isPromoting: Boolean = false,
    val promotionResult: PromotionResult? = null,
    val showConfirmationDialog: Boolean = false,
    val needsHomeRefresh: Boolean = false // Flag to trigger HomeScreen data refresh
)
