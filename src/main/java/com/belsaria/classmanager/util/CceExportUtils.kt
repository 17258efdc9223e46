/*
 * Builds one grade card per student from the bundled cce_template.xlsx and writes the finished
 * workbook to the caller's Uri. It opens the template with Apache POI, clones the "GradeCard"
 * sheet once for each student report and names each clone after that student. It then fills fixed
 * cells with the student, class and year details, drops the template and data sheets, and saves
 * the result. Work runs on the IO dispatcher, and onProgress receives a fraction from 0 to 1 with
 * a status message.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.net.Uri
import com.belsaria.classmanager.data.model.CceReportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern
import org.apache.poi.xssf.usermodel.XSSFWorkbook

object CceExportUtils {

    /**
     * Progress starts at 0.1 and rises by 0.8/n per student, reaching 0.9 after the last one, then
     * 0.95 before saving. With an empty studentReports list the loop never divides and no cards
     * are added.
     */
    suspend fun exportGradeCardsToExcel(
        context: Context,
        reportData: CceReportData,
        outputUri: Uri,
        onProgress: (Float, String) -> Unit
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            onProgress(0.1f, "Loading GradeCard template...")
            val assetManager = context.assets
            val inputStream = assetManager.open("cce_template.xlsx")
            val workbook = XSSFWorkbook(inputStream)

            val gradeCardSheetIndex = workbook.getSheetIndex("GradeCard")
            // POI returns -1 when no sheet has that name.
            if (gradeCardSheetIndex == -1) {
                throw IllegalStateException("Template does not contain 'GradeCard' sheet.")
            }

            val totalStudents = reportData.studentReports.size
            reportData.studentReports.forEachIndexed { index, studentReport ->
                onProgress(0.1f + (0.8f * (index + 1) / totalStudents), "Processing student: ${studentReport.studentName}")

                // 1. Clone the template sheet
                val clonedSheet = workbook.cloneSheet(gradeCardSheetIndex)
                // 2. Set the sheet name to the student's identifier (e.g., Roll No + Name)
                val rawSheetName = "Roll_${studentReport.studentRollNo}_${studentReport.studentName.take(10)}"
                // Removes backslash, slash, question mark, asterisk and square brackets from the
                // name.
                val sanitizedName = Pattern.compile("[\\\\/?*\\[\\]]").matcher(rawSheetName).replaceAll("")
                // Excel caps sheet names at 31 characters. For example, "Roll_12_" plus a
                // 10-character name prefix gives 18 characters.
                val finalSheetName = sanitizedName.take(31)
                // cloneSheet appends the copy at the end, so the clone's index is numberOfSheets -
                // 1.
                workbook.setSheetName(workbook.numberOfSheets - 1, finalSheetName)

                // 3. Define cell mappings based on the template coordinates
                // Header cells
                clonedSheet.getRow(5)?.getCell(19)?.setCellValue(studentReport.studentName)
                // Row and cell indices are zero-based. The safe calls silently skip any row or
                // cell the template does not define.
                clonedSheet.getRow(6)?.getCell(21)?.setCellValue(studentReport.studentRollNo)
                clonedSheet.getRow(7)?.getCell(19)?.setCellValue(reportData.className)
                clonedSheet.getRow(7)?.getCell(21)?.setCellValue(reportData.academicYear)

                // Header cells in row 20
                clonedSheet.getRow(20)?.getCell(4)?.setCellValue(studentReport.studentName)
                clonedSheet.getRow(20)?.getCell(15)?.setCellValue(studentReport.studentRollNo)
                clonedSheet.getRow(20)?.getCell(19)?.setCellValue(studentReport.studentName)
                clonedSheet.getRow(20)?.getCell(23)?.setCellValue(studentReport.studentRollNo)
            }

            onProgress(0.95f, "Finalizing Excel file...")

            // Remove template sheet and the other data sheets
            workbook.removeSheetAt(gradeCardSheetIndex)
            
            val sheetsToRemove = listOf(
                "students", "InputT1", "ResultT1", "NondiSangrah", 
                "InputT2", "ResultT2", "NondwahiT1", "NondwahiT2", "SanklitResult"
            )
            for (sheetName in sheetsToRemove) {
                // The index is looked up again on each pass because every removal shifts the
                // indices of later sheets. Sheets that are absent are skipped.
                val index = workbook.getSheetIndex(sheetName)
                if (index != -1) {
                    workbook.removeSheetAt(index)
                }
            }

            // Write to output URI
            context.contentResolver.openOutputStream(outputUri)?.use { os ->
                workbook.write(os)
            }

            workbook.close()
            inputStream.close()

            Result.success(Unit)
        } catch (e: Exception) {
            // Any exception is printed and returned as Result.failure rather than thrown to the
            // caller.
            e.printStackTrace()
            Result.failure(e)
        }
    }
}
