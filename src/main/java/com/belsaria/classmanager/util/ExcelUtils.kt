/*
 * Builds .xlsx spreadsheets with Apache POI for four exports: a student list with caller-chosen
 * columns, a CCE marks report with a four-row grouped header, a CCE grade-count summary and a
 * monthly attendance register. Each public export creates a fresh XSSFWorkbook and builds its own
 * cell styles in it. It then calls row-writing helpers in a fixed order; most take a start row and
 * return the next free row index, and that is how tables and blank separator rows are placed.
 * Column widths are set last from the same column walk the rows used, then the workbook is written
 * to the given stream and closed.
 */
package com.belsaria.classmanager.util

import android.content.Context
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.AttendanceConstants
import com.belsaria.classmanager.data.model.ALL_GRADES_ORDERED
import com.belsaria.classmanager.data.model.CceReportData
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.MonthlyAttendanceTableData
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.FillPatternType
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.IndexedColors
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.VerticalAlignment
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.ss.util.CellRangeAddress
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * Holds no state between calls; each public function builds its whole workbook from its arguments,
 * and the private helpers only touch the Sheet and styles passed to them.
 */
object ExcelUtils {

    /**
     * Writes four metadata rows, a blank row, one header row and then one row per student, with
     * columns in selectedFields order. Each field key is looked up by getDisplayName,
     * getStudentPropertyValue and getColumnWidth. An unknown key still gets a column, headed by
     * the raw key, with empty cells and width 1000. Worked rows: metadata rows 0 to 3, row 4
     * blank, header row 5, first student row 6. This method does not close outputStream.
     */
    fun exportStudentListToExcel(
        context: Context,
        students: List<Student>,
        className: String,
        schoolName: String,
        academicYear: String,
        selectedFields: List<String>,
        outputStream: OutputStream
    ) {
        // A new workbook per call means nothing is shared between exports; XSSFWorkbook produces
        // the .xlsx format.
        val workbook = XSSFWorkbook()
        val sheet = workbook.createSheet("Student List")
        
        // Create styles
        val headerStyle = createHeaderStyle(workbook)
        // Styles are made once per workbook and reused for every matching cell. A CellStyle
        // belongs to the workbook that created it, and making one per cell would grow the
        // workbook's style table with every row.
        val metadataStyle = createMetadataStyle(workbook)
        val dataStyle = createDataStyle(workbook)
        
        // Add metadata headers (e.g. School, Class, Year)
        val metadataEndRow = addMetadataHeaders(sheet, schoolName, className, academicYear, context, metadataStyle, 0)
        
        // Add column headers
        val headerRow = addColumnHeaders(sheet, selectedFields, context, headerStyle, metadataEndRow + 1)
        
        // Add data rows
        addDataRows(sheet, students, selectedFields, dataStyle, headerRow)
        
        // Set column widths
        setColumnWidths(sheet, selectedFields)
        
        // Write to output stream
        workbook.write(outputStream)
        // Closing releases the workbook after it has been written; the caller still owns the
        // stream.
        workbook.close()
    }
    
    /**
     * Bold 12 pt white text on a solid dark blue fill with thin borders, centred both ways and
     * wrapping. The CCE, summary and attendance exports reuse it for their headers and total rows.
     */
    private fun createHeaderStyle(workbook: Workbook): CellStyle {
        val style = workbook.createCellStyle()
        
        // Font for headers
        val headerFont = workbook.createFont()
        headerFont.apply {
            bold = true
            fontHeightInPoints = 12
            color = IndexedColors.WHITE.index
        }
        style.setFont(headerFont)
        
        // Background color
        style.fillForegroundColor = IndexedColors.DARK_BLUE.index
        // The foreground colour above is only painted when the fill pattern is SOLID_FOREGROUND;
        // with the default pattern no fill shows.
        style.fillPattern = FillPatternType.SOLID_FOREGROUND
        
        // Border
        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN
        
        // Alignment
        style.alignment = HorizontalAlignment.CENTER
        style.verticalAlignment = VerticalAlignment.CENTER
        
        // Wrapping lets long localized labels break onto several lines inside the fixed widths
        // from getColumnWidth instead of being cut off.
        style.wrapText = true
        
        return style
    }
    
    /**
     * Bold 11 pt text on a light grey fill with thin borders, for the lines above each table. No
     * alignment is set, so text keeps the default position inside the merged cells.
     */
    private fun createMetadataStyle(workbook: Workbook): CellStyle {
        val style = workbook.createCellStyle()
        
        // Font for metadata
        val metadataFont = workbook.createFont()
        metadataFont.apply {
            bold = true
            fontHeightInPoints = 11
        }
        style.setFont(metadataFont)
        
        // Background color for metadata
        style.fillForegroundColor = IndexedColors.GREY_25_PERCENT.index
        style.fillPattern = FillPatternType.SOLID_FOREGROUND
        
        // Border
        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN
        
        return style
    }
    
    /**
     * Body-cell style with thin borders and vertical centring only, so values keep the default
     * font and horizontal alignment.
     */
    private fun createDataStyle(workbook: Workbook): CellStyle {
        val style = workbook.createCellStyle()
        
        // Border
        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN
        
        style.verticalAlignment = VerticalAlignment.CENTER
        
        return style
    }
    
