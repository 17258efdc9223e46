/*
 * Shows a class's CCE report for one chosen semester as a list of student cards, with two Excel
 * exports and a link to the semester summary. CceScreen collects report, semester, loading and
 * export state from CceViewModel. A semester chip only calls onSemesterChange, and what is shown
 * then follows whatever the view model emits. The download button asks for a save location and
 * then runs runCceExport in a coroutine with two local states. The menu's template export goes
 * through cceAction to the view model, whose own exporting flags drive the progress bar here.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.CceReportData
import com.belsaria.classmanager.data.model.CceStudentReport
import com.belsaria.classmanager.ui.viewmodels.CceViewModel
import com.belsaria.classmanager.util.TestEvaluationConstants
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * MIME type of .xlsx workbooks, shared by both save-dialog launchers.
 */
private const val XLSX_MIME = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"

/**
 * The semester's CCE report, one row per student. The view model reads classId from the route's
 * arguments (SavedStateHandle); the classId parameter names the summary route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CceScreen(navController: NavController, classId: Long, viewModel: CceViewModel = koinViewModel()) {
    val context = LocalContext.current
    // The scope is tied to this composition, so a report export started from it is cancelled if
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Flows are collected as State objects, not delegated values. The launcher callbacks and
    // top-bar lambdas therefore read .value when they run and see the current report and semester.
    val reportData = viewModel.reportData.collectAsState()
    val selectedSemesterKey = viewModel.selectedSemesterKey.collectAsState()
    val semesterOptionKeys = viewModel.semesterOptionKeys.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val error = viewModel.error.collectAsState()
    val isExporting = viewModel.isExporting.collectAsState()
    val exportProgress = viewModel.exportProgress.collectAsState()
    val exportStatusText = viewModel.exportStatusText.collectAsState()
    // Local state for the report export, separate from the view model's isExporting that follows
    // the template export. Both isLoadingExcel and excelMessage are handed to runCceExport.
    val isLoadingExcel = remember { mutableStateOf(false) }
    val excelMessage = remember { mutableStateOf<String?>(null) }
    // Kept here and passed down so that both the top-bar actions and cceAction can close the menu.
    val menuExpanded = remember { mutableStateOf(false) }

    // The report as shown goes to Excel; runCceExport toasts its own result.
    val excelLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument(XLSX_MIME)) { uri ->
        if (uri != null) coroutineScope.launch {
            runCceExport(context, uri, isLoadingExcel, excelMessage, reportData, selectedSemesterKey)
        }
    }
    // The CCE register template (cce_temp.xlsx) is filled with the whole year's data.
    val templateLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument(XLSX_MIME)) { uri ->
        if (uri != null) viewModel.exportCceRegisterToPredefinedTemplate(
            context, uri,
            onSuccess = { Toast.makeText(context, context.getString(R.string.cce_template_export_success), Toast.LENGTH_LONG).show() },
            onFailure = { e ->
                Toast.makeText(context, context.getString(R.string.cce_template_export_failed, e.message ?: ""), Toast.LENGTH_LONG).show()
            }
        )
    }
    // Recomputed from the selected key on every composition. It is used only in the empty-state
    // message below.
    val semesterDisplay = TestEvaluationConstants.getSemesterDisplayString(context, selectedSemesterKey.value)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_cce_report_class_name, reportData.value?.className ?: "")) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    cceTopBarActions(reportData, context, selectedSemesterKey.value, classId, excelLauncher, templateLauncher, navController, menuExpanded)
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 12.dp)) {
            Text(stringResource(R.string.label_select_semester), style = MaterialTheme.typography.labelLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per key the view model offers. The selected chip is the one whose key
                // equals selectedSemesterKey.
                semesterOptionKeys.value.forEach { key ->
                    FilterChip(
                        selected = key == selectedSemesterKey.value,
                        onClick = { viewModel.onSemesterChange(key) },
                        label = { Text(TestEvaluationConstants.getSemesterDisplayString(context, key)) }
                    )
                }
            }
            // Shows template export progress from the view model. A blank status text falls back
            // to a generic exporting label, and the bar reads exportProgress through a lambda.
            if (isExporting.value) {
                Text(exportStatusText.value.ifBlank { stringResource(R.string.exporting_cce_template) })
                LinearProgressIndicator(progress = { exportProgress.value }, modifier = Modifier.fillMaxWidth())
            }
            // An indeterminate bar shown while isLoadingExcel is true. This is the state passed to
            // runCceExport.
            if (isLoadingExcel.value) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            val data = reportData.value
            // Order matters: loading comes first, then an error, then the empty case. The empty
            // case covers both a missing report and a report without students.
            when {
                isLoading.value -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                // The !! relies on the null check in this branch's condition, and both reads
                // happen in the same composition.
                error.value != null -> Text(error.value!!, color = MaterialTheme.colorScheme.error)
                data == null || data.studentReports.isEmpty() ->
                    Text(stringResource(R.string.info_no_cce_data_for_semester, semesterDisplay))
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) { reportListContent(data) }
            }
        }
    }
}

/** The top bar: the summary of this semester, the Excel export and the register template menu. */
@Composable
private fun RowScope.cceTopBarActions(
    reportData: State<CceReportData?>,
    context: Context,
    semesterKey: String,
    classId: Long,
    excelLauncher: ManagedActivityResultLauncher<String, android.net.Uri?>,
    templateLauncher: ManagedActivityResultLauncher<String, android.net.Uri?>,
    navController: NavController,
    menuExpanded: MutableState<Boolean>
) {
    // The route carries the class id and the semester key as composed. For class 7 and key K, it
    // is cce_summary_screen/7/K.
    IconButton(onClick = { navController.navigate("cce_summary_screen/$classId/$semesterKey") }) {
        Icon(Icons.Filled.Assessment, contentDescription = stringResource(R.string.cce_summary_title))
    }
    // The file name is built at click time from the report's class name, or from the numeric
    // classId when no report exists, plus the semester's display string. The button is disabled
    // until a report exists, though.
    IconButton(onClick = {
        val semester = TestEvaluationConstants.getSemesterDisplayString(context, semesterKey)
        excelLauncher.launch("CCE_Report_${reportData.value?.className ?: classId}_$semester.xlsx")
    }, enabled = reportData.value != null) {
        Icon(Icons.Filled.FileDownload, contentDescription = null)
    }
    IconButton(onClick = { menuExpanded.value = true }) { Icon(Icons.Filled.MoreVert, contentDescription = null) }
    // Dismissing the menu resets menuExpanded, so the flag matches what is shown.
    DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
        // The file name is built when the item is clicked, not when the menu is composed.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.menu_item_export_cce_template)) },
            onClick = { cceAction("CCE_Register_${reportData.value?.className ?: classId}.xlsx", templateLauncher, menuExpanded, reportData) }
        )
    }
}

