/*
 * Edits the school record through SchoolViewModel, which holds the form as a SchoolState flow and
 * receives each change as a SchoolEvent. The screen shows a spinner until the first state arrives,
 * then binds every field to that state. Local flags only mark required fields left blank. Saving
 * runs addSchoolAction's checks first, and a LaunchedEffect on isSuccess shows a toast,
 * acknowledges the messages and rebuilds navigation from Home. A locked UDISE can only be unlocked
 * through UdiseEditWarningDialog, and a changed one can be reverted. The chosen logo goes from the
 * system content picker to the view model.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.dialogs.UdiseEditWarningDialog
import com.belsaria.classmanager.ui.navigation.NavRoutes
import com.belsaria.classmanager.ui.viewmodels.SchoolEvent
import com.belsaria.classmanager.ui.viewmodels.SchoolState
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import java.io.File
import org.koin.compose.viewmodel.koinViewModel

/**
 * Adds the school (schoolId 0) or edits it. The view model always edits the first stored school;
 * schoolId only picks the title. After a save the app goes to a fresh Home, which loads the school.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddSchoolScreen(
    navController: NavController,
    schoolId: Long,
    viewModel: SchoolViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // The flow's value is nullable: null means the stored school has not loaded yet.
    val uiState = viewModel.uiState.collectAsState()
    // Falls back to a default SchoolState while loading, so later reads, such as the dialog check
    // at the end, need no null checks.
    val state = uiState.value ?: SchoolState()
    // These error flags are set only by addSchoolAction and cleared as soon as the matching field
    // is edited.
    val nameError = remember { mutableStateOf(false) }
    val udiseError = remember { mutableStateOf(false) }
    val addressError = remember { mutableStateOf(false) }
    // Set by the edit button beside a locked UDISE. The dialog can also open on its own when the
    // view model raises udiseWarningShown.
    val showUdiseWarning = remember { mutableStateOf(false) }

    // GetContent gives null when the user leaves the picker without choosing, and then nothing
    // changes.
    val logoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onFileSelected(viewModel, context, uri)
    }

    // Keyed on isSuccess, so the effect runs when the flag flips. MessagesShown is sent before
    // leaving so the view model can clear the flag it raised.
    LaunchedEffect(state.isSuccess) {
        if (state.isSuccess) {
            Toast.makeText(context, context.getString(R.string.toast_school_saved_success), Toast.LENGTH_SHORT).show()
            viewModel.onEvent(SchoolEvent.MessagesShown)
            // popUpTo the graph's own id with inclusive set removes every entry. Home becomes the
            // only screen, and Back cannot return to this form.
            navController.navigate(NavRoutes.HOME) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { addSchoolContent(schoolId) },
                navigationIcon = {
                    if (navController.previousBackStackEntry != null) {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_back))
                        }
                    }
                }
            )
        }
    ) { padding ->
        // The view model loads the stored school first; edits made before that would be replaced
        if (uiState.value == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            // Returning from the content lambda leaves only the spinner on screen until the state
            // arrives.
            return@Scaffold
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(stringResource(R.string.header_enter_school_details), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = state.name,
                onValueChange = {
                    nameError.value = false
                    viewModel.onEvent(SchoolEvent.UpdateName(it))
                },
                label = { Text(stringResource(R.string.label_school_name_required)) },
                isError = nameError.value,
                supportingText = if (nameError.value) ({ Text(stringResource(R.string.error_school_name_empty)) }) else null,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = state.udise,
                onValueChange = {
                    udiseError.value = false
                    viewModel.onEvent(SchoolEvent.UpdateUdise(it))
                },
                label = { Text(stringResource(R.string.label_udise_code_required)) },
                readOnly = state.isUdiseLocked,
                isError = udiseError.value,
                supportingText = when {
                    udiseError.value -> ({ Text(stringResource(R.string.error_udise_empty)) })
                    state.isUdiseLocked -> ({ Text(stringResource(R.string.udise_locked_tooltip)) })
                    else -> null
                },
                trailingIcon = if (state.isUdiseLocked) ({ Icon(Icons.Filled.Lock, contentDescription = null) }) else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth()
            )
            // At most one of two buttons shows. Edit appears while the field is locked; revert
            // appears when it is unlocked and getUdiseMismatchInfo returns a value.
            if (state.isUdiseLocked) {
                OutlinedButton(onClick = { showUdiseWarning.value = true }) { addSchoolRowContent(Icons.Filled.Edit, R.string.button_edit_udise) }
            } else if (viewModel.getUdiseMismatchInfo() != null) {
                OutlinedButton(onClick = { viewModel.onEvent(SchoolEvent.RevertUdise) }) {
                    addSchoolRowContent(Icons.Filled.Restore, R.string.button_revert_udise)
                }
            }
            OutlinedTextField(
                value = state.address,
                onValueChange = {
                    addressError.value = false
                    viewModel.onEvent(SchoolEvent.UpdateAddress(it))
                },
                label = { Text(stringResource(R.string.label_address_required)) },
                isError = addressError.value,
                supportingText = if (addressError.value) ({ Text(stringResource(R.string.error_address_empty)) }) else null,
                modifier = Modifier.fillMaxWidth()
            )
            // Each optional field stores null when cleared; see OptionalField.
            OptionalField(state.administration, R.string.label_administration) { viewModel.onEvent(SchoolEvent.UpdateAdministration(it)) }
            OptionalField(state.boardName, R.string.label_board_name) { viewModel.onEvent(SchoolEvent.UpdateBoardName(it)) }
            OptionalField(state.affiliationNo, R.string.label_affiliation_no) { viewModel.onEvent(SchoolEvent.UpdateAffiliationNo(it)) }
            OptionalField(state.approvalNo, R.string.label_approval_no) { viewModel.onEvent(SchoolEvent.UpdateApprovalNo(it)) }

            Text(stringResource(R.string.label_school_contact_information), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            OptionalField(state.phoneNo, R.string.label_phone_number, KeyboardType.Phone) { viewModel.onEvent(SchoolEvent.UpdatePhoneNo(it)) }
            OptionalField(state.email, R.string.label_email_address, KeyboardType.Email) { viewModel.onEvent(SchoolEvent.UpdateEmail(it)) }

            Text(stringResource(R.string.label_school_logo), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A local copy lets the isNullOrBlank check narrow the type for File(logo).
                val logo = state.logo
                if (!logo.isNullOrBlank()) {
                    // The logo is stored as a file path, which Coil loads through File. A null or
                    // blank path shows the placeholder icon instead.
                    Image(
                        painter = rememberAsyncImagePainter(File(logo)),
                        contentDescription = stringResource(R.string.cd_school_logo_preview),
                        modifier = Modifier.size(64.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Icon(Icons.Filled.Image, contentDescription = stringResource(R.string.cd_school_logo_placeholder), modifier = Modifier.size(64.dp))
                }
                Spacer(Modifier.width(16.dp))
                OutlinedButton(onClick = { logoPicker.launch("image/*") }) { addSchoolRowContent(Icons.Filled.Image, R.string.button_select_logo) }
            }

            // Errors from the view model stay above the save button as long as the state carries
            // them.
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Disabled while isLoading, so a save in progress cannot be started again. Meanwhile
            // the label becomes a small spinner.
            Button(
                onClick = { addSchoolAction(nameError, uiState, udiseError, addressError, viewModel) },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (state.isLoading) CircularProgressIndicator(Modifier.size(16.dp)) else addSchoolRowContent(Icons.Filled.Save, R.string.button_save_school)
            }
        }
    }

    // The dialog needs the UDISE held by the licence, so it never shows without an originalUdise.
    val original = state.originalUdise
    // Opens on an explicit edit request, or when the view model raised udiseWarningShown while the
    // field is still locked.
    if (original != null && (showUdiseWarning.value || (state.udiseWarningShown && state.isUdiseLocked))) {
        // Confirm unlocks the field and then confirms the change, in that order. Dismiss reverts
        // only when the view model raised the warning; a dialog opened by the edit button just
        // closes.
        UdiseEditWarningDialog(
            licensedUdise = original,
            newUdise = state.udise,
            onConfirm = {
                showUdiseWarning.value = false
                viewModel.onEvent(SchoolEvent.UnlockUdise)
                viewModel.onEvent(SchoolEvent.ConfirmUdiseChange)
            },
            onDismiss = {
                showUdiseWarning.value = false
                // Keeps the licensed UDISE and clears the warning flag the view model raised
                if (state.udiseWarningShown) viewModel.onEvent(SchoolEvent.RevertUdise)
            }
        )
    }
}

/**
 * Titles the bar "add" for schoolId 0 and "update" for any other id.
 */
