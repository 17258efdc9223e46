/*
 * Builds the screen for one class: a header card with the class title and gender counts, then four
 * collapsible sections of square shortcut buttons that lead to student, attendance, evaluation and
 * utility screens. ClassScreen collects students, class details, school state, tests and deletion
 * status from view models and loads the class data on the IO dispatcher whenever classId changes.
 * Each section's item list depends on whether class details are loaded, and for some items also on
 * grade or app flavor. SectionWithGrid draws one section and lays its GridButtons out three per
 * row, showing the grid only for the single expanded key. createProFeatureGridItem checks the
 * license before navigating, and the student-list PDF export runs through a document picker, after
 * which a dialog offers to open the saved file.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.automirrored.filled.FactCheck
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.AddHomeWork
import androidx.compose.material.icons.filled.AddTask
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.CalendarViewMonth
import androidx.compose.material.icons.filled.CardMembership
import androidx.compose.material.icons.filled.DensitySmall
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.AdManager
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.ui.components.DataSafetyWarning
import com.belsaria.classmanager.ui.dialogs.SelectTestDialog
import com.belsaria.classmanager.ui.navigation.BlockingReason
import com.belsaria.classmanager.ui.navigation.NavigationResult
import com.belsaria.classmanager.ui.navigation.NavigationValidator
import com.belsaria.classmanager.ui.viewmodels.SchoolState
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentViewModel
import com.belsaria.classmanager.ui.viewmodels.TestViewModel
import com.belsaria.classmanager.util.LocaleHelper
import com.belsaria.classmanager.util.MarathiTextUtils
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.viewmodel.koinViewModel

/**
 * Displays a card summary for a class with gender counts and a summary button.
 *
 * @param grade The academic grade represented by this class.
 * @param name The class name entered by the teacher.
 * @param academicYear The class academic year label.
 * @param detail School name shown below the class title.
 * @param boys The number of boy students in the class.
 * @param girls The number of girl students in the class.
 * @param total The total number of students loaded for the class.
 * @param onClick Invoked when the class card is selected.
 * @param onAction Invoked when the summary button is selected.
 */
@Composable
fun ClassInfoCard(
    grade: Int,
    name: String,
    academicYear: String,
    detail: String,
    boys: Int,
    girls: Int,
    total: Int,
    onClick: () -> Unit,
    onAction: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on the context, so the locale check runs again only when a different context object is
    // supplied, not on every recomposition.
    val isMarathi = remember(context) { LocaleHelper.isMarathi(context) }
    
    // Format grade according to locale using shared utility
    val formattedGrade = if (isMarathi) {
        // Only the grade number is localized; the name and academic year are inserted exactly as
        // stored.
        MarathiTextUtils.getGradeInMarathiNumbers(grade)
    } else {
        MarathiTextUtils.getGradeInEnglish(grade)
    }
    
    // A blank name is left out so the title has no double space, e.g. the formatted grade followed
    // directly by "(academicYear)".
    val gradeTitle = if (name.isNotBlank()) {
        "$formattedGrade $name ($academicYear)"
    } else {
        "$formattedGrade ($academicYear)"
    }
    
    // Counts are passed in by the caller, so total can exceed boys plus girls: with 10 students of
    // which 4 are Male, 5 Female and 1 blank, this shows Boys-4, Girls-5, Total-10.
    val genderCountText = if (isMarathi) {
        "मुले-${boys}, मुली-${girls}, एकूण-${total}"
    } else {
        "Boys-${boys}, Girls-${girls}, Total-${total}"
    }

    // The whole card is clickable through onClick; the summary button inside it has its own
    // separate onAction handler.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        onClick = onClick,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.primary)
    ) {
        // Row layout: round icon, a 12dp gap, then the text column, which takes the remaining
        // width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Circle image
            Surface(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape),
                color = MaterialTheme.colorScheme.primaryContainer
            ) {
                // Decorative icon with no content description, so screen readers skip it and read
                // only the text.
                Icon(
                    imageVector = Icons.Filled.People,
                    contentDescription = null,
                    modifier = Modifier.padding(12.dp),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Text uses surface and surfaceVariant colors because it sits on the primary-colored
            // card background.
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = gradeTitle,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.surface
                )
                Text(
                    text = detail,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.surfaceVariant
                )
                // SpaceBetween plus the weight on the count text pushes the summary button to the
                // right edge, and long count text shrinks instead of pushing the button off the
                // card.
                Row(
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) lets this text take every bit of width the button does not need.
                    Text(
                        text = genderCountText,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        modifier = Modifier.weight(1f)
                    )
                    // The 20dp height and small content padding keep the button no taller than one
                    // line of body text; the border is half-transparent surface color.
                    TextButton(
                        onClick = onAction,
                        modifier = Modifier
                            .height(20.dp)
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.surface.copy(alpha = 0.5f),
                                RoundedCornerShape(10.dp)
                            ),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
                    ) {
                        // The label comes from a string resource, unlike the hard-coded bilingual
                        // count text above.
                        Text(stringResource(R.string.summary), color = MaterialTheme.colorScheme.surface)
                    }
                }
            }
        }
    }
}

