/*
 * Builds a one-sheet Excel (XLSX) workbook with Apache POI that counts students by category,
 * minority status and gender, and writes it to a stream the caller supplies. The export method
 * creates the workbook and five shared cell styles. It then passes a running row index through the
 * metadata, header and data writers. Each writer starts at the row it is given and returns the
 * next free row, and the grand-total writer fills the last row. Categories are reordered once, so
 * the data rows and the grand total follow the same order, and every table row uses the same six
 * columns: category, status, boys, girls, other and total.
 */
package com.belsaria.classmanager.util

import android.content.Context
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.CategoryBreakdown
import com.belsaria.classmanager.ui.viewmodels.GenderCounts
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
 * Holds no state of its own, so each export call builds a fresh workbook and separate calls share
 * nothing.
 */
object CategorySummaryExcelUtils {

    /**
     * IOException comes from writing the workbook to the stream. The stream is written but not
     * closed here, so the caller keeps ownership of it.
     */
    @Throws(IOException::class)
    fun exportCategorySummaryToExcel(
        context: Context,
        summaryData: Map<String, CategoryBreakdown>,
        className: String,
        academicYear: String,
        outputStream: OutputStream
    ) {
        val workbook = XSSFWorkbook()
        val sheet = workbook.createSheet("Category Summary")

        // Define styles
        val headerStyle = createHeaderStyle(workbook)
        // Each style is created once and reused for every cell, so the workbook gains only these
        // five styles however many rows are written.
        val metadataStyle = createMetadataStyle(workbook)
        val dataStyle = createDataStyle(workbook)
        val totalStyle = createTotalStyle(workbook)
        val grandTotalStyle = createGrandTotalStyle(workbook)

        // Each writer below consumes this index and returns the row after the last one it created,
        // so the calls must run in this order.
        var rowIndex = 0

        // Add metadata headers
        rowIndex = addMetadataHeaders(sheet, className, academicYear, context, metadataStyle, rowIndex)
        // Leaves one empty row between the metadata and the table. With three metadata rows (0–2)
        // the header lands on row 4 and the data starts at row 5.
        rowIndex++ // Gap

        // Add table headers
        rowIndex = addTableHeaders(sheet, context, headerStyle, rowIndex)

        // Sort categories for consistent order
        val preferredCategoryOrder = listOf("OPEN", "OBC", "SBC", "SC", "ST", "VJ-NT", "NTB", "NTC", "NTD", "N/A")
        // Known categories take their position in the preferred list and any other key sorts after
        // them. The sort is stable, so unknown keys keep their input order: {"SC","XYZ","OPEN"}
        // becomes OPEN, SC, XYZ. associate keeps this order for the writers below.
        val sortedSummaryData = summaryData.entries.sortedWith(compareBy<Map.Entry<String, CategoryBreakdown>> { entry ->
            val index = preferredCategoryOrder.indexOf(entry.key)
            if (index == -1) Int.MAX_VALUE else index // Put unknown categories at the end
        }).associate { it.key to it.value }

        // Add data rows
        rowIndex = addDataRows(sheet, sortedSummaryData, context, dataStyle, totalStyle, rowIndex)

        // Add grand total row
        addGrandTotalRow(sheet, sortedSummaryData, context, grandTotalStyle, rowIndex)

        // Set column widths
        setColumnWidths(sheet)

        // Writing must finish before close releases the workbook.
        workbook.write(outputStream)
        workbook.close()
    }

    /**
     * Normally writes three rows (class, academic year, export date), each merged across columns
     * 0–5 so the text spans the table width, and returns the next free row. If a resource lookup
     * throws, an English prefix is used instead. Any other exception writes one combined row at
     * whatever index has been reached, after any rows already created.
     */
    private fun addMetadataHeaders(sheet: Sheet, className: String, academicYear: String, context: Context, metadataStyle: CellStyle, startRow: Int): Int {
        var rowIndex = startRow

        try {
            val row0 = sheet.createRow(rowIndex++)
            val classNameCell = row0.createCell(0)
            val classPrefix = try { context.getString(R.string.excel_metadata_class) } catch (e: Exception) { "Class" }
            classNameCell.setCellValue("$classPrefix: $className")
            classNameCell.cellStyle = metadataStyle
            // rowIndex was already advanced by the post-increment above, so rowIndex - 1 is the
            // row just created.
            sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 5))

