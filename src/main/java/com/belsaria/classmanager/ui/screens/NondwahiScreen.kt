/*
 * Renders a per-student marks register for one class and exports it as a PDF. A Koin-provided
 * NondwahiViewModel, keyed by classId, supplies a NondwahiUiState flow; the student and semester
 * dropdowns call selectStudent and selectSemester, and every new state recomposes the screen. The
 * state is drawn as a horizontally scrolling grid of fixed-width cells: NondwahiMarksTable lays
 * out the header and footer rows, NondwahiSubjectDataRows adds two rows per subject, and every
 * cell goes through HeaderCell or DataCell. For export, the top-bar button checks the licence and
 * opens the system CreateDocument picker. The picker's result callback checks the quota again,
 * then hands the current uiState to NondwahiPdfUtil.generatePdf. The local isGeneratingPdf flag
 * hides the button and shows a spinner until one of the exit paths clears it.
 */
package com.belsaria.classmanager.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.dialogs.AdRewardDialog
import com.belsaria.classmanager.ui.viewmodels.NondwahiSubjectRow
import com.belsaria.classmanager.ui.viewmodels.NondwahiUiState
import com.belsaria.classmanager.ui.viewmodels.NondwahiViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

// Column widths
private val CELL_SUBJECT = 100.dp     // विषय column
/**
 * Header row 1 and the footer each draw one cell CELL_SUBJECT + CELL_LABEL wide (160.dp) over the
 * separate subject and label cells below, so both places must add the same pair to stay aligned.
 */
private val CELL_LABEL = 60.dp        // तपशील / गुण पैकी row label
/**
 * Width of every formative or summative tool column; a group header is CELL_TOOL × key count +
 * CELL_SUBTOTAL wide, e.g. 3 keys give 3 × 50 + 55 = 205.dp.
 */
private val CELL_TOOL = 50.dp         // each mark column
private val CELL_SUBTOTAL = 55.dp     // एकूण sub-column
private val CELL_TOTAL = 55.dp        // एकूण final
private val CELL_GRADE = 45.dp        // श्रेणी
private val CELL_NONDI = 200.dp       // नोंदी column
/**
 * Default DataCell height; with 2.dp vertical padding and maxLines = 2, text that does not fit is
 * cut with an ellipsis rather than growing the row.
 */
private val CELL_HEIGHT = 36.dp
/**
 * Height of both header rows and HeaderCell's default.
 */
private val HEADER_HEIGHT = 32.dp

/**
 * Shared by the table's outer border and the right and bottom lines each cell draws, so the whole
 * grid has one colour.
 */
private val gridLineColor = Color(0xFF9E9E9E)
/**
 * Passed as drawLine's strokeWidth, which is in pixels rather than dp, so the on-screen thickness
 * depends on screen density.
 */
private val gridLineWidth = 1f

/**
 * Background of every HeaderCell.
 */
private val headerBg = Color(0xFFe3f2fd)
/**
 * Applied to both lines of every odd-indexed subject (index 1, 3, …); even subjects stay
 * transparent.
 */
private val altRowBg = Color(0xFFFAFAFA)

// Tool short names for header
private val TOOL_SHORT_NAMES = mapOf(
    // Formative (अ)
    "TOOL_ORAL_WORK" to "तोंडीकाम",
    "TOOL_ACTIVITY" to "प्रात्य./प्रयोग",
    "TOOL_INITIATIVE" to "उपक्रम",
    "TOOL_PROJECT" to "प्रकल्प",
    "TOOL_WRITTEN_TEST" to "चाचणी",
    "TOOL_HOMEWORK" to "स्वाध्याय",
    "TOOL_OTHER_FORMATIVE" to "इतर",
    // Summative (ब)
    "TOOL_ORAL_EXAM" to "तोंडी",
    "TOOL_PRACTICAL_EXAM" to "प्रात्य.",
    "TOOL_WRITTEN_EXAM" to "लेखी"
)

