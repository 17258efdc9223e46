/*
 * Shows a class's student counts per category as a table and exports the same summary to an Excel
 * file. CategorywiseScreen asks the view model for the class details and the summary whenever
 * classId changes, then collects its flows. The download button goes through categorywiseAction,
 * which refuses an empty summary and opens the system save dialog with a suggested file name. When
 * the user picks a location, the launcher's callback passes the Uri and the current state values
 * to exportCategorySummary, which writes the workbook and reports the outcome in a toast.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.ui.viewmodels.CategoryBreakdown
import com.belsaria.classmanager.ui.viewmodels.GenderCounts
import com.belsaria.classmanager.ui.viewmodels.StudentViewModel
import com.belsaria.classmanager.util.CategorySummaryExcelUtils
import com.belsaria.classmanager.util.MarathiTextUtils
import org.koin.compose.viewmodel.koinViewModel

/** Opens the file picker with a name made of the class, when there is a summary to export. */
private fun categorywiseAction(launcher: (String) -> Unit, context: Context, summary: State<Map<String, CategoryBreakdown>>, classDetails: State<Class?>) {
    // An empty map means there is nothing to show. In that case the save dialog is never opened,
    // so no empty document is created.
    if (summary.value.isEmpty()) {
        Toast.makeText(context, context.getString(R.string.error_no_data_to_export), Toast.LENGTH_SHORT).show()
        return
    }
    // The state values are read at click time rather than at composition, so the latest class
    // details are used. Grade 5 and name A give Category_Summary_5A_<academicYear>.xlsx. Before
    // the details load, the plain Category_Summary.xlsx is suggested instead; the user can still
    // rename it in the dialog.
    val cls = classDetails.value
    launcher(if (cls != null) "Category_Summary_${cls.grade}${cls.name}_${cls.academicYear}.xlsx" else "Category_Summary.xlsx")
}

/**
 * Writes the summary to the document the user chose and toasts either success or the error. It
 * runs synchronously in the caller, here the launcher callback.
 */
