/*
 * Gender counts split into non-minority and minority groups.
 */
package com.belsaria.classmanager.ui.viewmodels

data class CategoryBreakdown(
    val nonMinority: GenderCounts = GenderCounts(),
    val minority: GenderCounts = GenderCounts()
) {
    /**
     * Recomputed on every access by adding the two groups per gender, e.g. 3 plus 2 boys gives 5.
     */
    val total: GenderCounts
        get() = GenderCounts(
            boys = nonMinority.boys + minority.boys,
            girls = nonMinority.girls + minority.girls,
            other = nonMinority.other + minority.other
        )
}