/**
 * Screen entry point; classId is the only input, and everything else comes from the view model or
 * from local UI flags.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NondwahiScreen(
    navController: NavController,
    classId: Long
) {
    // classId reaches the view model as a Koin parameter, and the instance is kept by the current
    // view-model owner across recompositions.
    val viewModel: NondwahiViewModel = koinViewModel { parametersOf(classId) }
    // Delegated State: each read, including reads inside the click and launcher lambdas, returns
    // the latest emitted NondwahiUiState.
    val uiState by viewModel.uiState.collectAsState()
    // Open or closed state of each dropdown menu; it lives only in this composition.
    var studentExpanded by remember { mutableStateOf(false) }
    var semesterExpanded by remember { mutableStateOf(false) }
    // Maps the semester keys the view model uses to display labels; an unknown key is shown raw
    // through the elvis fallback.
    val semesterLabels = mapOf("SEMESTER_1" to "प्रथम सत्र", "SEMESTER_2" to "द्वितीय सत्र")
    val context = LocalContext.current
    // Set true before the picker opens and cleared on every exit: cancelled picker, quota denial,
    // success or error. While true, the export button is replaced by a spinner.
    var isGeneratingPdf by remember { mutableStateOf(false) }
    // Controls whether AdRewardDialog is composed; its onGenerate follows the same launch path as
    // the export button.
    var showAdDialog by remember { mutableStateOf(false) }

    // Launcher for CreateDocument (SAF picker)
    val createDocumentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/pdf")
    ) { uri ->
        if (uri != null) {
            // Check quota
            val licenseManager = com.belsaria.classmanager.license.LicenseManager.getInstance(context)
            // Runs only once a destination URI exists, so a cancelled picker never reaches this
            // second licence check.
            val allowed = licenseManager.useFeature(com.belsaria.classmanager.license.ProFeature.NONDWAHI_PDF)
            // On denial the flag is cleared so the export button comes back, and no file is
            // written.
            if (!allowed) {
                isGeneratingPdf = false
                // The message language follows LocaleHelper.isMarathi; the same text is repeated
                // on the button's denial path.
                android.widget.Toast.makeText(
                    context,
                    if (com.belsaria.classmanager.util.LocaleHelper.isMarathi(context))
                        "ट्रायल मर्यादा संपली आहे. कृपया \u0972प सक्रिय करा."
                    else
                        "Trial limit exhausted. Please activate the app.",
                    android.widget.Toast.LENGTH_LONG
                ).show()
                // Sends the user to the "activation" route, and the return below leaves the
                // launcher callback without generating anything.
                navController.navigate("activation")
                return@rememberLauncherForActivityResult
            }

            // Class label from formatClassWithOrdinal; it falls back to an empty string if
            // classDetails has not loaded.
            val className = uiState.classDetails?.let {
                com.belsaria.classmanager.util.MarathiTextUtils.formatClassWithOrdinal(
                    context, it.grade, it.name
                )
            } ?: ""
            // The academic year likewise becomes an empty string when classDetails is null.
            val academicYear = uiState.classDetails?.academicYear ?: ""
            // Both launch paths already set the flag before opening the picker; this line keeps it
            // true for the generation phase.
            isGeneratingPdf = true

            // Receives the uiState as it is when the picker returns, not when the button was
            // tapped. The flag stays true until either onSuccess or onError runs and clears it.
            com.belsaria.classmanager.util.NondwahiPdfUtil.generatePdf(
                context = context,
                uiState = uiState,
                school = uiState.schoolDetails,
                uri = uri,
                className = className,
                academicYear = academicYear,
                onSuccess = {
                    isGeneratingPdf = false
                    android.widget.Toast.makeText(
                        context,
                        "PDF saved successfully!",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                },
                onError = { error ->
                    isGeneratingPdf = false
                    android.widget.Toast.makeText(
                        context,
                        "Error: ${error.message}",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }
            )
        } else {
            // A null URI means the user dismissed the picker, so the flag is cleared and the
            // export button reappears.
            isGeneratingPdf = false
        }
    }

    // The top bar holds the back and export actions, and the body stacks the scrolling content
    // above the fixed disclaimer.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("\u0928\u094b\u0902\u0926\u0935\u0939\u0940") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // Back simply pops the navigation stack and keeps no state.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_back))
                    }
                },
                actions = {
                    if (uiState.selectedStudent != null && !uiState.isLoading && !isGeneratingPdf) {
                        // Shown only when a student is selected, loading has finished and no
                        // export is running; the else branch shows a spinner while generating and
                        // nothing otherwise.
                        IconButton(onClick = {
                            val lm = com.belsaria.classmanager.license.LicenseManager.getInstance(context)
                            val allowed = lm.isFeatureAvailable(com.belsaria.classmanager.license.ProFeature.NONDWAHI_PDF)
                            if (allowed) {
                                // Setting the flag before launch removes the button, so it cannot
                                // be tapped twice while the picker is open.
                                isGeneratingPdf = true
                                // The "0" and "Student" fallbacks apply only if selectedStudent is
                                // null at click time. Example: rollNo "12" and firstName "A"
                                // suggest "Nondwahi_12_A.pdf", which the user can still rename in
                                // the picker.
                                val rollNo = uiState.selectedStudent?.rollNo ?: "0"
                                val firstName = uiState.selectedStudent?.firstName ?: "Student"
                                createDocumentLauncher.launch("Nondwahi_${rollNo}_${firstName}.pdf")
                            } else {
                                // Denial before launch: the flag was never set here, so only the
                                // toast and the navigation to "activation" happen.
                                android.widget.Toast.makeText(
                                    context,
                                    if (com.belsaria.classmanager.util.LocaleHelper.isMarathi(context))
                                        "ट्रायल मर्यादा संपली आहे. कृपया \u0972प सक्रिय करा."
                                    else
                                        "Trial limit exhausted. Please activate the app.",
                                    android.widget.Toast.LENGTH_LONG
                                ).show()
                                navController.navigate("activation")
                            }
                        }) {
                            // Export icon; its description comes from string resources.
                            Icon(Icons.Filled.PictureAsPdf, contentDescription = stringResource(R.string.content_description_export))
                        }
                    } else if (isGeneratingPdf) {
                        // Spinner shown in place of the export button while isGeneratingPdf is
                        // true.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(24.dp)
                                .padding(end = 8.dp),
                            strokeWidth = 2.dp
                        )
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ══════════════════════════════════════════════════════════
            // SCROLLABLE CONTENT
            // ══════════════════════════════════════════════════════════
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Student + Semester selectors
                item {
                    // The selector card is the first LazyColumn item, so it scrolls away together
                    // with the table.
                    Card(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)) { 
                        // The weights 2f and 1.5f split the row width 4:3 between the student and
                        // semester fields.
                        Row(
                            modifier = Modifier.padding(10.dp).fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Tapping the anchor field toggles studentExpanded through
                            // onExpandedChange.
                            ExposedDropdownMenuBox(
                                expanded = studentExpanded,
                                onExpandedChange = { studentExpanded = it },
                                modifier = Modifier.weight(2f)
                            ) {
                                // Read-only display showing "rollNo – firstName" of the selected
                                // student, or the placeholder label. The PrimaryNotEditable anchor
                                // makes a tap on the field open the menu instead of a keyboard.
                                OutlinedTextField(
                                    value = uiState.selectedStudent?.let { "${it.rollNo} – ${it.firstName}" } ?: "विद्यार्थी",
                                    onValueChange = {},
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled = true),
                                    readOnly = true,
                                    label = { Text("विद्यार्थी") },
                                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = studentExpanded) },
                                    singleLine = true
                                )
                                // Lists every student with surname added, while the field shows
                                // only the first name. A pick calls selectStudent first, then
                                // closes the menu.
                                ExposedDropdownMenu(expanded = studentExpanded, onDismissRequest = { studentExpanded = false }) {
                                    uiState.students.forEach { student ->
                                        DropdownMenuItem(
                                            text = { Text("${student.rollNo} – ${student.firstName} ${student.surname}") },
                                            onClick = { viewModel.selectStudent(student); studentExpanded = false }
                                        )
                                    }
                                }
                            }
                            // Semester picker, built the same way as the student picker.
                            ExposedDropdownMenuBox(
                                expanded = semesterExpanded,
                                onExpandedChange = { semesterExpanded = it },
                                modifier = Modifier.weight(1.5f)
                            ) {
                                // Shows the label for the selected key, or the raw key when
                                // semesterLabels has no entry.
                                OutlinedTextField(
                                    value = semesterLabels[uiState.selectedSemester] ?: uiState.selectedSemester,
                                    onValueChange = {},
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled = true),
                                    readOnly = true,
                                    label = { Text("सत्र") },
                                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = semesterExpanded) },
                                    singleLine = true
                                )
                                // The menu offers exactly two keys; the chosen one goes to
                                // selectSemester.
                                ExposedDropdownMenu(expanded = semesterExpanded, onDismissRequest = { semesterExpanded = false }) {
                                    // These literals must match the keys the view model returns,
                                    // since the heading below compares against "SEMESTER_1".
                                    listOf("SEMESTER_1", "SEMESTER_2").forEach { sem ->
                                        DropdownMenuItem(
                                            text = { Text(semesterLabels[sem] ?: sem) },
                                            onClick = { viewModel.selectSemester(sem); semesterExpanded = false }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // While loading, only a spinner follows the selectors.
                if (uiState.isLoading) {
                    item { CircularProgressIndicator() }
                    // Returning from the LazyListScope builder stops adding items, so neither the
                    // table nor the remarks card appears during loading.
                    return@LazyColumn
                }

                // MARKS TABLE — scrollable horizontally for many columns
                if (uiState.subjectRows.isNotEmpty()) {
                    // Any semester other than "SEMESTER_1" gets the second-semester heading.
                    item {
                        // Section heading above the marks table
                        Text(
                            text = (if (uiState.selectedSemester == "SEMESTER_1") "प्रथम सत्र" else "द्वितीय सत्र") + " मूल्यमापन",
                            modifier = Modifier
                                .padding(top = 4.dp, bottom = 4.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // The table has a fixed intrinsic width. Example: with 7 formative and 3
                        // summative keys it is 160 + (7 × 50 + 55) + (3 × 50 + 55) + 55 + 45 + 200
                        // = 1070.dp, so it scrolls sideways inside the screen width.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .horizontalScroll(rememberScrollState()),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Draws the whole grid from uiState; it holds no state of its own.
                            NondwahiMarksTable(uiState = uiState)
                        }
                        // Gap between the table and the remarks card.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                } else if (uiState.selectedStudent != null) {
                    // With a selected student and no subject rows yet, a spinner stands in for the
                    // table; with no student, nothing is shown.
                    item { CircularProgressIndicator() }
                }

                // SPECIAL NONDI
                if (uiState.selectedStudent != null && !uiState.isLoading) {
                    // Remarks card, shown only for a selected student after loading.
                    item {
                        // Tinted with surfaceVariant at 30% alpha so it stands apart from the
                        // table.
                        Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))) {
                            // A title followed by three label/value rows spaced 6.dp apart.
                            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                // Card title.
                                Text("विशेष नोंदी", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                                // Three fixed label/list pairs. Each list is joined with "; " when
                                // non-empty; an empty list shows "—" in the muted onSurfaceVariant
                                // colour.
                                listOf(
                                    "विशेष प्रगती" to uiState.specialProgressNondi,
                                    "आवड/छंद" to uiState.hobbiesNondi,
                                    "सुधारणा आवश्यक" to uiState.improvementsNondi
                                ).forEach { (label, items) ->
                                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                                        // The fixed 120.dp label width lines up the values of all
                                        // three rows.
                                        Text("$label: ", modifier = Modifier.width(120.dp), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                                        Text(
                                            text = if (items.isNotEmpty()) items.joinToString("; ") else "—",
                                            fontSize = 12.sp,
                                            color = if (items.isEmpty()) MaterialTheme.colorScheme.onSurfaceVariant else Color.Unspecified
                                        )
                                    }
                                }
                            }
                        }
                        // Bottom space after the last item.
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }

            // Sticky disclaimer
            com.belsaria.classmanager.ui.components.DataSafetyWarning()

            // Ad-gate dialog
            if (showAdDialog) {
                // onGenerate closes the dialog, sets the flag and opens the picker with the same
                // file name pattern as the button; onExtra goes to the activation route.
                AdRewardDialog(
                    onGenerate = {
                        showAdDialog = false
                        isGeneratingPdf = true
                        val rollNo = uiState.selectedStudent?.rollNo ?: "0"
                        val firstName = uiState.selectedStudent?.firstName ?: "Student"
                        val fileName = "Nondwahi_${rollNo}_${firstName}.pdf"
                        createDocumentLauncher.launch(fileName)
                    },
                    onDismiss = { showAdDialog = false },
                    onExtra = { navController.navigate("activation") }
                )
            }
        }
    }
}

/**
 * Builds two header rows, two rows per subject and a footer. Header and footer column counts come
 * from the key lists, while subject rows loop over each row's own tool lists, so the grid lines up
 * only when those lengths match the keys.
 */