private fun exportCategorySummary(context: Context, uri: Uri, summary: Map<String, CategoryBreakdown>, classDetails: Class?) {
    try {
        // The class label is the localized display of grade and name. With no class details, the
        // sheet gets an empty class name and, in the call below, an empty academic year.
        val className = classDetails?.let { MarathiTextUtils.formatClassDisplay(context, it.grade, it.name) } ?: ""
        // When openOutputStream returns null, the elvis calls error(), which throws
        // IllegalStateException. That exception reaches the catch below and is shown like any
        // other failure. use closes the stream even when the export throws.
        context.contentResolver.openOutputStream(uri)?.use { out ->
            CategorySummaryExcelUtils.exportCategorySummaryToExcel(context, summary, className, classDetails?.academicYear ?: "", out)
        } ?: error(context.getString(R.string.error_failed_to_open_output_stream))
        // Reached only when the write returned without throwing.
        Toast.makeText(context, context.getString(R.string.toast_excel_exported_successfully), Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        // Every exception ends here, including the one raised by error() above. A null message
        // leaves the placeholder empty.
        Toast.makeText(context, context.getString(R.string.toast_error_exporting_excel, e.message ?: ""), Toast.LENGTH_LONG).show()
    }
}

/** Boys, girls and others of the class's active students per caste category, split by minority status. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategorywiseScreen(navController: NavController, classId: Long, viewModel: StudentViewModel = koinViewModel()) {
    val context = LocalContext.current
    // summary and classDetails are kept as State objects instead of delegated values. This lets
    // the click handler and the launcher callback read .value when they run, rather than a value
    // captured at composition.
    val summary = viewModel.categoryStudentCountsSummary.collectAsState()
    val classDetails = viewModel.selectedClassDetails.collectAsState()
    // isLoading and error are delegated because they are only read during composition.
    val isLoading by viewModel.isLoadingStudentCountsSummary.collectAsState()
    val error by viewModel.studentCountsSummaryError.collectAsState()

    // Keyed on classId, so the loads run on first composition and again only when the screen is
    // shown for another class. The class details are requested before the summary.
    LaunchedEffect(classId) {
        viewModel.loadClassDetails(classId)
        viewModel.loadCategoryStudentCountsSummary(classId)
    }
    // The launcher is registered with the MIME type of .xlsx workbooks. A null Uri means the user
    // cancelled the dialog, so nothing is written.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    ) { uri -> if (uri != null) exportCategorySummary(context, uri, summary.value, classDetails.value) }

    Scaffold(topBar = {
        TopAppBar(
            title = {
                Column {
                    Text(stringResource(R.string.title_category_wise_strength))
                    // The subtitle appears only once class details have loaded.
                    classDetails.value?.let {
                        Text(MarathiTextUtils.formatClassDisplay(context, it.grade, it.name), style = MaterialTheme.typography.bodySmall)
                    }
                }
            },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button_description))
                }
            },
            actions = {
                IconButton(onClick = { categorywiseAction(launcher::launch, context, summary, classDetails) }) {
                    Icon(Icons.Filled.FileDownload, contentDescription = stringResource(R.string.cd_download_excel))
                }
            }
        )
    }) { innerPadding ->
        Box(Modifier.fillMaxSize().padding(innerPadding).padding(8.dp)) {
            // The first matching branch wins. A running load hides any old error or data, an error
            // hides the table, and an empty summary shows a message instead of a table containing
            // only a zero grand total.
            when {
                isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                error != null -> Text(error ?: "", Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.error)
                summary.value.isEmpty() -> Text(stringResource(R.string.info_no_data_found_for_summary), Modifier.align(Alignment.Center))
                else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    Text(stringResource(R.string.title_category_minority_summary), style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(vertical = 8.dp))
                    // The header has six cells, matching the six cells CategoryCountsRow builds,
                    // so the columns line up.
                    CategoryRow(listOf(stringResource(R.string.label_category), stringResource(R.string.table_header_status),
                        stringResource(R.string.header_boys), stringResource(R.string.header_girls),
                        stringResource(R.string.header_other_gender), stringResource(R.string.header_total)), header = true)
                    // Each category yields three rows in the map's iteration order: non-minority,
                    // minority, then the category total. The category name is printed only on the
                    // first of the three.
                    summary.value.forEach { (category, breakdown) ->
                        CategoryCountsRow(category, stringResource(R.string.header_non_minority), breakdown.nonMinority)
                        CategoryCountsRow("", stringResource(R.string.header_minority), breakdown.minority)
                        CategoryCountsRow("", stringResource(R.string.header_total), breakdown.total, header = true)
                    }
                    // The grand total sums only each category's total counts, starting from
                    // GenderCounts(). For example, totals of 3 boys, 2 girls, 0 other and 1 boy, 4
                    // girls, 1 other give 4, 6 and 1.
                    val grandTotal = summary.value.values.fold(GenderCounts()) { acc, b ->
                        GenderCounts(acc.boys + b.total.boys, acc.girls + b.total.girls, acc.other + b.total.other)
                    }
                    CategoryCountsRow(stringResource(R.string.label_grand_total), "", grandTotal, header = true)
                }
            }
        }
    }
}

/**
 * Turns one GenderCounts into the six cells of a row. The last cell is the counts' own total, not
 * a sum computed here.
 */
@Composable
private fun CategoryCountsRow(category: String, status: String, counts: GenderCounts, header: Boolean = false) =
    CategoryRow(listOf(category, status, "${counts.boys}", "${counts.girls}", "${counts.other}", "${counts.total}"), header)

/** One table row; its cells read as one node, so a row is found by its texts together. */
@Composable
private fun CategoryRow(cells: List<String>, header: Boolean) {
    Row(
        Modifier.fillMaxWidth()
            .background(if (header) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface)
            .padding(vertical = 6.dp)
            .semantics(mergeDescendants = true) {}
    ) {
        // The first two columns (category and status) get weight 1.5 against 1 and are
        // start-aligned. The four number columns are centred.
        cells.forEachIndexed { index, cell ->
            Text(
                cell,
                Modifier.weight(if (index < 2) 1.5f else 1f),
                fontWeight = if (header) FontWeight.Bold else FontWeight.Normal,
                textAlign = if (index < 2) TextAlign.Start else TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
