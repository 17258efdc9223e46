package com.belsaria.classmanager.ui.viewmodels

/**
 * Class Promotion Feature - Data Classes
 *
 * Data classes used for class promotion functionality
 */

data class PromotionResult(
    val isSuccess: Boolean,
    val promotedCount: Int = 0,
    val errorMessage: String? = null
)
