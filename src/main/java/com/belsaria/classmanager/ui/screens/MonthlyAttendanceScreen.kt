/*
 * Shows a class's attendance for one month and one period as a register, and writes it to a file
 * the user picks. The view model is asked to load once per class and school. The month and period
 * pickers send events back to it, and the table is redrawn from each new `uiState`. Export takes
 * two steps. `monthlyAttendanceAction` checks that there is data and opens the system "create
 * document" picker. The launcher's callback then calls `exportTo`, which writes CSV or Excel off
 * the main thread and reports the outcome in a toast. The header, student rows and totals each
 * wrap their day cells in their own horizontal scroll, but they all share one `ScrollState`, so
 * the columns stay aligned.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.AttendanceConstants
import com.belsaria.classmanager.ui.viewmodels.DateHeader
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceEvent
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceScreenState
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceTableData
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceViewModel
import com.belsaria.classmanager.ui.viewmodels.StudentMonthlyAttendanceRow
import com.belsaria.classmanager.ui.viewmodels.formatMonthYear
import com.belsaria.classmanager.util.DataExportUtil
import com.belsaria.classmanager.util.ExcelUtils
import com.belsaria.classmanager.util.MarathiTextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel

/**
 * The standard MIME type for an .xlsx workbook, given to the document picker so it suggests a
 * spreadsheet file.
 */
private const val EXCEL_MIME = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
/**
 * Fixed widths are what keep a day column lined up from row to row. A daily P/A cell is 30 dp and
 * each month-total cell is 48 dp.
 */
private val DAY_CELL_WIDTH = 30.dp
private val TOTAL_CELL_WIDTH = 48.dp

/**
 * The class's attendance register for one month and period: a row per student with each day's
 * P/A, the month's totals, and the daily totals and working days below; exported as Excel or CSV.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MonthlyAttendanceScreen(
    navController: NavController,
    classId: Long,
    schoolId: Long,
    viewModel: MonthlyAttendanceViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The `State` holder is kept as well as the delegated value. Export callbacks and
    // `monthlyAttendanceAction` read `.value` when they run, so they see the current state rather
    // than the one from the last recomposition.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // Kept as a `MutableState` rather than a delegate so that `monthlyAttendanceAction` can close
    // the menu itself.
    val showExportMenu = remember { mutableStateOf(false) }
    // Non-null only while an export is running; it is shown as a small line of text above the
    // table.
    var exportingMessage by remember { mutableStateOf<String?>(null) }
    // One scroll state for the header, every student row and the totals, so the day columns move
    // together.
    val dayScrollState = rememberScrollState()

    // Keyed on both ids, so the details are loaded again if the screen is reused for another class
    // or school.
    LaunchedEffect(classId, schoolId) {
        viewModel.onEvent(MonthlyAttendanceEvent.LoadDetails(classId, schoolId))
    }

    // Writes the register into the document the user picked; csv selects the text format.
    fun exportTo(uri: android.net.Uri?, csv: Boolean) {
        // The document picker gives back null when the user cancels, and then nothing is written.
        if (uri == null) return
        // On the main thread, where the toasts after the IO work can show.
        coroutineScope.launch(Dispatchers.Main) {
            // The state is read once here, so every field written to the file comes from the same
            // snapshot even if the view model updates mid-export.
            val state = uiStateHolder.value
            exportingMessage = context.getString(if (csv) R.string.text_generating_csv else R.string.text_generating_excel)
            // A missing class or school gives an empty string, so the file is still written with
            // that title left blank.
            val className = state.classDetails?.let { MarathiTextUtils.formatClassDisplay(context, it.grade, it.name) } ?: ""
            val schoolName = state.schoolDetails?.name ?: ""
            try {
                withContext(Dispatchers.IO) {
                    // A null stream from the resolver is turned into an `IOException` carrying the
                    // uri. The catch below then reports it like any other write failure.
                    context.contentResolver.openOutputStream(uri)?.use { output ->
                        if (csv) {
                            val text = DataExportUtil.generateMonthlyAttendanceCsv(
                                context, state.attendanceData, className, schoolName, state.displayMonthYear, state.selectedPeriodKey
                            )
                            // The CSV text is written as UTF-8 bytes so that non-Latin names and
                            // labels survive.
                            output.write(text.toByteArray(Charsets.UTF_8))
                        } else {
                            ExcelUtils.exportMonthlyAttendanceToExcel(
                                context, state.attendanceData, className, schoolName,
                                state.displayMonthYear, state.selectedPeriodKey, output
                            )
                        }
                    } ?: throw java.io.IOException(uri.toString())
                }
                // `withContext` has returned here, so this runs back on the main dispatcher after
                // the file has been fully written.
                Toast.makeText(
                    context,
                    if (csv) R.string.toast_monthly_attendance_csv_saved_success else R.string.toast_monthly_attendance_excel_saved_success,
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                // The failure toast stays longer than the success one and appends the exception's
                // localized message, or nothing if it has none.
                Toast.makeText(
                    context,
                    context.getString(if (csv) R.string.toast_error_saving_csv else R.string.toast_error_saving_excel, e.localizedMessage ?: ""),
                    Toast.LENGTH_LONG
                ).show()
            } finally {
                // The progress text is cleared whether the write succeeded or failed.
                exportingMessage = null
            }
        }
    }
    // Each launcher passes the uri it gets back to `exportTo`. The flag picks the writer, so the
    // file format always matches the MIME type it was created with.
    val excelLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument(EXCEL_MIME)) { exportTo(it, csv = false) }
    val csvLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { exportTo(it, csv = true) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_title_monthly_attendance)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.content_description_back))
                    }
                },
                actions = {
                    IconButton(onClick = { showExportMenu.value = true }) {
                        Icon(Icons.Filled.Download, contentDescription = stringResource(R.string.content_description_export))
                    }
                    DropdownMenu(expanded = showExportMenu.value, onDismissRequest = { showExportMenu.value = false }) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.menu_item_export_as_excel)) },
                            onClick = { monthlyAttendanceAction(context, excelLauncher, uiStateHolder, showExportMenu, "xlsx") }
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.menu_item_export_as_csv)) },
                            onClick = { monthlyAttendanceAction(context, csvLauncher, uiStateHolder, showExportMenu, "csv") }
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 8.dp)) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The selector hands back a (month, year) pair, which is unpacked into the
                // `ChangeMonth` event.
                MonthSelector(uiState) { (month, year) -> viewModel.onEvent(MonthlyAttendanceEvent.ChangeMonth(month, year)) }
                PeriodSelector(uiState.selectedPeriodKey) { viewModel.onEvent(MonthlyAttendanceEvent.SelectPeriod(it)) }
            }
            exportingMessage?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            val data = uiState.attendanceData
            // An error wins over everything else, even when rows from an earlier load are still
            // present.
            when {
                uiState.error != null -> Text(
                    stringResource(R.string.error_loading_attendance_data) + ": " + uiState.error,
                    color = MaterialTheme.colorScheme.error
                )
                // The spinner replaces the table only when there are no rows yet, so during a
                // reload the previous month's rows stay visible.
                uiState.isLoading && data.studentRows.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                data.studentRows.isEmpty() -> Text(stringResource(R.string.info_no_students_in_class), modifier = Modifier.padding(16.dp))
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The header, one row per student and the totals block are separate lazy
                    // items, yet all three scroll their cells with `dayScrollState`.
                    item { AttendanceHeaderRow(data.datesInMonth, dayScrollState) }
                    items(data.studentRows, contentType = NullItemKey) { row ->
                        AttendanceRow(row, data.datesInMonth, dayScrollState)
                    }
                    item { AttendanceTableTotals(data, dayScrollState) }
                }
            }
        }
    }
}

/**
 * Closes the export menu and asks for the file to write, named after the class and month; with
 * nothing loaded to export it only says so.
 */
