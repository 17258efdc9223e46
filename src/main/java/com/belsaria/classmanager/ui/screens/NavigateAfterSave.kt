/*
 * Reacts to the school view model's state after a save. On success it shows a toast, acknowledges
 * the messages and returns to home. On error it shows the error text and acknowledges it. A null
 * state does nothing.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.SchoolEvent
import com.belsaria.classmanager.ui.viewmodels.SchoolState
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel

suspend fun navigateAfterSave(
    schoolState: State<SchoolState?>,
    context: Context,
    schoolViewModel: SchoolViewModel,
    navController: NavController
) {
    val state = schoolState.value
    if (state != null) {
        if (state.isSuccess) {
            Toast.makeText(context, context.getString(R.string.toast_school_saved_success), Toast.LENGTH_SHORT).show()
            schoolViewModel.onEvent(SchoolEvent.MessagesShown)
            navController.popBackStack()
            // The current screen is popped first. Then popUpTo("home") inclusive leaves a single
            // home entry on the back stack instead of adding a second one.
            navController.navigate("home") { popUpTo("home") { inclusive = true } }
        }
        // This is checked separately from isSuccess, so a state with both success and an error
        // shows both toasts.
        state.error?.let { error ->
            Toast.makeText(context, context.getString(R.string.toast_error_prefix, error), Toast.LENGTH_LONG).show()
            schoolViewModel.onEvent(SchoolEvent.MessagesShown)
        }
    }
}
