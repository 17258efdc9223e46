/*
 * Reacts to a finished class deletion only when the status pair carries a message. It shows that
 * message in a snackbar on a separately launched coroutine and clears the status in the view
 * model. On success it then navigates home, popping the back stack up to and including the
 * existing home entry.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.belsaria.classmanager.ui.viewmodels.StudentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun handleClassDeletion(
    scope: CoroutineScope,
    studentViewModel: StudentViewModel,
    navController: NavController,
    classDeletionStatus: State<Pair<Boolean, String?>>,
    snackbarHostState: SnackbarHostState
) {
    val (isSuccess, message) = classDeletionStatus.value
    if (message != null) {
        scope.launch {
            showDeletionSnackbar(snackbarHostState, message)
        }
        studentViewModel.clearClassDeletionStatus()
        if (isSuccess) {
            navController.navigate("home") { popUpTo("home") { inclusive = true } }
        }
    }
}