@Composable
private fun NondwahiMarksTable(uiState: NondwahiUiState) {
    // The order of the keys sets the order of the tool columns in both header rows and the footer.
    val formativeToolKeys = uiState.formativeToolKeys
    val summativeToolKeys = uiState.summativeToolKeys
    // Shared centring value for the footer cells.
    val alignCenter = TextAlign.Center

    // The outer border supplies the left and top edges, because each cell draws only its right and
    // bottom lines; together they close the grid.
    Column(
        modifier = Modifier
            .border(1.dp, gridLineColor)
            .then(Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Header Row 1: Main column names ──
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // One cell spanning the subject and label columns of the rows below.
            HeaderCell("विषय", CELL_SUBJECT + CELL_LABEL, HEADER_HEIGHT)
            // The weight is truncated by toInt() for display, e.g. 62.5 shows as "62".
            HeaderCell(
                "(अ) आकारिक मूल्यमापन (${uiState.formativeWeight.toInt()}%)",
                CELL_TOOL * formativeToolKeys.size + CELL_SUBTOTAL, HEADER_HEIGHT
            )
            // Summative group header, sized the same way from summativeToolKeys.
            HeaderCell(
                "(ब) संकलित मूल्यमापन (${uiState.summativeWeight.toInt()}%)",
                CELL_TOOL * summativeToolKeys.size + CELL_SUBTOTAL, HEADER_HEIGHT
            )
            // Header for the overall total column, CELL_TOTAL wide.
            HeaderCell("एकूण", CELL_TOTAL, HEADER_HEIGHT)
            // Header for the grade column.
            HeaderCell("श्रेणी", CELL_GRADE, HEADER_HEIGHT)
            // Header for the remarks column.
            HeaderCell("नोंदी", CELL_NONDI, HEADER_HEIGHT)
        }

        // ── Header Row 2: Detail / Sub columns ──
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Second header row; its cells split the spans of row 1 into single columns.
            HeaderCell("विषय", CELL_SUBJECT, HEADER_HEIGHT)
            // Header for the label column, where the subject rows put their "obtained" and "out
            // of" labels.
            HeaderCell("तपशील", CELL_LABEL, HEADER_HEIGHT, fontSize = 10)
            // Keys missing from TOOL_SHORT_NAMES are shown as the raw key.
            formativeToolKeys.forEach { key ->
                HeaderCell(TOOL_SHORT_NAMES[key] ?: key, CELL_TOOL, HEADER_HEIGHT, fontSize = 10)
            }
            // Subtotal header that closes the formative group.
            HeaderCell("एकूण", CELL_SUBTOTAL, HEADER_HEIGHT, fontSize = 10)
            // Summative tool headers, one per key.
            summativeToolKeys.forEach { key ->
                HeaderCell(TOOL_SHORT_NAMES[key] ?: key, CELL_TOOL, HEADER_HEIGHT, fontSize = 10)
            }
            // Subtotal header that closes the summative group.
            HeaderCell("एकूण", CELL_SUBTOTAL, HEADER_HEIGHT, fontSize = 10)
            // Blank cells under total, grade and remarks keep the second header row the same width
            // as the first.
            HeaderCell("", CELL_TOTAL, HEADER_HEIGHT)
            HeaderCell("", CELL_GRADE, HEADER_HEIGHT)
            HeaderCell("", CELL_NONDI, HEADER_HEIGHT)
        }

        // ── Subject Data Rows ──
        uiState.subjectRows.forEachIndexed { index, row ->
            val bg = if (index % 2 == 1) altRowBg else Color.Transparent
            // Emits the two rows for one subject, with the background chosen for its index.
            NondwahiSubjectDataRows(row, formativeToolKeys, summativeToolKeys, bg)
        }

        // ── Footer Row: एकूण (Grand Totals) ──
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The footer label spans subject and label, like the first header cell.
            DataCell("एकूण", CELL_SUBJECT + CELL_LABEL, align = alignCenter, bold = true)
            // Blank cells keep the footer aligned under the formative tools and the formative
            // subtotal.
            formativeToolKeys.forEach { _ -> DataCell("", CELL_TOOL) }
            // The formative subtotal column is left blank in the footer.
            DataCell("", CELL_SUBTOTAL)
            // Blank cells under the summative tools.
            summativeToolKeys.forEach { _ -> DataCell("", CELL_TOOL) }
            // The grand percentage sits in the summative subtotal column with two decimals, e.g.
            // 78.456 → "78.46%"; null shows "—".
            DataCell(
                uiState.grandPercentage?.let { "%.2f%%".format(it) } ?: "—",
                CELL_SUBTOTAL, align = alignCenter, bold = true
            )
            // The grand total is rounded to a whole number by "%.0f", e.g. 412.6 → "413".
            DataCell(
                uiState.grandTotal?.let { "%.0f".format(it) } ?: "—",
                CELL_TOTAL, align = alignCenter, bold = true
            )
            // The overall grade is shown exactly as the state gives it.
            DataCell(uiState.overallGrade, CELL_GRADE, align = alignCenter, bold = true)
            // Remarks column left blank in the footer.
            DataCell("", CELL_NONDI)
        }
    }
}

