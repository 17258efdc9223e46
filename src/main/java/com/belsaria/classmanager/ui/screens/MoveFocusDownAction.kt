/*
 * Wraps a focus manager as a keyboard action callback that moves focus to the element below.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class MoveFocusDownAction(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    public override fun invoke(it: KeyboardActionScope) {
        // The action scope argument is ignored; only the focus manager is used.
        focusManager.moveFocus(FocusDirection.Down)
    }
}
