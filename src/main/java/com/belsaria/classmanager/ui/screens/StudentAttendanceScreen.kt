/*
 * Shows one student's attendance for a class, month by month, as a table. It can also share one
 * month's figures with the student's father over WhatsApp. The screen sends a load event when it
 * opens and then draws whatever state the view model exposes, so every dropdown choice and share
 * request goes back to the view model as an event. When the state holds share data, an effect
 * builds the message, opens WhatsApp, and clears the share data so it is sent only once. Two
 * helpers at the end turn period keys into display names and build the WhatsApp view intent.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceDataUiModel
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceEvent
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Draws one table row. The column weights are 0.08, 0.27, 0.12, 0.12, 0.12, 0.15 and 0.14, which
 * add up to 1.0, and they match the header row and the totals row so the columns line up. The
 * index is printed exactly as the caller passes it. Any count or percentage below zero is shown as
 * the not-available text instead of its number.
 */
@Composable
fun MonthlyAttendanceRow(
    index: Int,
    model: MonthlyAttendanceDataUiModel,
    onInfoClick: () -> Unit
) {
    // Data Row
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The serial number is not shifted here, so a caller that wants numbering from 1 must pass
        // index + 1.
        Text(
            index.toString(),
            modifier = Modifier.weight(0.08f),
            fontSize = 12.sp
        )
        // The month label comes ready-made from the model, and this column has the widest weight
        // of the row.
        Text(
            model.monthDisplay,
            modifier = Modifier.weight(0.27f),
            fontSize = 12.sp
        )

        // Negative values mean the data is not available
        Text(
            if (model.workingDays < 0) stringResource(R.string.text_not_available) else model.workingDays.toString(),
            modifier = Modifier.weight(0.12f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // Present days use the same negative check as working days, each checked on its own, so
        // one unknown field does not hide the others.
        Text(
            if (model.presentDays < 0) stringResource(R.string.text_not_available) else model.presentDays.toString(),
            modifier = Modifier.weight(0.12f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // Absent days are shown as stored, not worked out from working days minus present days.
        Text(
            if (model.absentDays < 0) stringResource(R.string.text_not_available) else model.absentDays.toString(),
            modifier = Modifier.weight(0.12f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // The percentage is formatted to one decimal without a percent sign, so 90.0 shows as
        // "90.0". A negative percentage shows the not-available text.
        Text(
            if (model.presentPercentage < 0) stringResource(R.string.text_not_available) else String.format(
                "%.1f",
                model.presentPercentage
            ),
            modifier = Modifier.weight(0.15f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )

        // The click is passed up through onInfoClick, so this row never starts the share itself.
        // The button takes the last 0.14 weight, and size 24.dp sets the icon area inside that
        // column.
        IconButton(onClick = onInfoClick, modifier = Modifier.weight(0.14f).size(24.dp)) {
            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.content_description_send_whatsapp_message))
        }
    }
}

/**
 * Screen entry point. classId and initialStudentId choose what to load. The view model comes from
 * Koin by default, and navController is used only for the back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudentAttendanceScreen(
    navController: NavController,
    classId: Long,
    initialStudentId: Long? = null,
    viewModel: StudentAttendanceViewModel = koinViewModel()
) {

    // This context is read from composition and captured for use inside the share effect and for
    // period display names, which call getString outside composable scope.
    val context = LocalContext.current
    // The state is nullable, which is why nearly every read below uses ?. and why the first branch
    // checks for null.
    val uiState by viewModel.uiState.collectAsState()
    // The open flags for the two menus are local UI state. They live across recompositions and are
    // never sent to the view model.
    var showStudentMenu by remember { mutableStateOf(false) }
    var showPeriodMenu by remember { mutableStateOf(false) }


    // The effect is keyed on classId and initialStudentId, so the load event is sent on the first
    // composition and again only if either argument changes.
    LaunchedEffect(classId, initialStudentId) {
        viewModel.onEvent(
            StudentAttendanceEvent.LoadScreenData(
                classId,
                initialStudentId
            )
        )
    }

    // WhatsApp share logic
    LaunchedEffect(uiState?.whatsAppShareData) {
        // The effect is keyed on whatsAppShareData, so it runs each time that value changes. It
        // does nothing when the value becomes null after ClearShareData.
        uiState?.whatsAppShareData?.let { shareData ->
            val studentName = uiState?.selectedStudent?.let { "${it.firstName} ${it.surname}".trim() } ?: ""
            // The class label is built from the grade through a format string, while the academic
            // year falls back to an empty string when class details are missing.
            val className = context.getString(R.string.home_class_card_grade, uiState?.classDetails?.grade)
            val academicYear = uiState?.classDetails?.academicYear ?: ""
            // Only the digits and a leading + of the father's contact are kept, so spaces and
            // dashes are removed before the number goes into the link.
            val parentNumber = uiState?.selectedStudent?.fathersContact?.trim()?.filterIndexed { i, c -> c.isDigit() || (i == 0 && c == '+') }
            // The format arguments are in a fixed order: name, class, year, month, working,
            // present, absent, percentage. The placeholders of the string resource must follow
            // this order.
            val message = context.getString(
                R.string.whatsapp_student_attendance_summary,
                studentName,
                className,
                academicYear,
                shareData.monthDisplay,
                shareData.workingDays,
                shareData.presentDays,
                shareData.absentDays,
                shareData.presentPercentage
            )
            // A missing number, or one that is empty after filtering, shows the same failure toast
            // as a failed launch, and no intent is started.
            if (parentNumber.isNullOrEmpty()) {
                android.widget.Toast.makeText(context, R.string.toast_whatsapp_open_failed, android.widget.Toast.LENGTH_LONG).show()
            } else {
                // The filtered number goes on to sendWhatsAppMessage, which decides whether a
                // country prefix is added.
                sendWhatsAppMessage(context, parentNumber, message)
            }
            // ClearShareData is sent on both branches, the toast one included. This resets the key
            // to null, so the next share request is a new value and runs the effect again.
            viewModel.onEvent(StudentAttendanceEvent.ClearShareData)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_title_student_monthly_attendance)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // Back pops the navigation stack without telling the view model anything.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_back))
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // && binds tighter than ||, so this reads as "state is null, or (loading and no class
            // details and no error)". The spinner covers only the first load, before class details
            // arrive.
            if (uiState == null || uiState?.isLoading == true && uiState?.classDetails == null && uiState?.error == null) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                    Text(
                        stringResource(R.string.loading_class_data),
                        modifier = Modifier.padding(top = 50.dp)
                    )
                }
            } else if (uiState?.error != null && uiState?.classDetails == null) {
                // An error takes over the whole screen only when class details never loaded. Once
                // details exist, errors are shown in the attendance area below instead.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "Error: ${uiState?.error}",
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center
                    )
                }
            } else if (uiState?.classDetails == null && uiState?.isLoading == false) {
                // Loading has finished without an error and still there are no class details, so a
                // generic could-not-load message is shown.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        stringResource(R.string.error_could_not_load_class_details),
                        modifier = Modifier.padding(16.dp), textAlign = TextAlign.Center
                    )
                }
            } else if (uiState!!.studentsInClass.isEmpty() && uiState?.isLoading == false) {
                // The first branch already handles a null state. Both checks are needed here,
                // because an empty list while loading still falls through to the main layout.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        stringResource(R.string.info_no_students_in_class),
                        modifier = Modifier.padding(16.dp), textAlign = TextAlign.Center
                    )
                }
            } else {

                // These header labels sit above the two dropdowns. Each has weight 1 so that it
                // lines up with the box under it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // This label is for the student dropdown on the left.
                    Text(
                        text = stringResource(R.string.label_select_name),
                        modifier = Modifier
                            .weight(1f)
                            .padding(4.dp),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    // This label is for the attendance-type (period) dropdown on the right.
                    Text(
                        text = stringResource(R.string.label_select_attendance_type),
                        modifier = Modifier
                            .weight(1f)
                            .padding(4.dp),

                        fontSize = 16.sp,
                        textAlign = TextAlign.Center

                    )
                }

                // The two dropdown boxes share the width equally, with weight 1 each and a 16.dp
                // spacer between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The Box anchors the DropdownMenu to the button, so the menu opens under it.
                    Box(modifier = Modifier.weight(1f)) {
                        // The student picker is disabled while anything is loading, which stops a
                        // new selection from starting while an earlier load is still running.
                        OutlinedButton(
                            onClick = { showStudentMenu = true },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = uiState?.studentsInClass?.isNotEmpty() == true && uiState?.isLoading == false
                        ) {
                            // The selected student's first name and surname are trimmed, so a
                            // missing surname leaves no trailing space. The placeholder shows when
                            // nobody is selected.
                            Text(uiState?.selectedStudent?.let { "${it.firstName} ${it.surname}".trim() }
                                ?: stringResource(id = R.string.placeholder_select_student))
                            // The arrow icon uses the placeholder string as its content
                            // description.
                            Icon(Icons.Default.ArrowDropDown, stringResource(R.string.placeholder_select_student))
                        }
                        // The menu lists every student in class order. Choosing one sends
                        // SelectStudent and closes the menu. Any loading that follows is up to the
                        // view model.
                        DropdownMenu(
                            expanded = showStudentMenu,
                            onDismissRequest = { showStudentMenu = false }) {
                            // Student names in the menu are built the same trimmed way as the
                            // button label.
                            uiState?.studentsInClass?.forEach { student ->
                                DropdownMenuItem(
                                    text = { Text("${student.firstName} ${student.surname}".trim()) },
                                    onClick = {
                                        viewModel.onEvent(
                                            StudentAttendanceEvent.SelectStudent(
                                                student
                                            )
                                        )
                                        showStudentMenu = false
                                    }

                                )
                            }
                        }
                    }

                    // This spacer sets the fixed gap between the two pickers.
                    Spacer(modifier = Modifier.width(16.dp))

                    // The period picker follows the same Box-anchor pattern as the student picker.
                    Box(modifier = Modifier.weight(1f)) {
                        // Period choice needs a selected student, at least one available period
                        // key, and no load in progress.
                        OutlinedButton(
                            onClick = { showPeriodMenu = true },
                            enabled = uiState?.selectedStudent != null && uiState?.availablePeriodKeys?.isNotEmpty() == true && uiState?.isLoading == false,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // The button shows the display name of the selected key through
                            // getPeriodDisplayName, which falls back to the raw key when the key
                            // has no mapping.
                            Text(uiState?.selectedPeriodKey?.let { getPeriodDisplayName(context, it) }
                                ?: stringResource(id = R.string.placeholder_select_type))
                            // This icon has its own content description, separate from the button
                            // text.
                            Icon(
                                Icons.Default.ArrowDropDown,
                                contentDescription = stringResource(id = R.string.content_description_select_attendance_type)
                            )
                        }
                        // The menu lists the available period keys by display name. Choosing one
                        // sends SelectPeriodKey with the raw key, not the display text.
                        DropdownMenu(
                            expanded = showPeriodMenu,
                            onDismissRequest = { showPeriodMenu = false }) {
                            // Period keys are listed in the order the state holds them.
                            uiState?.availablePeriodKeys?.forEach { periodKey ->
                                DropdownMenuItem(
                                    text = { Text(getPeriodDisplayName(context, periodKey)) },
                                    onClick = {
                                        viewModel.onEvent(
                                            StudentAttendanceEvent.SelectPeriodKey(
                                                periodKey
                                            )
                                        )
                                        showPeriodMenu = false
                                    }
                                )
                            }
                        }
                    }
                }
                // This gap separates the pickers from the class line and the table.
                Spacer(modifier = Modifier.height(16.dp))

                // Display Class Info
                uiState?.classDetails?.let { classDetails ->
                    Text(
                        text = stringResource(
                            R.string.class_display_format,
                            classDetails.name,
                            classDetails.academicYear
                        ),
                        style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier.padding(bottom = 8.dp)
                    )
                }

                // Display Loading or Content
                if (uiState?.isLoading == true && uiState?.selectedStudent != null) {
                    // This inline progress row shows only while loading after a student is chosen.
                    // The pickers stay visible above it. If no period is selected, the period name
                    // is empty.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A small 20.dp spinner sits next to the loading text.
                        CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        // The loading text is filled with the period's display name, or an empty
                        // string when no period is selected.
                        Text(
                            stringResource(
                                R.string.loading_period_data,
                                uiState?.selectedPeriodKey?.let { getPeriodDisplayName(context, it) } ?: ""
                            ),
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                }

                // The table area is drawn only when a student is selected and no load is running,
                // so the spinner row and the table never show together.
                if (uiState?.selectedStudent != null && uiState?.isLoading == false) {
                    // An error is shown here only when there are no rows. If rows exist and an
                    // error is also set, the rows are still shown.
                    if (uiState?.error != null && uiState?.monthlyAttendanceList.isNullOrEmpty()) {
                        Text(
                            "Error loading attendance: ${uiState?.error}",
                            modifier = Modifier.padding(16.dp).fillMaxWidth(),
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center
                        )
                    } else if (uiState?.monthlyAttendanceList.isNullOrEmpty()) {
                        // The no-data message is filled with the student's first name and the
                        // period display name, each defaulting to an empty string.
                        Text(
                            stringResource(R.string.info_no_attendance_data_for_student_period, uiState?.selectedStudent?.firstName ?: "", uiState?.selectedPeriodKey?.let { getPeriodDisplayName(context, it) } ?: ""),
                            modifier = Modifier.padding(16.dp).fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // Table Header
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The header weights match MonthlyAttendanceRow column by column, from
                            // this 0.08 serial column to the 0.14 message column.
                            Text(stringResource(R.string.table_header_sr_no), modifier = Modifier.weight(0.08f), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                            Text(stringResource(R.string.table_header_month), modifier = Modifier.weight(0.27f), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                            Text(stringResource(R.string.table_header_working_days), modifier = Modifier.weight(0.12f), fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            Text(stringResource(R.string.table_header_present_days), modifier = Modifier.weight(0.12f), fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            Text(stringResource(R.string.table_header_absent_days), modifier = Modifier.weight(0.12f), fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            Text(stringResource(R.string.table_header_attend_percentage), modifier = Modifier.weight(0.15f), fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            Text(stringResource(R.string.table_header_message), modifier = Modifier.weight(0.14f), fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                        }
                        // This divider separates the header from the scrolling rows.
                        HorizontalDivider()

                        // Only the rows and the totals scroll. The header above stays fixed.
                        LazyColumn {
                            // The list is copied into a local value once for this lambda, and row
                            // content and the row count both come from it.
                            val monthlyAttendanceList = uiState?.monthlyAttendanceList ?: emptyList()
                            // The helper is given the list and the view model, so each row can
                            // reach the view model's events without this screen wiring a callback
                            // for every row.
                            val itemContent = ItemContentLambda(monthlyAttendanceList, viewModel)
                            // Each index runs the helper with the current LazyItemScope as
                            // receiver and the row's zero-based position.
                            items(monthlyAttendanceList.size) { index -> itemContent(this, index) }
                            // Conditional Totals Row
                            val isTotalsRowRequired = uiState?.monthlyAttendanceList?.any {
                                it.workingDays >= 0
                            } == true

                            // The totals row appears only if at least one month has a working-day
                            // count of zero or more. If every month is not-available, no footer is
                            // drawn.
                            if(isTotalsRowRequired) {

                                item {
                                    // Months with a negative working-day count are dropped before
                                    // summing. For example, months of (20 working, 18 present),
                                    // (22, 20) and (-1, -1) give totals of 42 and 38.
                                    val validDataEntry =
                                        uiState?.monthlyAttendanceList?.filter { it.workingDays >= 0 } ?: emptyList()
                                    // The sums use only the filtered entries, so not-available
                                    // markers never lower a total.
                                    val totalWorkingDays = validDataEntry.sumOf { it.workingDays }
                                    val totalPresentDays = validDataEntry.sumOf { it.presentDays }
                                    val totalAbsentDays = validDataEntry.sumOf { it.absentDays }
                                    // The percentage comes from the summed days, not from an
                                    // average of the monthly percentages. 38 / 42 × 100 ≈ 90.48
                                    // prints as "90.5%". If every valid month has zero working
                                    // days, the percentage is 0.
                                    val totalPercentage =
                                        if (totalWorkingDays > 0) (totalPresentDays.toFloat() / totalWorkingDays.toFloat()) * 100 else 0f

                                    // This row uses the same padding as the data rows, so it lines
                                    // up with them.
                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // A weight of 0.35 equals the serial column (0.08) plus
                                        // the month column (0.27), so the "Total" label spans both
                                        // and the number columns stay aligned.
                                        Text(
                                            stringResource(R.string.table_footer_total),
                                            modifier = Modifier.weight(0.35f),
                                            fontWeight = FontWeight.Bold,
                                            fontSize = 12.sp
                                        )
                                        // Working days are summed over valid months only.
                                        Text(
                                            totalWorkingDays.toString(),
                                            modifier = Modifier.weight(0.12f),
                                            fontWeight = FontWeight.Bold,
                                            fontSize = 12.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        // Present days are summed over the same months.
                                        Text(
                                            totalPresentDays.toString(),
                                            modifier = Modifier.weight(0.12f),
                                            fontWeight = FontWeight.Bold,
                                            fontSize = 12.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        // Absent days are summed directly, not worked out from the
                                        // other totals.
                                        Text(
                                            totalAbsentDays.toString(),
                                            modifier = Modifier.weight(0.12f),
                                            fontWeight = FontWeight.Bold,
                                            fontSize = 12.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        // Unlike the row cells, the footer percentage has a
                                        // percent sign after it.
                                        Text(
                                            String.format("%.1f%%", totalPercentage),
                                            modifier = Modifier.weight(0.15f),
                                            fontWeight = FontWeight.Bold,
                                            fontSize = 12.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        // This empty cell of weight 0.14 stands in for the message
                                        // column, so the footer has no share button.
                                        Spacer(modifier = Modifier.weight(0.14f))
                                    }
                                    // The divider closes the table after the totals.
                                    HorizontalDivider()
                                }
                            }
                        }
                    }
                } else if (uiState?.selectedStudent == null && uiState?.isLoading == false) {
                    // This prompt shows when loading is done and no student has been chosen yet.
                    Text(
                        stringResource(R.string.info_select_student_to_view_summary),
                        modifier = Modifier.padding(16.dp).fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Finds a string resource ID for the key in PERIOD_DISPLAY_MAP. A key with no entry is returned
 * unchanged, so an unknown key such as "X" displays as "X" instead of failing.
 */
internal fun getPeriodDisplayName(context: Context, periodKey: String): String {
    // Handle potentially null resource ID from map (e.g., if key is invalid)
    val resId = AttendanceConstants.PERIOD_DISPLAY_MAP[periodKey]
    // When an ID is found, it is resolved with the given context, so the text follows the app's
    // current locale resources.
    return if (resId != null) context.getString(resId) else periodKey
}

// Helper function to send WhatsApp message
private fun sendWhatsAppMessage(context: android.content.Context, number: String, message: String) {
    // Uri.encode escapes spaces, &, = and line breaks, so the message cannot break the query
    // string of the link.
    val encodedMessage = android.net.Uri.encode(message)
    // A number that starts with "+" is used as is. Any other number gets "+91" in front. For
    // example, "9876543210" becomes "+919876543210", while "+12345678" is left unchanged.
    val whatsAppUrl = if(number.startsWith("+")){
        "https://api.whatsapp.com/send?phone=$number&text=$encodedMessage"
        } else {
            "https://api.whatsapp.com/send?phone=+91$number&text=$encodedMessage"
            }
    // The launch is wrapped in a try block because the view intent can fail, for example when no
    // app can handle it.
    try {
        // Whichever app the system picks opens the link, so the message is only pre-filled. This
        // code does not send it.
        context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(whatsAppUrl)))
    } catch (e: Exception) {
        // Any exception from the launch is caught, and the same failure toast used for a missing
        // number is shown.
        android.widget.Toast.makeText(context, R.string.toast_whatsapp_open_failed, android.widget.Toast.LENGTH_LONG).show()
    }
}
