/*
 * Compose screen that shows and edits one student's family record. Changing studentId asks the
 * view model to load the record, and each record the view model emits is copied into local text
 * state and the remembered id. The user edits that local state. Save checks that both parent names
 * are filled in, turns blank optional fields into null, and passes a FamilyInfo plus a completion
 * callback to the view model. Both the validation error and the success message go through the
 * same snackbar host and coroutine scope.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.FamilyInfo
import com.belsaria.classmanager.ui.viewmodels.FamilyInfoViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FamilyInfoScreen(
    navController: NavHostController,
    studentId: Long,
    viewModel: FamilyInfoViewModel = koinViewModel()
) {
    // Kept so the click handlers can resolve string resources, since they run outside composition
    // where LocalContext cannot be read.
    val context = LocalContext.current
    // Remembered so the host passed to the Scaffold and the one the button handlers post to stay
    // the same object across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar is a suspend function, so the click handlers launch it in this
    // composition-bound scope, which is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Null until the view model emits a record, and each emission triggers recomposition and the
    // copy effect below.
    val familyInfoState by viewModel.familyInfo.collectAsState()

    // Local editable copies of the record, kept with remember so typing survives recomposition,
    // and overwritten whenever familyInfoState changes.
    var fathersName by remember { mutableStateOf("") }
    var mothersName by remember { mutableStateOf("") }
    var guardianName by remember { mutableStateOf("") }
    var siblingName1 by remember { mutableStateOf("") }
    var siblingName2 by remember { mutableStateOf("") }
    // Stays 0 until a loaded record supplies its id, and the save builds its FamilyInfo with
    // whatever value this holds.
    var currentFamilyInfoId by remember { mutableStateOf(0L) }

    // Keyed on studentId, so the load runs once per id rather than on every recomposition, and an
    // id of 0 skips the load, leaving the form blank.
    LaunchedEffect(studentId) {
        if (studentId != 0L) {
            viewModel.getFamilyInfoByStudentId(studentId)
        }
    }

    // Each new non-null record replaces whatever the user has typed, and a null value leaves the
    // fields untouched. Nullable optional names show as empty text, so guardianName = null
    // displays as "".
    LaunchedEffect(familyInfoState) {
        familyInfoState?.let {
            fathersName = it.fathersNameFamily
            mothersName = it.mothersNameFamily
            guardianName = it.guardianName ?: ""
            siblingName1 = it.siblingName1 ?: ""
            siblingName2 = it.siblingName2 ?: ""
            currentFamilyInfoId = it.id
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Family Information") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()) // Make the column scrollable
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(
                value = fathersName,
                onValueChange = { fathersName = it },
                label = { Text("Father's Name") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = mothersName,
                onValueChange = { mothersName = it },
                label = { Text("Mother's Name") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = guardianName,
                onValueChange = { guardianName = it },
                label = { Text("Guardian's Name") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = siblingName1,
                onValueChange = { siblingName1 = it },
                label = { Text("Sibling 1 Name") },
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = siblingName2,
                onValueChange = { siblingName2 = it },
                label = { Text("Sibling 2 Name") },
                modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = {
                    if (fathersName.isBlank() || mothersName.isBlank()) {
                        coroutineScope.launch {
                            snackbarHostState.showSnackbar(
                                context.getString(R.string.snackbar_fathers_mothers_names_required)
                            )
                        }
                    } else {
                        val updatedId = currentFamilyInfoId
                        // Blank optional fields become null rather than empty or whitespace
                        // strings: "  " gives null, while "Ann" stays "Ann".
                        val updatedGuardianName = guardianName.ifBlank { null }
                        val updatedSiblingName1 = siblingName1.ifBlank { null }
                        val updatedSiblingName2 = siblingName2.ifBlank { null }

                        // The trailing lambda is the completion callback handed to the view model,
                        // and the success snackbar appears only if the view model invokes it.
                        viewModel.saveFamilyInfo(
                            FamilyInfo(
                                id = updatedId,
                                studentId = studentId,
                                fathersNameFamily = fathersName,
                                mothersNameFamily = mothersName,
                                guardianName = updatedGuardianName,
                                siblingName1 = updatedSiblingName1,
                                siblingName2 = updatedSiblingName2
                            )
                        ) {
                            // The callback is not a suspend context, so it launches into the
                            // screen's scope to show the message.
                            coroutineScope.launch {
                                snackbarHostState.showSnackbar(
                                    context.getString(R.string.snackbar_family_info_saved_success)
                                )
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Save Family Info")
            }
        }
    }
}
