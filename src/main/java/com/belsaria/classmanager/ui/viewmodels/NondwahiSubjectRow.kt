/*
 * Immutable per-subject row that splits marks into formative and summative tool lists, each with
 * its totals; nullable totals keep absent values distinct from zero.
 */
package com.belsaria.classmanager.ui.viewmodels

data class NondwahiSubjectRow(
    val subjectName: String,
    val isCoCurricular: Boolean,
    val formativeTools: List<NondwahiToolMarks>,
    val formativeTotal: Double?,
    val formativeMaxTotal: Double?,
    val summativeTools: List<NondwahiToolMarks>,
    val summativeTotal: Double?,
    val summativeMaxTotal: Double?,
    val subjectTotal: Double?,
    val subjectMaxTotal: Double?,
    val subjectGrade: String,
    val nondiLines: List<String>,
)