/**
 * Shows class details, gender counts and grouped navigation shortcuts.
 *
 * @param navController Controller used to open student, test, report, and attendance screens.
 * @param classId The class identifier loaded into the screen.
 * @param studentViewModel View model that provides students, class details and class deletion.
 * @param schoolViewModel View model that provides the school context.
 * @param testViewModel View model that provides the tests of the class.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClassScreen(
    navController: NavController,
    classId: Long,
    studentViewModel: StudentViewModel = koinViewModel(),
    schoolViewModel: SchoolViewModel = koinViewModel(),
    testViewModel: TestViewModel = koinViewModel()
) {

    // The overflow menu, delete confirmation and test picker are each shown while their flag is
    // true and closed by resetting it.
    var showMenu by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showTestDialog by remember { mutableStateOf(false) }
    // The PDF dialog flag and chosen URI are kept as MutableState holders as well as delegated
    // vars, so the holders can be passed to the export routine, which runs outside composition.
    val showPdfDialogState = remember { mutableStateOf(false) }
    var showPdfDialog by showPdfDialogState
    val selectedPdfUriState = remember { mutableStateOf<Uri?>(null) }
    var selectedPdfUri by selectedPdfUriState
    // Key of the currently expanded section, null when all are collapsed
    var studentManagementSelected by remember { mutableStateOf<String?>("student_management") }
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    
    // PDF generation state
    val isGeneratingPdfState = remember { mutableStateOf(false) }
    // Read through a delegate for the progress row; the holder itself is what the export routine
    // receives.
    val isGeneratingPdf by isGeneratingPdfState
    // Error text slot handed to the export routine; this screen never reads it directly.
    val pdfErrorState = remember { mutableStateOf<String?>(null) }
    
    // Top app bar scroll behavior
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    
    // The flow is looked up by classId; the holder is kept so the export code can read the latest
    // list at the moment it runs.
    val sortedStudentsState = studentViewModel.studentList(classId).collectAsState()
    val sortedStudents by sortedStudentsState
    // Nullable until the view model has loaded the class; most grid items and the main content
    // depend on it being non-null.
    val classDetailsState = studentViewModel.selectedClassDetails.collectAsState()
    val classDetails by classDetailsState
    // Kept as a State (not delegated) because both the LaunchedEffect key and handleClassDeletion
    // read .value.
    val deletionStatus = studentViewModel.classDeletionStatus.collectAsState()
    
    // Starts true and is cleared by the effect that watches sortedStudents.
    var isLoadingStudents by remember { mutableStateOf(true) }

    // School state is nullable; the monthly report and the header card's detail line fall back
    // when it is missing.
    val uiStateState = schoolViewModel.uiState.collectAsState()
    val uiState by uiStateState
    
    // Collect tests for the class in real-time
    val tests by testViewModel.testsForClass.collectAsState()

    // The CreateDocument contract asks the user where to save a file with MIME type
    // application/pdf and returns the chosen URI, or null when the picker is cancelled.
    val createStudentListPdfLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/pdf")
    ) { uri ->
        if (uri != null) {
            // The export is launched in the screen's coroutine scope, so it is cancelled if
            // ClassScreen leaves composition.
            coroutineScope.launch {
                // Receives State holders rather than plain values, so it sees the data current
                // when it runs and can change the progress, error, URI and dialog state.
                exportStudentListPdf(
                    context, uri, isGeneratingPdfState, pdfErrorState, sortedStudentsState,
                    classDetailsState, uiStateState, selectedPdfUriState, showPdfDialogState
                )
            }
        }
    }

    // Both conditions are needed: the dialog shows only once a PDF URI has been set and the flag
    // is on.
    if (showPdfDialog && selectedPdfUri != null) {
        // Every way out (outside tap, Open, Cancel) clears both the flag and the URI, so a later
        // export starts from a clean state.
        AlertDialog(
            onDismissRequest = {
                showPdfDialog = false
                selectedPdfUri = null
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        try {
                            // ACTION_VIEW with an explicit PDF MIME type lets any installed PDF
                            // viewer offer to open the saved content URI.
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(selectedPdfUri, "application/pdf")
                                // Without this read grant, the receiving app could not open the
                                // content URI returned by the document picker.
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                // NO_HISTORY keeps the viewer activity out of the back stack once
                                // the user leaves it.
                                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            }
                            // A chooser is always shown, even if only one viewer is installed.
                            context.startActivity(Intent.createChooser(intent, context.getString(R.string.chooser_open_pdf)))
                        } catch (e: Exception) {
                            // startActivity throws when no app can handle the intent; the user
                            // gets a toast and the dialog still closes below.
                            Toast.makeText(context, context.getString(R.string.error_no_pdf_viewer), Toast.LENGTH_LONG).show()
                        }
                        showPdfDialog = false
                        selectedPdfUri = null
                    }
                ) {
                    Text(stringResource(R.string.button_open))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showPdfDialog = false
                        selectedPdfUri = null
                    }
                ) {
                    Text(stringResource(R.string.cancel))
                }
            },
            icon = { Icon(Icons.Filled.PictureAsPdf, contentDescription = null) },
            title = { Text(stringResource(R.string.dialog_title_pdf_ready)) },
            text = { Text(stringResource(R.string.dialog_message_pdf_ready)) }
        )
    }
    
    // Load class data when the screen is first shown
    LaunchedEffect(classId) {
        // The flag is set before loading starts, so the spinner shows while loadClassData runs.
        isLoadingStudents = true
        // The loads are called from the IO dispatcher.
        withContext(Dispatchers.IO) {
            // Runs loadClassData with the student and test view models for this classId; the
            // effect restarts when classId changes.
            loadClassData(studentViewModel, classId, testViewModel)
        }
    }
    
    // Load interstitial ad for flavors that show ads
    LaunchedEffect(key1 = Unit) {
        // Ad loading is limited to flavors for which FlavorConfig allows ads, and it runs once per
        // entry into composition because the key is Unit.
        if (FlavorConfig.shouldShowAds()) {
            AdManager.getInstance().loadInterstitialAd(context)
        }
    }
    
    // Students arrived, loading is finished
    LaunchedEffect(sortedStudents) {
        // Fires on first composition as well as on every new list instance, including an empty
        // one, so a class with no students still leaves the loading state.
        isLoadingStudents = false
    }
    
    // Re-runs each time the deletion status value changes, including its initial value.
    LaunchedEffect(deletionStatus.value) {
        // The outcome of a deletion is handled here rather than in the dialog's confirm button;
        // the dialog only starts the deletion.
        handleClassDeletion(coroutineScope, studentViewModel, navController, deletionStatus, snackbarHostState)
    }

    // Pass a pending class list refresh request on to the previous screen
    LaunchedEffect(navController.currentBackStackEntry) {
        // Only an explicit true counts; a missing key or a false value gives false.
        val shouldRefresh = navController.currentBackStackEntry?.savedStateHandle
            ?.get<Boolean>("refresh_class_list") == true
        if (shouldRefresh) {
            // Cleared on this entry first, so the same request is not passed on again when the
            // effect re-runs.
            navController.currentBackStackEntry?.savedStateHandle?.set("refresh_class_list", false)
            // Setting the flag on the previous entry lets the screen below see the request once
            // this screen is popped.
            navController.previousBackStackEntry?.savedStateHandle?.set("refresh_class_list", true)
        }
    }
    
    // Keyed on Unit, so the cleanup runs only when ClassScreen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // Removes the refresh key from whichever back stack entry is current at the time of
            // disposal.
            navController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("refresh_class_list")
        }
    }

    // Confirming starts deleteClassAndRelatedData and closes the dialog right away; any navigation
    // or message afterwards comes from the deletion-status effect.
    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = { Text(
                text = stringResource(R.string.delete_class_title),
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.error
            )},
            text = { Text(
                text = stringResource(R.string.delete_class_message),
                color = MaterialTheme.colorScheme.onSurface
            )},
            confirmButton = {
                TextButton(
                    onClick = {
                        studentViewModel.deleteClassAndRelatedData(classId)
                        showDeleteDialog = false
                    }
                ) {
                    // The confirm text uses the error color to mark a destructive action.
                    Text(
                        stringResource(R.string.confirm_delete),
                        color = MaterialTheme.colorScheme.error,
                        fontWeight = FontWeight.Medium
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) {
                    Text(
                        stringResource(R.string.cancel),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        )
    }

    // The dialog receives its dismiss handler, the collected tests and classId positionally,
    // followed by a selection callback that gets a test id and a class id.
    if (showTestDialog) {
        // Selecting a test navigates to the summary route with the chosen testId filled in; the
        // dialog is closed only through its own dismiss callback.
        SelectTestDialog({ showTestDialog = false }, tests, classId) { testId, testClassId ->
            // Navigate to test summary screen when a test is selected
            navController.navigate(
                "test/{testId}/summary"
                    .replace("{classId}", testClassId.toString())
                    .replace("{testId}", testId.toString())
            )
        }
    }

    // nestedScroll links the list's scrolling to the enter-always top bar, which hides when the
    // list is scrolled down and comes back on any upward scroll.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.home_class_card_grade, classDetails?.grade ?: 0)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { showMenu = !showMenu }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false }
                    ) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.delete_class)) },
                            onClick = {
                                showMenu = false
                                showDeleteDialog = true
                            }
                        )
                    }
                },
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        val primaryColor = MaterialTheme.colorScheme.primary
        // Theme colors are read once here because stringResource and MaterialTheme reads must
        // happen in composition, not inside the click lambdas.
        val secondaryColor = MaterialTheme.colorScheme.secondary
        val tertiaryColor = MaterialTheme.colorScheme.tertiary
        val errorColor = MaterialTheme.colorScheme.error
        val surfaceTintColor = MaterialTheme.colorScheme.surfaceTint
        val onSecondaryContainerColor = MaterialTheme.colorScheme.onSecondaryContainer

        // Each entry is built only when classDetails is non-null; listOfNotNull drops the nulls,
        // so all three items are either present or absent together.
        val studentManagementGridItems = listOfNotNull(
            if (classDetails != null) {
                // ClassScreenGridItem arguments are positional: title, icon, route, click action,
                // color.
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_view_students),
                    Icons.Filled.People,
                    "class/{classId}/students".replace("{classId}", classId.toString()),
                    { navController.navigate("class/{classId}/students".replace("{classId}", classId.toString())) },
                    primaryColor
                )
            } else null,
            if (classDetails != null) {
                // The route template keeps its {studentId} placeholder in the route field, while
                // the click action fills it with 0.
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_add_student),
                    Icons.Filled.PersonAdd,
                    "class/{classId}/add_student?studentId={studentId}".replace("{classId}", classId.toString()),
                    {
                        // studentId is replaced with the literal "0" when opening the add-student
                        // form from here.
                        navController.navigate(
                            "class/{classId}/add_student?studentId={studentId}"
                                .replace("{classId}", classId.toString())
                                .replace("{studentId}", "0")
                        )
                    },
                    secondaryColor
                )
            } else null,
            if (classDetails != null) {
                // Promotion of students is reached only from this section.
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_promote_students),
                    Icons.AutoMirrored.Filled.TrendingUp,
                    "class/{classId}/promote_students".replace("{classId}", classId.toString()),
                    { navController.navigate("class/{classId}/promote_students".replace("{classId}", classId.toString())) },
                    tertiaryColor
                )
            } else null
        )

        // Copied into a local val so the smart cast to non-null works inside the if below.
        val attendanceClass = classDetails
        val takeAttendanceItem = if (attendanceClass != null) {
            // The route's className segment is the grade number as text, e.g. grade 7 and classId
            // 42 give "attendance_entry/42/7".
            val className = attendanceClass.grade.toString()
            val attendanceRoute = "attendance_entry/{classId}/{className}"
                .replace("{classId}", classId.toString())
                .replace("{className}", className)
            ClassScreenGridItem(
                stringResource(R.string.grid_item_take_attendance),
                Icons.Filled.AddTask,
                attendanceRoute,
                {
                    navController.navigate(
                        "attendance_entry/{classId}/{className}"
                            .replace("{classId}", classId.toString())
                            .replace("{className}", className)
                    )
                },
                secondaryColor
            )
        } else null
        // Take attendance comes first, then student-wise attendance, then the monthly report.
        val attendanceGridItems = listOfNotNull(
            takeAttendanceItem,
            if (classDetails != null) {
                // Only {classId} is substituted; the query part keeps its {studentId} placeholder.
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_student_wise_attendance),
                    Icons.AutoMirrored.Filled.FactCheck,
                    "class/{classId}/student_attendance?studentId={studentId}".replace("{classId}", classId.toString()),
                    {
                        navController.navigate(
                            "class/{classId}/student_attendance?studentId={studentId}".replace("{classId}", classId.toString())
                        )
                    },
                    tertiaryColor
                )
            } else null,
            if (classDetails != null) {
                // This item has a null route because its target needs the school id, which is
                // known only at click time.
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_monthly_report),
                    Icons.Filled.CalendarViewMonth,
                    null,
                    {
                        // The school id is read when the button is pressed, so a school state that
                        // loads later is still used.
                        val schoolId = uiState?.id
                        if (schoolId != null) {
                            navController.navigate(
                                "class/{classId}/monthly_attendance/{schoolId}"
                                    .replace("{classId}", classId.toString())
                                    .replace("{schoolId}", schoolId.toString())
                            )
                        } else {
                            // Without a school in the UI state there is no navigation, only a
                            // short toast.
                            Toast.makeText(context, context.getString(R.string.toast_school_details_not_available), Toast.LENGTH_SHORT).show()
                        }
                    },
                    primaryColor
                )
            } else null
        )

        // Local copy used for the smart cast in the grade check below.
        val cceClass = classDetails
        // Evaluation has up to seven items; all except the CCE report need only classDetails.
        val evaluationGridItems = listOfNotNull(
            if (classDetails != null) {
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_create_test),
                    Icons.Filled.AddHomeWork,
                    "class/{classId}/create_test/{testId}".replace("{classId}", classId.toString()),
                    {
                        // The create-test route is opened with testId replaced by "0".
                        navController.navigate(
                            "class/{classId}/create_test/{testId}"
                                .replace("{classId}", classId.toString())
                                .replace("{testId}", "0")
                        )
                    },
                    secondaryColor
                )
            } else null,
            if (classDetails != null) {
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_test_list),
                    Icons.Filled.DensitySmall,
                    "class/{classId}/tests".replace("{classId}", classId.toString()),
                    { navController.navigate("class/{classId}/tests".replace("{classId}", classId.toString())) },
                    tertiaryColor
                )
            } else null,
            if (classDetails != null) {
                // This item does not navigate; it opens the test picker dialog, which performs the
                // navigation.
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_record_marks),
                    Icons.Filled.AssignmentTurnedIn,
                    "test/{testId}/summary".replace("{testId}", classId.toString()),
                    { showTestDialog = true },
                    errorColor
                )
            } else null,
            // CCE report is only offered up to grade 8
            if (cceClass != null && cceClass.grade <= 8) {
                // A class with grade 9 or above gets no CCE item at all, and the remaining items
                // simply close up in the grid.
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_cce_report),
                    Icons.Filled.Assessment,
                    "cce_report/{classId}".replace("{classId}", classId.toString()),
                    { navController.navigate("cce_report/{classId}".replace("{classId}", classId.toString())) },
                    surfaceTintColor
                )
            } else null,
            if (classDetails != null) {
                // The title is a fixed Unicode-escaped literal rather than a string resource, so
                // it does not change with the app language.
                ClassScreenGridItem(
                    "\u0928\u094b\u0902\u0926\u0940 \u0928\u094b\u0902\u0926\u0935\u093e",
                    Icons.Filled.EditNote,
                    "class/{classId}/record_nondi".replace("{classId}", classId.toString()),
                    { navController.navigate("class/{classId}/record_nondi".replace("{classId}", classId.toString())) },
                    primaryColor
                )
            } else null,
            if (classDetails != null) {
                // Also a fixed escaped literal title, shown the same in every locale.
                ClassScreenGridItem(
                    "\u0928\u094b\u0902\u0926\u0935\u0939\u0940",
                    Icons.Filled.MenuBook,
                    "class/{classId}/nondwahi".replace("{classId}", classId.toString()),
                    { navController.navigate("class/{classId}/nondwahi".replace("{classId}", classId.toString())) },
                    secondaryColor
                )
            } else null,
            if (classDetails != null) {
                // Also a fixed escaped literal title, independent of string resources.
                ClassScreenGridItem(
                    "\u092a\u094d\u0930\u0917\u0924\u093f\u092a\u0924\u094d\u0930\u0915",
                    Icons.Filled.CardMembership,
                    "class/{classId}/grade_card".replace("{classId}", classId.toString()),
                    { navController.navigate("class/{classId}/grade_card".replace("{classId}", classId.toString())) },
                    tertiaryColor
                )
            } else null
        )

        // The first two utilities are ordinary items; the last four go through
        // createProFeatureGridItem and so are subject to license checks.
        val utilitiesGridItems = listOfNotNull(
            if (classDetails != null) {
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_manage_subjects),
                    Icons.Filled.Book,
                    "class/{classId}/add_subjects".replace("{classId}", classId.toString()),
                    { navController.navigate("class/{classId}/add_subjects".replace("{classId}", classId.toString())) },
                    primaryColor
                )
            } else null,
            if (classDetails != null && (FlavorConfig.isRawFlavor || FlavorConfig.isProFlavor)) {
                // Offered only in the raw or pro flavor, with no license check; in other flavors
                // the item is left out.
                ClassScreenGridItem(
                    stringResource(R.string.grid_item_student_list_pdf),
                    Icons.Filled.PictureAsPdf,
                    null,
                    {
                        // Spaces in the class name become underscores, and a missing class gives
                        // "Class", e.g. "7 A" gives "7_A_StudentList_<yyyyMMdd>.pdf".
                        val classNamePrefix = classDetails?.name?.replace(" ", "_") ?: "Class"
                        // Date pattern yyyyMMdd formatted with the device locale.
                        val timestamp = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                        // Only proposes a file name in the system picker; the export starts in the
                        // launcher callback once a URI comes back.
                        createStudentListPdfLauncher.launch("${classNamePrefix}_StudentList_$timestamp.pdf")
                    },
                    secondaryColor
                )
            } else null,
            if (classDetails != null) {
                // A composable call inside the list builder, so it reads license and school state
                // during composition like the surrounding stringResource calls.
                createProFeatureGridItem(
                    stringResource(R.string.grid_item_export_student_data),
                    Icons.Filled.Download,
                    ProFeature.STUDENT_LIST_EXCEL,
                    "class/{classId}/export_students".replace("{classId}", classId.toString()),
                    navController,
                    tertiaryColor
                )
            } else null,
            if (classDetails != null) {
                createProFeatureGridItem(
                    stringResource(R.string.button_generate_save_id_card_pdf),
                    Icons.Filled.Person,
                    ProFeature.ID_CARD,
                    "class/{classId}/id_card?studentId={studentId}".replace("{classId}", classId.toString()),
                    navController,
                    errorColor
                )
            } else null,
            if (classDetails != null) {
                createProFeatureGridItem(
                    stringResource(R.string.grid_item_bonafide_certificate),
                    Icons.AutoMirrored.Filled.Assignment,
                    ProFeature.BONAFIDE_CERT,
                    "class/{classId}/bonafide_certificate?studentId={studentId}".replace("{classId}", classId.toString()),
                    navController,
                    surfaceTintColor
                )
            } else null,
            if (classDetails != null) {
                createProFeatureGridItem(
                    stringResource(R.string.grid_item_school_leaving_certificate),
                    Icons.Filled.Description,
                    ProFeature.SCHOOL_LEAVING_CERT,
                    "class/{classId}/school_leaving_certificate?studentId={studentId}".replace("{classId}", classId.toString()),
                    navController,
                    primaryColor
                )
            } else null,
            if (classDetails != null) {
                createProFeatureGridItem(
                    stringResource(R.string.grid_item_nirgam),
                    Icons.AutoMirrored.Filled.Article,
                    ProFeature.NIRGAM,
                    "class/{classId}/nirgam?studentId={studentId}".replace("{classId}", classId.toString()),
                    navController,
                    secondaryColor
                )
            } else null
        )

        // A full-screen spinner while loading is still flagged and either the class or its
        // students are missing; once loading is cleared, a missing class falls through to the
        // placeholder text.
        if (isLoadingStudents && (classDetails == null || sortedStudents.isEmpty())) {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else if (classDetails == null) {
            // Reached when loading has finished but no class details arrived.
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Text(stringResource(R.string.placeholder_please_wait))
            }
        } else {
            // The list takes the weighted space, and the data safety warning stays fixed below it.
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues)
            ) {
                // Horizontal 8dp padding here also narrows the width available to each section's
                // grid.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Class info card
                    item {
                        // Matching is case-insensitive and exact: "male" and "MALE" count as boys,
                        // while any other value is counted only in the total.
                        val boys = sortedStudents.count { it.sex.equals("Male", ignoreCase = true) }
                        val girls = sortedStudents.count { it.sex.equals("Female", ignoreCase = true) }
                        // Fallbacks use the "not available" string for text fields and 0 for the
                        // grade, though the content branch already requires classDetails.
                        ClassInfoCard(
                            grade = classDetails?.grade ?: 0,
                            name = classDetails?.name ?: stringResource(R.string.text_not_available),
                            academicYear = classDetails?.academicYear ?: stringResource(R.string.text_not_available),
                            detail = uiState?.name ?: stringResource(R.string.text_not_available),
                            boys = boys,
                            girls = girls,
                            total = sortedStudents.size,
                            onClick = {
                                navController.navigate(
                                    "create_class/{classId}".replace("{classId}", classDetails?.id.toString())
                                )
                            },
                            onAction = {
                                navController.navigate(
                                    "class/{classId}/categorywise_summary".replace("{classId}", classId.toString())
                                )
                            }
                        )
                    }

                    // Each section is skipped when its list is empty, and all four share the
                    // single expanded-key state, so opening one closes the others.
                    if (studentManagementGridItems.isNotEmpty()) {
                        item {
                            // controller and classId are passed through even though the items
                            // already carry their own click actions.
                            SectionWithGrid(
                                title = stringResource(R.string.section_title_student_management),
                                items = studentManagementGridItems,
                                controller = navController,
                                classId = classId,
                                key = "student_management",
                                expanded = studentManagementSelected == "student_management",
                                onToggle = { key -> studentManagementSelected = key }
                            )
                        }
                    }

                    if (attendanceGridItems.isNotEmpty()) {
                        item {
                            SectionWithGrid(
                                title = stringResource(R.string.section_title_attendance),
                                items = attendanceGridItems,
                                controller = navController,
                                classId = classId,
                                key = "attendance",
                                expanded = studentManagementSelected == "attendance",
                                onToggle = { key -> studentManagementSelected = key }
                            )
                        }
                    }

                    if (evaluationGridItems.isNotEmpty()) {
                        item {
                            SectionWithGrid(
                                title = stringResource(R.string.section_title_evaluation),
                                items = evaluationGridItems,
                                controller = navController,
                                classId = classId,
                                key = "evaluation",
                                expanded = studentManagementSelected == "evaluation",
                                onToggle = { key -> studentManagementSelected = key }
                            )
                        }
                    }

                    if (utilitiesGridItems.isNotEmpty()) {
                        item {
                            SectionWithGrid(
                                title = stringResource(R.string.section_title_utilities_reports),
                                items = utilitiesGridItems,
                                controller = navController,
                                classId = classId,
                                key = "utilities",
                                expanded = studentManagementSelected == "utilities",
                                onToggle = { key -> studentManagementSelected = key }
                            )
                        }
                    }

                    // An in-list progress row shown while the export routine has the generating
                    // flag set.
                    if (isGeneratingPdf) {
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(16.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CircularProgressIndicator(modifier = Modifier.size(24.dp))
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(stringResource(R.string.generating_pdf))
                            }
                        }
                    }

                    // A trailing spinner item shown while still loading with an empty student
                    // list.
                    if (isLoadingStudents && sortedStudents.isEmpty()) {
                        item {
                            Box(
                                modifier = Modifier.fillMaxWidth().padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
                // Placed outside the LazyColumn, so it stays visible rather than scrolling away.
                DataSafetyWarning()
            }
        }
    }
}

/**
 * A button for the grid
 * @param label The text label for the button
 * @param icon The icon to display on the button
 * @param color The background color for the button
 * @param onClick The action to perform when the button is clicked
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GridButton(
    modifier: Modifier = Modifier,
    label: String,
    icon: ImageVector,
    color: Color,
    onClick: () -> Unit
) {
    // aspectRatio(1f) comes after the caller's width modifier, so height equals the given width
    // and the button is square.
    Card(
        modifier = modifier
            .padding(4.dp)
            .aspectRatio(1f), // keep it square
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 1f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        onClick = onClick
    ) {
        // Icon and label are centered both ways inside the 6dp-padded card.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The label doubles as the icon's content description; icon and text are tinted
            // onPrimary whatever the card color.
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Labels are cut to two lines with an ellipsis, so long titles do not grow the square.
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Section with header and grid items
 * @param title The section title
 * @param items The list of grid items
 * @param controller Navigation controller
 * @param classId The class ID
 * @param key The key reported when this section gets expanded
 * @param expanded Whether the grid is shown
 * @param onToggle Receives the key to expand, or null to collapse
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SectionWithGrid(
    title: String,
    items: List<ClassScreenGridItem>,
    controller: NavController,
    classId: Long,
    key: String,
    expanded: Boolean,
    onToggle: (String?) -> Unit
) {
    // The section card fills the list width; its height follows the header plus the grid when
    // expanded.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
        ) {
            // Header with chevron icon
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onToggle(if (expanded) null else key) }
                    .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Title in bold primary color.
                Text(
                    title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )

                // The chevron points up when expanded and down when collapsed, with fixed English
                // content descriptions.
                Icon(
                    imageVector = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                    contentDescription = if (expanded) "Collapse" else "Expand"
                )
            }

            // Grid content only when expanded
            AnimatedVisibility(visible = expanded) {
                // Width is based on the full screen width, not on the card's measured width.
                val screenWidth = LocalConfiguration.current.screenWidthDp.dp
                val spacing = 8.dp
                // Three buttons per row
                val itemWidth = screenWidth / 3f - spacing * 2.2f
                // With a 360dp screen, itemWidth is 120 − 17.6 = 102.4dp, and three buttons plus
                // two 8dp gaps take 323.2dp, within the 328dp left after the list's and the grid's
                // 8dp side paddings.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = spacing, vertical = spacing),
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    maxItemsInEachRow = 3
                ) {
                    // Items with a null action are drawn but do nothing when tapped.
                    items.forEach { item ->
                        GridButton(
                            modifier = Modifier.width(itemWidth),
                            label = item.title,
                            icon = item.icon,
                            color = item.color,
                            onClick = { item.action?.invoke() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Creates a grid item for a Pro feature: the icon becomes a lock when the feature is not
 * available and has no trial, and blocked users are sent to activation.
 */
