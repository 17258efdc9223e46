/*
 * Adds or edits one student through StudentViewModel, while the form itself lives in a local
 * Student copy called form. A new student starts from newStudent with the saved defaults. An edit
 * asks the view model for the record and adopts it once selectedStudent matches the id. Each field
 * writes back through copy, and the save button checks required fields before calling insert or
 * update. The view model's uiEvent then closes the screen or shows a snackbar. Photos come from
 * the camera or gallery behind a runtime permission, pass through ImageCropperDialog, and are
 * copied by saveCroppedPhoto, whose path goes into form.photo.
 */
package com.belsaria.classmanager.ui.screens

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.dialogs.ImageCropperDialog
import com.belsaria.classmanager.ui.viewmodels.StudentUiEvent
import com.belsaria.classmanager.ui.viewmodels.StudentViewModel
import com.belsaria.classmanager.util.DefaultValuesRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/** A blank student of the class, filled with the saved default values. */
private fun newStudent(classId: Long, defaults: com.belsaria.classmanager.util.StudentDefaults) = Student(
    classId = classId, genRegiNo = "", rollNo = "", firstName = "", fathersName = "", surname = "", sex = "",
    dob = "", religion = defaults.religion, caste = "", subCaste = defaults.subCaste, casteCategory = "",
    photo = null, birthPlace = defaults.birthPlace, birthPlaceAddress = defaults.birthAddress, adharNo = null,
    studentId = null, nationality = defaults.nationality, motherTongue = defaults.motherTongue,
    fathersProfession = defaults.fathersProfession, mothersProfession = defaults.mothersProfession,
    mothersName = "", bloodGroup = defaults.bloodGroup.ifBlank { null }, address = defaults.fullAddress,
    fathersContact = ""
)

/** Copies a cropped image into the app's pictures folder, where backups collect student photos. */
private fun saveCroppedPhoto(context: Context, uri: Uri): String? = try {
    // Uses the app-specific external pictures folder, which needs no storage permission. It falls
    // back to internal filesDir when that call returns null because external storage is
    // unavailable.
    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
    // The millisecond timestamp gives each crop a new file name, so a later photo never overwrites
    // an earlier file.
    val file = File(dir, "student_cropped_${System.currentTimeMillis()}.jpg")
    // use closes both streams even when copying throws, and any exception lands in the catch
    // below.
    context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
    // The absolute path is what Student.photo stores and what the preview opens again through
    // File.
    file.absolutePath
} catch (e: Exception) {
    // A null result makes the caller show the cropping-failed snackbar.
    null
}