    /**
     * Writes four single-cell rows: school, class, academic year and export time. Each holds a
     * resource label, then ": ", then the value, and is merged across columns 0 to 8. Returns
     * startRow + 4, the first row after the block; with startRow 0 that is 4.
     */
    private fun addMetadataHeaders(
        sheet: Sheet,
        schoolName: String,
        className: String,
        academicYear: String,
        context: Context,
        metadataStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow
        
        // School Name Row
        val schoolRow = sheet.createRow(rowIndex++)
        schoolRow.createCell(0).apply {
            // The label comes from string resources, so it follows the app's language, while
            // schoolName is written exactly as passed in.
            setCellValue("${context.getString(R.string.excel_metadata_school)}: $schoolName")
            setCellStyle(metadataStyle)
        }
        // rowIndex was already advanced by the post-increment, so rowIndex - 1 is the row just
        // created; merging across nine columns gives long text room beyond the narrow first
        // column.
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))
        
        // Class Row
        val classRow = sheet.createRow(rowIndex++)
        classRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_class)}: $className")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))
        
        // Academic Year Row
        val yearRow = sheet.createRow(rowIndex++)
        yearRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_academic_year)}: $academicYear")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))
        
        // Date Row
        val dateRow = sheet.createRow(rowIndex++)
        // The timestamp is taken once, when this row is written, as day-month-year with 24-hour
        // time in the device's default locale and time zone.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        dateRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_export_date)}: ${dateFormat.format(Date())}")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))
        
        return rowIndex
    }
    
    /**
     * Creates one header row at startRow in which cell i holds the display name of
     * selectedFields[i], so headers line up with the data cells from addDataRows. Returns startRow
     * + 1, which the caller passes on as the first data row.
     */
    private fun addColumnHeaders(
        sheet: Sheet,
        selectedFields: List<String>,
        context: Context,
        headerStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow
        
        val headerRow = sheet.createRow(rowIndex++)
        // A fixed 45 point height gives the wrapped 12 pt labels from the header style room for
        // several lines.
        headerRow.heightInPoints = 45f
        
        for ((index, fieldName) in selectedFields.withIndex()) {
            val headerCell = headerRow.createCell(index)
            headerCell.setCellValue(getDisplayName(fieldName, context))
            headerCell.setCellStyle(headerStyle)
        }
        
        return rowIndex
    }
    
    /**
     * Writes student i at row startRow + i in list order, so an empty list leaves only the
     * headers. A null from getStudentPropertyValue, whether from an absent optional field or an
     * unknown key, becomes an empty string. Every data cell is therefore still created and
     * bordered.
     */
    private fun addDataRows(
        sheet: Sheet,
        students: List<Student>,
        selectedFields: List<String>,
        dataStyle: CellStyle,
        startRow: Int
    ) {
        for ((rowIndex, student) in students.withIndex()) {
            val dataRow = sheet.createRow(startRow + rowIndex)
            
            for ((colIndex, fieldName) in selectedFields.withIndex()) {
                val cell = dataRow.createCell(colIndex)
                val value = getStudentPropertyValue(student, fieldName)
                cell.setCellValue(value ?: "")
                cell.setCellStyle(dataStyle)
            }
        }
    }
    
    /**
     * Widths are indexed by position in selectedFields, the same order as headers and data, so
     * column i gets the width of its own field.
     */
    private fun setColumnWidths(sheet: Sheet, selectedFields: List<String>) {
        for ((index, fieldName) in selectedFields.withIndex()) {
            sheet.setColumnWidth(index, getColumnWidth(fieldName))
        }
    }
     
    /**
     * Maps a field key to its localized column title; an unknown key is shown as the key itself.
     * The keys here must match those in getStudentPropertyValue and getColumnWidth. A key handled
     * in only some of them still exports, but with a raw title, an empty value or the 1000
     * fallback width. A few keys use labels outside the display_name_ set; for example, remark
     * uses the completion status label.
     */
    private fun getDisplayName(fieldName: String, context: Context): String {
        return when (fieldName) {
            "studentId" -> context.getString(R.string.display_name_student_identifier)
            "rollNo" -> context.getString(R.string.display_name_roll_no)
            "firstName" -> context.getString(R.string.display_name_first_name)
            "fathersName" -> context.getString(R.string.display_name_fathers_name)
            "surname" -> context.getString(R.string.display_name_surname)
            "fullName" -> context.getString(R.string.excel_header_student_name)
            "leftAcademicYear" -> context.getString(R.string.left_academic_year_label)
            "genRegiNo" -> context.getString(R.string.display_name_gen_reg_no)
            "sex" -> context.getString(R.string.display_name_sex)
            "dob" -> context.getString(R.string.display_name_dob)
            "mothersName" -> context.getString(R.string.display_name_mothers_name)
            "address" -> context.getString(R.string.display_name_address)
            "location" -> context.getString(R.string.display_name_location)
            "fathersContact" -> context.getString(R.string.display_name_fathers_contact)
            "mothersContact" -> context.getString(R.string.display_name_mothers_contact)
            "email" -> context.getString(R.string.display_name_email)
            "caste" -> context.getString(R.string.display_name_caste)
            "casteCategory" -> context.getString(R.string.display_name_caste_category)
            "subCaste" -> context.getString(R.string.display_name_sub_caste)
            "nationality" -> context.getString(R.string.display_name_nationality)
            "minority" -> context.getString(R.string.display_name_minority)
            "religion" -> context.getString(R.string.display_name_religion)
            "motherTongue" -> context.getString(R.string.display_name_mother_tongue)
            "bloodGroup" -> context.getString(R.string.display_name_blood_group)
            "birthPlace" -> context.getString(R.string.display_name_birth_place)
            "birthPlaceAddress" -> context.getString(R.string.display_name_birth_place_address)
            "fathersProfession" -> context.getString(R.string.display_name_fathers_profession)
            "mothersProfession" -> context.getString(R.string.display_name_mothers_profession)
            "character" -> context.getString(R.string.character_label)
            "remark" -> context.getString(R.string.completion_status_label)
            "leftClass" -> context.getString(R.string.left_class_label)
            "adharNo" -> context.getString(R.string.display_name_aadhar_no)
            "isActive" -> context.getString(R.string.display_name_active_status)
            "deletedAt" -> context.getString(R.string.display_name_deleted_at)
            "deletedBy" -> context.getString(R.string.display_name_deleted_by)
            "deletionReason" -> context.getString(R.string.display_name_deletion_reason)
            "photo" -> context.getString(R.string.display_name_photo_uri)
            "academicProgress" -> context.getString(R.string.academic_progress_label)
            else -> fieldName
        }
    }

    /**
     * Returns the text for one student field, or null for an unknown key. minority stays null when
     * absent through the safe call, while isActive is converted with toString directly. fullName
     * joins the three name parts with single spaces and trims only the ends. For example, parts A,
     * B and an empty surname give "A B".
     */
    private fun getStudentPropertyValue(student: Student, propertyName: String): String? {
        return when (propertyName) {
            "studentId" -> student.studentId
            "rollNo" -> student.rollNo
            "firstName" -> student.firstName
            "surname" -> student.surname
            "fathersName" -> student.fathersName
            "fullName" -> "${student.firstName} ${student.fathersName} ${student.surname}".trim()
            "leftAcademicYear" -> student.leftAcademicYear
            "genRegiNo" -> student.genRegiNo
            "sex" -> student.sex
            "dob" -> student.dob
            "mothersName" -> student.mothersName
            "address" -> student.address
            "location" -> student.location
            "fathersContact" -> student.fathersContact
            "mothersContact" -> student.mothersContact
            "email" -> student.email
            "caste" -> student.caste
            "casteCategory" -> student.casteCategory
            "subCaste" -> student.subCaste
            "nationality" -> student.nationality
            "minority" -> student.minority?.toString()
            "religion" -> student.religion
            "motherTongue" -> student.motherTongue
            "bloodGroup" -> student.bloodGroup
            "birthPlace" -> student.birthPlace
            "birthPlaceAddress" -> student.birthPlaceAddress
            "fathersProfession" -> student.fathersProfession
            "mothersProfession" -> student.mothersProfession
            "character" -> student.character
            "remark" -> student.remark
            "leftClass" -> student.leftClass
            "adharNo" -> student.adharNo
            "isActive" -> student.isActive.toString()
            "deletedAt" -> student.deletedAt
            "deletedBy" -> student.deletedBy
            "deletionReason" -> student.deletionReason
            "photo" -> student.photo
            "academicProgress" -> student.academicProgress
            else -> null
        }
    }
     
     /**
      * Widths are in POI units of 1/256 of a character, so 6000 is about 23 characters and 1000
      * about 4. Unknown keys get 1000.
      */
     private fun getColumnWidth(fieldName: String): Int {
        return when (fieldName) {
            "studentId" -> 6000
            "rollNo" -> 1000
            "firstName" -> 2000
            "surname" -> 2000
            "fathersName" -> 2000
            "fullName" -> 6000
            "leftAcademicYear" -> 1500
            "genRegiNo" -> 2000
            "sex" -> 2000
            "dob" -> 3000
            "mothersName" -> 2000
            "address" -> 6500
            "location" -> 5000
            "fathersContact" -> 4000
            "mothersContact" -> 4000
            "email" -> 6000
            "caste" -> 2500
            "casteCategory" -> 1800
            "subCaste" -> 1500
            "nationality" -> 2000
            "minority" -> 1500
            "religion" -> 2000
            "motherTongue" -> 1500
            "bloodGroup" -> 2500
            "birthPlace" -> 2000
            "birthPlaceAddress" -> 7000
            "fathersProfession" -> 2000
            "mothersProfession" -> 2000
            "character" -> 1500
            "remark" -> 2000
            "leftClass" -> 1500
            "adharNo" -> 5000
            "isActive" -> 1500
            "deletedAt" -> 1500
            "deletedBy" -> 2500
            "deletionReason" -> 5000
            "photo" -> 1500
            "academicProgress" -> 1500
            else -> 1000
        }
    }

    // ============ CCE REPORT EXPORT FUNCTIONS ============

    fun exportCceReportToExcel(
        context: Context,
        reportData: CceReportData,
        selectedSemester: String,
        outputStream: OutputStream
    ) {
        // Lays out five metadata rows, a blank row, a four-row grouped header and one row per
        // student report. Worked rows: metadata 0 to 4, row 5 blank, headers 6 to 9, first student
        // at row 10. The columns are two fixed ones, then per subject the formative tools, FA
        // total, summative tools, SA total, subject total and grade, then grand total, percentage
        // and overall grade. addCceHeaders, addCceDataRows and setCceColumnWidths each walk this
        // layout, so a change to one must be made in all three.
        val workbook = XSSFWorkbook()
        val sheet = workbook.createSheet("CCE Report")

        // Create styles
        val headerStyle = createHeaderStyle(workbook)
        val metadataStyle = createMetadataStyle(workbook)
        val dataStyle = createDataStyle(workbook)
        // Extra styles for the CCE layout: a green subject banner, rotated yellow tool names and
        // rotated white labels for the narrow total columns.
        val subjectHeaderStyle = createSubjectHeaderStyle(workbook)
        val toolNameStyle = createToolNameStyle(workbook)
        val summaryHeaderStyle = createSummaryHeaderStyle(workbook)
        val rotatedTextStyle = createRotatedTextStyle(workbook)

        // currentRow is threaded through the helpers, each returning the index after its last row.
        var currentRow = 0

        // Add metadata headers (School, Class, Year, Semester)
        currentRow = addCceMetadataHeaders(sheet, reportData, selectedSemester, context, metadataStyle, currentRow)

        // Add empty row separator
        currentRow++

        // Add column headers (4-row structure)
        currentRow = addCceHeaders(sheet, reportData, context, headerStyle, subjectHeaderStyle, toolNameStyle, summaryHeaderStyle, rotatedTextStyle, currentRow)

        // Add data rows
        addCceDataRows(sheet, reportData, dataStyle, currentRow)

        // Set column widths
        setCceColumnWidths(sheet, reportData)

        // The stream receives the workbook as it stands now, so widths and merges must already be
        // in place; outputStream is not closed here.
        workbook.write(outputStream)
        workbook.close()
    }

    /**
     * Writes the same block as addMetadataHeaders plus a semester row, merged over columns 0 to 14
     * for the wider report, and returns startRow + 5. The class name is reformatted when it is a
     * bare number or a number followed by a one-letter section in parentheses.
     */
    private fun addCceMetadataHeaders(
        sheet: Sheet,
        reportData: CceReportData,
        selectedSemester: String,
        context: Context,
        metadataStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        // School Name
        val schoolRow = sheet.createRow(rowIndex++)
        schoolRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_school)}: ${reportData.schoolName}")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        // Class
        val classRow = sheet.createRow(rowIndex++)
        classRow.createCell(0).apply {
            // matches() tests the whole string, so only digits, optional whitespace and one letter
            // in parentheses take this branch. For "9 (A)", removing the parentheses gives "9 A",
            // and splitting on the space gives ["9", "A"], so classNum is 9 and section is A.
            val className = if (Pattern.compile("\\d+\\s*\\([A-Za-z]\\)").matcher(reportData.className).matches()) {
                // Handle "9 (A)" format
                val cleaned = reportData.className.replace("(", "").replace(")", "")
                val parts = cleaned.split(" ")
                // A digit run too large for Int makes toIntOrNull return null, and the class
                // number falls back to 1.
                val classNum = parts[0].toIntOrNull() ?: 1
                val section = if (parts.size > 1) parts[1] else null
                MarathiTextUtils.formatClassWithOrdinal(context, classNum, section)
            } else if (Pattern.compile("\\d+").matcher(reportData.className).matches()) {
                val classNum = reportData.className.toIntOrNull() ?: 1
                MarathiTextUtils.formatClassWithOrdinal(context, classNum, null)
            } else {
                reportData.className
            }
            setCellValue("${context.getString(R.string.excel_metadata_class)}: $className")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        // Academic Year
        val yearRow = sheet.createRow(rowIndex++)
        yearRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_academic_year)}: ${reportData.academicYear}")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        // Semester
        val semesterRow = sheet.createRow(rowIndex++)
        semesterRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_semester)}: $selectedSemester")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        // Date
        val dateRow = sheet.createRow(rowIndex++)
        val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        dateRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_export_date)}: ${dateFormat.format(Date())}")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        return rowIndex
    }

    /**
     * Writes four header rows from startRow and returns startRow + 4. Row 1 holds Roll No, Student
     * Name, one subject banner merged across that subject's columns and the three rotated summary
     * labels. Row 2 splits each subject into Formative and Summative spans plus total and grade,
     * row 3 names each tool, and row 4 shows maximum marks. Cells under merged regions are still
     * created and styled, so borders and fill cover the whole area.
     */
    private fun addCceHeaders(
        sheet: Sheet,
        reportData: CceReportData,
        context: Context,
        headerStyle: CellStyle,
        subjectHeaderStyle: CellStyle,
        toolNameStyle: CellStyle,
        summaryHeaderStyle: CellStyle,
        rotatedTextStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        // Columns per subject: Formative tools + FA Total + Summative tools + SA Total + Subject Total + Subject Grade
        val formativeCols = reportData.formativeToolKeysOrdered.size + 1  // +1 for FA Total
        val summativeCols = reportData.summativeToolKeysOrdered.size + 1  // +1 for SA Total
        // Worked layout: 3 formative and 2 summative tools give formativeCols 4, summativeCols 3
        // and colsPerSubject 9. With 2 subjects, totalSubjectCols is 18, subjects start at columns
        // 2 and 11, and Grand Total, % and Overall Grade land in columns 20, 21 and 22.
        val colsPerSubject = formativeCols + summativeCols + 2            // +2 for Subject Total & Grade
        // totalSubjectCols is used only to find where the three trailing summary columns start,
        // for their vertical merges.
        val totalSubjectCols = reportData.uniqueSubjectNamesOrdered.size * colsPerSubject

        // ========== ROW 1: Main Headers ==========

        val mainHeaderRow = sheet.createRow(rowIndex++)

        // Roll No.
        var colIndex = 0
        mainHeaderRow.createCell(colIndex).apply {
            setCellValue(context.getString(R.string.excel_header_roll_no))
            setCellStyle(rotatedTextStyle)
        }
        colIndex++

        // Student Name
        mainHeaderRow.createCell(colIndex).apply {
            setCellValue(context.getString(R.string.excel_header_student_name))
            setCellStyle(headerStyle)
        }
        colIndex++

        // Subject columns - merged across all of the subject's columns
        val subjectColStarts = mutableListOf<Int>()
        // Every header row and the data rows walk uniqueSubjectNamesOrdered in the same order,
        // which keeps each subject's cells under its own banner.
        for (subjectName in reportData.uniqueSubjectNamesOrdered) {
            mainHeaderRow.createCell(colIndex).apply {
                setCellValue(subjectName)
                setCellStyle(subjectHeaderStyle)
            }
            subjectColStarts.add(colIndex)

            // Create empty cells for the rest of subject columns (for merging)
            for (i in 1 until colsPerSubject) {
                mainHeaderRow.createCell(colIndex + i)
            }
            colIndex += colsPerSubject
        }

        // Merge subject header cells across its columns
        for (startCol in subjectColStarts) {
            // Merges are added after the loop from the recorded start columns. Each covers
            // startCol to startCol + colsPerSubject - 1 on the first header row, for example
            // columns 2 to 10 for the first subject in the layout above.
            sheet.addMergedRegion(CellRangeAddress(startRow, startRow, startCol, startCol + colsPerSubject - 1))
        }

        // Grand Total (rotated)
        mainHeaderRow.createCell(colIndex).apply {
            setCellValue(context.getString(R.string.excel_header_grand_total))
            setCellStyle(rotatedTextStyle)
        }
        colIndex++

        // % (rotated)
        mainHeaderRow.createCell(colIndex).apply {
            setCellValue(context.getString(R.string.excel_header_percentage))
            setCellStyle(rotatedTextStyle)
        }
        colIndex++

        // Overall Grade (rotated)
        mainHeaderRow.createCell(colIndex).apply {
            setCellValue(context.getString(R.string.excel_header_overall_grade))
            setCellStyle(rotatedTextStyle)
        }

        // ========== ROW 2: Formative, Summative, Subject Total, Grade ==========

        val tier1HeaderRow = sheet.createRow(rowIndex++)

        // Roll No. placeholder
        tier1HeaderRow.createCell(0).apply {
            setCellValue("")
            setCellStyle(headerStyle)
        }

        // Student Name placeholder
        tier1HeaderRow.createCell(1).apply {
            setCellValue("")
            setCellStyle(headerStyle)
        }

        // Column counting restarts at 2, after Roll No and Student Name. Each subject must advance
        // exactly formativeCols + summativeCols + 2 columns, the same as colsPerSubject in row 1.
        colIndex = 2
        for (subjectName in reportData.uniqueSubjectNamesOrdered) {
            // Formative header
            tier1HeaderRow.createCell(colIndex).apply {
                setCellValue(context.getString(R.string.excel_header_formative))
                setCellStyle(headerStyle)
            }
            // The Formative label spans the tool columns plus the FA Total column on row startRow
            // + 1; the Summative merge below does the same for its tools and SA Total.
            sheet.addMergedRegion(CellRangeAddress(startRow + 1, startRow + 1, colIndex, colIndex + formativeCols - 1))
            colIndex += formativeCols  // Includes FA Total

            // Summative header
            tier1HeaderRow.createCell(colIndex).apply {
                setCellValue(context.getString(R.string.excel_header_summative))
                setCellStyle(headerStyle)
            }
            sheet.addMergedRegion(CellRangeAddress(startRow + 1, startRow + 1, colIndex, colIndex + summativeCols - 1))
            colIndex += summativeCols  // Includes SA Total

            // Subject Total header
            tier1HeaderRow.createCell(colIndex).apply {
                setCellValue(context.getString(R.string.excel_header_subject_total))
                setCellStyle(headerStyle)
            }
            colIndex++

            // Subject Grade header
            tier1HeaderRow.createCell(colIndex).apply {
                setCellValue(context.getString(R.string.excel_header_subject_grade))
                setCellStyle(headerStyle)
            }
            colIndex++
        }

        // Fill remaining merged area for Grand Total, %, Overall Grade
        for (i in 0 until 3) {
            // Styled blanks in the Grand Total, % and Overall Grade columns, which are merged
            // vertically over all four header rows at the end of this method.
            tier1HeaderRow.createCell(colIndex).apply {
                setCellValue("")
                setCellStyle(rotatedTextStyle)
            }
            colIndex++
        }

        // ========== ROW 3: Individual tool names ==========

        val tier2HeaderRow = sheet.createRow(rowIndex++)

        // Roll No. placeholder
        tier2HeaderRow.createCell(0).apply {
            setCellValue("")
            setCellStyle(headerStyle)
        }

        // Student Name placeholder
        tier2HeaderRow.createCell(1).apply {
            setCellValue("")
            setCellStyle(headerStyle)
        }

        // Row 3 repeats the same column walk. Tool names come from
        // TestEvaluationConstants.getToolDisplayString for each report-level tool key, so every
        // subject shows the same tool columns.
        colIndex = 2
        for (subjectName in reportData.uniqueSubjectNamesOrdered) {
            // Formative tool names
            for (toolKey in reportData.formativeToolKeysOrdered) {
                tier2HeaderRow.createCell(colIndex).apply {
                    setCellValue(TestEvaluationConstants.getToolDisplayString(context, toolKey))
                    setCellStyle(toolNameStyle)
                }
                colIndex++
            }

            // FA Total column
            tier2HeaderRow.createCell(colIndex).apply {
                // The total labels use the rotated style, like the tool names, so they fit the
                // 1000-wide total columns set in setCceColumnWidths.
                setCellValue(context.getString(R.string.excel_header_fa_total))
                setCellStyle(rotatedTextStyle)
            }
            colIndex++

            // Summative tool names
            for (toolKey in reportData.summativeToolKeysOrdered) {
                tier2HeaderRow.createCell(colIndex).apply {
                    setCellValue(TestEvaluationConstants.getToolDisplayString(context, toolKey))
                    setCellStyle(toolNameStyle)
                }
                colIndex++
            }

            // SA Total column
            tier2HeaderRow.createCell(colIndex).apply {
                setCellValue(context.getString(R.string.excel_header_sa_total))
                setCellStyle(rotatedTextStyle)
            }
            colIndex++

            // Subject Total column
            tier2HeaderRow.createCell(colIndex).apply {
                setCellValue(context.getString(R.string.excel_header_subject_total))
                setCellStyle(rotatedTextStyle)
            }
            colIndex++

            // Subject Grade column
            tier2HeaderRow.createCell(colIndex).apply {
                setCellValue(context.getString(R.string.excel_header_subject_grade))
                setCellStyle(rotatedTextStyle)
            }
            colIndex++
        }

        // Fill remaining merged area (Grand Total, %, Overall Grade)
        for (i in 0 until 3) {
            tier2HeaderRow.createCell(colIndex).apply {
                setCellValue("")
                setCellStyle(rotatedTextStyle)
            }
            colIndex++
        }

        // ========== ROW 4: Max Marks for each component ==========

        val maxMarksRow = sheet.createRow(rowIndex++)
        // A fixed 24 point height for the row of maximum marks, which holds short numeric text.
        maxMarksRow.heightInPoints = 24f

        // Roll No. placeholder
        maxMarksRow.createCell(0).apply {
            setCellValue("")
            setCellStyle(headerStyle)
        }

        // "Max Marks" label
        maxMarksRow.createCell(1).apply {
            setCellValue(context.getString(R.string.excel_header_max_marks))
            setCellStyle(headerStyle)
        }

        colIndex = 2
        for (subjectName in reportData.uniqueSubjectNamesOrdered) {
            // Max marks are looked up per subject under keys made of the category prefix, a hyphen
            // and the tool key. A subject missing from maxMarksHeaderRow gets an empty map, so all
            // its cells show "-".
            val subjectMaxMarks = reportData.maxMarksHeaderRow[subjectName] ?: emptyMap()

            // Formative max marks
            var formativeFATotal = 0.0
            // Only tools that have a max mark add to the FA total; missing ones print "-". With
            // max marks of 10, 10 and none, the FA total cell shows 20.0, because the total is a
            // Double.
            for (toolKey in reportData.formativeToolKeysOrdered) {
                val key = "EVAL_FORMATIVE-$toolKey"
                val maxMark = subjectMaxMarks[key]
                if (maxMark != null) {
                    formativeFATotal += maxMark
                }
                maxMarksRow.createCell(colIndex).apply {
                    setCellValue(maxMark?.toString() ?: "-")
                    setCellStyle(headerStyle)
                }
                colIndex++
            }

            // FA Total column
            maxMarksRow.createCell(colIndex).apply {
                // A total of zero, meaning no formative tool had a max mark, prints "-" instead of
                // 0.0.
                setCellValue(if (formativeFATotal > 0) formativeFATotal.toString() else "-")
                setCellStyle(headerStyle)
            }
            colIndex++

            // Summative max marks
            var summativeSATotal = 0.0
            for (toolKey in reportData.summativeToolKeysOrdered) {
                val key = "EVAL_SUMMATIVE-$toolKey"
                val maxMark = subjectMaxMarks[key]
                if (maxMark != null) {
                    summativeSATotal += maxMark
                }
                maxMarksRow.createCell(colIndex).apply {
                    setCellValue(maxMark?.toString() ?: "-")
                    setCellStyle(headerStyle)
                }
                colIndex++
            }

            // SA Total column
            maxMarksRow.createCell(colIndex).apply {
                setCellValue(if (summativeSATotal > 0) summativeSATotal.toString() else "-")
                setCellStyle(headerStyle)
            }
            colIndex++

            // Subject Total column
            val subjectTotalMax = formativeFATotal + summativeSATotal
            maxMarksRow.createCell(colIndex).apply {
                setCellValue(if (subjectTotalMax > 0) subjectTotalMax.toString() else "-")
                setCellStyle(headerStyle)
            }
            colIndex++

            // Subject Grade column (no max value for grade)
            maxMarksRow.createCell(colIndex).apply {
                setCellValue("-")
                setCellStyle(headerStyle)
            }
            colIndex++
        }

        // Grand Total, %, Overall Grade columns have no max marks
        for (i in 0 until 3) {
            maxMarksRow.createCell(colIndex).apply {
                setCellValue("-")
                setCellStyle(rotatedTextStyle)
            }
            colIndex++
        }

        // Merge rotated header cells across all 4 rows
        val rotatedColsEnd = 2 + totalSubjectCols
        sheet.addMergedRegion(CellRangeAddress(startRow, startRow + 3, rotatedColsEnd, rotatedColsEnd))         // Grand Total
        sheet.addMergedRegion(CellRangeAddress(startRow, startRow + 3, rotatedColsEnd + 1, rotatedColsEnd + 1)) // Percentage
        sheet.addMergedRegion(CellRangeAddress(startRow, startRow + 3, rotatedColsEnd + 2, rotatedColsEnd + 2)) // Overall Grade

        // Merge Roll No. header vertically
        sheet.addMergedRegion(CellRangeAddress(startRow, startRow + 3, 0, 0))

        // Roll No in column 0 is merged over all four rows just above. Student Name in column 1 is
        // not merged: its label stays on the first row, and the fourth row carries the Max Marks
        // label.
        return rowIndex
    }

    /**
     * Writes one row per student report from startRow, walking columns in header order. Each
     * subject's performance is found by exact name and the first match wins. A missing subject,
     * category or tool yields empty strings, so the row keeps its full width and borders. Marks
     * and totals are written as text through toString rather than as numeric cells.
     */
    private fun addCceDataRows(
        sheet: Sheet,
        reportData: CceReportData,
        dataStyle: CellStyle,
        startRow: Int
    ) {
        for ((index, studentReport) in reportData.studentReports.withIndex()) {
            val dataRow = sheet.createRow(startRow + index)
            var colIndex = 0

            // Roll Number
            dataRow.createCell(colIndex).apply {
                setCellValue(studentReport.studentRollNo)
                setCellStyle(dataStyle)
            }
            colIndex++

            // Student Name
            dataRow.createCell(colIndex).apply {
                setCellValue(studentReport.studentName)
                setCellStyle(dataStyle)
            }
            colIndex++

            // Subject-wise marks
            for (subjectName in reportData.uniqueSubjectNamesOrdered) {
                val subjectPerformance = studentReport.subjectPerformances.find {
                    it.subjectName == subjectName
                }

                // Formative marks
                val formativeEval = subjectPerformance?.evaluations?.find {
                    it.categoryKey == "EVAL_FORMATIVE"
                }

                // Tools follow the report-level order, not the order stored for this student, so
                // each mark lands under its own tool header.
                for (toolKey in reportData.formativeToolKeysOrdered) {
                    val tool = formativeEval?.tools?.find {
                        it.toolKey == toolKey
                    }
                    dataRow.createCell(colIndex).apply {
                        setCellValue(tool?.marks?.toString() ?: "")
                        setCellStyle(dataStyle)
                    }
                    colIndex++
                }

                // Formative Total
                dataRow.createCell(colIndex).apply {
                    // The FA total is the stored categoryTotal, not a sum of the tool cells
                    // written above.
                    setCellValue(formativeEval?.categoryTotal?.toString() ?: "")
                    setCellStyle(dataStyle)
                }
                colIndex++

                // Summative marks
                val summativeEval = subjectPerformance?.evaluations?.find {
                    it.categoryKey == "EVAL_SUMMATIVE"
                }

                for (toolKey in reportData.summativeToolKeysOrdered) {
                    val tool = summativeEval?.tools?.find {
                        it.toolKey == toolKey
                    }
                    dataRow.createCell(colIndex).apply {
                        setCellValue(tool?.marks?.toString() ?: "")
                        setCellStyle(dataStyle)
                    }
                    colIndex++
                }

                // Summative Total
                dataRow.createCell(colIndex).apply {
                    setCellValue(summativeEval?.categoryTotal?.toString() ?: "")
                    setCellStyle(dataStyle)
                }
                colIndex++

                // Subject Total
                dataRow.createCell(colIndex).apply {
                    // Subject total and grade, and the grand total, percentage and overall grade
                    // after the loop, are also taken from the data as given.
                    setCellValue(subjectPerformance?.subjectTotal?.toString() ?: "")
                    setCellStyle(dataStyle)
                }
                colIndex++

                // Subject Grade
                dataRow.createCell(colIndex).apply {
                    setCellValue(subjectPerformance?.subjectGrade ?: "")
                    setCellStyle(dataStyle)
                }
                colIndex++
            }

            // Grand Total
            dataRow.createCell(colIndex).apply {
                setCellValue(studentReport.grandTotal?.toString() ?: "")
                setCellStyle(dataStyle)
            }
            colIndex++

            // Percentage
            dataRow.createCell(colIndex).apply {
                setCellValue(studentReport.overallPercentage?.toString() ?: "")
                setCellStyle(dataStyle)
            }
            colIndex++

            // Overall Grade
            dataRow.createCell(colIndex).apply {
                setCellValue(studentReport.overallGrade ?: "")
                setCellStyle(dataStyle)
            }
        }
    }

    /**
     * Follows the same column walk as the headers. Roll No gets 1000 and the name 5000; each tool
     * gets 1200, each FA or SA total 1000, the subject total 1200 and the grade 1000. The three
     * summary columns get 1200 each. With 3 formative and 2 summative tools, one subject takes 5 ×
     * 1200 + 2 × 1000 + 1200 + 1000 = 10200 units.
     */
    private fun setCceColumnWidths(sheet: Sheet, reportData: CceReportData) {
        var colIndex = 0

        sheet.setColumnWidth(colIndex++, 1000) // Roll No
        sheet.setColumnWidth(colIndex++, 5000) // Student Name

        for (subjectName in reportData.uniqueSubjectNamesOrdered) {
            // Formative tools (1200)
            for (i in reportData.formativeToolKeysOrdered.indices) {
                sheet.setColumnWidth(colIndex++, 1200)
            }
            // Formative Total (1000)
            sheet.setColumnWidth(colIndex++, 1000)

            // Summative tools (1200)
            for (i in reportData.summativeToolKeysOrdered.indices) {
                sheet.setColumnWidth(colIndex++, 1200)
            }
            // Summative Total (1000)
            sheet.setColumnWidth(colIndex++, 1000)

            // Subject Total (1200)
            sheet.setColumnWidth(colIndex++, 1200)
            // Subject Grade (1000)
            sheet.setColumnWidth(colIndex++, 1000)
        }

        // Grand Total, Percentage, Overall Grade (1200 each)
        for (i in 0 until 3) {
            sheet.setColumnWidth(colIndex++, 1200)
        }
    }

    // ============ STYLE CREATION FUNCTIONS FOR CCE REPORT ============

    private fun createSubjectHeaderStyle(workbook: Workbook): CellStyle {
        // Bold 11 pt white text on dark green, centred, for the merged subject banners in the
        // first CCE header row.
        val style = workbook.createCellStyle()

        val font = workbook.createFont()
        font.apply {
            bold = true
            fontHeightInPoints = 11
            color = IndexedColors.WHITE.index
        }
        style.setFont(font)

        style.fillForegroundColor = IndexedColors.DARK_GREEN.index
        style.fillPattern = FillPatternType.SOLID_FOREGROUND

        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN

        style.alignment = HorizontalAlignment.CENTER
        style.verticalAlignment = VerticalAlignment.CENTER

        return style
    }

    /**
     * Bold 10 pt yellow text on dark blue, rotated 90 degrees so tool names run vertically in the
     * 1200-wide tool columns.
     */
    private fun createToolNameStyle(workbook: Workbook): CellStyle {
        val style = workbook.createCellStyle()

        val font = workbook.createFont()
        font.apply {
            bold = true
            fontHeightInPoints = 10
            color = IndexedColors.YELLOW.index
        }
        style.setFont(font)

        style.fillForegroundColor = IndexedColors.DARK_BLUE.index
        style.fillPattern = FillPatternType.SOLID_FOREGROUND

        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN

        style.alignment = HorizontalAlignment.CENTER
        style.verticalAlignment = VerticalAlignment.CENTER

        style.rotation = 90

        return style
    }

    /**
     * Bold 12 pt white text on dark blue, centred; it matches the header style except that it does
     * not wrap text.
     */
    private fun createSummaryHeaderStyle(workbook: Workbook): CellStyle {
        val style = workbook.createCellStyle()

        val font = workbook.createFont()
        font.apply {
            bold = true
            fontHeightInPoints = 12
            color = IndexedColors.WHITE.index
        }
        style.setFont(font)

        style.fillForegroundColor = IndexedColors.DARK_BLUE.index
        style.fillPattern = FillPatternType.SOLID_FOREGROUND

        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN

        style.alignment = HorizontalAlignment.CENTER
        style.verticalAlignment = VerticalAlignment.CENTER

        return style
    }

    /**
     * Rotated label style for narrow columns such as Roll No, the totals and the trailing summary
     * columns; it is the tool-name style with white text instead of yellow.
     */
    private fun createRotatedTextStyle(workbook: Workbook): CellStyle {
        val style = workbook.createCellStyle()

        val font = workbook.createFont()
        font.apply {
            bold = true
            fontHeightInPoints = 10
            color = IndexedColors.WHITE.index
        }
        style.setFont(font)

        style.fillForegroundColor = IndexedColors.DARK_BLUE.index
        style.fillPattern = FillPatternType.SOLID_FOREGROUND

        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN

        style.alignment = HorizontalAlignment.CENTER
        style.verticalAlignment = VerticalAlignment.CENTER

        style.rotation = 90

        return style
    }

    /**
     * Bold 11 pt with thin borders and no fill, for the label and value pairs under the attendance
     * register.
     */
    private fun createFooterStyle(workbook: Workbook): CellStyle {
        val style = workbook.createCellStyle()

        val font = workbook.createFont()
        font.apply {
            bold = true
            fontHeightInPoints = 11
        }
        style.setFont(font)

        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN

        return style
    }

    // ============ CCE SUMMARY & MONTHLY ATTENDANCE EXPORT FUNCTIONS ============

    fun exportCceSummaryToExcel(
        context: Context,
        subjectSummary: Map<String, Map<String, Int>>,
        categorySummary: Map<String, Map<String, Int>>,
        schoolName: String,
        className: String,
        academicYear: String,
        selectedSemester: String,
        outputStream: OutputStream
    ) {
        // Writes metadata, then a subject-by-grade count table and a category-by-grade count
        // table. Both maps go from a name to counts per grade. Columns come from
        // ALL_GRADES_ORDERED plus a Total column, so a grade missing from a row shows 0. Worked
        // rows: metadata 0 to 4, row 5 blank, subject table from row 6.
        val workbook = XSSFWorkbook()
        val sheet = workbook.createSheet("CCE Summary")

        val headerStyle = createHeaderStyle(workbook)
        val metadataStyle = createMetadataStyle(workbook)
        val dataStyle = createDataStyle(workbook)
        createSummaryHeaderStyle(workbook)

        var currentRow = 0

        currentRow = addCceSummaryMetadataHeaders(
            sheet, schoolName, className, academicYear, selectedSemester,
            context, metadataStyle, currentRow
        )

        // Skips one row so the subject table does not touch the metadata block.
        currentRow++

        currentRow = addSubjectSummaryTable(
            sheet, subjectSummary, context, headerStyle, dataStyle, currentRow
        )

        // Skips a row before the category table starts.
        currentRow++

        currentRow = addCategorySummaryTable(
            sheet, categorySummary, context, headerStyle, dataStyle, currentRow
        )

        // Widths are computed from the full, unfiltered maps, so a name dropped from the tables
        // can still widen column 0.
        setCceSummaryColumnWidths(sheet, subjectSummary, categorySummary)

        workbook.write(outputStream)
        workbook.close()
    }

    /**
     * Writes the same five rows as the CCE report metadata, but merged over columns 0 to 8 and
     * using the class name as given, without reformatting. Returns startRow + 5.
     */
    private fun addCceSummaryMetadataHeaders(
        sheet: Sheet,
        schoolName: String,
        className: String,
        academicYear: String,
        selectedSemester: String,
        context: Context,
        metadataStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        val schoolRow = sheet.createRow(rowIndex++)
        schoolRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_school)}: $schoolName")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))

        val classRow = sheet.createRow(rowIndex++)
        classRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_class)}: $className")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))

        val yearRow = sheet.createRow(rowIndex++)
        yearRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_academic_year)}: $academicYear")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))

        val semesterRow = sheet.createRow(rowIndex++)
        semesterRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_semester)}: $selectedSemester")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))

        val dateRow = sheet.createRow(rowIndex++)
        val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        dateRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_export_date)}: ${dateFormat.format(Date())}")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))

        return rowIndex
    }

    /**
     * Writes a merged title row, a header row of Subject, each grade in ALL_GRADES_ORDERED and
     * Total, then one row per subject. Subjects with blank names or with all counts zero are
     * skipped.
     */
    private fun addSubjectSummaryTable(
        sheet: Sheet,
        subjectSummary: Map<String, Map<String, Int>>,
        context: Context,
        headerStyle: CellStyle,
        dataStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        val titleRow = sheet.createRow(rowIndex++)
        titleRow.createCell(0).apply {
            setCellValue(context.getString(R.string.table_title_subjectwise))
            setCellStyle(headerStyle)
        }
        // The merge ends at column index ALL_GRADES_ORDERED.size; with 5 grades the title spans
        // columns 0 to 5.
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, ALL_GRADES_ORDERED.size))

        // Blank row between title and header
        rowIndex++

        val headerRow = sheet.createRow(rowIndex++)
        headerRow.createCell(0).apply {
            setCellValue(context.getString(R.string.table_header_subject))
            setCellStyle(headerStyle)
        }

        var colIndex = 1
        for (grade in ALL_GRADES_ORDERED) {
            headerRow.createCell(colIndex++).apply {
                setCellValue(grade)
                setCellStyle(headerStyle)
            }
        }
        // Total goes in the column after the last grade, index ALL_GRADES_ORDERED.size + 1.
        headerRow.createCell(colIndex).apply {
            setCellValue(context.getString(R.string.header_total))
            setCellStyle(headerStyle)
        }

        rowIndex++

        val filteredSubjectSummary = subjectSummary.filter {
            // The zero check sums every count in the row's map, including grades not listed in
            // ALL_GRADES_ORDERED. A row whose counts are all for unlisted grades is therefore
            // still shown, with zeros.
            it.key.isNotBlank() && it.value.values.sum() > 0
        }

        // Rows follow the map's own iteration order; nothing is sorted here.
        for ((subjectName, gradeCounts) in filteredSubjectSummary) {
            val row = sheet.createRow(rowIndex++)
            var col = 0

            row.createCell(col++).apply {
                setCellValue(subjectName)
                setCellStyle(dataStyle)
            }

            // The row total adds only the listed grades, so it equals the sum of the cells shown;
            // counts of 4, 0 and 2 give 6.
            var rowTotal = 0
            for (grade in ALL_GRADES_ORDERED) {
                val count = gradeCounts[grade] ?: 0
                rowTotal += count
                row.createCell(col++).apply {
                    // Counts are converted to Double so they are stored as numeric cells, POI's
                    // numeric cell value being a double.
                    setCellValue(count.toDouble())
                    setCellStyle(dataStyle)
                }
            }

            row.createCell(col).apply {
                setCellValue(rowTotal.toDouble())
                setCellStyle(dataStyle)
            }

            rowIndex++
        }

        return rowIndex
    }

    /**
     * Built like the subject table, plus a closing Total row summed over the shown categories.
     * overallGradeCounts is filled in a separate first pass over the filtered map, before any
     * category row is written.
     */
    private fun addCategorySummaryTable(
        sheet: Sheet,
        categorySummary: Map<String, Map<String, Int>>,
        context: Context,
        headerStyle: CellStyle,
        dataStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        val titleRow = sheet.createRow(rowIndex++)
        titleRow.createCell(0).apply {
            setCellValue(context.getString(R.string.table_title_categorywise))
            setCellStyle(headerStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, ALL_GRADES_ORDERED.size))

        // Blank row between title and header
        rowIndex++

        val headerRow = sheet.createRow(rowIndex++)
        headerRow.createCell(0).apply {
            setCellValue(context.getString(R.string.label_category))
            setCellStyle(headerStyle)
        }

        var colIndex = 1
        for (grade in ALL_GRADES_ORDERED) {
            headerRow.createCell(colIndex++).apply {
                setCellValue(grade)
                setCellStyle(headerStyle)
            }
        }
        headerRow.createCell(colIndex).apply {
            setCellValue(context.getString(R.string.header_total))
            setCellStyle(headerStyle)
        }

        rowIndex++

        val overallGradeCounts = mutableMapOf<String, Int>()
        val filteredCategorySummary = categorySummary.filter {
            it.key.isNotBlank() && it.value.values.sum() > 0
        }

        for ((_, gradeCounts) in filteredCategorySummary) {
            for (grade in ALL_GRADES_ORDERED) {
                val count = gradeCounts[grade] ?: 0
                // Example: categories with counts {g1: 2, g2: 3} and {g1: 1} give overall g1 = 3
                // and g2 = 3.
                overallGradeCounts[grade] = (overallGradeCounts[grade] ?: 0) + count
            }
        }

        // The grand total sums the per-grade totals, so it equals the sum of every category row's
        // Total cell; in the example above it is 6.
        val grandTotalOverall = overallGradeCounts.values.sum()

        for ((categoryName, gradeCounts) in filteredCategorySummary) {
            val row = sheet.createRow(rowIndex++)
            var col = 0

            row.createCell(col++).apply {
                setCellValue(categoryName)
                setCellStyle(dataStyle)
            }

            var rowTotal = 0
            for (grade in ALL_GRADES_ORDERED) {
                val count = gradeCounts[grade] ?: 0
                rowTotal += count
                row.createCell(col++).apply {
                    setCellValue(count.toDouble())
                    setCellStyle(dataStyle)
                }
            }

            row.createCell(col).apply {
                setCellValue(rowTotal.toDouble())
                setCellStyle(dataStyle)
            }

            rowIndex++
        }

        // The closing Total row is styled like the header. Each grade cell is that grade's column
        // sum over the category rows above, and the last cell holds grandTotalOverall.
        val overallRow = sheet.createRow(rowIndex++)
        var col = 0

        overallRow.createCell(col++).apply {
            setCellValue(context.getString(R.string.header_total))
            setCellStyle(headerStyle)
        }

        for (grade in ALL_GRADES_ORDERED) {
            val count = overallGradeCounts[grade] ?: 0
            overallRow.createCell(col++).apply {
                setCellValue(count.toDouble())
                setCellStyle(headerStyle)
            }
        }

        overallRow.createCell(col).apply {
            setCellValue(grandTotalOverall.toDouble())
            setCellStyle(headerStyle)
        }

        rowIndex++

        return rowIndex
    }

    /**
     * Sizes column 0 from the longest name across both maps at 300 units per character, capped at
     * 5000; empty maps fall back to 10 characters, or 3000. A longest name of 12 characters gives
     * 3600, while one of 20 gives 6000, capped to 5000. Grade columns 1 to n get 1000 and the
     * Total column n + 1 gets 1500.
     */
    private fun setCceSummaryColumnWidths(
        sheet: Sheet,
        subjectSummary: Map<String, Map<String, Int>>,
        categorySummary: Map<String, Map<String, Int>>
    ) {
        val maxSubjectNameLength = subjectSummary.keys.maxOfOrNull { it.length } ?: 10
        val maxCategoryNameLength = categorySummary.keys.maxOfOrNull { it.length } ?: 10
        val maxNameLength = maxOf(maxSubjectNameLength, maxCategoryNameLength)
        val nameColumnWidth = (maxNameLength * 300).coerceAtMost(5000)

        sheet.setColumnWidth(0, nameColumnWidth)

        for (i in 1..ALL_GRADES_ORDERED.size) {
            sheet.setColumnWidth(i, 1000)
        }

        sheet.setColumnWidth(ALL_GRADES_ORDERED.size + 1, 1500)
    }

    /**
     * Writes the monthly register: five metadata rows, a blank row, one header row and one row per
     * student with a status for each day. Up to three daily total rows follow, then a footer of
     * month-level figures. Columns are Roll No, name, one per entry of datesInMonth, then present,
     * absent, annual present and percentage. Every helper, and the width setter, walks
     * datesInMonth in the same order. Worked rows: metadata 0 to 4, row 5 blank, header row 6,
     * first student row 7.
     */
    fun exportMonthlyAttendanceToExcel(
        context: Context,
        attendanceData: MonthlyAttendanceTableData,
        className: String,
        schoolName: String,
        monthYear: String,
        periodKey: String,
        outputStream: OutputStream
    ) {
        val workbook = XSSFWorkbook()
        val sheet = workbook.createSheet("Monthly Attendance")

        val headerStyle = createHeaderStyle(workbook)
        val metadataStyle = createMetadataStyle(workbook)
        val dataStyle = createDataStyle(workbook)
        val summaryStyle = createSummaryStyle(workbook)
        val footerStyle = createFooterStyle(workbook)

        var currentRow = 0

        currentRow = addMonthlyAttendanceMetadataHeaders(
            sheet, schoolName, className, monthYear, periodKey,
            context, metadataStyle, currentRow
        )

        currentRow++

        currentRow = addMonthlyAttendanceHeaders(
            sheet, attendanceData, context, headerStyle, currentRow
        )

        currentRow = addMonthlyAttendanceDataRows(
            sheet, attendanceData, dataStyle, currentRow
        )

        // The total rows start directly under the last student with no gap; the footer adds its
        // own blank row.
        currentRow = addMonthlyAttendanceSummaryRows(
            sheet, attendanceData, context, summaryStyle, currentRow
        )

        addMonthlyAttendanceFooter(
            sheet, attendanceData, context, footerStyle, currentRow
        )

        setMonthlyAttendanceColumnWidths(sheet, attendanceData)

        workbook.write(outputStream)
        workbook.close()
    }

    /**
     * Writes five metadata rows merged over columns 0 to 14, the period shown through its display
     * resource, and returns startRow + 5.
     */
    private fun addMonthlyAttendanceMetadataHeaders(
        sheet: Sheet,
        schoolName: String,
        className: String,
        monthYear: String,
        periodKey: String,
        context: Context,
        metadataStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        val schoolRow = sheet.createRow(rowIndex++)
        schoolRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_school)}: $schoolName")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        val classRow = sheet.createRow(rowIndex++)
        classRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_class)}: $className")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        val monthRow = sheet.createRow(rowIndex++)
        monthRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_month_year)}: $monthYear")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        val periodRow = sheet.createRow(rowIndex++)
        // PERIOD_DISPLAY_MAP maps a key to a string resource id, resolved with getString. An
        // unknown key skips the let block, and the elvis falls back to periodKey itself.
        val periodDisplayName = AttendanceConstants.PERIOD_DISPLAY_MAP[periodKey]?.let { context.getString(it) } ?: periodKey
        periodRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_period)}: $periodDisplayName")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        val dateRow = sheet.createRow(rowIndex++)
        val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        dateRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_export_date)}: ${dateFormat.format(Date())}")
            setCellStyle(metadataStyle)
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 14))

        return rowIndex
    }

    /**
     * Writes one header row: Roll No, name, each date's displayHeader in datesInMonth order, then
     * four fixed labels. Returns startRow + 1.
     */
    private fun addMonthlyAttendanceHeaders(
        sheet: Sheet,
        attendanceData: MonthlyAttendanceTableData,
        context: Context,
        headerStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        val headerRow = sheet.createRow(rowIndex++)

        var colIndex = 0

        headerRow.createCell(colIndex++).apply {
            setCellValue(context.getString(R.string.excel_header_roll_no))
            setCellStyle(headerStyle)
        }

        headerRow.createCell(colIndex++).apply {
            setCellValue(context.getString(R.string.excel_header_student_name))
            setCellStyle(headerStyle)
        }

        for (header in attendanceData.datesInMonth) {
            headerRow.createCell(colIndex++).apply {
                setCellValue(header.displayHeader)
                setCellStyle(headerStyle)
            }
        }

        headerRow.createCell(colIndex++).apply {
            setCellValue(context.getString(R.string.excel_header_present_days_month))
            setCellStyle(headerStyle)
        }

        headerRow.createCell(colIndex++).apply {
            setCellValue(context.getString(R.string.excel_header_absent_days_month))
            setCellStyle(headerStyle)
        }

        headerRow.createCell(colIndex++).apply {
            setCellValue(context.getString(R.string.excel_header_annual_present_days))
            setCellStyle(headerStyle)
        }

        headerRow.createCell(colIndex).apply {
            setCellValue(context.getString(R.string.excel_header_attendance_percent_month))
            setCellStyle(headerStyle)
        }

        return rowIndex
    }

    /**
     * Writes one row per entry of studentRows and returns the next free row. Day cells read
     * dailyStatus by dayOfMonth, so a day with no entry is an empty string; the four count columns
     * are written as numbers.
     */
    private fun addMonthlyAttendanceDataRows(
        sheet: Sheet,
        attendanceData: MonthlyAttendanceTableData,
        dataStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        for (studentRow in attendanceData.studentRows) {
            val dataRow = sheet.createRow(rowIndex++)

            var colIndex = 0

            dataRow.createCell(colIndex++).apply {
                setCellValue(studentRow.rollNo)
                setCellStyle(dataStyle)
            }

            dataRow.createCell(colIndex++).apply {
                setCellValue(studentRow.studentName)
                setCellStyle(dataStyle)
            }

            for (header in attendanceData.datesInMonth) {
                val status = studentRow.dailyStatus[header.dayOfMonth] ?: ""
                dataRow.createCell(colIndex++).apply {
                    setCellValue(status)
                    setCellStyle(dataStyle)
                }
            }

            dataRow.createCell(colIndex++).apply {
                setCellValue(studentRow.monthPresentDays.toDouble())
                setCellStyle(dataStyle)
            }

            dataRow.createCell(colIndex++).apply {
                setCellValue(studentRow.monthAbsentDays.toDouble())
                setCellStyle(dataStyle)
            }

            dataRow.createCell(colIndex++).apply {
                setCellValue(studentRow.annualPresentDays.toDouble())
                setCellStyle(dataStyle)
            }

            dataRow.createCell(colIndex).apply {
                // presentPercentage is written as given, with no rounding and no percent number
                // format applied here.
                setCellValue(studentRow.presentPercentage.toDouble())
                setCellStyle(dataStyle)
            }
        }

        return rowIndex
    }

    /**
     * Adds present, absent and overall rows in that order, each only when its map is non-empty, so
     * the block has zero to three rows; returns the next free row. Days missing from a non-empty
     * map show 0. Each row ends with "-" cells under the four count columns.
     */
    private fun addMonthlyAttendanceSummaryRows(
        sheet: Sheet,
        attendanceData: MonthlyAttendanceTableData,
        context: Context,
        summaryStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        if (attendanceData.dailyPresentTotals.isNotEmpty()) {
            val presentRow = sheet.createRow(rowIndex++)
            var colIndex = 0

            presentRow.createCell(colIndex++).apply {
                setCellValue("")
                setCellStyle(summaryStyle)
            }

            presentRow.createCell(colIndex++).apply {
                setCellValue(context.getString(R.string.excel_header_total_present))
                setCellStyle(summaryStyle)
            }

            for (header in attendanceData.datesInMonth) {
                val total = attendanceData.dailyPresentTotals[header.dayOfMonth] ?: 0
                presentRow.createCell(colIndex++).apply {
                    setCellValue(total.toDouble())
                    setCellStyle(summaryStyle)
                }
            }

            // 0..3 is inclusive, giving four cells to match the present, absent, annual and
            // percentage columns after the dates.
            for (i in 0..3) {
                presentRow.createCell(colIndex++).apply {
                    setCellValue("-")
                    setCellStyle(summaryStyle)
                }
            }
        }

        if (attendanceData.dailyAbsentTotals.isNotEmpty()) {
            val absentRow = sheet.createRow(rowIndex++)
            var colIndex = 0

            absentRow.createCell(colIndex++).apply {
                setCellValue("")
                setCellStyle(summaryStyle)
            }

            absentRow.createCell(colIndex++).apply {
                setCellValue(context.getString(R.string.excel_header_total_absent))
                setCellStyle(summaryStyle)
            }

            for (header in attendanceData.datesInMonth) {
                val total = attendanceData.dailyAbsentTotals[header.dayOfMonth] ?: 0
                absentRow.createCell(colIndex++).apply {
                    setCellValue(total.toDouble())
                    setCellStyle(summaryStyle)
                }
            }

            for (i in 0..3) {
                absentRow.createCell(colIndex++).apply {
                    setCellValue("-")
                    setCellStyle(summaryStyle)
                }
            }
        }

        if (attendanceData.dailyOverallTotals.isNotEmpty()) {
            val overallRow = sheet.createRow(rowIndex++)
            var colIndex = 0

            overallRow.createCell(colIndex++).apply {
                setCellValue("")
                setCellStyle(summaryStyle)
            }

            overallRow.createCell(colIndex++).apply {
                setCellValue(context.getString(R.string.excel_header_total_pa))
                setCellStyle(summaryStyle)
            }

            for (header in attendanceData.datesInMonth) {
                val total = attendanceData.dailyOverallTotals[header.dayOfMonth] ?: 0
                overallRow.createCell(colIndex++).apply {
                    setCellValue(total.toDouble())
                    setCellStyle(summaryStyle)
                }
            }

            for (i in 0..3) {
                overallRow.createCell(colIndex++).apply {
                    setCellValue("-")
                    setCellStyle(summaryStyle)
                }
            }
        }

        return rowIndex
    }

    /**
     * Leaves one empty row, then writes four label and value pairs in columns 1 and 2. They are
     * working days this month, annual working days, average monthly attendance and average student
     * count, each converted to Double so it is stored as a number.
     */
    private fun addMonthlyAttendanceFooter(
        sheet: Sheet,
        attendanceData: MonthlyAttendanceTableData,
        context: Context,
        footerStyle: CellStyle,
        startRow: Int
    ) {
        var rowIndex = startRow

        // Empty separator row
        sheet.createRow(rowIndex++)

        val workingDaysRow = sheet.createRow(rowIndex++)
        workingDaysRow.createCell(1).apply {
            setCellValue("${context.getString(R.string.excel_header_total_working_days)}:")
            setCellStyle(footerStyle)
        }
        workingDaysRow.createCell(2).apply {
            setCellValue(attendanceData.totalWorkingDays.toDouble())
            setCellStyle(footerStyle)
        }

        val annualWorkingDaysRow = sheet.createRow(rowIndex++)
        annualWorkingDaysRow.createCell(1).apply {
            setCellValue("${context.getString(R.string.excel_header_total_annual_working_days)}:")
            setCellStyle(footerStyle)
        }
        annualWorkingDaysRow.createCell(2).apply {
            setCellValue(attendanceData.totalAnnualWorkingDays.toDouble())
            setCellStyle(footerStyle)
        }

        val avgAttendanceRow = sheet.createRow(rowIndex++)
        avgAttendanceRow.createCell(1).apply {
            setCellValue("${context.getString(R.string.excel_header_average_monthly_attendance)}:")
            setCellStyle(footerStyle)
        }
        avgAttendanceRow.createCell(2).apply {
            setCellValue(attendanceData.averageMonthlyAttendance.toDouble())
            setCellStyle(footerStyle)
        }

        val avgStudentRow = sheet.createRow(rowIndex++)
        avgStudentRow.createCell(1).apply {
            setCellValue("${context.getString(R.string.excel_header_average_student_count)}:")
            setCellStyle(footerStyle)
        }
        avgStudentRow.createCell(2).apply {
            setCellValue(attendanceData.averageStudentCount.toDouble())
            setCellStyle(footerStyle)
        }
    }

    /**
     * Bold 10 pt centred text on the same light grey fill as the metadata rows, with thin borders,
     * for the daily total rows.
     */
    private fun createSummaryStyle(workbook: Workbook): CellStyle {
        val style = workbook.createCellStyle()

        val font = workbook.createFont()
        font.apply {
            bold = true
            fontHeightInPoints = 10
        }
        style.setFont(font)

        style.fillForegroundColor = IndexedColors.GREY_25_PERCENT.index
        style.fillPattern = FillPatternType.SOLID_FOREGROUND

        style.borderBottom = BorderStyle.THIN
        style.borderTop = BorderStyle.THIN
        style.borderRight = BorderStyle.THIN
        style.borderLeft = BorderStyle.THIN

        style.alignment = HorizontalAlignment.CENTER
        style.verticalAlignment = VerticalAlignment.CENTER

        return style
    }

    /**
     * Widths match the register columns: 1000 for Roll No, 5000 for the name, 800 (about three
     * characters) per day and 1500 for each of the four count columns. A 31-day month uses 2 + 31
     * + 4 = 37 columns.
     */
    private fun setMonthlyAttendanceColumnWidths(sheet: Sheet, attendanceData: MonthlyAttendanceTableData) {
        var colIndex = 0

        sheet.setColumnWidth(colIndex++, 1000)
        sheet.setColumnWidth(colIndex++, 5000)

        for (header in attendanceData.datesInMonth) {
            sheet.setColumnWidth(colIndex++, 800)
        }

        for (i in 0..3) {
            sheet.setColumnWidth(colIndex++, 1500)
        }
    }
}
