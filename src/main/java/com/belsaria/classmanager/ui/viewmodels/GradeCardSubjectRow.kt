/*
 * One subject line of a grade card; isCoCurricular is false unless it is passed.
 */
package com.belsaria.classmanager.ui.viewmodels

data class GradeCardSubjectRow(
    val srNo: Int,
    val subjectName: String,
    val grade: String,
    val isCoCurricular: Boolean = false
)
