/*
 * Shows and exports a two-sided student ID card for one class. IdCardScreen loads the class's
 * students into a dropdown and can preselect one by id. It previews the chosen card with
 * IdCardFrontView and IdCardBackView, built from the school's UI state. Export goes through a
 * save-document picker, and the returned Uri is passed to writeIdCardPdf. That function first
 * spends a use of the ID_CARD feature, then draws a 212 by 135 front page and back page on one
 * PdfDocument and writes it to the Uri. A saved Uri turns the same button into an "open" action,
 * and failures come back as a message shown under the button.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.belsaria.classmanager.AdManager
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.license.FeatureGatekeeper
import com.belsaria.classmanager.license.LicenseErrorMessages
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.ui.components.DataSafetyWarning
import com.belsaria.classmanager.ui.dialogs.AdRewardDialog
import com.belsaria.classmanager.ui.viewmodels.ClassViewModel
import com.belsaria.classmanager.ui.viewmodels.SchoolState
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel
import com.belsaria.classmanager.util.MarathiTextUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Screen state lives in remembered vars: the chosen student, the dropdown's open flag, the last
 * export error and the saved file's Uri. Picking a student clears the last two, so a file saved
 * for one student is never offered for opening after switching to another.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IdCardScreen(navController: NavController, classId: Long, optionalStudentId: Long? = null, studentListViewModel: StudentListViewModel = koinViewModel(), classViewModel: ClassViewModel = koinViewModel(), schoolViewModel: SchoolViewModel = koinViewModel()) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The same manager serves the gate around the content and writeIdCardPdf, which counts a use
    // on each export.
    val licenseManager = LicenseManager.getInstance(context)

    val studentListUiState by studentListViewModel.uiState.collectAsState()
    val classState by classViewModel.uiState.collectAsState()
    val currentClassDetails by studentListViewModel.currentClassDetails.collectAsState()
    // schoolUiState may be null. The export, the enabled check and the preview branches each
    // handle that case separately.
    val schoolUiState by schoolViewModel.uiState.collectAsState()

    var selectedStudentForCard by remember { mutableStateOf<Student?>(null) }
    var studentDropdownExpanded by remember { mutableStateOf(false) }
    var pdfExportError by remember { mutableStateOf<String?>(null) }
    var generatedPdfUri by remember { mutableStateOf<Uri?>(null) }

    // Keyed on classId, so opening the screen for another class reloads the list, while
    // recompositions with the same id do not.
    LaunchedEffect(classId) {
        studentListViewModel.loadStudents(classId)
    }

    // Runs once while the screen stays in composition. Here the interstitial is only requested,
    // not shown.
    LaunchedEffect(Unit) {
        if (FlavorConfig.shouldShowAds()) {
            AdManager.getInstance().loadInterstitialAd(context)
        }
    }


    // Preselects the student whose id was passed in, once the list has arrived. An id of zero is
    // treated like no id. The selectedStudentForCard == null check means a later emission of the
    // list never overwrites a student already chosen. If the id is not in the list, nothing is
    // selected.
    LaunchedEffect(studentListUiState.students, optionalStudentId) {
        if (optionalStudentId != null && optionalStudentId != 0L) {
            if (studentListUiState.students.isNotEmpty()) {
                val studentToSelect = studentListUiState.students.find { it.id == optionalStudentId }
                if (studentToSelect != null && selectedStudentForCard == null) {
                    selectedStudentForCard = studentToSelect
                }
            }
        }
    }

    var showAdRewardDialog by remember { mutableStateOf(false) }

    // Called with the Uri the save picker returned. It reads the selection and school state when
    // the picker answers, not when it was opened. With no student it does nothing. With no school
    // state it sets the error text and shows a Toast without writing anything.
    val runExport = { uri: Uri ->
        selectedStudentForCard?.let { student ->
            val currentSchoolState = schoolUiState
            if (currentSchoolState != null) {
                val fetchedSchool = schoolViewModel.getSchoolFromState(currentSchoolState)
                // Same class label as the screen title, falling back to the not-available text
                // while class details are missing.
                val fetchedClassDisplay = currentClassDetails?.let {
                    MarathiTextUtils.formatClassDisplay(context, it.grade, it.name)
                } ?: context.getString(R.string.text_not_available)
                // launch names no dispatcher, so the writer runs in the screen scope's own
                // context. writeIdCardPdf does not suspend, so it finishes in one pass.
                coroutineScope.launch {
                    // onPdfSaved stores the Uri, which switches the button to opening the file.
                    // onError fills the message shown below the button.
                    writeIdCardPdf(
                        licenseManager,
                        context,
                        uri,
                        student,
                        fetchedSchool,
                        fetchedClassDisplay,
                        onPdfSaved = { generatedPdfUri = it },
                        onError = { pdfExportError = it },
                    )
                }
            } else {
                pdfExportError = context.getString(R.string.error_school_data_unavailable_pdf)
                Toast.makeText(context, context.getString(R.string.toast_school_data_unavailable_pdf), Toast.LENGTH_LONG).show()
            }
        }
    }

    // CreateDocument lets the user choose where to save, starting from the file name passed to
    // launch. A cancelled picker delivers null, and then no export runs.
    val pdfCreationLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/pdf"),
    ) { uri ->
        uri?.let { runExport(it) }
    }

    // Used for the title and the front preview. runExport computes the same label again at export
    // time.
    val classDisplay = currentClassDetails?.let {
        val fetchedClass = it
        MarathiTextUtils.formatClassDisplay(context, fetchedClass.grade, fetchedClass.name)
    } ?: context.getString(R.string.text_not_available)

    // Everything the user sees here is passed as the gate's content. Navigation to the
    // "activation" route is the only action supplied for when activation is required.
    FeatureGatekeeper.FeatureGate(
        feature = ProFeature.ID_CARD,
        licenseManager = licenseManager,
        onActivationRequired = { navController.navigate("activation") },
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The title embeds the formatted class label, or the not-available
                            // text.
                            Text(stringResource(R.string.screen_title_id_cards_class, classDisplay))
                            Spacer(modifier = Modifier.width(8.dp))
                            FeatureGatekeeper.TrialBadge(ProFeature.ID_CARD, licenseManager)
                        }
                    },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
        ) { padding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // onExpandedChange toggles the flag, and onDismissRequest below only closes it. A
                // tap on the field opens or shuts the menu, and a tap outside always shuts it.
                ExposedDropdownMenuBox(
                    expanded = studentDropdownExpanded,
                    onExpandedChange = { studentDropdownExpanded = !studentDropdownExpanded },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Read-only, so it only displays the current choice: name plus database id
                    // when a student is chosen, otherwise the select prompt. The
                    // PrimaryNotEditable anchor makes a tap open the menu instead of a keyboard.
                    TextField(
                        modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
                        readOnly = true,
                        value = selectedStudentForCard?.let {
                            val studentVal = it
                            stringResource(R.string.format_student_display_with_id, studentVal.firstName, studentVal.surname, studentVal.id)
                        } ?: stringResource(R.string.label_select_student),
                        onValueChange = {},
                        label = { Text(stringResource(R.string.label_select_student)) },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = studentDropdownExpanded) },
                        colors = ExposedDropdownMenuDefaults.textFieldColors(),
                    )
                    ExposedDropdownMenu(
                        expanded = studentDropdownExpanded,
                        onDismissRequest = { studentDropdownExpanded = false },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // During the first load the menu shows one disabled loading row. After a
                        // load that found nobody, it shows a disabled empty-class row. When
                        // students exist, neither row appears, even during a reload.
                        if (studentListUiState.isLoading && studentListUiState.students.isEmpty()) {
                            DropdownMenuItem(text = { Text(stringResource(R.string.text_loading)) }, onClick = {}, enabled = false)
                        } else if (studentListUiState.students.isEmpty()) {
                            DropdownMenuItem(text = { Text(stringResource(R.string.text_no_students_in_class)) }, onClick = {}, enabled = false)
                        }
                        // Choosing a student closes the menu and clears the previous error and
                        // saved Uri, so the button goes back to generating.
                        studentListUiState.students.forEach { student ->
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.format_student_display_roll_no, student.firstName, student.surname, student.rollNo)) },
                                onClick = {
                                    selectedStudentForCard = student
                                    studentDropdownExpanded = false
                                    pdfExportError = null
                                    generatedPdfUri = null
                                },
                            )
                        }
                    }
                }

                // True with a student chosen, a non-blank school name and no load running. For
                // example, student chosen, school name set and not loading gives enabled. It is
                // also true once a file has been saved, so the open action stays available
                // whatever else has changed.
                val isExportEnabled = (selectedStudentForCard != null && !schoolUiState?.name.isNullOrBlank() && !studentListUiState.isLoading) ||
                    generatedPdfUri != null

                // One button with two roles: open the saved PDF if a Uri is stored, otherwise
                // start the save picker.
                Button(
                    onClick = {
                        if (generatedPdfUri != null) {
                            try {
                                // The read grant lets the chosen viewer read the document Uri.
                                // NO_HISTORY keeps the viewer out of the back stack once the user
                                // leaves it.
                                val openIntent = Intent(Intent.ACTION_VIEW).apply {
                                    setDataAndType(generatedPdfUri, "application/pdf")
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                }
                                // Any exception from starting the chooser, such as no app able to
                                // take the intent, is reported only with a Toast.
                                context.startActivity(Intent.createChooser(openIntent, context.getString(R.string.chooser_open_pdf)))
                            } catch (e: Exception) {
                                Toast.makeText(context, context.getString(R.string.error_no_pdf_viewer), Toast.LENGTH_LONG).show()
                            }
                        } else {
                            // Reached only with no saved Uri, so an enabled button here means a
                            // student is chosen. The suggested name joins first name and surname,
                            // so first name A and surname B give ID_Card_A_B.pdf. The plain name
                            // is a fallback.
                            val student = selectedStudentForCard
                            pdfCreationLauncher.launch(
                                if (student != null) "ID_Card_${student.firstName}_${student.surname}.pdf" else "ID_Card.pdf",
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isExportEnabled,
                ) {
                    // Label follows the same generatedPdfUri test as the click handler, so text
                    // and action always agree.
                    Text(if (generatedPdfUri != null) stringResource(R.string.button_open_pdf) else stringResource(R.string.button_generate_save_id_card_pdf))
                }

                DataSafetyWarning()

                // Holds the last export or license message until another student is picked.
                if (pdfExportError != null) {
                    Text(
                        text = pdfExportError!!,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // The branches are checked in order. A reload with a student chosen shows a
                // spinner. A student plus school state shows both card sides. A student without
                // school state shows an info line. Students but no choice prompts a selection. No
                // students and no load running shows the empty-or-error text. An empty list that
                // is still loading shows nothing here.
                if (studentListUiState.isLoading && selectedStudentForCard != null) {
                    CircularProgressIndicator()
                } else if (selectedStudentForCard != null && schoolUiState != null) {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        item {
                            // The non-null assertions rest on the branch condition checked just
                            // above in the same pass.
                            IdCardFrontView(student = selectedStudentForCard!!, school = schoolUiState!!, classDisplay = classDisplay)
                        }
                        item {
                            IdCardBackView(student = selectedStudentForCard!!, school = schoolUiState!!)
                        }
                    }
                } else if (selectedStudentForCard != null) {
                    Text(stringResource(R.string.info_school_data_unavailable_display))
                } else if (studentListUiState.students.isNotEmpty()) {
                    Text(stringResource(R.string.info_select_student_to_view_id))
                } else if (!studentListUiState.isLoading) {
                    Text(stringResource(R.string.info_no_students_or_error))
                }

                // Shown under whichever branch applied above, whenever the list state carries an
                // error.
                if (studentListUiState.error != null) {
                    Text(
                        text = stringResource(R.string.text_error_prefix, studentListUiState.error!!),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }

        // The first callback hides the dialog and opens the same save picker as the button, with
        // the same file name rule. The second only hides it. The third goes to the activation
        // route.
        if (showAdRewardDialog) {
            AdRewardDialog(
                {
                    showAdRewardDialog = false
                    val student = selectedStudentForCard
                    pdfCreationLauncher.launch(
                        if (student != null) "ID_Card_${student.firstName}_${student.surname}.pdf" else "ID_Card.pdf",
                    )
                },
                { showAdRewardDialog = false },
                { navController.navigate("activation") },
            )
        }
    }
}

/**
 * Previews the card front from SchoolState, not from the School model the PDF uses. It has a blue
 * header with the logo and school lines, a photo beside the student details, a signature line at
 * the right, and a footer label. The detail lines and their order match those drawn on the PDF
 * front.
 */
