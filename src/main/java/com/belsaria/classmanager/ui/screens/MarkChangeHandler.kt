/*
 * Turns a two-argument mark callback into a text handler bound to one student.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.StudentMarkEntry

class MarkChangeHandler(private val onMarkChange: (Any?, String) -> Unit, private val studentMark: StudentMarkEntry) : (String) -> Unit {
    public override fun invoke(newValue: String) {
        // The student id is read on each call, not when the handler is built.
        onMarkChange(studentMark.student.id, newValue)
    }
}