@Composable
fun createProFeatureGridItem(
    title: String,
    icon: ImageVector,
    feature: ProFeature,
    route: String,
    controller: NavController,
    color: Color,
    schoolViewModel: SchoolViewModel = koinViewModel()
): ClassScreenGridItem {
    val context = LocalContext.current
    // Remembered without a key, so the instance from the first composition is reused.
    val licenseManager = remember { LicenseManager.getInstance(context) }
    // Collected from the view model's current school UDISE, which is passed into the license
    // checks.
    val schoolId by schoolViewModel.currentSchoolUdise.collectAsState()
    // The navigation decision is computed again only when schoolId or the feature changes, not on
    // every recomposition.
    val navigationResult = remember(schoolId, feature) {
        NavigationValidator.shouldAllowNavigation(feature, licenseManager, schoolId)
    }
    // The availability check runs on every recomposition and only affects the icon, not the click
    // behavior.
    val isFeatureAvailable = licenseManager.isFeatureAvailable(feature, schoolId)
    // Both allowed variants count as allowed, so a trial permits navigation just like a full
    // license.
    val isNavigationAllowed = navigationResult is NavigationResult.Allowed ||
        navigationResult is NavigationResult.AllowedWithTrial
    // A lock replaces the icon only when the feature is not available and trialLimit is zero or
    // less; a feature with trials left keeps its own icon.
    val displayIcon = if (isFeatureAvailable || feature.trialLimit > 0) icon else Icons.Filled.Lock
    
    // The route stored in the item is the same string the click action navigates to.
    return ClassScreenGridItem(
        title,
        displayIcon,
        route,
        remember(navigationResult, controller, route) {
            {
                // The click lambda is remembered on the navigation result, controller and route,
                // so it keeps the decision that was current when it was built.
                when (navigationResult) {
                    is NavigationResult.Allowed,
                    is NavigationResult.AllowedWithTrial -> controller.navigate(route)
                    is NavigationResult.Blocked -> {
                        // Each of the four blocking reasons listed here sends the user to the
                        // activation flow together with that reason.
                        when (navigationResult.reason) {
                            is BlockingReason.LicenseSuspended,
                            is BlockingReason.LicenseExpired,
                            is BlockingReason.ActivationRequired,
                            is BlockingReason.TrialExhausted ->
                                NavigationValidator.navigateToActivation(controller, navigationResult.reason)
                        }
                    }
                }
            }
        },
        color
    )
}