/**
 * Two rows per subject: obtained marks, then maximum marks. The first two remark lines are split
 * between them, and remark lines after the second are not shown in this table.
 */
@Composable
private fun NondwahiSubjectDataRows(
    row: NondwahiSubjectRow,
    formativeToolKeys: List<String>,
    summativeToolKeys: List<String>,
    bg: Color
) {
    // Centring for the mark and total cells.
    val alignCenter = TextAlign.Center
    // Start alignment for the subject name and the remark cells.
    val alignStart = TextAlign.Start

    // Row 1: Marks row (प्राप्त गुण)
    Row(
        modifier = Modifier.background(bg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The subject name appears only in the first row, left-aligned.
        DataCell(row.subjectName, CELL_SUBJECT, align = alignStart)
        // Bold 9sp label for the obtained-marks row.
        DataCell("प्राप्त गुण", CELL_LABEL, align = alignCenter, bold = true, fontSize = 9)
        // One cell per formative tool in the row's own order; a null obtained value shows "—", and
        // others round to whole numbers.
        row.formativeTools.forEach { t ->
            val value = t.obtained?.let { "%.0f".format(it) } ?: "—"
            // Default centring and colour for obtained marks.
            DataCell(value, CELL_TOOL)
        }
        // The formative subtotal, rounded the same way.
        DataCell(
            row.formativeTotal?.let { "%.0f".format(it) } ?: "—",
            CELL_SUBTOTAL, align = alignCenter, bold = true
        )
        // For co-curricular subjects the summative block becomes grey dashes, counted from
        // summativeToolKeys so the widths still match the headers.
        if (row.isCoCurricular) {
            summativeToolKeys.forEach { _ -> DataCell("—", CELL_TOOL, align = alignCenter, textColor = Color.Gray) }
            DataCell("—", CELL_SUBTOTAL, align = alignCenter, textColor = Color.Gray)
        } else {
            // Otherwise one cell per entry in the row's own summativeTools list.
            row.summativeTools.forEach { t ->
                val value = t.obtained?.let { "%.0f".format(it) } ?: "—"
                // Summative obtained marks, same rounding and null dash as the formative cells.
                DataCell(value, CELL_TOOL)
            }
            // Summative subtotal.
            DataCell(
                row.summativeTotal?.let { "%.0f".format(it) } ?: "—",
                CELL_SUBTOTAL, align = alignCenter, bold = true
            )
        }
        // The subject total covers both blocks and is shown in bold.
        DataCell(
            row.subjectTotal?.let { "%.0f".format(it) } ?: "—",
            CELL_TOTAL, align = alignCenter, bold = true
        )
        // Subject grade, shown as given.
        DataCell(row.subjectGrade, CELL_GRADE, align = alignCenter, bold = true)
        // Only the first nondi line goes in the first row
        val firstNondi = row.nondiLines.getOrNull(0)
        // The first remark is prefixed "1. " and shows "—" when absent; long text ellipsizes after
        // two lines.
        DataCell(firstNondi?.let { "1. $it" } ?: "—", CELL_NONDI, align = alignStart, fontSize = 10)
    }

    // Row 2: Max marks row (गुण पैकी)
    Row(
        modifier = Modifier.background(bg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A blank cell under the subject name; the cell's bottom grid line still separates it from
        // the name above.
        DataCell("", CELL_SUBJECT)
        // Italic label for the maximum-marks row.
        DataCell("गुण पैकी", CELL_LABEL, align = alignCenter, italic = true, fontSize = 9)
        // Maximum marks per formative tool, in dark grey.
        row.formativeTools.forEach { t ->
            val value = t.maxMarks?.let { "%.0f".format(it) } ?: "—"
            // Same width as the obtained cell above it, so the two rows stay in step.
            DataCell(value, CELL_TOOL, align = alignCenter, textColor = Color.DarkGray)
        }
        // Formative maximum total.
        DataCell(
            row.formativeMaxTotal?.let { "%.0f".format(it) } ?: "—",
            CELL_SUBTOTAL, align = alignCenter, textColor = Color.DarkGray
        )
        // Co-curricular subjects again get dashes sized from the keys.
        if (row.isCoCurricular) {
            summativeToolKeys.forEach { _ -> DataCell("—", CELL_TOOL, align = alignCenter, textColor = Color.Gray) }
            DataCell("—", CELL_SUBTOTAL, align = alignCenter, textColor = Color.Gray)
        } else {
            // Summative maximum marks, from the row's own list.
            row.summativeTools.forEach { t ->
                val value = t.maxMarks?.let { "%.0f".format(it) } ?: "—"
                // Dark grey, matching the formative maximum cells.
                DataCell(value, CELL_TOOL, align = alignCenter, textColor = Color.DarkGray)
            }
            // Summative maximum total.
            DataCell(
                row.summativeMaxTotal?.let { "%.0f".format(it) } ?: "—",
                CELL_SUBTOTAL, align = alignCenter, textColor = Color.DarkGray
            )
        }
        // Subject maximum total under the subject total.
        DataCell(
            row.subjectMaxTotal?.let { "%.0f".format(it) } ?: "—",
            CELL_TOTAL, align = alignCenter, textColor = Color.DarkGray
        )
        // The grade column is left blank in the maximum-marks row.
        DataCell("", CELL_GRADE)
        // Second nondi line
        val secondNondi = row.nondiLines.getOrNull(1)
        // The second remark is prefixed "2. "; when absent the cell is empty rather than a dash.
        DataCell(
            secondNondi?.let { "2. $it" } ?: "",
            CELL_NONDI, align = alignStart, fontSize = 10
        )
    }
}

/**
 * A fixed-size header box that draws only its right and bottom grid lines; the table border
 * supplies the rest.
 */
@Composable
private fun HeaderCell(text: String, width: Dp, height: Dp = HEADER_HEIGHT, fontSize: Int = 11) {
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .background(headerBg)
            .drawBehind {
                // Right and bottom border lines
                drawLine(color = gridLineColor, start = Offset(size.width, 0f), end = Offset(size.width, size.height), strokeWidth = gridLineWidth)
                // Bottom line at y = size.height across the full width.
                drawLine(color = gridLineColor, start = Offset(0f, size.height), end = Offset(size.width, size.height), strokeWidth = gridLineWidth)
            }
            .padding(horizontal = 3.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        // Bold and centred; long group titles wrap to two lines and are then ellipsized within the
        // fixed width.
        Text(
            text = text,
            fontSize = fontSize.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Body cell with the same grid drawing as HeaderCell and a transparent background, so the row
 * background shows through.
 */
@Composable
private fun DataCell(
    text: String,
    width: Dp,
    height: Dp = CELL_HEIGHT,
    align: TextAlign = TextAlign.Center,
    bold: Boolean = false,
    italic: Boolean = false,
    fontSize: Int = 11,
    textColor: Color = Color.Unspecified
) {
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .drawBehind {
                // Size in pixels; the lines are drawn on the right and bottom edges.
                val w = size.width
                val h = size.height
                drawLine(color = gridLineColor, start = Offset(w, 0f), end = Offset(w, h), strokeWidth = gridLineWidth)
                drawLine(color = gridLineColor, start = Offset(0f, h), end = Offset(w, h), strokeWidth = gridLineWidth)
            }
            .padding(horizontal = 3.dp, vertical = 2.dp),
        contentAlignment = when (align) {
            // Start and End map to vertically centred start or end placement; every other
            // TextAlign is fully centred.
            TextAlign.Start -> Alignment.CenterStart
            TextAlign.End -> Alignment.CenterEnd
            else -> Alignment.Center
        }
    ) {
        // With textColor left Unspecified, Text falls back to the current style's colour.
        Text(
            text = text,
            fontSize = fontSize.sp,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            fontStyle = if (italic) FontStyle.Italic else FontStyle.Normal,
            textAlign = align,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