/** Closes the menu and asks where to save the CCE register template. */
private fun cceAction(
    fileName: String,
    templateLauncher: ManagedActivityResultLauncher<String, android.net.Uri?>,
    menuExpanded: MutableState<Boolean>,
    reportData: State<CceReportData?>
) {
    // The menu closes first whether or not a report exists. Without a report, the save dialog is
    // not opened.
    menuExpanded.value = false
    if (reportData.value != null) templateLauncher.launch(fileName)
}

/** The table title, then one CceReportItem per student. */
private fun LazyListScope.reportListContent(data: CceReportData) {
    // A header item showing the school name and academic year, joined by a middle dot.
    item { Text(data.schoolName + " · " + data.academicYear, style = MaterialTheme.typography.titleSmall) }
    val reports = data.studentReports
    // Items are addressed by index into studentReports. Each index is drawn by CceReportItem from
    // the same list and report.
    items(reports.size, contentType = CceReportContentType({ null }, reports)) { index ->
        CceReportItem(reports, data, index)
    }
}

/** One student's subject grades and overall result. */
@Composable
internal fun StudentReportRow(report: CceStudentReport, data: CceReportData) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            // A roll number of 12 gives a heading of "12. " followed by the name.
            Text("${report.studentRollNo}. ${report.studentName}", fontWeight = FontWeight.Bold)
            // One row per subject. The name takes the spare width, the marks are shown as
            // total/max, and the grade falls back to N/A when null.
            report.subjectPerformances.forEach { subject ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(subject.subjectName, modifier = Modifier.weight(1f))
                    Text(formatMarks(subject.subjectTotal, subject.subjectMaxTotal))
                    Text(subject.subjectGrade ?: "N/A", fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = 8.dp))
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The grand total over the maximum, followed by the percentage to one decimal when
                // present. For example, 66.666 becomes " (66.7%)". format uses the default locale,
                // so the decimal separator follows the device.
                Text(formatMarks(report.grandTotal, report.grandMaxTotal) +
                    (report.overallPercentage?.let { " (%.1f%%)".format(it) } ?: ""))
                Text(report.overallGrade ?: "N/A", fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Either value being null gives a single dash. Otherwise both sides go through toCleanString, so
 * 18.0 and 25.0 show as 18/25.
 */
private fun formatMarks(total: Double?, max: Double?): String =
    if (total == null || max == null) "-" else "${total.toCleanString()}/${max.toCleanString()}"

/**
 * A whole number drops its .0 by going through Long. A fractional value keeps Double.toString, so
 * 17.5 stays 17.5.
 */
private fun Double.toCleanString(): String = if (this % 1.0 == 0.0) toLong().toString() else toString()
