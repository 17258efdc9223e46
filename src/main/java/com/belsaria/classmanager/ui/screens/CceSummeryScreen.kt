/*
 * Shows per-grade student counts for one class and semester in two tables, one by subject and one
 * by category, and can export both to an .xlsx file. CceSummeryScreen gets a view model built for
 * the class and semester, collects its four state flows, and shows a spinner, an error text or the
 * tables. The share button opens the system save dialog. The launcher callback then writes the
 * workbook off the main thread and reports the result as a toast and as inline text. SummaryTable
 * turns a map of row label to grade counts into a card of fixed-width cells drawn by
 * SummaryTableCell, with optional per-row totals and a column-total row.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.surfaceColorAtElevation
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.belsaria.classmanager.AdManager
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.ALL_GRADES_ORDERED
import com.belsaria.classmanager.util.ExcelUtils
import com.belsaria.classmanager.util.MarathiTextUtils
import com.belsaria.classmanager.util.TestEvaluationConstants
import com.belsaria.classmanager.ui.viewmodels.CceSummeryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import java.io.IOException

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CceSummeryScreen(
    navController: NavController,
    classId: Long,
    semester: String
) {
    val context = LocalContext.current
    // classId and semester are passed through parametersOf, so the view model that koin supplies
    // is built for this class and semester.
    val viewModel: CceSummeryViewModel = koinViewModel { parametersOf(classId, semester) }
    // collectAsState turns each flow into state read during composition, so every new emission
    // recomposes the screen.
    val subjectSummary by viewModel.subjectSummary.collectAsState()
    val categorySummary by viewModel.categorySummary.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    // The grade list is used both as the header labels after the first column and as the keys that
    // read counts, so headers and data columns line up one to one. In the category list, if the
    // data has keys OBC and XYZ, the result is [OBC, XYZ]: fixed names keep their order, unknown
    // keys are appended, and fixed names with no data are dropped.
    val allGradesOrdered = ALL_GRADES_ORDERED
    // Known categories first, then any others present in the data, keeping only those with data
    val categories = (listOf("OPEN", "OBC", "SBC", "SC", "ST", "VJ-NT", "NTB", "NTC", "NTD", "N/A") + categorySummary.keys)
        .distinct()
        .filter { categorySummary.containsKey(it) }

    // The export coroutine needs this composition-bound scope because the result callback is not a
    // composable; leaving the screen cancels the scope and any export still running.
    val coroutineScope = rememberCoroutineScope()
    // Both flags use remember rather than rememberSaveable, so they survive recomposition but not
    // a configuration change.
    var isLoadingExcel by remember { mutableStateOf(false) }
    var excelMessage by remember { mutableStateOf<String?>(null) }

    // The Unit key runs this once when the screen enters composition. It uses the same
    // FlavorConfig check that guards showing the interstitial after an export.
    LaunchedEffect(Unit) {
        if (FlavorConfig.shouldShowAds()) {
            AdManager.getInstance().loadInterstitialAd(context)
        }
    }

    // CreateDocument with the xlsx MIME type opens the system save dialog; the callback receives
    // the chosen Uri, or null on cancel, and then does nothing.
    val fileCreator = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    ) { uri ->
        uri?.let { targetUri ->
            coroutineScope.launch {
                isLoadingExcel = true
                // Clearing the message first keeps an earlier export's result from lingering while
                // this one runs.
                excelMessage = null
                try {
                    // openOutputStream can return null when the provider cannot open the document,
                    // which goes to the run branch below; use closes the stream after export, even
                    // if it throws.
                    context.contentResolver.openOutputStream(targetUri)?.use { outputStream ->
                        val classDetails = viewModel.classDetails.value
                        val schoolDetails = viewModel.schoolDetails.value
                        // Building and writing the workbook runs on the IO dispatcher; the
                        // coroutine suspends until it finishes and then resumes on the caller's
                        // context to update state.
                        withContext(Dispatchers.IO) {
                            // These fallback texts are fixed English strings, not string
                            // resources.
                            val schoolName = schoolDetails?.name ?: "Unknown School"
                            val className = classDetails?.let { cls ->
                                MarathiTextUtils.formatClassDisplay(context, cls.grade, cls.name)
                            } ?: "Unknown Class"
                            val academicYear = classDetails?.academicYear ?: "Unknown Year"

                            // subjectSummary and categorySummary are read through their state
                            // delegates when this runs, so the export gets the values current at
                            // that moment.
                            ExcelUtils.exportCceSummaryToExcel(
                                context,
                                subjectSummary,
                                categorySummary,
                                schoolName,
                                className,
                                academicYear,
                                TestEvaluationConstants.getSemesterDisplayString(context, semester),
                                outputStream
                            )
                        }
                        // The success text and the ad are reached only if the export returned
                        // without throwing.
                        excelMessage = context.getString(R.string.toast_excel_exported_success)
                        if (FlavorConfig.shouldShowAds()) {
                            AdManager.getInstance().showInterstitialAd(context as Activity)
                        }
                    } ?: run {
                        // A null output stream produces an error message instead of an exception.
                        excelMessage = context.getString(R.string.toast_failed_open_output_stream_excel)
                    }
                } catch (e: IOException) {
                    // Only IOException is turned into a message here; localizedMessage may be
                    // null, which is why a fallback string is given.
                    excelMessage = context.getString(R.string.toast_error_saving_excel, e.localizedMessage ?: "Unknown error")
                }
                // Every handled path reaches this point: success, null stream or IOException. The
                // message is shown as a toast and also stays on screen until the next export
                // clears it.
                isLoadingExcel = false
                excelMessage?.let { message ->
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    // The share action shows a "generating" toast and then opens the save dialog with the
    // suggested name cce_summary.xlsx; the export itself starts only after a location is chosen.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.cce_summary_title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = {
                        Toast.makeText(context, context.getString(R.string.text_generating_excel), Toast.LENGTH_SHORT).show()
                        fileCreator.launch("cce_summary.xlsx")
                    }) {
                        Icon(Icons.Default.Share, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                )
            )
        },
        containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp)
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // This progress row reflects only the export; it sits above the data area and is
            // separate from the data-loading spinner.
            if (isLoadingExcel) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(stringResource(R.string.text_generating_excel))
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            excelMessage?.let { message ->
                Text(
                    text = message,
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // The checks run in a fixed order: loading, then error, then the tables. An error
                // is not shown while loading is still true.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                } else if (error != null) {
                    // A smart cast does not work on a delegated property, so !! repeats the null
                    // check from the line above.
                    Text(error!!, color = MaterialTheme.colorScheme.error, modifier = Modifier.align(Alignment.Center))
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp)
                    ) {
                        // Subject Summary
                        item {
                            Text(
                                text = stringResource(R.string.title_subject_summary),
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                        item {
                            // Cells have fixed widths and there is one column per grade plus label
                            // and total, so each table scrolls horizontally on its own.
                            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                                // Subject rows come straight from the map in its iteration order,
                                // with a per-row total but no column-total row.
                                SummaryTable(
                                    headers = listOf(stringResource(R.string.table_header_subject)) + allGradesOrdered,
                                    summary = subjectSummary,
                                    columnKeys = allGradesOrdered,
                                    showRowTotal = true
                                )
                            }
                        }

                        // Category Summary
                        item {
                            Text(
                                text = stringResource(R.string.title_category_summary),
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                        item {
                            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                                // rowLabels sets the category row order, and showTotal adds a row
                                // of column sums under the categories.
                                SummaryTable(
                                    headers = listOf(stringResource(R.string.label_category)) + allGradesOrdered,
                                    summary = categorySummary,
                                    columnKeys = allGradesOrdered,
                                    rowLabels = categories,
                                    showRowTotal = true,
                                    showTotal = true
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SummaryTable(
    headers: List<String>,
    summary: Map<String, Map<String, Int>>,
    columnKeys: List<String>,
    rowLabels: List<String>? = null,
    showRowTotal: Boolean = false,
    showTotal: Boolean = false
) {
    // With rowLabels, each label becomes a row, and a label missing from summary gets an empty
    // map, so it shows zeros. Without rowLabels, rows follow the map's iteration order.
    val rows = rowLabels?.map { label -> label to (summary[label] ?: emptyMap()) }
        ?: summary.map { it.key to it.value }
    // totalRow is filled only when showTotal is set. For rows {A:3, B:1} and {A:2} with columnKeys
    // [A, B], it becomes {A:5, B:1} and grandTotal becomes 6. Without showTotal it stays empty and
    // grandTotal is 0.
    val totalRow = mutableMapOf<String, Int>()
    if (showTotal) {
        rows.forEach { (_, studentCounts) ->
            columnKeys.forEach { key ->
                totalRow[key] = (totalRow[key] ?: 0) + (studentCounts[key] ?: 0)
            }
        }
    }
    val grandTotal = totalRow.values.sum()

    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.5f))
    ) {
        Column {
            // Header Row
            Row(modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant)) {
                // The total header is added only with showRowTotal, matching the extra cell each
                // data row gets.
                val fullHeaders = if (showRowTotal) headers + stringResource(R.string.header_total) else headers
                // The wide first column is chosen by comparing header text with headers.first(),
                // so any later header with the same text would also be drawn wide.
                fullHeaders.forEach { header ->
                    SummaryTableCell(text = header, weight = if (header == headers.first()) 2f else 1f, align = TextAlign.Center, isHeader = true)
                }
            }

            // Data Rows
            rows.forEachIndexed { index, (rowLabel, counts) ->
                val rowBackgroundColor = if (index % 2 == 0) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp)
                // Rows alternate background by index: even indexes use surface, odd ones a
                // slightly elevated tint.
                Row(modifier = Modifier.background(rowBackgroundColor)) {
                    SummaryTableCell(text = rowLabel, weight = 2f, align = TextAlign.Start)
                    columnKeys.forEach { key ->
                        SummaryTableCell(text = (counts[key] ?: 0).toString(), weight = 1f, align = TextAlign.Center)
                    }
                    if (showRowTotal) {
                        // This sums every value in the row's map, not only columnKeys, so a key
                        // outside columnKeys adds to the row total without having a column.
                        // grandTotal only covers columnKeys.
                        SummaryTableCell(text = counts.values.sum().toString(), weight = 1f, align = TextAlign.Center, isTotal = true)
                    }
                }
            }

            // Total Row
            if (showTotal) {
                // The total row reuses the header background and the same 2f/1f cell widths so its
                // cells line up with the columns above.
                Row(modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant)) {
                    SummaryTableCell(text = stringResource(R.string.header_total), weight = 2f, align = TextAlign.Start, isTotal = true)
                    columnKeys.forEach { key -> SummaryTableCell(text = (totalRow[key] ?: 0).toString(), weight = 1f, align = TextAlign.Center, isTotal = true) }
                    if (showRowTotal) {
                        SummaryTableCell(text = grandTotal.toString(), weight = 1f, align = TextAlign.Center, isTotal = true)
                    }
                }
            }
        }
    }
}

/**
 * weight is not a Compose layout weight; it only picks the width, 120dp when above 1f and 60dp
 * otherwise. The 12dp padding comes inside that width, which leaves 36dp for text in a 60dp cell.
 * Header and total cells are bold in onSurfaceVariant, and only headers use 14sp.
 */
@Composable
fun RowScope.SummaryTableCell(text: String, weight: Float = 1f, align: TextAlign = TextAlign.Center, isHeader: Boolean = false, isTotal: Boolean = false) {
    Text(
        text = text,
        modifier = Modifier
            .width(if (weight > 1f) 120.dp else 60.dp)
            .padding(12.dp),
        textAlign = align,
        fontWeight = if (isHeader || isTotal) FontWeight.Bold else FontWeight.Normal,
        color = if (isHeader || isTotal) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
        fontSize = if (isHeader) 14.sp else 12.sp
    )
}
