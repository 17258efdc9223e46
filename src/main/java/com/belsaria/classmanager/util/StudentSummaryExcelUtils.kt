package com.belsaria.classmanager.util

import android.content.Context
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.CategorySummary
import com.belsaria.classmanager.ui.viewmodels.StudentSummaryData
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.IndexedColors
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.VerticalAlignment
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.ss.util.CellRangeAddress
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * Utility class for exporting student summary data to Excel format with three rows per class.
 * Each class has boys data in the first row, girls data in the second row and the class total in the third row.
 */
object StudentSummaryExcelUtils {
    /**
     * Exports student summary data to an Excel file with three rows per class (boys, girls, then total).
     *
     * @param context Context for getting string resources
     * @param summaryData The student summary data to export
     * @param categories List of student categories
     * @param schoolName Name of the school for metadata
     * @param outputStream The output stream to write the Excel file to
     */
    @Throws(IOException::class)
    fun exportStudentSummaryToExcel(
        context: Context,
        summaryData: List<StudentSummaryData>,
        categories: List<String>,
        schoolName: String,
        outputStream: OutputStream
    ) {
        val workbook = XSSFWorkbook()
        // The sheet name is a hard-coded literal and, unlike the cell labels, is not taken from
        // string resources.
        val sheet = workbook.createSheet("Student Summary")

        // Cell styles
        val headerStyle = createHeaderStyle(workbook)
        val metadataStyle = createMetadataStyle(workbook)
        val dataStyle = createDataStyle(workbook)
        val totalStyle = createTotalStyle(workbook)
        val grandTotalStyle = createGrandTotalStyle(workbook)

        var rowIndex = 0

        // Add metadata headers
        rowIndex = addMetadataHeaders(sheet, schoolName, context, metadataStyle, rowIndex)
        // Skips one index without creating a row, leaving a blank gap; the next function starts
        // from the advanced index.
        rowIndex++ // Add empty row between metadata and table

        // Add table headers
        rowIndex = addTableHeaders(sheet, categories, context, headerStyle, rowIndex)

        // Add data rows (three per class - boys, girls and total)
        rowIndex = addDataRows(sheet, summaryData, categories, context, dataStyle, totalStyle, rowIndex)

        // Add grand total row
        addGrandTotalRow(sheet, summaryData, categories, context, grandTotalStyle, rowIndex)

        // Set column widths
        setColumnWidths(sheet, categories)

        // Write to output stream
        workbook.write(outputStream)
        // Closing the workbook releases its in-memory resources. Closing the output stream is the
        // caller's job.
        workbook.close()
    }

    /**
     * Creates the header style for table headers.
     */
    private fun createHeaderStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            // Header font
            val headerFont = workbook.createFont().apply {
                bold = true
                fontHeightInPoints = 12
                color = IndexedColors.WHITE.index
            }

            setFont(headerFont)
            fillForegroundColor = IndexedColors.DARK_BLUE.index
            fillPattern = org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND

            // Borders
            borderBottom = BorderStyle.THIN
            borderTop = BorderStyle.THIN
            borderRight = BorderStyle.THIN
            borderLeft = BorderStyle.THIN