@Composable
fun IdCardFrontView(modifier: Modifier = Modifier, student: Student, school: SchoolState, classDisplay: String) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFF5F5F5)),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF0074BA))
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Recomputed only when the logo path changes, so the file check is not repeated on
                // every recomposition.
                val logoModel = remember(school.logo) {
                    val logoPath = school.logo
                    if (logoPath != null) {
                        try {
                            val logoFile = File(logoPath)
                            // An existing file is passed as a File, so its modification time can
                            // go into the cache key. A path that is not an existing file is handed
                            // to the loader as the string itself.
                            if (logoFile.exists()) logoFile else logoPath
                        } catch (e: Exception) {
                            // If building the File throws, the raw path string is used in the same
                            // way.
                            logoPath
                        }
                    } else {
                        // With no logo path the placeholder resource id is the model, and its
                        // toString becomes the cache key below.
                        R.drawable.ic_placeholder_school
                    }
                }
                // The cache key carries the file's modification time so a replaced image is reloaded.
                val logoCacheKey = if (logoModel is File) "${logoModel.path}_${logoModel.lastModified()}" else logoModel.toString()
                // The placeholder shows while loading and the error drawable replaces any image
                // that fails to load, so the 30dp box never stays empty.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(logoModel)
                        .memoryCacheKey(logoCacheKey)
                        .diskCacheKey(logoCacheKey)
                        .error(R.drawable.ic_placeholder_school)
                        .build(),
                    contentDescription = "School Logo",
                    modifier = Modifier.size((30.dp)).background(Color.White, RoundedCornerShape(4.dp)).clip(RoundedCornerShape(4.dp)),
                    placeholder = painterResource(R.drawable.ic_placeholder_school),
                    contentScale = ContentScale.Fit,
                )
                Spacer(modifier = Modifier.width((4.dp)))
                // weight(1f) gives the school lines all the width left after the logo and spacer.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each school line is capped at one line here, while the PDF lets the name and
                    // address wrap.
                    Text(
                        text = school.name,
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                    Text(
                        text = school.address,
                        color = Color.White,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                    // The UDISE line is omitted when the value is blank.
                    if (school.udise.isNotBlank()) {
                        Text(
                            text = stringResource(R.string.label_udise_colon) + " ${school.udise}",
                            color = Color.White,
                            style = MaterialTheme.typography.bodySmall,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                        )
                    }
                }
            }


            Row(
                modifier = Modifier.padding((8.dp)),
                verticalAlignment = Alignment.Top,
            ) {
                // Resolved like the logo, keyed on the photo path, with the default avatar as
                // fallback. Crop fills the 60 by 75 frame from the centre.
                val photoModel = remember(student.photo) {
                    val photoPath = student.photo
                    if (photoPath != null) {
                        try {
                            val photoFile = File(photoPath)
                            if (photoFile.exists()) photoFile else photoPath
                        } catch (e: Exception) {
                            photoPath
                        }
                    } else {
                        R.drawable.ic_default_student_avatar
                    }
                }
                // Same cache-key rule as the logo, so a replaced photo file at the same path loads
                // fresh.
                val photoCacheKey = if (photoModel is File) "${photoModel.path}_${photoModel.lastModified()}" else photoModel.toString()
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(photoModel)
                        .memoryCacheKey(photoCacheKey)
                        .diskCacheKey(photoCacheKey)
                        .error(R.drawable.ic_default_student_avatar)
                        .build(),
                    contentDescription = stringResource(R.string.content_description_student_photo),
                    modifier = Modifier.width((60.dp)).height((75.dp)).background(Color.LightGray, RoundedCornerShape(4.dp)).clip(RoundedCornerShape(4.dp)),
                    placeholder = painterResource(R.drawable.ic_default_student_avatar),
                    contentScale = ContentScale.Crop,
                )
                Spacer(modifier = Modifier.width((8.dp)))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Full name in the order first name, father's name, surname, allowed two
                    // lines.
                    Text(
                        text = "${student.firstName} ${student.fathersName} ${student.surname}",
                        color = Color.Black,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                        maxLines = 2,
                    )
                    Spacer(modifier = Modifier.height((4.dp)))
                    // The five spaces between class and roll number match the class line in the
                    // PDF.
                    Text(
                        text = stringResource(R.string.label_class_colon) + " $classDisplay     " +
                            stringResource(R.string.label_roll_no_colon) + " ${student.rollNo}",
                        color = Color.Black,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // A null studentId shows the not-available text.
                    Text(
                        text = stringResource(R.string.label_id_colon) + " ${student.studentId ?: stringResource(R.string.text_not_available)}",
                        color = Color.Black,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = stringResource(R.string.label_dob_colon) + " ${student.dob}",
                        color = Color.Black,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = stringResource(R.string.label_fathers_contact_colon) + " ${student.fathersContact}",
                        color = Color.Black,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }


            // CenterEnd puts the signature block at the right edge. Its 60dp rule has the same
            // width as the PDF's 60-unit signature line.
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                Column(modifier = Modifier.align(Alignment.CenterEnd), horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(modifier = Modifier.height((4.dp)))
                    HorizontalDivider(Modifier.width((60.dp)), thickness = (0.5).dp, color = Color.Black)
                    Text(
                        text = stringResource(R.string.label_principal_signature),
                        color = Color.Black,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }

            // Thin grey rule separating the details from the footer label.
            HorizontalDivider(
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 2.dp),
                thickness = (0.5).dp,
                color = Color.Gray,
            )
            Text(
                text = stringResource(R.string.label_student_id_card),
                color = Color.Black,
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
            )
        }
    }
}