/**
 * A null studentId means a new student in classId; otherwise the screen edits that student.
 * Nothing below the top bar is drawn until form holds a Student.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddStudentScreen(
    navController: NavController,
    studentId: Long?,
    classId: Long,
    studentViewModel: StudentViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // selectedStudent is view-model state, so it can hold a student other than the one asked for;
    // the id check below guards against adopting it.
    val selectedStudent by studentViewModel.selectedStudent.collectAsState()
    // Each event is consumed before it is acted on, which sets the flow back to null so the same
    // event is not handled twice.
    val uiEvent by studentViewModel.uiEvent.collectAsState()
    // Null until the starting record is known, and the body returns early while it is null.
    var form by remember { mutableStateOf<Student?>(null) }
    var showOptional by remember { mutableStateOf(false) }
    var showPhotoSourceDialog by remember { mutableStateOf(false) }
    // A non-null value opens the cropper. The camera and gallery paths both end by setting it.
    var imageToCrop by remember { mutableStateOf<Uri?>(null) }

    // A new student starts from the default values; an edited one from its stored record.
    LaunchedEffect(studentId, classId) {
        // first() takes one emission from the defaults flow, so later changes to the defaults
        // leave a form already started alone.
        if (studentId == null) {
            form = newStudent(classId, DefaultValuesRepository(context).studentDefaultsFlow.first())
        } else {
            // This call only starts loading; the record arrives through selectedStudent.
            studentViewModel.getStudentById(studentId)
        }
    }
    LaunchedEffect(selectedStudent) {
        // The form == null test means the record is adopted once. Later emissions of the same
        // student do not overwrite edits already typed.
        selectedStudent?.let { if (studentId != null && it.id == studentId && form == null) form = it }
    }
    LaunchedEffect(uiEvent) {
        when (val event = uiEvent) {
            is StudentUiEvent.SaveSuccess -> {
                // Consumed before leaving, so the event is not left in the flow for the next
                // screen that collects it.
                studentViewModel.consumeUiEvent()
                navController.popBackStack()
            }
            is StudentUiEvent.Error -> {
                studentViewModel.consumeUiEvent()
                showStudentErrorSnackbar(snackbarHostState, event)
            }
            null -> Unit
        }
    }

    // TakePicturePreview returns a small in-memory Bitmap, or null when the user cancels or
    // capture fails. Null is reported as a camera error.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
        if (bitmap == null) {
            scope.launch { showCameraErrorSnackbar(snackbarHostState, context) }
        } else {
            // The bitmap is written to the cache as a JPEG at quality 95 because the cropper takes
            // a Uri, not a Bitmap.
            val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            imageToCrop = Uri.fromFile(file)
        }
    }
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) imageToCrop = uri
    }
    // The camera opens only after CAMERA is granted. launch takes null because TakePicturePreview
    // needs no input.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraLauncher.launch(null) else scope.launch { showCameraPermissionDeniedSnackbar(snackbarHostState, context) }
    }
    // The gallery picker opens only after the permission chosen by API level in the dialog below
    // is granted.
    val galleryPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) galleryLauncher.launch("image/*") else scope.launch { showGalleryPermissionDeniedSnackbar(snackbarHostState, context) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(if (studentId == null) R.string.title_add_new_student else R.string.title_edit_student)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        val s = form ?: return@Scaffold
        // Each edit replaces form with a changed copy, which recomposes the column with the new
        // values.
        val update: (Student) -> Unit = { form = it }
        Column(
            modifier = Modifier.padding(padding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier.size(110.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    // photo holds a file path written by saveCroppedPhoto.
                    if (s.photo != null) {
                        Image(
                            painter = rememberAsyncImagePainter(File(s.photo)),
                            contentDescription = stringResource(R.string.cd_student_photo),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Icon(Icons.Default.Person, contentDescription = stringResource(R.string.cd_student_photo_placeholder), modifier = Modifier.size(64.dp))
                    }
                }
            }
            OutlinedButton(onClick = { showPhotoSourceDialog = true }, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text(stringResource(if (s.photo == null) R.string.button_add_photo else R.string.button_change_photo))
            }

            StudentTextField(R.string.label_general_register_no, s.genRegiNo, KeyboardType.Number) { update(s.copy(genRegiNo = it)) }
            StudentTextField(R.string.label_roll_no, s.rollNo, KeyboardType.Number) { update(s.copy(rollNo = it)) }
            StudentTextField(R.string.label_first_name, s.firstName) { update(s.copy(firstName = it)) }
            StudentTextField(R.string.label_fathers_name, s.fathersName) { update(s.copy(fathersName = it)) }
            StudentTextField(R.string.label_surname, s.surname) { update(s.copy(surname = it)) }
            StudentTextField(R.string.label_mothers_name, s.mothersName) { update(s.copy(mothersName = it)) }
            Text(stringResource(R.string.label_sex))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // sex is stored as the English word "Male" or "Female" in any UI language. An
                // empty sex selects neither chip and fails the required check.
                FilterChip(selected = s.sex == "Male", onClick = { update(s.copy(sex = "Male")) }, label = { Text(stringResource(R.string.option_male)) })
                FilterChip(selected = s.sex == "Female", onClick = { update(s.copy(sex = "Female")) }, label = { Text(stringResource(R.string.option_female)) })
            }
            // dob is free text. Only the label gives its format; nothing here parses or checks it.
            StudentTextField(R.string.label_date_of_birth_format, s.dob) { update(s.copy(dob = it)) }
            StudentTextField(R.string.label_religion, s.religion) { update(s.copy(religion = it)) }
            StudentTextField(R.string.label_caste, s.caste) { update(s.copy(caste = it)) }
            StudentTextField(R.string.label_sub_caste, s.subCaste) { update(s.copy(subCaste = it)) }
            StudentTextField(R.string.label_category, s.casteCategory) { update(s.copy(casteCategory = it)) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // minority is nullable: null shows as unchecked, and any tap stores true or false.
                Checkbox(checked = s.minority == true, onCheckedChange = { update(s.copy(minority = it)) })
                Text(stringResource(R.string.label_minority_status))
            }
            StudentTextField(R.string.label_birth_place, s.birthPlace) { update(s.copy(birthPlace = it)) }
            StudentTextField(R.string.label_birth_place_address, s.birthPlaceAddress) { update(s.copy(birthPlaceAddress = it)) }
            StudentTextField(R.string.label_nationality, s.nationality) { update(s.copy(nationality = it)) }
            StudentTextField(R.string.label_mother_tongue, s.motherTongue) { update(s.copy(motherTongue = it)) }
            StudentTextField(R.string.label_fathers_profession, s.fathersProfession) { update(s.copy(fathersProfession = it)) }
            StudentTextField(R.string.label_mothers_profession, s.mothersProfession) { update(s.copy(mothersProfession = it)) }
            StudentTextField(R.string.label_full_address, s.address) { update(s.copy(address = it)) }
            StudentTextField(R.string.label_fathers_contact, s.fathersContact, KeyboardType.Phone) { update(s.copy(fathersContact = it)) }

            TextButton(onClick = { showOptional = !showOptional }) {
                Text(stringResource(R.string.label_optional_details))
                Icon(
                    if (showOptional) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = stringResource(if (showOptional) R.string.cd_hide_optional_details else R.string.cd_show_optional_details)
                )
            }
            // Hiding this section keeps the values already entered, and they are still saved.
            if (showOptional) {
                // Optional fields are stored as null when left blank.
                StudentTextField(R.string.label_aadhar_no_optional, s.adharNo.orEmpty(), KeyboardType.Number) { update(s.copy(adharNo = it.ifBlank { null })) }
                StudentTextField(R.string.label_student_id_saral_optional, s.studentId.orEmpty()) { update(s.copy(studentId = it.ifBlank { null })) }
                StudentTextField(R.string.label_blood_group, s.bloodGroup.orEmpty()) { update(s.copy(bloodGroup = it.ifBlank { null })) }
                StudentTextField(R.string.class_admission_date_label, s.classAdmissionDate.orEmpty()) { update(s.copy(classAdmissionDate = it.ifBlank { null })) }
                StudentTextField(R.string.label_mothers_contact_optional, s.mothersContact.orEmpty(), KeyboardType.Phone) { update(s.copy(mothersContact = it.ifBlank { null })) }
                StudentTextField(R.string.label_email_optional, s.email.orEmpty(), KeyboardType.Email) { update(s.copy(email = it.ifBlank { null })) }
                StudentTextField(R.string.label_location_optional, s.location.orEmpty()) { update(s.copy(location = it.ifBlank { null })) }
            }

            // Seven fields are required: register number, roll number, first name, father's name,
            // surname, sex and birth date. A single blank one, such as an empty roll number, stops
            // the save and shows a snackbar.
            Button(
                onClick = {
                    val required = listOf(s.genRegiNo, s.rollNo, s.firstName, s.fathersName, s.surname, s.sex, s.dob)
                    when {
                        required.any { it.isBlank() } -> scope.launch { showMissingFieldsSnackbar(snackbarHostState, context) }
                        // Insert or update only starts the work. The screen closes when
                        // SaveSuccess arrives through uiEvent.
                        studentId == null -> studentViewModel.insertStudent(s)
                        else -> studentViewModel.updateStudent(s)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(if (studentId == null) R.string.button_save_student else R.string.button_update_student))
            }
        }
    }

    if (showPhotoSourceDialog) {
        // Confirm takes the camera path and dismiss takes the gallery path; tapping outside only
        // closes the dialog.
        AlertDialog(
            onDismissRequest = { showPhotoSourceDialog = false },
            title = { Text(stringResource(R.string.dialog_title_choose_photo_source)) },
            text = { Text(stringResource(R.string.dialog_text_select_image_source)) },
            confirmButton = {
                TextButton(onClick = {
                    showPhotoSourceDialog = false
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }) {
                    Icon(Icons.Default.CameraAlt, contentDescription = null)
                    Text(stringResource(R.string.button_camera))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showPhotoSourceDialog = false
                    galleryPermissionLauncher.launch(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                        else Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }) {
                    Icon(Icons.Default.PhotoLibrary, contentDescription = null)
                    Text(stringResource(R.string.button_gallery))
                }
            }
        )
    }

    // The cropper stays open while imageToCrop is set, and both outcomes clear it first.
    // form?.copy changes only the photo, so text typed earlier is kept.
    imageToCrop?.let { uri ->
        ImageCropperDialog(
            uri = uri,
            onCropped = { cropped ->
                imageToCrop = null
                val path = saveCroppedPhoto(context, cropped)
                if (path != null) form = form?.copy(photo = path)
                else scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.error_cropping_failed)) }
            },
            onDismiss = { imageToCrop = null }
        )
    }
}

@Composable
private fun StudentTextField(
    label: Int,
    value: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit
) {
    // singleLine stops Enter from adding line breaks to names and numbers. The keyboard type is
    // only a hint and does not filter input.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth()
    )
}