            // Alignment
            alignment = HorizontalAlignment.CENTER
            verticalAlignment = VerticalAlignment.CENTER
            wrapText = true
        }
    }

    /**
     * Creates the metadata style for school info and export date.
     */
    private fun createMetadataStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            val font = workbook.createFont().apply {
                bold = true
                fontHeightInPoints = 11
            }
            setFont(font)
            fillForegroundColor = IndexedColors.GREY_25_PERCENT.index
            fillPattern = org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND
            borderBottom = BorderStyle.THIN
            borderTop = BorderStyle.THIN
            borderRight = BorderStyle.THIN
            borderLeft = BorderStyle.THIN
        }
    }

    /**
     * Creates the data cell style for class rows.
     */
    private fun createDataStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            borderBottom = BorderStyle.THIN
            borderTop = BorderStyle.THIN
            borderRight = BorderStyle.THIN
            borderLeft = BorderStyle.THIN
            alignment = HorizontalAlignment.CENTER
            verticalAlignment = VerticalAlignment.CENTER
        }
    }

    /**
     * Creates the total cell style for class totals.
     */
    private fun createTotalStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            val font = workbook.createFont().apply {
                bold = true
                fontHeightInPoints = 10
            }
            setFont(font)
            fillForegroundColor = IndexedColors.LIGHT_BLUE.index
            fillPattern = org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND
            borderBottom = BorderStyle.THIN
            borderTop = BorderStyle.THIN
            borderRight = BorderStyle.THIN
            borderLeft = BorderStyle.THIN
            alignment = HorizontalAlignment.CENTER
            verticalAlignment = VerticalAlignment.CENTER
        }
    }

    /**
     * Creates the grand total cell style.
     */
    private fun createGrandTotalStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            val font = workbook.createFont().apply {
                bold = true
                fontHeightInPoints = 12
                color = IndexedColors.WHITE.index
            }
            setFont(font)
            fillForegroundColor = IndexedColors.DARK_GREEN.index
            fillPattern = org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND
            borderBottom = BorderStyle.THICK
            borderTop = BorderStyle.THICK
            borderRight = BorderStyle.THICK
            borderLeft = BorderStyle.THICK
            alignment = HorizontalAlignment.CENTER
            verticalAlignment = VerticalAlignment.CENTER
        }
    }

    /**
     * Adds metadata headers to the Excel sheet.
     */
    private fun addMetadataHeaders(
        sheet: Sheet,
        schoolName: String,
        context: Context,
        metadataStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        // School Name
        val schoolRow = sheet.createRow(rowIndex++)
        schoolRow.createCell(0).apply {
            setCellValue("${context.getString(R.string.excel_metadata_school)}: $schoolName")
            setCellStyle(metadataStyle)
        }
        // Spans columns 0 to 8 whatever the category count, so with more than six categories the
        // table runs wider than this merged band, and with fewer it runs narrower.
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))

        // Export Date
        val dateRow = sheet.createRow(rowIndex++)
        dateRow.createCell(0).apply {
            // Uses the device locale and time zone, so the export time is the phone's local time
            // when the file is written.
            val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            setCellValue("${context.getString(R.string.excel_metadata_export_date)}: ${dateFormat.format(Date())}")
            setCellStyle(metadataStyle)
        }
        // Same fixed 0 to 8 span as the school row, so both metadata lines stay the same width.
        sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 8))

        return rowIndex
    }

    /**
     * Adds table headers to the Excel sheet.
     */
    private fun addTableHeaders(
        sheet: Sheet,
        categories: List<String>,
        context: Context,
        headerStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        // Create header row
        val headerRow = sheet.createRow(rowIndex++)
        // A tall header row gives wrapped category names room for about three lines at 12pt.
        headerRow.heightInPoints = 45f // Set row height in points

        // First column: Class Name
        val classNameCell = headerRow.createCell(0)
        classNameCell.setCellValue(context.getString(R.string.text_class_default_name))
        classNameCell.setCellStyle(headerStyle)

        // Second column: Sex
        val sexCell = headerRow.createCell(1)
        sexCell.setCellValue(context.getString(R.string.label_sex))
        sexCell.setCellStyle(headerStyle)

        // Category columns
        var columnIndex = 2
        // Category columns start at index 2, right after the class and sex columns, in list order.
        // Data rows and the grand total row use the same order, so they line up under these
        // headers.
        categories.forEach { category ->
            val categoryCell = headerRow.createCell(columnIndex++)
            categoryCell.setCellValue(category)
            categoryCell.setCellStyle(headerStyle)
        }

        // Total column
        val totalCell = headerRow.createCell(columnIndex)
        totalCell.setCellValue(context.getString(R.string.column_header_total))
        totalCell.setCellStyle(headerStyle)

        return rowIndex
    }

    /**
     * Adds data rows to the Excel sheet - three rows per class (boys, girls, then class total).
     */
    private fun addDataRows(
        sheet: Sheet,
        summaryData: List<StudentSummaryData>,
        categories: List<String>,
        context: Context,
        dataStyle: CellStyle,
        totalStyle: CellStyle,
        startRow: Int
    ): Int {
        var rowIndex = startRow

        summaryData.forEach { data ->
            // First row: Boys data
            val boysRow = sheet.createRow(rowIndex++)

            // Class name (only in first row)
            val classNameCell = boysRow.createCell(0)
            // Only the boys row carries the class name, so a class reads as three stacked rows
            // with one label. No cells are merged to join them.
            classNameCell.setCellValue(data.className)
            classNameCell.setCellStyle(dataStyle)

            // Sex column for boys row
            val boysSexCell = boysRow.createCell(1)
            boysSexCell.setCellValue(context.getString(R.string.column_header_boys))
            boysSexCell.setCellStyle(dataStyle)
            var columnIndex = 2

            // Boys data for each category
            categories.forEach { category ->
                val categorySummary = data.categorySummaries[category] ?: CategorySummary(0, 0, 0)
                val boysCell = boysRow.createCell(columnIndex++)
                boysCell.setCellValue(categorySummary.boys.toDouble())
                boysCell.setCellStyle(dataStyle)
            }

            // Boys total (sum of all category boys)
            val boysTotalCell = boysRow.createCell(columnIndex)
            // Sums every entry in categorySummaries, not just the listed categories, so a key
            // missing from categories still counts here while the row's category cells skip it;
            // the total can then exceed the sum of the visible cells.
            val totalBoys = data.categorySummaries.values.sumOf { it.boys }
            boysTotalCell.setCellValue(totalBoys.toDouble())
            boysTotalCell.setCellStyle(totalStyle)

            // Second row: Girls data
            val girlsRow = sheet.createRow(rowIndex++)

            // Class name (empty for girls row)
            val emptyClassNameCell = girlsRow.createCell(0)
            // An empty string is written rather than leaving the cell out, so the border style
            // still draws across the column.
            emptyClassNameCell.setCellValue("")
            emptyClassNameCell.setCellStyle(dataStyle)

            // Sex column for girls row
            val girlsSexCell = girlsRow.createCell(1)
            girlsSexCell.setCellValue(context.getString(R.string.column_header_girls))
            girlsSexCell.setCellStyle(dataStyle)
            var girlsColumnIndex = 2

            // Girls data for each category
            categories.forEach { category ->
                val categorySummary = data.categorySummaries[category] ?: CategorySummary(0, 0, 0)
                val girlsCell = girlsRow.createCell(girlsColumnIndex++)
                girlsCell.setCellValue(categorySummary.girls.toDouble())
                girlsCell.setCellStyle(dataStyle)
            }

            // Girls total (sum of all category girls)
            val girlsTotalCell = girlsRow.createCell(girlsColumnIndex)
            // Like the boys total, this sums all map entries, so it only matches the visible girls
            // cells when categorySummaries has no keys outside categories.
            val totalGirls = data.categorySummaries.values.sumOf { it.girls }
            girlsTotalCell.setCellValue(totalGirls.toDouble())
            girlsTotalCell.setCellStyle(totalStyle)

            // Third row: Class total (combined boys + girls)
            val totalRow = sheet.createRow(rowIndex++)

            // Empty class name cell for total row
            val totalClassNameCell = totalRow.createCell(0)
            totalClassNameCell.setCellValue("")
            totalClassNameCell.setCellStyle(totalStyle)

            // "Total" label in sex column
            val totalLabelCell = totalRow.createCell(1)
            totalLabelCell.setCellValue(context.getString(R.string.column_header_total))
            totalLabelCell.setCellStyle(totalStyle)
            var totalColumnIndex = 2

            // Combined total for each category
            categories.forEach { category ->
                val categorySummary = data.categorySummaries[category] ?: CategorySummary(0, 0, 0)
                val totalCategoryCell = totalRow.createCell(totalColumnIndex++)
                // Reads the stored total field rather than adding boys and girls here, so this row
                // shows whatever CategorySummary holds even if it differs from the two rows above.
                totalCategoryCell.setCellValue(categorySummary.total.toDouble())
                totalCategoryCell.setCellStyle(totalStyle)
            }

            // Grand total for the class (boys + girls)
            val classGrandTotalCell = totalRow.createCell(totalColumnIndex)
            // Uses totalStudents as given rather than adding up the row, so this cell agrees with
            // boys plus girls only if StudentSummaryData keeps them consistent.
            val classGrandTotal = data.totalStudents
            classGrandTotalCell.setCellValue(classGrandTotal.toDouble())
            classGrandTotalCell.setCellStyle(totalStyle)
        }

        return rowIndex
    }

    /**
     * Adds grand total row at the bottom.
     */
    private fun addGrandTotalRow(
        sheet: Sheet,
        summaryData: List<StudentSummaryData>,
        categories: List<String>,
        context: Context,
        grandTotalStyle: CellStyle,
        startRow: Int
    ) {
        var rowIndex = startRow
        // No increment after creating the row, since this is the last row written and nothing
        // reads a following index.
        val grandTotalRow = sheet.createRow(rowIndex)

        // "GRAND TOTAL" label
        val labelCell = grandTotalRow.createCell(0)
        labelCell.setCellValue(context.getString(R.string.label_grand_total))
        labelCell.setCellStyle(grandTotalStyle)

        // Empty sex column cell, merged with the label
        val emptySexCell = grandTotalRow.createCell(1)
        emptySexCell.setCellValue("")
        emptySexCell.setCellStyle(grandTotalStyle)
        // Merges the label and sex cells; the sex cell is still created and styled first so the
        // merged area keeps the dark green fill and thick borders across both columns.
        sheet.addMergedRegion(CellRangeAddress(rowIndex, rowIndex, 0, 1))

        // Grand totals for each category
        var columnIndex = 2
        // Each category total is added up again across all classes from the stored per-category
        // totals; a class lacking the category adds 0.
        categories.forEach { category ->
            val categoryTotal = summaryData.sumOf { data ->
                data.categorySummaries[category]?.total ?: 0
            }
            val categoryCell = grandTotalRow.createCell(columnIndex++)
            categoryCell.setCellValue(categoryTotal.toDouble())
            categoryCell.setCellStyle(grandTotalStyle)
        }

        // Grand total
        val grandTotal = summaryData.sumOf { it.totalStudents }
        val totalCell = grandTotalRow.createCell(columnIndex)
        totalCell.setCellValue(grandTotal.toDouble())
        totalCell.setCellStyle(grandTotalStyle)
    }

    /**
     * Sets appropriate column widths for better readability.
     */
    private fun setColumnWidths(sheet: Sheet, categories: List<String>) {
        // Column widths in units of 1/256 of a character
        sheet.setColumnWidth(0, 3000) // Class Name column - wider
        sheet.setColumnWidth(1, 2000) // Sex column - for "Boys", "Girls", "Total"

        // Category columns
        var columnIndex = 2
        // One fixed width per category, in the same 1/256-character units: 1500 is about 5.9
        // characters, so longer category names depend on the header's wrapText.
        categories.forEach { _ ->
            sheet.setColumnWidth(columnIndex++, 1500)
        }

        // Total column
        sheet.setColumnWidth(columnIndex, 1500)
    }
}