@Composable
private fun addSchoolContent(schoolId: Long) {
    Text(stringResource(if (schoolId == 0L) R.string.title_add_school_information else R.string.title_update_school_information))
}

/**
 * A RowScope extension so the icon, gap and label sit in a button's content row. label is a string
 * resource id.
 */
@Composable
private fun RowScope.addSchoolRowContent(icon: androidx.compose.ui.graphics.vector.ImageVector, label: Int) {
    Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(label))
}

/**
 * Blank input becomes null, so optional columns stay empty rather than holding whitespace. Typing
 * a single space sends null, and the field redraws empty, so a value cannot begin with spaces.
 */
@Composable
private fun OptionalField(value: String?, label: Int, keyboardType: KeyboardType = KeyboardType.Text, onChange: (String?) -> Unit) {
    OutlinedTextField(
        value = value ?: "",
        onValueChange = { onChange(it.ifBlank { null }) },
        label = { Text(stringResource(label)) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth()
    )
}

/** Name, UDISE and address are required; the view model checks the UDISE against the licence on save. */
private fun addSchoolAction(
    nameError: MutableState<Boolean>,
    uiState: State<SchoolState?>,
    udiseError: MutableState<Boolean>,
    addressError: MutableState<Boolean>,
    viewModel: SchoolViewModel
) {
    // Does nothing until the school has loaded.
    val state = uiState.value ?: return
    // All three flags are set before the test, so with name and address both empty, both fields
    // are marked at once, not just the first.
    nameError.value = state.name.isBlank()
    udiseError.value = state.udise.isBlank()
    addressError.value = state.address.isBlank()
    // Only an event is sent. Whether the save works comes back later through isSuccess or error in
    // the state.
    if (!nameError.value && !udiseError.value && !addressError.value) viewModel.onEvent(SchoolEvent.SaveSchoolInfo)
}

/** The picked logo is copied into the app's storage by the view model. */
private fun onFileSelected(viewModel: SchoolViewModel, context: Context, uri: Uri) {
    // The context travels with the event because reading a content Uri requires a content
    // resolver.
    viewModel.onEvent(SchoolEvent.UpdateLogoFromUri(uri, context))
}