/**
 * Previews the card back at a fixed 153dp height. The student's address comes first, then the
 * school's phone and email. A weighted spacer pushes the return notice, a rule and the card label
 * to the bottom.
 */
@Composable
fun IdCardBackView(modifier: Modifier = Modifier, student: Student, school: SchoolState) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height((153.dp)),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFF5F5F5)),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.label_address_colon),
                color = Color.Black,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
            )
            // The address may take two lines, and anything beyond that is cut.
            Text(
                text = student.address,
                color = Color.Black,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
            )

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.label_school_contact_information),
                color = Color.Black,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
            )
            // A null phone or email shows the literal N/A, not a string resource, as the PDF back
            // does.
            Text(
                text = stringResource(R.string.label_phone_colon) + " ${school.phoneNo ?: "N/A"}",
                color = Color.Black,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = stringResource(R.string.label_email_colon) + " ${school.email ?: "N/A"}",
                color = Color.Black,
                style = MaterialTheme.typography.bodySmall,
            )
            // Takes whatever height the text above leaves, so the footer always sits on the card's
            // bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(R.string.label_if_found_return_to),
                color = Color.Black,
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            HorizontalDivider(
                modifier = Modifier.padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 2.dp),
                thickness = (0.5).dp,
                color = Color.Gray,
            )
            Text(
                text = stringResource(R.string.label_student_id_card),
                color = Color.Black,
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Draws both card sides as pages 1 and 2 of one PdfDocument and writes it to uri. Every text block
 * is a StaticLayout drawn at a translated origin. A save and restore pair around each draw undoes
 * the translate before the next block, so all offsets stay absolute page units. Results reach the
 * caller only through onPdfSaved and onError, plus Toasts on the write failures.
 */
private fun writeIdCardPdf(
    licenseManager: LicenseManager,
    context: Context,
    uri: Uri,
    student: Student,
    currentSchool: School,
    classDisplayStr: String,
    onPdfSaved: (Uri) -> Unit,
    onError: (String) -> Unit,
) {
    // Each card spends a use of the trial-limited feature; with none left no PDF is written.
    if (!licenseManager.useFeature(ProFeature.ID_CARD)) {
        // The trial-exhausted message goes to onError only. Unlike the write failures below, no
        // Toast is shown.
        onError(LicenseErrorMessages.getTrialExhaustedMessage(context, ProFeature.ID_CARD).message)
        return
    }
    // Every failure from here on is caught below. Nothing in this function returns the use counted
    // above.
    try {
        val document = PdfDocument()

        // Fixed card size in page units. Together with pixelsPerDp it sets the page to 212 by 135.
        val idCardWidthDp = 85f
        val idCardHeightDp = 54f
        val pixelsPerDp = 2.5f

        // toInt truncates, so 85 by 2.5 = 212.5 becomes 212, while 54 by 2.5 gives exactly 135.
        val pageWidth = (idCardWidthDp * pixelsPerDp).toInt()
        val pageHeight = (idCardHeightDp * pixelsPerDp).toInt()

        // Base paint for every TextPaint copy made below. A copy takes the size and colour this
        // paint has at that moment, so later changes reach only copies made afterwards.
        val paintMedium = TextPaint(Paint.ANTI_ALIAS_FLAG)

        // Text sizes are in the page's own units, whatever the phone's density and font scale, so
        // the text fits the fixed 212 by 135 page as the offsets below expect.
        val normalFont = 8f
        paintMedium.textSize = normalFont
        // The front is dark, so its text is light; the back's paints go back to black.
        paintMedium.color = 0xFFFFFFFF.toInt()

        // Only one page may be open at a time, so the front is finished before the back is
        // started.
        val pageInfoFront = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
        val pageFront = document.startPage(pageInfoFront)
        val canvasFront = pageFront.canvas

        var currentY: Float
        // Working copy for the header texts: white, size 8 for the name, then set to 6 for the
        // address and UDISE.
        val textPaintForLayout = TextPaint(paintMedium)

        // Fills the whole front page before anything else, so every later draw lands on top of it.
        canvasFront.drawColor(0xFF263238.toInt())

        // School logo at top
        val logoSize = 30f
        // paddingLogo is the 4-unit margin used on every edge of both pages, not only around the
        // logo.
        val paddingLogo = 4f
        val logoTop = 2f

        // A missing or undecodable file gives null, and then the placeholder is drawn. If the
        // placeholder also decodes to null, the logo area stays empty.
        val schoolLogoBitmap = currentSchool.logo?.let { BitmapFactory.decodeFile(it) }
        val placeholderLogo = BitmapFactory.decodeResource(context.resources, R.drawable.ic_placeholder_school)

        // The logo square spans 4 to 34 across and 2 to 32 down. The null source rectangle
        // stretches the whole bitmap into it, whatever its aspect ratio.
        val logoRect = RectF(paddingLogo, logoTop, paddingLogo + logoSize, logoTop + logoSize)

        if (schoolLogoBitmap != null) {
            canvasFront.drawBitmap(schoolLogoBitmap, null, logoRect, null)
        } else if (placeholderLogo != null) {
            canvasFront.drawBitmap(placeholderLogo, null, logoRect, null)
        }

        // School texts are centered in the space to the right of the logo
        val textStartX = paddingLogo + logoSize + 4f
        // With the text starting at x 38, the header texts get 212 - 38 - 4 = 170 units of width.
        val availableWidth = pageWidth - textStartX - paddingLogo

        // Draw school name centered
        var currentTextY = logoTop
        // The name wraps within 170 units and is centred at size 8. Each block moves currentTextY
        // down by its own height plus 1, so the next line starts below however many lines it took.
        var staticLayout = StaticLayout.Builder.obtain(currentSchool.name, 0, currentSchool.name.length, textPaintForLayout, availableWidth.toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        canvasFront.translate(textStartX, currentTextY)
        staticLayout.draw(canvasFront)
        canvasFront.restore()
        currentTextY += staticLayout.height + 1f

        // Draw school address centered
        val addressFont = 6f
        // From here textPaintForLayout stays at 6, so the UDISE line uses the address size.
        textPaintForLayout.textSize = addressFont
        staticLayout = StaticLayout.Builder.obtain(currentSchool.address, 0, currentSchool.address.length, textPaintForLayout, availableWidth.toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        canvasFront.translate(textStartX, currentTextY)
        staticLayout.draw(canvasFront)
        canvasFront.restore()
        currentTextY += staticLayout.height + 1f

        // Draw UDISE centered
        currentSchool.udise?.let { udiseNo ->
            val udiseText = context.getString(R.string.label_udise_colon) + " $udiseNo"
            // Drawn whenever udise is non-null. currentTextY is not advanced after it, because
            // nothing else in the header follows.
            staticLayout = StaticLayout.Builder.obtain(udiseText, 0, udiseText.length, textPaintForLayout, availableWidth.toInt())
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1.0f)
                .setIncludePad(false)
                .build()
            canvasFront.save()
            canvasFront.translate(textStartX, currentTextY)
            staticLayout.draw(canvasFront)
            canvasFront.restore()
        }
        // The body always starts at 2 + 30 + 10 = 42, whatever height the header texts took.
        currentY = logoTop + logoSize + 10f

        // The photo frame spans 4 to 64 across and 42 to 117 down.
        val studentPhotoSize = 60f
        val studentPhotoHeight = 75f

        val studentPhotoBitmap = student.photo?.let { BitmapFactory.decodeFile(it) }
        val placeholderStudent = BitmapFactory.decodeResource(context.resources, R.drawable.ic_default_student_avatar)
        val studentPhotoRect = RectF(paddingLogo, currentY, paddingLogo + studentPhotoSize, currentY + studentPhotoHeight)

        if (studentPhotoBitmap != null) {
            // Cropped from the centre to the frame's shape, as the preview's ContentScale.Crop
            // shows it, so a square photo is not stretched.
            val cropScale = maxOf(studentPhotoSize / studentPhotoBitmap.width, studentPhotoHeight / studentPhotoBitmap.height)
            // For a 400 by 400 photo, cropScale = max(60/400, 75/400) = 0.1875. That gives a 320
            // by 400 source area starting at x 40, y 0, which is drawn into the 60 by 75 frame.
            val cropWidth = (studentPhotoSize / cropScale).toInt()
            val cropHeight = (studentPhotoHeight / cropScale).toInt()
            val cropLeft = (studentPhotoBitmap.width - cropWidth) / 2
            val cropTop = (studentPhotoBitmap.height - cropHeight) / 2
            canvasFront.drawBitmap(studentPhotoBitmap, Rect(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight), studentPhotoRect, null)
        } else if (placeholderStudent != null) {
            // The placeholder avatar is drawn whole, stretched to the frame.
            canvasFront.drawBitmap(placeholderStudent, null, studentPhotoRect, null)
        }

        // Separate copy so the detail sizes do not disturb the header paints: white, starting at
        // size 8.
        val textPaintDetails = TextPaint(paintMedium)
        var tempPhotoTextY = currentY
        // The details column starts at x 68 and each line wraps within 212 - 68 - 4 = 140 units.
        val currentXDetails = paddingLogo + studentPhotoSize + 4f

        val fullNameText = "${student.firstName} ${student.fathersName} ${student.surname}"
        staticLayout = StaticLayout.Builder.obtain(fullNameText, 0, fullNameText.length, textPaintDetails, (pageWidth - currentXDetails - paddingLogo).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        canvasFront.translate(currentXDetails, tempPhotoTextY)
        staticLayout.draw(canvasFront)
        canvasFront.restore()
        // After the name the cursor moves 1.5 times its block height, giving a larger gap than the
        // 1.2 used between the other lines.
        tempPhotoTextY += staticLayout.height * 1.5f

        val classInfoText = "${context.getString(R.string.label_class_colon)} $classDisplayStr     ${context.getString(R.string.label_roll_no_colon)} ${student.rollNo}"
        // apply changes textPaintDetails itself to 7, so the ID, DOB and contact lines reuse
        // that size. Only the name is laid out at 8.
        staticLayout = StaticLayout.Builder.obtain(classInfoText, 0, classInfoText.length, textPaintDetails.apply { textSize = 7f }, (pageWidth - currentXDetails - paddingLogo).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        canvasFront.translate(currentXDetails, tempPhotoTextY)
        staticLayout.draw(canvasFront)
        canvasFront.restore()
        // Each remaining detail line advances by 1.2 times its own height. A wrapped line pushes
        // the rest down.
        tempPhotoTextY += staticLayout.height * 1.2f

        // A null studentId prints the not-available text, as the preview does.
        val idInfoText = "${context.getString(R.string.label_id_colon)} ${student.studentId ?: context.getString(R.string.text_not_available)}"
        staticLayout = StaticLayout.Builder.obtain(idInfoText, 0, idInfoText.length, textPaintDetails, (pageWidth - currentXDetails - paddingLogo).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        canvasFront.translate(currentXDetails, tempPhotoTextY)
        staticLayout.draw(canvasFront)
        canvasFront.restore()
        tempPhotoTextY += staticLayout.height * 1.2f

        val dobInfoText = "${context.getString(R.string.label_dob_colon)} ${student.dob}"
        staticLayout = StaticLayout.Builder.obtain(dobInfoText, 0, dobInfoText.length, textPaintDetails, (pageWidth - currentXDetails - paddingLogo).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        canvasFront.translate(currentXDetails, tempPhotoTextY)
        staticLayout.draw(canvasFront)
        canvasFront.restore()
        tempPhotoTextY += staticLayout.height * 1.2f

        val contactInfoText = "${context.getString(R.string.label_fathers_contact_colon)} ${student.fathersContact}"
        staticLayout = StaticLayout.Builder.obtain(contactInfoText, 0, contactInfoText.length, textPaintDetails, (pageWidth - currentXDetails - paddingLogo).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        canvasFront.translate(currentXDetails, tempPhotoTextY)
        staticLayout.draw(canvasFront)
        canvasFront.restore()

        val lineWidth = 60f
        val lineHeight = 0.5f

        // The line starts at 212 - 4 - 60 = 148 and ends at the right margin, 208.
        val signatureStartX = (pageWidth - paddingLogo - lineWidth).toInt()
        // 135 - 8 - 4 - 8 = 115, so the signature line sits at y 115.
        val signatureY = (pageHeight - paddingLogo * 2 - paddingLogo - 8f).toInt()

        canvasFront.drawLine(signatureStartX.toFloat(), signatureY.toFloat(), pageWidth - paddingLogo, signatureY.toFloat(), Paint().apply {
            style = Paint.Style.STROKE
            color = 0xFF000000.toInt()
            strokeWidth = lineHeight
        })

        val signatureText = context.getString(R.string.label_principal_signature)
        // Size 6 copy of the base paint, still white here.
        val signatureTextPaint = TextPaint(paintMedium).apply { textSize = 6f }
        staticLayout = StaticLayout.Builder.obtain(signatureText, 0, signatureText.length, signatureTextPaint, lineWidth.toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        // The caption is centred within the 60-unit width under the line, starting 2 units below
        // it at y 117.
        canvasFront.translate(signatureStartX.toFloat(), signatureY + 2f)
        staticLayout.draw(canvasFront)
        canvasFront.restore()

        // The grey divider sits 4 units above the signature line, at y 111, and runs from the
        // details column (x 68) to the right margin, clear of the photo.
        canvasFront.drawLine(currentXDetails, signatureY - 4f, pageWidth - paddingLogo, signatureY - 4f, Paint().apply {
            style = Paint.Style.STROKE
            color = 0xFF808080.toInt()
            strokeWidth = 0.5f
        })

        // Size 6, centred across 204 units between the margins, placed at y 135 - 4 - 8 = 123.
        val bottomLabelText = context.getString(R.string.label_student_id_card)
        val bottomLabelPaint = TextPaint(paintMedium).apply { textSize = 6f }
        staticLayout = StaticLayout.Builder.obtain(bottomLabelText, 0, bottomLabelText.length, bottomLabelPaint, (pageWidth - paddingLogo * 2).toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasFront.save()
        canvasFront.translate(paddingLogo, pageHeight - paddingLogo - 8f)
        staticLayout.draw(canvasFront)
        canvasFront.restore()

        document.finishPage(pageFront)
        // Only paint copies made after this point get black text. Every back-page paint is made
        // after it.
        paintMedium.color = 0xFF000000.toInt()

        // Same size as the front, numbered 2.
        val pageInfoBack = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 2).create()
        val pageBack = document.startPage(pageInfoBack)
        val canvasBack = pageBack.canvas
        // Light background matching the preview card's container colour.
        canvasBack.drawColor(0xFFF5F5F5.toInt())

        // Back text starts 8 units from the top.
        val currentYBack0 = paddingLogo + 4f
        var currentYBack = currentYBack0
        // Both start at size 6. The label paint is raised to 8 for the contact heading.
        val textPaintBackLabel = TextPaint(paintMedium).apply { textSize = 6f }
        val textPaintBackValue = TextPaint(paintMedium).apply { textSize = 6f }
        // Used only for the gap below the contact heading.
        val lineSpaceAfterValue = 4f

        // Address label and value
        val addressLabel = context.getString(R.string.label_address_colon)
        staticLayout = StaticLayout.Builder.obtain(addressLabel, 0, addressLabel.length, textPaintBackLabel, (pageWidth - paddingLogo * 2).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasBack.save()
        canvasBack.translate(paddingLogo, currentYBack)
        staticLayout.draw(canvasBack)
        canvasBack.restore()
        // Address label, then a 2-unit gap before the value.
        currentYBack += staticLayout.height + 2f

        val addressValue = student.address
        staticLayout = StaticLayout.Builder.obtain(addressValue, 0, addressValue.length, textPaintBackValue, (pageWidth - paddingLogo * 2).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasBack.save()
        canvasBack.translate(paddingLogo, currentYBack)
        staticLayout.draw(canvasBack)
        canvasBack.restore()
        // An 8-unit gap separates the address value from the contact section.
        currentYBack += staticLayout.height + 8f

        // School contact information
        val contactInfoLabel = context.getString(R.string.label_school_contact_information)
        val labelFontSize = 8f
        // This changes textPaintBackLabel itself, so the contact heading is drawn at 8 while the
        // address label used 6.
        textPaintBackLabel.textSize = labelFontSize
        staticLayout = StaticLayout.Builder.obtain(contactInfoLabel, 0, contactInfoLabel.length, textPaintBackLabel, (pageWidth - paddingLogo * 2).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasBack.save()
        canvasBack.translate(paddingLogo, currentYBack)
        staticLayout.draw(canvasBack)
        canvasBack.restore()
        // The contact lines track their own cursor, starting below the heading plus the 4-unit
        // gap.
        var localYContact = currentYBack + staticLayout.height + lineSpaceAfterValue

        // Phone and email share one size 7 paint.
        val contactPaint = TextPaint(paintMedium).apply { textSize = 7f }

        // A null phone prints N/A.
        val phoneLabelText = "${context.getString(R.string.label_phone_colon)} ${currentSchool.phoneNo ?: "N/A"}"
        staticLayout = StaticLayout.Builder.obtain(phoneLabelText, 0, phoneLabelText.length, contactPaint, (pageWidth - paddingLogo * 2).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasBack.save()
        canvasBack.translate(paddingLogo, localYContact)
        staticLayout.draw(canvasBack)
        canvasBack.restore()
        // 2-unit gap between phone and email.
        localYContact += staticLayout.height + 2f

        val emailLabelText = "${context.getString(R.string.label_email_colon)} ${currentSchool.email ?: "N/A"}"
        staticLayout = StaticLayout.Builder.obtain(emailLabelText, 0, emailLabelText.length, contactPaint, (pageWidth - paddingLogo * 2).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        canvasBack.save()
        canvasBack.translate(paddingLogo, localYContact)
        staticLayout.draw(canvasBack)
        canvasBack.restore()

        // Footer, as the screen's preview of the back shows it: "If found, please return to:"
        // above the rule and the bottom label below it, that label ending at the bottom padding
        // (y 131), with 2 units on each side of the rule.
        val linePadding = 2f
        // The footer rule runs the full width between the margins, 4 to 208.
        val startLineX = paddingLogo
        val endLineX = pageWidth - paddingLogo

        val footerLabelText = context.getString(R.string.label_if_found_return_to)
        // One size 8 paint serves both the return notice and the bottom label.
        val footerTextPaint = TextPaint(paintMedium).apply { textSize = 8f }
        staticLayout = StaticLayout.Builder.obtain(footerLabelText, 0, footerLabelText.length, footerTextPaint, (pageWidth - paddingLogo * 2).toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()

        val bottomBackLabel = context.getString(R.string.label_student_id_card)
        val bottomBackLayout = StaticLayout.Builder.obtain(bottomBackLabel, 0, bottomBackLabel.length, footerTextPaint, (pageWidth - paddingLogo * 2).toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()
        // The footer is placed from the bottom up, independent of where the contact lines ended.
        // If the label lays out 10 units tall, it starts at 121 and the rule sits at 119. The
        // notice then ends 2 units above the rule, at 117.
        val bottomLabelY = pageHeight - paddingLogo - bottomBackLayout.height
        val lineY = bottomLabelY - linePadding

        canvasBack.drawLine(startLineX, lineY, endLineX, lineY, Paint().apply {
            style = Paint.Style.STROKE
            color = 0xFF808080.toInt()
            strokeWidth = 0.5f
        })

        canvasBack.save()
        // staticLayout still holds the return-notice layout here, so the notice is drawn above the
        // rule.
        canvasBack.translate(startLineX, lineY - linePadding - staticLayout.height)
        staticLayout.draw(canvasBack)
        canvasBack.restore()

        canvasBack.save()
        canvasBack.translate(paddingLogo, bottomLabelY)
        bottomBackLayout.draw(canvasBack)
        canvasBack.restore()

        document.finishPage(pageBack)

        // openOutputStream may return null. That case reports an error and a Toast without
        // writing. use closes the stream either way.
        context.contentResolver.openOutputStream(uri).use { fos ->
            if (fos != null) {
                document.writeTo(fos)
                fos.close()
                // Reported only after writeTo has returned without throwing.
                onPdfSaved(uri)
            } else {
                onError(context.getString(R.string.error_failed_to_open_output_stream))
                Toast.makeText(context, context.getString(R.string.toast_export_failed_output_stream), Toast.LENGTH_LONG).show()
            }
        }
        // Reached when writing or the null-stream path finished without throwing.
        document.close()
    } catch (e: IOException) {
        // IOException covers failures while opening or writing the chosen document.
        onError(context.getString(R.string.error_writing_pdf_file))
        Toast.makeText(context, context.getString(R.string.toast_export_failed_writing_file), Toast.LENGTH_LONG).show()
    } catch (e: SecurityException) {
        // A SecurityException, such as lacking access to the chosen Uri, gets its own permission
        // message.
        onError(context.getString(R.string.error_storage_permission_denied))
        Toast.makeText(context, context.getString(R.string.toast_export_failed_permission_denied), Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        // Any other exception includes its localized message, or a generic unknown text when that
        // is null.
        onError(context.getString(R.string.error_unexpected_pdf_export, e.localizedMessage ?: context.getString(R.string.error_unknown)))
        Toast.makeText(context, context.getString(R.string.toast_export_failed_unexpected), Toast.LENGTH_LONG).show()
    }
}