// Writes a one-page student list summary into the document chosen by the user
private fun writeStudentListPdf(
    context: Context,
    uri: Uri,
    students: List<Student>,
    classDetails: com.belsaria.classmanager.data.model.Class?,
    schoolState: SchoolState?
) {
    // The document is created before the try block so the finally clause can always close it, even
    // when drawing or writing throws.
    val document = PdfDocument()
    try {
        // Page size 595 by 842 points, the A4 size in PostScript points, with page number 1.
        val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, 1).create())
        // A single 14-point paint is used for every line.
        val paint = Paint().apply { textSize = 14f }
        // Counted the same way as on screen: exact case-insensitive Male or Female, with other
        // values appearing only in the total.
        val boys = students.count { it.sex.equals("Male", ignoreCase = true) }
        val girls = students.count { it.sex.equals("Female", ignoreCase = true) }
        // Three lines: the school name (empty if none), grade, name and year (grade 0 if there is
        // no class), and English count labels.
        val lines = listOf(
            schoolState?.name.orEmpty(),
            "${classDetails?.grade ?: 0} ${classDetails?.name.orEmpty()} (${classDetails?.academicYear.orEmpty()})",
            "Boys-$boys, Girls-$girls, Total-${students.size}"
        )
        // The y value is the text baseline: lines are drawn at 48, 72 and 96 points from the top,
        // 40 points from the left, and are not wrapped.
        var y = 48f
        lines.forEach { line ->
            page.canvas.drawText(line, 40f, y, paint)
            y += 24f
        }
        // The page must be finished before writeTo, since PdfDocument writes only finished pages.
        document.finishPage(page)
        // A null stream from the resolver becomes an IOException, which reaches the caller after
        // the finally block closes the document.
        val output = context.contentResolver.openOutputStream(uri)
            ?: throw IOException("Unable to open $uri")
        // use closes the output stream after writing, even if writeTo throws.
        output.use { document.writeTo(it) }
    } finally {
        // Releases the document's native resources on both success and failure.
        document.close()
    }
}
