/*
 * Binds one student's entry to a presence-toggle callback so it can serve as a no-argument click
 * handler.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.StudentMarkEntry

class StudentPresenceToggle(private val onTogglePresence: (Any?) -> Unit, private val studentMark: StudentMarkEntry) : () -> Unit {
    public fun toggle() {
        onTogglePresence(studentMark.student.id)
    }

    public override fun invoke() {
        // Calling invoke or toggle sends the same student id.
        toggle()
    }
}