private fun monthlyAttendanceAction(
    context: Context,
    launcher: ManagedActivityResultLauncher<String, android.net.Uri?>,
    uiState: State<MonthlyAttendanceScreenState>,
    showExportMenu: MutableState<Boolean>,
    extension: String
) {
    // The menu closes first, so it also closes when there turns out to be nothing to export.
    showExportMenu.value = false
    val state = uiState.value
    // Export is refused while a load is running or when the class has no student rows.
    if (state.isLoading || state.attendanceData.studentRows.isEmpty()) {
        Toast.makeText(context, R.string.toast_no_attendance_data_to_export, Toast.LENGTH_SHORT).show()
        return
    }
    // Grade and name are joined and spaces become underscores, e.g. grade "5", name "A B" gives
    // "5A_B". Without class details the part is "Class".
    val classPart = state.classDetails?.let { "${it.grade}${it.name}" }?.replace(" ", "_") ?: "Class"
    // This is only the suggested file name, e.g. "Attendance_5A_B_<displayMonthYear>.xlsx"; the
    // user can change it in the picker.
    launcher.launch("Attendance_${classPart}_${state.displayMonthYear}.$extension")
}

/**
 * Button showing the current month; its menu lists every month the state offers and returns the
 * chosen (month, year) pair.
 */
@Composable
private fun MonthSelector(state: MonthlyAttendanceScreenState, onSelect: (Pair<Int, Int>) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        // Disabled until the state has at least one month to choose from.
        OutlinedButton(onClick = { expanded = true }, enabled = state.availableMonths.isNotEmpty()) {
            Text(state.displayMonthYear)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            state.availableMonths.forEach { monthYear ->
                DropdownMenuItem(
                    text = { Text(formatMonthYear(monthYear)) },
                    onClick = {
                        expanded = false
                        onSelect(monthYear)
                    }
                )
            }
        }
    }
}

/**
 * Button showing the selected period's name; its menu lists every period key and returns the key
 * the user picks.
 */
@Composable
private fun PeriodSelector(selectedPeriodKey: String, onSelect: (String) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded = true }) {
            Text(getPeriodDisplayName(LocalContext.current, selectedPeriodKey))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Periods appear in the order of `PERIOD_KEYS_ORDERED`, each labelled through
            // `getPeriodDisplayName`.
            AttendanceConstants.PERIOD_KEYS_ORDERED.forEach { periodKey ->
                DropdownMenuItem(
                    text = { Text(getPeriodDisplayName(LocalContext.current, periodKey)) },
                    onClick = {
                        expanded = false
                        onSelect(periodKey)
                    }
                )
            }
        }
    }
}

