/*
 * Shows an editable form for ten default student fields, each a text field seeded from the stored
 * defaults that the view model exposes. Typing changes only local Compose state. The Save button
 * packs all ten values into one StudentDefaults, hands it to the view model and confirms with a
 * snackbar. Data therefore flows from the view model's state into the local fields, from the user
 * into those fields, and back to the view model only when Save is pressed.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.launch

import com.belsaria.classmanager.ui.viewmodels.DefaultValuesViewModel
import com.belsaria.classmanager.util.DefaultValuesRepository
import com.belsaria.classmanager.util.StudentDefaults

/**
 * The default model argument builds its factory around a repository made from the current context,
 * but viewModel() only calls the factory when no matching view model is already stored for the
 * owner. On later recompositions, or when returning to this screen while its owner lives, the
 * existing instance is reused and the new repository goes unused.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DefaultValuesScreen(controller: NavController, model: DefaultValuesViewModel = viewModel(
    factory = DefaultValuesViewModelFactory(DefaultValuesRepository(LocalContext.current))
)) {
    // collectAsState() with no initial value is only defined for StateFlow, so defaults is a
    // StateFlow and its current value is ready on the first frame. Reading .value below makes this
    // function recompose whenever a new StudentDefaults is emitted.
    val studentDefaults = model.defaults.collectAsState()
    // Tied to this composition, so coroutines launched from it are cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Remembered so the same host survives recomposition; the Scaffold's SnackbarHost displays
    // whatever is queued on it.
    val snack = remember { SnackbarHostState() }
    
    // Each field is re-initialised whenever the stored default for it changes
    var religion by remember(studentDefaults.value.religion) { mutableStateOf(studentDefaults.value.religion) }
    // Because each key is one field's stored value, text the user has typed survives recomposition
    // while that value stays the same. It is overwritten as soon as a different value is emitted
    // for that field, for example after Save when the saved text differs from the old default.
    var subCaste by remember(studentDefaults.value.subCaste) { mutableStateOf(studentDefaults.value.subCaste) }
    var birthPlace by remember(studentDefaults.value.birthPlace) { mutableStateOf(studentDefaults.value.birthPlace) }
    var birthAddress by remember(studentDefaults.value.birthAddress) { mutableStateOf(studentDefaults.value.birthAddress) }
    var nationality by remember(studentDefaults.value.nationality) { mutableStateOf(studentDefaults.value.nationality) }
    var motherTongue by remember(studentDefaults.value.motherTongue) { mutableStateOf(studentDefaults.value.motherTongue) }
    var mothersProfession by remember(studentDefaults.value.mothersProfession) { mutableStateOf(studentDefaults.value.mothersProfession) }
    var fathersProfession by remember(studentDefaults.value.fathersProfession) { mutableStateOf(studentDefaults.value.fathersProfession) }
    var fullAddress by remember(studentDefaults.value.fullAddress) { mutableStateOf(studentDefaults.value.fullAddress) }
    var bloodGroup by remember(studentDefaults.value.bloodGroup) { mutableStateOf(studentDefaults.value.bloodGroup) }

    // Leaving through the back button only pops the navigation stack, so unsaved edits are
    // dropped.
    Scaffold(
        topBar = { TopAppBar(title = { Text("Default Student Values") }, navigationIcon = { IconButton(onClick = { controller.popBackStack() }) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") } }) },
        snackbarHost = { SnackbarHost(snack) }
    ) { inner ->
        Column(Modifier.padding(inner).padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Every field writes only to its local variable. Nothing reaches the view model until
            // Save.
            OutlinedTextField(value = religion, onValueChange = { religion = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Religion") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = subCaste, onValueChange = { subCaste = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Sub caste") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = birthPlace, onValueChange = { birthPlace = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Birth place") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = birthAddress, onValueChange = { birthAddress = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Birth address") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = nationality, onValueChange = { nationality = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nationality") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = motherTongue, onValueChange = { motherTongue = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Mother Tongue") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = mothersProfession, onValueChange = { mothersProfession = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Mother's Profession") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = fathersProfession, onValueChange = { fathersProfession = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Father's Profession") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = fullAddress, onValueChange = { fullAddress = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Full address") })
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = bloodGroup, onValueChange = { bloodGroup = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Blood group") })
            Spacer(Modifier.height(16.dp))
            // The arguments are positional and must keep the same order as the StudentDefaults
            // constructor parameters, or values land in the wrong fields. showSnackbar suspends
            // until the message is dismissed, so it is launched in the remembered scope. It is
            // started right after the save call returns and does not look at any result from it.
            Button(onClick = { model.saveStudentDefaults(StudentDefaults(religion, subCaste, birthPlace, birthAddress, nationality, motherTongue, mothersProfession, fathersProfession, fullAddress, bloodGroup)); scope.launch { snack.showSnackbar("Default values saved") } }, modifier = Modifier.fillMaxWidth()) { Text("Save") }
        }
    }
}
