package com.belsaria.classmanager.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.NavController
import com.belsaria.classmanager.ui.viewmodels.PromoteStudentsViewModel
import com.belsaria.classmanager.ui.viewmodels.PromotionUiState

@Composable
fun PromoteStudentsScreen(
    uiState: PromotionUiState,
    viewModel: PromoteStudentsViewModel,
    navController: NavController) {
    // Keyed on viewModel and navController, so the flag check runs when this screen leaves
    // composition or either key changes.
    DisposableEffect(viewModel, navController) {
        onDispose {
            // Tell the previous screen to reload its class list
            if (viewModel.needsHomeRefresh) {
                // The flag is set on the previous back-stack entry, so it is skipped when there is
                // no previous entry.
                navController.previousBackStackEntry?.savedStateHandle?.set("refresh_class_list", true)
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
        onHideConfirmationDialog = viewModel::hideConfirmationDialog
    )
}
