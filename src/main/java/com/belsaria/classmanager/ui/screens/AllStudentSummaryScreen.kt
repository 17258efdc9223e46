/*
 * Shows, for every class, how many boys and girls fall into each caste category. The screen can
 * also write the same figures to an Excel file. The screen collects the view model's flows (rows,
 * category order, loading, error, retrying, school) as State objects. SummaryContent picks a
 * loading, error, empty or table view from those objects. The table and the export both walk the
 * rows in the given category order. Export goes through the system create-document picker, and
 * exportStudentSummary writes into the returned URI using the values current when the picker
 * returns.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.ui.viewmodels.AllStudentSummaryViewModel
import com.belsaria.classmanager.ui.viewmodels.CategorySummary
import com.belsaria.classmanager.ui.viewmodels.StudentSummaryData
import com.belsaria.classmanager.util.StudentSummaryExcelUtils

/**
 * Writes the summary to the chosen document and reports the result in a toast. If openOutputStream
 * yields null, error() throws an IllegalStateException, which the catch below turns into the
 * failure toast; the success toast appears only when nothing threw. A missing school gives an
 * empty name.
 */
private fun exportStudentSummary(context: Context, uri: Uri, summary: List<StudentSummaryData>, categories: List<String>, school: School?) {
    try {
        // use closes the stream even when the Excel export throws.
        context.contentResolver.openOutputStream(uri)?.use { out ->
            StudentSummaryExcelUtils.exportStudentSummaryToExcel(context, summary, categories, school?.name ?: "", out)
        } ?: error(context.getString(R.string.error_failed_to_open_output_stream))
        Toast.makeText(context, context.getString(R.string.toast_student_summary_excel_saved_success), Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        // An exception without a message fills the placeholder with an empty string.
        Toast.makeText(context, context.getString(R.string.toast_error_saving_student_summary_excel, e.message ?: ""), Toast.LENGTH_LONG).show()
    }
}

/** Every class of the school, with its boys, girls and total per caste category, and a grand total. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllStudentSummaryScreen(viewModel: AllStudentSummaryViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // The State objects themselves, not their values, are handed down, so each composable reads
    // the current value when it recomposes.
    val summaryData = viewModel.summaryData.collectAsState()
    val categories = viewModel.categories.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val error = viewModel.error.collectAsState()
    val isRetrying = viewModel.isRetrying.collectAsState()
    val school = viewModel.currentSchoolDetails.collectAsState()
    // The picker offers to create an .xlsx document. A cancelled picker returns a null URI, and
    // then nothing is written.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    ) { uri -> if (uri != null) exportStudentSummary(context, uri, summaryData.value, categories.value, school.value) }

    Scaffold(topBar = {
        TopAppBar(
            title = {
                Column {
                    Text(stringResource(R.string.screen_title_all_student_summary))
                    // The school name appears as a subtitle only once the school details have
                    // loaded.
                    school.value?.let { Text(it.name, style = MaterialTheme.typography.bodySmall) }
                }
            },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button_description))
                }
            },
            actions = {
                IconButton(
                    onClick = { launcher.launch("Student_Summary_${System.currentTimeMillis()}.xlsx") },
                    enabled = summaryData.value.isNotEmpty()
                ) {
                    // Export is enabled only when there is at least one class row. The suggested
                    // file name carries the current time in milliseconds, so repeated exports
                    // default to different names.
                    Icon(Icons.Filled.FileDownload, contentDescription = stringResource(R.string.cd_export_student_summary))
                }
            }
        )
    }) { padding -> SummaryContent(summaryData, categories, isLoading, viewModel, error, isRetrying, padding) }
}

/**
 * Chooses one view, in this priority: loading hides any error, an error hides the empty notice,
 * and the table shows only when none of these apply.
 */
@Composable
private fun SummaryContent(
    summaryData: State<List<StudentSummaryData>>,
    categories: State<List<String>>,
    isLoading: State<Boolean>,
    viewModel: AllStudentSummaryViewModel,
    error: State<String?>,
    isRetrying: State<Boolean>,
    padding: PaddingValues
) {
    Box(Modifier.fillMaxSize().padding(padding).padding(8.dp)) {
        // The error is copied to a local so it can be smart-cast to non-null in its branch; a
        // State's value property cannot be smart-cast.
        val message = error.value
        when {
            isLoading.value -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(stringResource(R.string.info_loading_summary_data))
            }
            message != null -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(message, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                // Retry is disabled while isRetrying is true.
                Button(onClick = viewModel::retryLoadSummary, enabled = !isRetrying.value) { Text(stringResource(R.string.button_retry)) }
            }
            // The empty notice means loading finished without error but no class rows came back.
            summaryData.value.isEmpty() -> Text(stringResource(R.string.info_no_data_found_for_summary), Modifier.align(Alignment.Center))
            else -> SummaryTable(summaryData.value, categories.value)
        }
    }
}

/** Three rows a class (boys, girls, total) under the class, sex, category and total columns, as in the Excel sheet. */
@Composable
private fun SummaryTable(summaryData: List<StudentSummaryData>, categories: List<String>) {
    // The row labels are resolved once, outside the loop, and reused for every class.
    val boys = stringResource(R.string.column_header_boys)
    val girls = stringResource(R.string.column_header_girls)
    val total = stringResource(R.string.column_header_total)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).horizontalScroll(rememberScrollState())) {
        // Header columns: class, sex, one column per category in the order given, then total.
        SummaryRow(listOf(stringResource(R.string.text_class_default_name), stringResource(R.string.label_sex)) + categories + total, header = true)
        summaryData.forEach { data ->
            fun counts(pick: (CategorySummary) -> Int) = categories.map { "${data.categorySummaries[it]?.let(pick) ?: 0}" }
            // The row total sums every entry in the class's map, including categories not listed
            // in categories, so it can exceed the sum of the cells shown.
            SummaryRow(listOf(data.className, boys) + counts { it.boys } + "${data.categorySummaries.values.sumOf { it.boys }}", header = false)
            SummaryRow(listOf("", girls) + counts { it.girls } + "${data.categorySummaries.values.sumOf { it.girls }}", header = false)
            // The total row takes totalStudents from the data instead of adding up its cells; its
            // class cell is left empty under the class name.
            SummaryRow(listOf("", total) + counts { it.total } + "${data.totalStudents}", header = true)
        }
        // Each category's grand total adds that category's total across classes, counting 0 where
        // a class lacks it. For example, totals of 10 and 12 give 22. The last cell adds every
        // class's totalStudents.
        SummaryRow(
            listOf(stringResource(R.string.label_grand_total), "") +
                categories.map { c -> "${summaryData.sumOf { it.categorySummaries[c]?.total ?: 0 }}" } +
                "${summaryData.sumOf { it.totalStudents }}",
            header = true
        )
    }
}

/** One table row; its cells read as one node, so a row is found by its texts together. */
@Composable
private fun SummaryRow(cells: List<String>, header: Boolean) {
    Row(
        Modifier.background(if (header) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface)
            .padding(vertical = 6.dp)
            .semantics(mergeDescendants = true) {}
    ) {
        // Every Row is laid out on its own, so fixed widths keep the columns lined up: the first
        // two cells are 96dp and start-aligned, the rest 56dp and centred.
        cells.forEachIndexed { index, cell ->
            Text(
                cell,
                Modifier.width(if (index < 2) 96.dp else 56.dp).padding(horizontal = 2.dp),
                fontWeight = if (header) FontWeight.Bold else FontWeight.Normal,
                textAlign = if (index < 2) TextAlign.Start else TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