/** Roll number and name stay put; the cells passed in scroll sideways with the shared state. */
@Composable
private fun RegisterRow(roll: String, name: String, scrollState: ScrollState, bold: Boolean = false, cells: @Composable () -> Unit) {
    // One layout serves as header, student and totals row. The bold flag only changes the weight
    // of the roll number and name.
    val weight = if (bold) FontWeight.Bold else FontWeight.Normal
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The roll number (36 dp) and name (120 dp, at most two lines) sit outside the scrolling
        // part, so they stay visible while the day cells scroll.
        Text(roll, modifier = Modifier.width(36.dp), fontSize = 12.sp, fontWeight = weight)
        Text(name, modifier = Modifier.width(120.dp), fontSize = 12.sp, fontWeight = weight, maxLines = 2)
        // Each row has its own horizontal scroll, but the state is shared, so scrolling any one
        // row moves every row by the same offset.
        Row(modifier = Modifier.horizontalScroll(scrollState)) { cells() }
    }
}

/**
 * Text centred in a fixed-width box. The default width is a day cell; totals pass
 * `TOTAL_CELL_WIDTH`.
 */
@Composable
private fun Cell(text: String, width: androidx.compose.ui.unit.Dp = DAY_CELL_WIDTH, bold: Boolean = false, color: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified) {
    Text(
        text,
        modifier = Modifier.width(width),
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        color = color
    )
}

@Composable
private fun AttendanceHeaderRow(dates: List<DateHeader>, scrollState: ScrollState) {
    RegisterRow(stringResource(R.string.short_roll_no_header), stringResource(R.string.header_student_name), scrollState, bold = true) {
        // One heading per date, in the order of `dates`, which is also the order the student and
        // totals rows use, so columns match.
        dates.forEach { Cell(it.displayHeader, bold = true) }
        Cell(stringResource(R.string.table_header_present), TOTAL_CELL_WIDTH, bold = true)
        Cell(stringResource(R.string.table_header_absent), TOTAL_CELL_WIDTH, bold = true)
        Cell(stringResource(R.string.table_header_attend_percentage), TOTAL_CELL_WIDTH, bold = true)
    }
    HorizontalDivider()
}

/** One student's month: each day's P/A, then present days, absent days and attendance %. */
@Composable
private fun AttendanceRow(row: StudentMonthlyAttendanceRow, dates: List<DateHeader>, scrollState: ScrollState) {
    RegisterRow(row.rollNo, row.studentName, scrollState) {
        dates.forEach { date ->
            val status = row.dailyStatus[date.dayOfMonth].orEmpty()
            // Only the exact string "A" is coloured with the theme's error colour; every other
            // value uses the default colour.
            Cell(status, color = if (status == "A") MaterialTheme.colorScheme.error else androidx.compose.ui.graphics.Color.Unspecified)
        }
        Cell(row.monthPresentDays.toString(), TOTAL_CELL_WIDTH)
        Cell(row.monthAbsentDays.toString(), TOTAL_CELL_WIDTH)
        // One decimal place in the default locale, e.g. 87.46 shows as "87.5".
        Cell(String.format("%.1f", row.presentPercentage), TOTAL_CELL_WIDTH)
    }
    HorizontalDivider()
}

/** Daily present, absent and entered totals under the day columns, then the month's figures. */
@Composable
private fun LazyItemScope.AttendanceTableTotals(data: MonthlyAttendanceTableData, scrollState: ScrollState) {
    Column {
        // Three label-and-map pairs produce three rows of daily figures under the day columns.
        listOf(
            R.string.excel_header_total_present to data.dailyPresentTotals,
            R.string.excel_header_total_absent to data.dailyAbsentTotals,
            R.string.excel_header_total_pa to data.dailyOverallTotals
        ).forEach { (label, totals) ->
            RegisterRow("", stringResource(label), scrollState, bold = true) {
                // A day missing from a totals map shows 0, so every date column gets a value.
                data.datesInMonth.forEach { Cell((totals[it.dayOfMonth] ?: 0).toString(), bold = true) }
            }
        }
        HorizontalDivider()
        Spacer(Modifier.size(8.dp))
        // Month-level figures are printed as plain "label: value" lines below the table, not in
        // the scrolling columns. The two averages have one decimal place.
        listOf(
            stringResource(R.string.excel_header_total_working_days) to data.totalWorkingDays.toString(),
            stringResource(R.string.excel_header_total_annual_working_days) to data.totalAnnualWorkingDays.toString(),
            stringResource(R.string.excel_header_average_monthly_attendance) to String.format("%.1f", data.averageMonthlyAttendance),
            stringResource(R.string.excel_header_average_student_count) to String.format("%.1f", data.averageStudentCount)
        ).forEach { (label, value) ->
            Text("$label: $value", style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 2.dp))
        }
    }
}
