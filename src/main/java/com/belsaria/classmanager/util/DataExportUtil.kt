package com.belsaria.classmanager.util

import android.content.Context
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.AttendanceConstants
import com.belsaria.classmanager.data.model.CceReportData
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceTableData

object DataExportUtil {

    /**
     * Null becomes an empty cell. Any value containing a comma, newline or double quote is wrapped
     * in quotes, and inner quotes are doubled, so a name like a"b,c is written as "a""b,c".
     */
    private fun escapeCsvField(field: Any?): String {
        val stringField = field?.toString() ?: ""
        // Enclose in quotes if it contains comma, quote, or newline
        return if (stringField.contains(",") || stringField.contains("\n") || stringField.contains("\"")) {
            "\"${stringField.replace("\"", "\"\"")}\"" // Escape existing double quotes
        } else {
            stringField
        }
    }

    fun generateCceReportCsv(context: Context, reportData: CceReportData, selectedSemester: String): String {
        // The UTF-8 byte order mark lets spreadsheet apps detect the encoding, so localized labels
        // and names display correctly.
        val csvBuilder = StringBuilder().append('\uFEFF') // BOM for UTF-8

        // Header - General Info
        csvBuilder.appendLine("${context.getString(R.string.cce_csv_label_selected_semester)}${escapeCsvField(selectedSemester)}")
        csvBuilder.appendLine("${context.getString(R.string.label_class_colon)}${escapeCsvField(reportData.className)}")
        csvBuilder.appendLine("${context.getString(R.string.home_default_school_name)} ${escapeCsvField(reportData.schoolName)}")
        csvBuilder.appendLine()

        // --- Prepare Ordered Tool Keys (use actual subjects from reportData) ---
        val formativeToolKeys = reportData.formativeToolKeysOrdered
        val summativeToolKeys = reportData.summativeToolKeysOrdered
        val subjects = reportData.uniqueSubjectNamesOrdered

        // Base columns: Roll No, Student Name (2)
        // Per subject: Formative Tools (F) + FA Total (1) + Summative Tools (S) + SA Total (1) + Subject Total (1) + Subject Grade (1) = F + S + 4
        // Overall columns: Grand Total (1), Overall Grade (1) = 2
        val subjectColumnsCount = formativeToolKeys.size + summativeToolKeys.size + 4

        // --- Header Row 1: Subject Names ---
        var header1Line = "${escapeCsvField(context.getString(R.string.label_roll_no))},${escapeCsvField(context.getString(R.string.header_student_name))}," // Start with student info columns
        // The subject name fills the first cell of its block, and the repeated commas leave the
        // rest of the block's cells empty, so the next subject starts exactly subjectColumnsCount
        // cells later.
        subjects.forEach { subject ->
            // Span wide enough for all sub-columns of this subject
            header1Line += escapeCsvField(subject) + ",".repeat(subjectColumnsCount)
        }
        // Grand Total and Overall Grade follow all subject blocks
        header1Line += "${escapeCsvField(context.getString(R.string.label_grand_total))}," // Add Grand Total placeholder
        header1Line += escapeCsvField(context.getString(R.string.header_overall_grade)) // Add Overall Grade placeholder
        csvBuilder.appendLine(header1Line)

        // --- Header Row 2: Category Headers (Formative/Summative) ---
        var header2Line = ",," // For Roll No, Student Name placeholders
        subjects.forEach { _ ->
            header2Line += "${escapeCsvField(context.getString(R.string.header_formative))}${",".repeat(formativeToolKeys.size + 1)}" // Formative tools and FA Total
            header2Line += "${escapeCsvField(context.getString(R.string.header_summative))}${",".repeat(summativeToolKeys.size + 1)}" // Summative tools and SA Total
            // These two empty cells sit above Subject Total and Subject Grade, which completes the
            // F+S+4 cells for the block.
            header2Line += ",," // For Subject Total, Subject Grade
        }
        // After the last subject's trailing comma, this gives two empty cells under Grand Total
        // and Overall Grade.
        header2Line += "," // Placeholders for Grand Total and Overall Grade in this row
        csvBuilder.appendLine(header2Line)


        // --- Header Row 3: Tool Names & Totals ---
        var header3Line = "${escapeCsvField(context.getString(R.string.label_roll_no))},${escapeCsvField(context.getString(R.string.header_student_name))}," // Roll No. Student Name

        val toolDisplayMap =
            TestEvaluationConstants.TOOL_DISPLAY_MAP

        subjects.forEach { _ ->
            formativeToolKeys.forEach { key ->
                header3Line += escapeCsvField(
                    toolDisplayMap[key]?.let { context.getString(it) } ?: key // Keep original as fallback
                ) + ","
            }
            header3Line += escapeCsvField(context.getString(R.string.header_fa_total)) + ","

            summativeToolKeys.forEach { key ->
                header3Line += escapeCsvField(
                    toolDisplayMap[key]?.let { context.getString(it) } ?: key
                ) + ","
            }
            header3Line += escapeCsvField(context.getString(R.string.header_sa_total)) + ","

            header3Line += escapeCsvField(context.getString(R.string.header_subject_total)) + ","
            header3Line += escapeCsvField(context.getString(R.string.header_subject_grade)) + ","
        }
        header3Line += "${escapeCsvField(context.getString(R.string.label_grand_total))},"
        header3Line += escapeCsvField(context.getString(R.string.header_overall_grade))
        csvBuilder.appendLine(header3Line)

        // --- Student Data Rows ---
        reportData.studentReports.forEach { studentReport ->
            val rowValues = mutableListOf<Any?>()
            rowValues.add(studentReport.studentRollNo)
            rowValues.add(studentReport.studentName)

            // Cells are added in the same order as header row 3 for every subject. A student with
            // no entry for a subject still gets F+S+4 empty cells, so later columns do not shift.
            subjects.forEach { subjectName ->
                val perf =
                    studentReport.subjectPerformances.find { it.subjectName == subjectName }
                val formativeEval =
                    perf?.evaluations?.find { it.categoryKey == "EVAL_FORMATIVE" }
                formativeToolKeys.forEach { toolKey ->
                    rowValues.add(formativeEval?.tools?.find { it.toolKey == toolKey }?.marks?.toString() ?: "")
                }
                rowValues.add(formativeEval?.categoryTotal?.toString() ?: "") // FA Total

                val summativeEval =
                    perf?.evaluations?.find { it.categoryKey == "EVAL_SUMMATIVE" }
                summativeToolKeys.forEach { toolKey ->
                    rowValues.add(summativeEval?.tools?.find { it.toolKey == toolKey }?.marks?.toString() ?: "")
                }
                rowValues.add(summativeEval?.categoryTotal?.toString() ?: "") // SA Total

                rowValues.add(perf?.subjectTotal?.toString() ?: "") // Subject Total
                rowValues.add(perf?.subjectGrade ?: "") // Subject Grade
            }
            rowValues.add(studentReport.grandTotal?.toString() ?: "") // Grand Total
            rowValues.add(studentReport.overallGrade ?: "") // Overall Grade
            csvBuilder.appendLine(rowValues.joinToString(",") { escapeCsvField(it) })
        }
        return csvBuilder.toString()
    }

    fun generateMonthlyAttendanceCsv(
        context: Context,
        attendanceData: MonthlyAttendanceTableData,
        className: String,
        schoolName: String,
        monthYear: String, // Pass the already formatted month/year string
        periodKey: String // Pass the selected period key
    ): String {
        val csvBuilder = StringBuilder().append('\uFEFF') // BOM for UTF-8

        // Header lines
        csvBuilder.appendLine("School Name:${escapeCsvField(schoolName)}")
        csvBuilder.appendLine("Class Name:${escapeCsvField(className)}")
        csvBuilder.appendLine("Month/Year:${escapeCsvField(monthYear)}")
        val periodDisplay =
            AttendanceConstants.PERIOD_DISPLAY_MAP[periodKey]?.let { context.getString(it) }
                ?: periodKey
        csvBuilder.appendLine("Period:${escapeCsvField(periodDisplay)}")
        csvBuilder.appendLine() // Blank line

        // Table headers
        val headerRow = mutableListOf<Any?>()
        headerRow.add("Roll No")
        headerRow.add("Student Name")
        attendanceData.datesInMonth.forEach { headerRow.add(it.displayHeader) }
        headerRow.add("Present Days (Month)")
        headerRow.add("Absent Days (Month)")
        headerRow.add("Annual Present Days")
        headerRow.add("Annual Attendance %")
        csvBuilder.appendLine(headerRow.joinToString(",") { escapeCsvField(it) })

        // Student rows
        attendanceData.studentRows.forEach { studentRow ->
            val rowValues = mutableListOf<Any?>()
            rowValues.add(studentRow.rollNo)
            rowValues.add(studentRow.studentName)
            attendanceData.datesInMonth.forEach { dateHeader ->
                val status = studentRow.dailyStatus[dateHeader.dayOfMonth] ?: ""
                rowValues.add(status)
            }
            rowValues.add(studentRow.monthPresentDays)
            rowValues.add(studentRow.monthAbsentDays)
            rowValues.add(studentRow.annualPresentDays)
            // String.format uses the default locale. Where the decimal separator is a comma, the
            // value contains a comma and is written in quotes.
            rowValues.add(String.format("%.2f%%", studentRow.presentPercentage)) // Format percentage
            csvBuilder.appendLine(rowValues.joinToString(",") { escapeCsvField(it) })
        }

        // Summary rows
        attendanceData.dailyPresentTotals?.let { totals ->
            val summaryRow = mutableListOf<Any?>()
            summaryRow.add("")
            summaryRow.add("Total Present")
            attendanceData.datesInMonth.forEach { dateHeader ->
                summaryRow.add(totals[dateHeader.dayOfMonth]?.toString() ?: "0")
            }
            // This sums every entry in the map, not only the days listed in datesInMonth.
            summaryRow.add(totals.values.sum().toString())
            // The dashes fill the remaining summary columns, so every summary row has as many
            // cells as the header row.
            summaryRow.add(
                "-"
            ) // For Absent Total column
            summaryRow.add(
                "-"
            ) // For Annual present days
            summaryRow.add(
                "-"
            ) // For Annual present %
            csvBuilder.appendLine(summaryRow.joinToString(",") { escapeCsvField(it) })
        }

        attendanceData.dailyAbsentTotals?.let { totals ->
            val summaryRow = mutableListOf<Any?>()
            summaryRow.add("")
            summaryRow.add("Total Absent")
            attendanceData.datesInMonth.forEach { dateHeader ->
                summaryRow.add(totals[dateHeader.dayOfMonth]?.toString() ?: "0")
            }
            summaryRow.add(
                "-"
            ) // For Present Total column
            // In the absent row, the sum goes under the Absent Days column, one place later than
            // in the present row.
            summaryRow.add(totals.values.sum().toString())
            summaryRow.add("-")
            summaryRow.add("-")
            csvBuilder.appendLine(summaryRow.joinToString(",") { escapeCsvField(it) })
        }

        attendanceData.dailyOverallTotals?.let { totals ->
            val summaryRow = mutableListOf<Any?>()
            summaryRow.add("")
            summaryRow.add("Total P+A")
            attendanceData.datesInMonth.forEach { dateHeader ->
                summaryRow.add(totals[dateHeader.dayOfMonth]?.toString() ?: "0")
            }
            // The combined row gives no month total in either column.
            summaryRow.add("-") // For Present Total
            summaryRow.add("-") // For Absent Total
            summaryRow.add(
                "-"
            ) // For Annual Present Days
            summaryRow.add(
                "-"
            ) // For Annual Attendance %
            csvBuilder.appendLine(summaryRow.joinToString(",") { escapeCsvField(it) })
        }

        // The blank line separates the table from the footer summaries.
        csvBuilder.appendLine()
        // Footer summaries
        csvBuilder.appendLine("Total Working Days:${escapeCsvField(attendanceData.totalWorkingDays)}")
        csvBuilder.appendLine("Total Annual Working Days:${escapeCsvField(attendanceData.totalAnnualWorkingDays)}")
        csvBuilder.appendLine("Average Monthly Attendance:${escapeCsvField(String.format("%.2f%%", attendanceData.averageMonthlyAttendance))}")
        csvBuilder.appendLine("Average Student Count:${escapeCsvField(String.format("%.2f", attendanceData.averageStudentCount))}")

        return csvBuilder.toString()
    }
}
