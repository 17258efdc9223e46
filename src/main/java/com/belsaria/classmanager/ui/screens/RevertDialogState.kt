/*
 * Two states: hidden, or showing together with the student it is about.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.data.model.Student

sealed class RevertDialogState {
    object Hidden : RevertDialogState()
    data class Showing(val student: Student) : RevertDialogState()
}
