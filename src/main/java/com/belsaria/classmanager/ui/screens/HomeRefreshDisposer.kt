/*
 * Shows the student promotion screen for one class and connects the promotion UI's callbacks to
 * the view model. The students and classes load when the screen opens and again after each
 * successful promotion. Every successful promotion also sets a flag in the view model. When the
 * screen leaves composition, that flag decides whether the entry below it gets a
 * "refresh_class_list" value in its saved state.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import com.belsaria.classmanager.ui.viewmodels.PromoteStudentsViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun PromoteStudentsScreen(
    navController: NavController,
    classId: Long,
    viewModel: PromoteStudentsViewModel = koinViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // This is keyed on classId, so recompositions do not reload the data; only a different classId
    // triggers a new load.
    LaunchedEffect(classId) { viewModel.loadStudentsAndClasses(classId) }
    // After a promotion the moved students leave this list, and the class list must reload.
    LaunchedEffect(uiState.promotionResult) {
        if (uiState.promotionResult?.isSuccess == true) {
            viewModel.setNeedsHomeRefresh(true)
            viewModel.loadStudentsAndClasses(classId)
        }
    }
    DisposableEffect(viewModel, navController) {
        // The previous entry is captured when the effect starts. This way the flag goes to the
        // screen that was beneath this one, not to whatever is previous once popBackStack has run.
        val previousEntry = navController.previousBackStackEntry
        onDispose {
            // Tell the previous screen to reload its class list
            if (viewModel.getNeedsHomeRefresh()) {
                previousEntry?.savedStateHandle?.set("refresh_class_list", true)
            }
        }
    }

    PromotionContent(
        uiState = uiState,
        onSelectAllStudents = viewModel::selectAllStudents,
        onDeselectAllStudents = viewModel::deselectAllStudents,
        onSelectTargetClass = viewModel::selectTargetClass,
        onStudentSelectionChanged = viewModel::toggleStudentSelection,
        onShowConfirmationDialog = viewModel::showConfirmationDialog,
        onHideConfirmationDialog = viewModel::hideConfirmationDialog,
        onPromoteStudents = viewModel::promoteSelectedStudents,
        onBack = { navController.popBackStack() }
    )
}