            val row1 = sheet.createRow(rowIndex++)
            val academicYearCell = row1.createCell(0)
            val yearPrefix = try { context.getString(R.string.excel_metadata_academic_year) } catch (e: Exception) { "Academic Year" }
            academicYearCell.setCellValue("$yearPrefix: $academicYear")
            academicYearCell.cellStyle = metadataStyle
            sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 5))

            val row2 = sheet.createRow(rowIndex++)
            val exportDateCell = row2.createCell(0)
            // Day-month-year with 24-hour time, taken from the device clock at the moment of
            // export.
            val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            val exportPrefix = try { context.getString(R.string.excel_metadata_export_date) } catch (e: Exception) { "Export Date" }
            exportDateCell.setCellValue("$exportPrefix: ${dateFormat.format(Date())}")
            exportDateCell.cellStyle = metadataStyle
            sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 5))
        } catch (e: Exception) {
            // Fall back to a single combined metadata row
            val fallbackRow = sheet.createRow(rowIndex++)
            val fallbackCell = fallbackRow.createCell(0)
            fallbackCell.setCellValue("Class: $className - Academic Year: $academicYear")
            fallbackCell.cellStyle = metadataStyle
            sheet.addMergedRegion(CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, 5))
        }

        return rowIndex
    }

    /**
     * Writes the single header row and returns the row after it. Unlike the metadata prefixes,
     * these lookups have no fallback, so an exception from any of them leaves the whole export.
     */
    private fun addTableHeaders(sheet: Sheet, context: Context, headerStyle: CellStyle, startRow: Int): Int {
        var rowIndex = startRow
        val headerRow = sheet.createRow(rowIndex++)
        // The header style wraps text, and this height leaves room for long translated titles to
        // break across lines.
        headerRow.heightInPoints = 45f // Taller row for wrapped text

        // Column headers
        val headers = listOf(
            context.getString(R.string.label_category),
            context.getString(R.string.table_header_status),
            context.getString(R.string.header_boys),
            context.getString(R.string.header_girls),
            context.getString(R.string.header_other_gender),
            context.getString(R.string.header_total)
        )
        // The list position is the column index, so the order here must match the data columns
        // written below.
        headers.forEachIndexed { index, title ->
            headerRow.createCell(index).apply {
                setCellValue(title)
                cellStyle = headerStyle
            }
        }
        return rowIndex
    }

    private fun addDataRows(
        sheet: Sheet,
        summaryData: Map<String, CategoryBreakdown>,
        context: Context,
        dataStyle: CellStyle,
        totalStyle: CellStyle,
        startRow: Int
    ): Int {
        // Writes three rows per category (non-minority, minority, category total) and returns
        // startRow + 3 × categories. For example, two categories starting at row 5 fill rows 5–10
        // and the method returns 11.
        var rowIndex = startRow
        summaryData.forEach { (categoryLabel, breakdown) ->
            // Non-Minority Row
            val nonMinorityRow = sheet.createRow(rowIndex++)
            nonMinorityRow.createCell(0).apply { setCellValue(categoryLabel); cellStyle = dataStyle }
            nonMinorityRow.createCell(1).apply { setCellValue(context.getString(R.string.header_non_minority)); cellStyle = dataStyle }
            nonMinorityRow.createCell(2).apply { setCellValue(breakdown.nonMinority.boys.toDouble()); cellStyle = dataStyle }
            nonMinorityRow.createCell(3).apply { setCellValue(breakdown.nonMinority.girls.toDouble()); cellStyle = dataStyle }
            nonMinorityRow.createCell(4).apply { setCellValue(breakdown.nonMinority.other.toDouble()); cellStyle = dataStyle }
            nonMinorityRow.createCell(5).apply { setCellValue(breakdown.nonMinority.total.toDouble()); cellStyle = dataStyle }

            // Minority Row
            val minorityRow = sheet.createRow(rowIndex++)
            // The category name appears only on the first of the three rows. The blank cells still
            // get a style so the borders continue down column 0.
            minorityRow.createCell(0).apply { setCellValue(""); cellStyle = dataStyle } // Category column
            minorityRow.createCell(1).apply { setCellValue(context.getString(R.string.header_minority)); cellStyle = dataStyle }
            minorityRow.createCell(2).apply { setCellValue(breakdown.minority.boys.toDouble()); cellStyle = dataStyle }
            minorityRow.createCell(3).apply { setCellValue(breakdown.minority.girls.toDouble()); cellStyle = dataStyle }
            minorityRow.createCell(4).apply { setCellValue(breakdown.minority.other.toDouble()); cellStyle = dataStyle }
            minorityRow.createCell(5).apply { setCellValue(breakdown.minority.total.toDouble()); cellStyle = dataStyle }

            // Total Row for the category
            val totalCategoryRow = sheet.createRow(rowIndex++)
            // Column 5 on every row comes from the breakdown's own total fields, not from a sum
            // made here.
            totalCategoryRow.createCell(0).apply { setCellValue(""); cellStyle = totalStyle } // Category column
            totalCategoryRow.createCell(1).apply { setCellValue(context.getString(R.string.header_total)); cellStyle = totalStyle }
            totalCategoryRow.createCell(2).apply { setCellValue(breakdown.total.boys.toDouble()); cellStyle = totalStyle }
            totalCategoryRow.createCell(3).apply { setCellValue(breakdown.total.girls.toDouble()); cellStyle = totalStyle }
            totalCategoryRow.createCell(4).apply { setCellValue(breakdown.total.other.toDouble()); cellStyle = totalStyle }
            totalCategoryRow.createCell(5).apply { setCellValue(breakdown.total.total.toDouble()); cellStyle = totalStyle }
        }
        return rowIndex
    }

    /**
     * Writes the last row: a label merged over columns 0–1, then sums of every category's total
     * row.
     */
    private fun addGrandTotalRow(sheet: Sheet, summaryData: Map<String, CategoryBreakdown>, context: Context, grandTotalStyle: CellStyle, startRow: Int) {
        val rowIndex = startRow
        val grandTotalRow = sheet.createRow(rowIndex)
        grandTotalRow.createCell(0).apply {
            setCellValue(context.getString(R.string.label_grand_total))
            cellStyle = grandTotalStyle
        }
        // The empty second cell under the merge carries the same style, so the fill and borders
        // cover both columns.
        grandTotalRow.createCell(1).apply {
            setCellValue("")
            cellStyle = grandTotalStyle
        }
        sheet.addMergedRegion(CellRangeAddress(rowIndex, rowIndex, 0, 1))

        // Adds the category totals field by field. For example, (boys 3, girls 2, other 0) and (1,
        // 4, 1) give (4, 6, 1). The total in column 5 is read from the resulting GenderCounts
        // rather than added here. An empty map makes reduceOrNull return null, so a default
        // GenderCounts() is written.
        val grandTotalCounts = summaryData.values.map { it.total }.reduceOrNull { acc, counts ->
            GenderCounts(
                boys = acc.boys + counts.boys,
                girls = acc.girls + counts.girls,
                other = acc.other + counts.other
            )
        } ?: GenderCounts() // Default counts if summaryData is empty

        grandTotalRow.createCell(2).apply { setCellValue(grandTotalCounts.boys.toDouble()); cellStyle = grandTotalStyle }
        grandTotalRow.createCell(3).apply { setCellValue(grandTotalCounts.girls.toDouble()); cellStyle = grandTotalStyle }
        grandTotalRow.createCell(4).apply { setCellValue(grandTotalCounts.other.toDouble()); cellStyle = grandTotalStyle }
        grandTotalRow.createCell(5).apply { setCellValue(grandTotalCounts.total.toDouble()); cellStyle = grandTotalStyle }
    }

    private fun setColumnWidths(sheet: Sheet) {
        // POI column widths are in 1/256ths of a character, so 3000 is about 11.7 characters and
        // 2000 about 7.8.
        sheet.setColumnWidth(0, 3000) // Category
        sheet.setColumnWidth(1, 3500) // Status
        sheet.setColumnWidth(2, 2000) // Boys
        sheet.setColumnWidth(3, 2000) // Girls
        sheet.setColumnWidth(4, 2000) // Other
        sheet.setColumnWidth(5, 2000) // Total
    }

    /**
     * Bold 11-point text on a grey fill with thin borders. No alignment is set, so the metadata
     * text keeps the default alignment.
     */
    private fun createMetadataStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            val font = workbook.createFont()
            font.bold = true
            font.fontHeightInPoints = 11
            setFont(font)
            fillForegroundColor = IndexedColors.GREY_25_PERCENT.index
            // POI shows the fill colour only when a fill pattern is also set.
            fillPattern = FillPatternType.SOLID_FOREGROUND
            borderBottom = BorderStyle.THIN
            borderTop = BorderStyle.THIN
            borderRight = BorderStyle.THIN
            borderLeft = BorderStyle.THIN
        }
    }

    /**
     * White bold 12-point text on dark blue, centred both ways and wrapped, which goes with the
     * taller header row.
     */
    private fun createHeaderStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            val font = workbook.createFont()
            font.bold = true
            font.fontHeightInPoints = 12
            font.color = IndexedColors.WHITE.index
            setFont(font)
            fillForegroundColor = IndexedColors.DARK_BLUE.index
            fillPattern = FillPatternType.SOLID_FOREGROUND
            borderBottom = BorderStyle.THIN
            borderTop = BorderStyle.THIN
            borderRight = BorderStyle.THIN
            borderLeft = BorderStyle.THIN
            alignment = HorizontalAlignment.CENTER
            verticalAlignment = VerticalAlignment.CENTER
            wrapText = true // Enable text wrapping for header cells
        }
    }

    /**
     * Sets only thin borders and centring, so count cells keep the workbook's default font.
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
     * Bold 10-point text on light blue, which marks each category's total row apart from its two
     * status rows.
     */
    private fun createTotalStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            val font = workbook.createFont()
            font.bold = true
            font.fontHeightInPoints = 10
            setFont(font)
            fillForegroundColor = IndexedColors.LIGHT_BLUE.index
            fillPattern = FillPatternType.SOLID_FOREGROUND
            borderBottom = BorderStyle.THIN
            borderTop = BorderStyle.THIN
            borderRight = BorderStyle.THIN
            borderLeft = BorderStyle.THIN
            alignment = HorizontalAlignment.CENTER
            verticalAlignment = VerticalAlignment.CENTER
        }
    }

    /**
     * White bold text on dark green with thick borders on all four sides, which sets the grand
     * total apart from the per-category totals.
     */
    private fun createGrandTotalStyle(workbook: Workbook): CellStyle {
        return workbook.createCellStyle().apply {
            val font = workbook.createFont()
            font.bold = true
            font.fontHeightInPoints = 12 // Slightly larger than regular total
            font.color = IndexedColors.WHITE.index // White text
            setFont(font)
            fillForegroundColor = IndexedColors.DARK_GREEN.index // Dark Green background
            fillPattern = FillPatternType.SOLID_FOREGROUND
            borderBottom = BorderStyle.THICK // Thicker border
            borderTop = BorderStyle.THICK
            borderRight = BorderStyle.THICK
            borderLeft = BorderStyle.THICK
            alignment = HorizontalAlignment.CENTER
            verticalAlignment = VerticalAlignment.CENTER
        }
    }
}
