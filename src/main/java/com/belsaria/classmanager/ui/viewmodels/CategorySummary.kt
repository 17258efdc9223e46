/*
 * Holds boy, girl and total counts; total is stored, not derived.
 */
package com.belsaria.classmanager.ui.viewmodels

data class CategorySummary(
    val boys: Int,
    val girls: Int,
    val total: Int
)
