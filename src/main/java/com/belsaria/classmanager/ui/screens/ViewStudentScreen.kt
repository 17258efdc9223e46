/*
 * Shows one student's stored record as a read-only profile, with navigation to the screens that
 * edit, delete or extend it. A launched effect asks StudentViewModel to load the student by id,
 * and the screen collects the view model's selectedStudent and selectedClassDetails flows,
 * recomposing whenever either changes. Until selectedStudent is non-null, neither the body nor the
 * overflow menu is drawn. Two remembered flags link the UI: the overflow menu's Delete item sets
 * the dialog flag, and the confirmation dialog then navigates to the delete route. Flavor checks
 * on FlavorConfig decide whether the ID card item and the financial and health buttons appear.
 */
package com.belsaria.classmanager.ui.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.components.AdBanner
import com.belsaria.classmanager.ui.viewmodels.StudentViewModel
import com.belsaria.classmanager.util.MarathiTextUtils
import java.io.File
import org.koin.androidx.compose.koinViewModel

/**
 * TopAppBar is an experimental Material 3 API, so the whole composable opts in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewStudentScreen(
    navController: NavController,
    studentViewModel: StudentViewModel = koinViewModel(),
    studentId: Long
) {
    // Null until the view model publishes a student, so every student-dependent part below is
    // wrapped in student?.let.
    val student by studentViewModel.selectedStudent.collectAsState()
    // Loaded separately from the student, so the class row appears only once this becomes
    // non-null.
    val classDetails by studentViewModel.selectedClassDetails.collectAsState()
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Both flags are remembered so that the open menu and the pending delete confirmation survive
    // recomposition.
    val showMenu = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    // Keyed on studentId, so the load runs again only when the id changes. An id of 0 requests
    // nothing, and the screen then shows whatever selectedStudent already holds.
    LaunchedEffect(studentId) {
        if (studentId != 0L) studentViewModel.getStudentById(studentId)
    }

    // Helper for row of label + value
    @Composable
    fun DetailRow(label: String, value: String) {
        // Top alignment keeps a multi-line value level with the first line of its label.
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = label,
                modifier = Modifier.width(180.dp),
                fontWeight = FontWeight.Bold
            )
            // The label takes a fixed 180dp and the weighted value fills the rest, so the values
            // of all rows start in one column.
            Text(text = value, modifier = Modifier.weight(1f))
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.section_title_student_profile)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_back)) }
                },
                actions = {
                    student?.let { s ->
                        IconButton(onClick = { showMenu.value = true }) { Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.cd_more_options)) }
                        // Expansion is driven only by showMenu, and a tap outside resets it
                        // through onDismissRequest.
                        DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                            // Each item clears showMenu before acting, so the menu is not still
                            // open when the user comes back to this screen. Edit reuses the
                            // add_student route with a studentId query.
                            DropdownMenuItem(text = { Text(stringResource(R.string.menu_edit)) }, onClick = {
                                showMenu.value = false
                                navController.navigate("class/${s.classId}/add_student?studentId=${s.id}")
                            })
                            // The ID card item is offered only when
                            // shouldEnableDatabaseEncryption() returns false.
                            if (!FlavorConfig.shouldEnableDatabaseEncryption()) {
                                DropdownMenuItem(text = { Text(stringResource(R.string.menu_id_card)) }, onClick = {
                                    showMenu.value = false
                                    navController.navigate("class/${s.classId}/id_card?studentId=${s.id}")
                                })
                            }
                            // Delete does not navigate at once; it only raises the confirmation
                            // dialog drawn at the end of the body.
                            DropdownMenuItem(text = { Text(stringResource(R.string.menu_delete)) }, onClick = {
                                showMenu.value = false
                                showDeleteDialog.value = true
                            })
                        }
                    }
                }
            )
        }
    ) { padding ->
        student?.let { s ->
            Column(modifier = Modifier.padding(padding).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The banner sits outside the scrolling column, so it stays in place while the
                // details scroll.
                AdBanner()
                // weight(1f) gives the scrolling column the height left below the banner, which
                // gives verticalScroll a bounded viewport.
                Column(modifier = Modifier.padding(16.dp).verticalScroll(scrollState).weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Photo (circular)
                    val photoModel = remember(s.photo) {
                        // A null photo yields a null model and the default icon. If a file exists
                        // at the stored path, the File is used; otherwise the string is parsed as
                        // a Uri. An exception from File or exists() falls back to Uri.parse as
                        // well. Because the result is remembered on s.photo, the file check runs
                        // again only when the path changes.
                        s.photo?.let { p ->
                            try {
                                val file = File(p)
                                if (file.exists()) file else Uri.parse(p)
                            } catch (e: Exception) {
                                Uri.parse(p)
                            }
                        }
                    }
                    // The outer box spans the width but aligns the avatar to the start edge.
                    Box(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp), contentAlignment = Alignment.CenterStart) {
                        // A 120dp circle whose surfaceVariant background shows behind the
                        // placeholder icon and while the image loads.
                        Box(modifier = Modifier.size(120.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant), contentAlignment = Alignment.Center) {
                            if (photoModel != null) {
                                // File keys include the modification time so an updated photo is reloaded
                                val cacheKey = when (photoModel) {
                                    is File -> "${photoModel.path}_${photoModel.lastModified()}"
                                    is Uri -> photoModel.toString()
                                    else -> photoModel.toString()
                                }
                                // Coil's memory and disk caches both use cacheKey. For a File at
                                // photo.jpg with lastModified 12345 the key is "photo.jpg_12345",
                                // so rewriting the file changes the key and the stale cached image
                                // is skipped. A Uri is keyed only by its string.
                                val request = ImageRequest.Builder(context)
                                    .data(photoModel)
                                    .memoryCacheKey(cacheKey)
                                    .diskCacheKey(cacheKey)
                                    .build()
                                // Crop scales the image to cover the clipped circle, trimming
                                // whatever overflows.
                                Image(painter = rememberAsyncImagePainter(request), contentDescription = stringResource(R.string.cd_student_photo), modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                            } else {
                                // A 70dp person icon tinted onSurfaceVariant, shown when there is
                                // no photo.
                                Icon(Icons.Default.Person, contentDescription = stringResource(R.string.cd_default_student_photo), modifier = Modifier.size(70.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                        }
                    }

                    // The heading uses the same string resource as the top bar title.
                    Text(text = stringResource(R.string.section_title_student_profile), fontSize = 20.sp, fontWeight = FontWeight.Bold)

                    // Basic details
                    DetailRow(stringResource(R.string.label_roll_no_colon), s.rollNo)
                    // The roll number and general register number take non-null strings and always
                    // get a row, even when empty.
                    DetailRow(stringResource(R.string.label_general_reg_no_colon), s.genRegiNo)
                    // The class label is built by MarathiTextUtils.formatClassDisplay from the
                    // class's grade and name, and the row is skipped while class details are null.
                    classDetails?.let { cls ->
                        DetailRow(stringResource(R.string.label_class_colon), MarathiTextUtils.formatClassDisplay(context, cls.grade, cls.name))
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    Text(text = stringResource(R.string.section_title_personal_information), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(bottom = 8.dp))

                    // The fields in this run are passed directly as Strings, so each always
                    // produces a row; an empty value leaves the value column blank.
                    DetailRow(stringResource(R.string.label_first_name_colon), s.firstName)
                    DetailRow(stringResource(R.string.label_fathers_name_colon), s.fathersName)
                    DetailRow(stringResource(R.string.label_surname_colon), s.surname)
                    DetailRow(stringResource(R.string.label_sex_colon), s.sex)
                    DetailRow(stringResource(R.string.label_date_of_birth_colon), s.dob)
                    DetailRow(stringResource(R.string.label_religion_colon), s.religion)
                    DetailRow(stringResource(R.string.label_caste_colon), s.caste)
                    DetailRow(stringResource(R.string.label_sub_caste_colon), s.subCaste)
                    DetailRow(stringResource(R.string.label_caste_category_colon), s.casteCategory)
                    // The else branch covers a null minority flag, shown as "not specified" rather
                    // than hiding the row.
                    val minorityText = when (s.minority) {
                        true -> stringResource(R.string.option_yes)
                        false -> stringResource(R.string.option_no)
                        else -> stringResource(R.string.option_not_specified)
                    }
                    DetailRow(stringResource(R.string.label_minority_status_colon), minorityText)
                    DetailRow(stringResource(R.string.label_birth_place_colon), s.birthPlace)
                    DetailRow(stringResource(R.string.label_birth_place_address_colon), s.birthPlaceAddress)
                    // Optional fields use let, so a null Aadhaar number or student identifier
                    // removes its row entirely instead of showing a blank.
                    s.adharNo?.let { DetailRow(stringResource(R.string.label_aadhar_no_colon_period), it) }
                    s.studentId?.let { DetailRow(stringResource(R.string.label_student_identifier_sats_id_colon), it) }
                    DetailRow(stringResource(R.string.label_nationality_colon), s.nationality)
                    DetailRow(stringResource(R.string.label_mother_tongue_colon), s.motherTongue)
                    DetailRow(stringResource(R.string.label_fathers_profession_colon), s.fathersProfession)
                    DetailRow(stringResource(R.string.label_mothers_profession_colon), s.mothersProfession)
                    DetailRow(stringResource(R.string.label_mothers_name_colon), s.mothersName)
                    // The blood group row is likewise dropped when the value is null.
                    s.bloodGroup?.let { DetailRow(stringResource(R.string.label_blood_group_colon), it) }

                    // Top padding separates this heading, since no spacer precedes it as one does
                    // the personal information heading.
                    Text(text = stringResource(R.string.section_title_contact_details), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 16.dp))
                    DetailRow(stringResource(R.string.label_address_colon), s.address)
                    DetailRow(stringResource(R.string.label_fathers_contact_colon), s.fathersContact)
                    // The mother's contact, email and location rows are all optional and are
                    // omitted when null, unlike the address and father's contact.
                    s.mothersContact?.let { DetailRow(stringResource(R.string.label_mothers_contact_colon), it) }
                    s.email?.let { DetailRow(stringResource(R.string.label_email_colon), it) }
                    s.location?.let { DetailRow(stringResource(R.string.label_location_colon), it) }

                    // Soft delete information (if applicable)
                    if (!s.isActive) {
                        // This section is drawn only for a student whose isActive is false. Each
                        // of its rows appears only when its field is non-null, so the section can
                        // consist of the heading alone.
                        Spacer(modifier = Modifier.height(16.dp))
                        // The heading uses the error color to set inactive records apart.
                        Text(text = stringResource(R.string.section_title_soft_delete_information), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(bottom = 8.dp))
                        s.leftClass?.let { DetailRow(stringResource(R.string.left_class_label_colon), it) }
                        s.leftAcademicYear?.let { DetailRow(stringResource(R.string.left_academic_year_label_colon), it) }
                        s.remark?.let { DetailRow(stringResource(R.string.remark_label_colon), it) }
                        s.character?.let { DetailRow(stringResource(R.string.character_label_colon), it) }
                        s.academicProgress?.let { DetailRow(stringResource(R.string.academic_progress_label_colon), it) }
                        s.deletedAt?.let { DetailRow(stringResource(R.string.deleted_at_label_colon), it) }
                        s.deletedBy?.let { DetailRow(stringResource(R.string.deleted_by_label_colon), it) }
                        s.deletionReason?.let { DetailRow(stringResource(R.string.deletion_reason_label_colon), it) }
                    }

                    // The two spacers add up to a 36dp gap above the buttons.
                    Spacer(modifier = Modifier.height(20.dp))
                    Spacer(modifier = Modifier.height(16.dp))
                    // The family and admission routes are built from the studentId parameter,
                    // while the menu, attendance and delete routes use s.id and s.classId.
                    Button(onClick = { navController.navigate("student/${studentId}/family_info") }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.menu_family_info)) }
                    Button(onClick = { navController.navigate("student/${studentId}/admission_info") }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text(stringResource(R.string.menu_admission_info)) }
                    
                    // Financial and health records - raw flavor only
                    if (FlavorConfig.isRawFlavor) {
                        // The financial and health record buttons exist only when
                        // FlavorConfig.isRawFlavor is true.
                        Button(onClick = { navController.navigate("student/${studentId}/financial_info") }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text(stringResource(R.string.menu_financial_info)) }
                        Button(onClick = { navController.navigate("student/${studentId}/health_record") }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text(stringResource(R.string.menu_health_record)) }
                    }
                    
                    Spacer(modifier = Modifier.height(8.dp))
                    // The click reads the student state again at tap time and navigates only if it
                    // is still non-null.
                    Button(onClick = {
                        val s = student
                        if (s != null) {
                            // The attendance route needs the class id in the path and the student
                            // id as a query parameter.
                            navController.navigate("class/${s.classId}/student_attendance?studentId=${s.id}")
                        }
                    }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.menu_attendance)) }
                }
            }

            // The dialog lives inside student?.let, so it can show only while a student is loaded.
            // Confirming clears the flag before navigating to the delete_student route with the
            // class and student ids, while Cancel or a tap outside only clears the flag.
            if (showDeleteDialog.value) {
                AlertDialog(onDismissRequest = { showDeleteDialog.value = false }, confirmButton = {
                    Button(onClick = { showDeleteDialog.value = false; navController.navigate("class/${s.classId}/delete_student/${s.id}") }) { Text(stringResource(R.string.menu_delete)) }
                }, dismissButton = {
                    Button(onClick = { showDeleteDialog.value = false }) { Text(stringResource(R.string.cancel)) }
                }, title = { Text(stringResource(R.string.menu_delete)) }, text = { Text(stringResource(R.string.delete_student_message)) })
            }
        }
    }
}
