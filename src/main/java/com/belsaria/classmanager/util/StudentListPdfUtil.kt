/*
 * Renders a list of students as an A4 PDF table, written to a stream the caller supplies. The
 * public overloads only choose between Marathi and English text before handing off to one internal
 * routine. That routine draws a title, date and school name, then a column header that is redrawn
 * at the top of each new page, then one row per student, wrapping long full names inside their
 * column. The result is reported as a Boolean.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.util.Log
import com.belsaria.classmanager.data.model.Student
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StudentListPdfUtil {

    private const val TAG = "StudentListPdfUtil"
    private const val PAGE_WIDTH_A4 = 595 // Standard A4 in points
    private const val PAGE_HEIGHT_A4 = 842 // Standard A4 in points
    private const val MARGIN = 20f
    private const val LINE_SPACING = 15f
    private const val TEXT_SIZE_TITLE = 14f
    private const val TEXT_SIZE_HEADER = 12f
    private const val TEXT_SIZE_NORMAL = 10f

    private fun generateStudentListPdfInternal(
        students: List<Student>,
        className: String,
        schoolName: String,
        outputStream: OutputStream,
        isMarathi: Boolean
    ): Boolean {
        // The page, canvas and yPos are reassigned at each page break. yPos is the text baseline,
        // in points from the top of the page.
        val document = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH_A4, PAGE_HEIGHT_A4, 1).create()
        var page = document.startPage(pageInfo)
        var canvas = page.canvas
        val paint = Paint()
        var yPos = MARGIN
        var currentPageNumber = 1

        try {
            // --- Header ---
            paint.textSize = TEXT_SIZE_TITLE
            paint.isFakeBoldText = true
            paint.textAlign = Paint.Align.LEFT
            val titleText = if (isMarathi) "इयत्ता $className - विद्यार्थी यादी" else "Student List For Class - $className"
            canvas.drawText(titleText, MARGIN, yPos, paint)

            // Date on the right
            paint.textAlign = Paint.Align.RIGHT
            val currentDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
            canvas.drawText(currentDate, PAGE_WIDTH_A4 - MARGIN, yPos, paint)
            // Baselines step by multiples of LINE_SPACING. Starting at 20, the school name lands
            // at 42.5 (20 + 22.5), and after the next step of 30 the table header lands at 72.5.
            yPos += LINE_SPACING * 1.5f

            // School Name Centered
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = TEXT_SIZE_HEADER
            canvas.drawText(schoolName, (PAGE_WIDTH_A4 / 2).toFloat(), yPos, paint)
            yPos += LINE_SPACING * 2
            paint.isFakeBoldText = false // Reset bold
            paint.textAlign = Paint.Align.LEFT // Reset align


            // --- Table Header ---
            paint.textSize = TEXT_SIZE_HEADER
            // The widths sum to 560, so from the 20-point left margin the last column ends at x =
            // 580. headers and studentData are both indexed into this array, so each needs exactly
            // eight entries.
            val colWidths = floatArrayOf(30f, 120f, 40f, 110f, 65f, 80f, 70f, 45f)
            val headers = if (isMarathi) {
                listOf("क्र.", "विद्यार्थी आयडी", "रजि न.", "पूर्ण नाव", "जन्मतारीख", "आधार क्र.", "संपर्क", "शेरा")
            } else {
                listOf("R.No", "Student ID", "RegNo", "Full Name", "DOB", "Aadhar No.", "Contact", "Remarks")
            }
            var xStart = MARGIN
            headers.forEachIndexed { index, header ->
                canvas.drawText(header, xStart, yPos, paint)
                xStart += colWidths[index]
            }
            yPos += LINE_SPACING / 2
            canvas.drawLine(MARGIN, yPos, PAGE_WIDTH_A4 - MARGIN, yPos, paint)
            yPos += LINE_SPACING
            paint.textSize = TEXT_SIZE_NORMAL // Reset for table content

            // --- Student Data Rows ---
            students.forEach { student ->
                if (yPos > PAGE_HEIGHT_A4 - MARGIN * 2) { // Check for page break
                    // A new page starts once the baseline passes 802 (842 − 40). The check runs
                    // before each row, so the row that crosses that line, wrapped name included,
                    // is still drawn on the old page.
                    document.finishPage(page)
                    currentPageNumber++
                    val newPageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH_A4, PAGE_HEIGHT_A4, currentPageNumber).create()
                    page = document.startPage(newPageInfo)
                    canvas = page.canvas
                    // The repeated header starts at the top margin, so the first row on later
                    // pages sits at 42.5 rather than 72.5.
                    yPos = MARGIN
                    // Redraw header on new page
                    paint.textSize = TEXT_SIZE_HEADER
                    xStart = MARGIN
                    headers.forEachIndexed { index, header ->
                        canvas.drawText(header, xStart, yPos, paint)
                        xStart += colWidths[index]
                    }
                    yPos += LINE_SPACING / 2
                    canvas.drawLine(MARGIN, yPos, PAGE_WIDTH_A4 - MARGIN, yPos, paint)
                    yPos += LINE_SPACING
                    paint.textSize = TEXT_SIZE_NORMAL
                }

                // The order must match headers. A null student ID or Aadhar number prints as
                // "N/A", and the remarks cell stays blank.
                val studentData = listOf(
                    student.rollNo,
                    student.studentId ?: "N/A",
                    student.genRegiNo,
                    student.firstName + " " + student.fathersName + " " + student.surname,
                    student.dob,
                    student.adharNo ?: "N/A", // Handle null Aadhar No
                    student.fathersContact,
                    "" // Remarks
                )

                var cellXOffset = MARGIN
                var extraRowHeight = 0f
                studentData.forEachIndexed { colIdx, dataText ->
                    // Full Name (index 3) wraps onto several lines when it does not fit its column
                    if (colIdx == 3 && paint.measureText(dataText) > colWidths[colIdx] - 5f) {
                        // Only the name column wraps, to a width of 105 (110 minus a 5-point gap).
                        // Each extra line adds 12 points, so a three-line name sets extraRowHeight
                        // to 24.
                        val nameLines = splitTextIntoLines(dataText, paint, colWidths[colIdx] - 5f) // Use available width
                        extraRowHeight = (nameLines.size - 1) * 12f
                        var nameYPos = yPos
                        nameLines.forEach { line ->
                            canvas.drawText(line, cellXOffset, nameYPos, paint)
                            nameYPos += 12f // Smaller line spacing for multi-line cell
                        }
                    } else {
                         canvas.drawText(dataText, cellXOffset, yPos, paint)
                    }
                    cellXOffset += colWidths[colIdx]
                }
                // Rows advance by 18 points plus any wrapped-name height, for example 42 for a
                // three-line name.
                yPos += LINE_SPACING + 3f + extraRowHeight // Row spacing
            }

            // The last page has to be finished before writeTo.
            document.finishPage(page)
            document.writeTo(outputStream)
            return true
        } catch (e: IOException) {
            Log.e(TAG, "Error generating student list PDF: ", e)
            return false
        } finally {
            document.close()
        }
    }

    // Helper to split long text into multiple lines for PDF drawing
    private fun splitTextIntoLines(text: String, paint: Paint, maxWidth: Float): List<String> {
        // Asks breakText how many leading characters fit in maxWidth, takes them as one line and
        // repeats on the remainder. Lines therefore break mid-word rather than at spaces.
        val lines = mutableListOf<String>()
        var remainingText = text
        while (remainingText.isNotEmpty()) {
            val startIndex = 0
            val endIndex = paint.breakText(remainingText, startIndex, remainingText.length, true, maxWidth, null)
            lines.add(remainingText.substring(startIndex, startIndex + endIndex))
            remainingText = remainingText.substring(startIndex + endIndex)
        }
        return lines
    }

    fun generateStudentListPdf(
        context: Context,
        students: List<Student>,
        className: String,
        schoolName: String,
        outputStream: OutputStream
    ): Boolean {
        // Marathi is chosen from the context's first configured locale, not from the saved
        // language setting.
        val languageCode = context.resources.configuration.locales[0].language
        val isMarathi = languageCode == "mr"
        return generateStudentListPdfInternal(students, className, schoolName, outputStream, isMarathi)
    }

    fun generateStudentListPdf(
        students: List<Student>,
        className: String,
        schoolName: String,
        outputStream: OutputStream
    ): Boolean {
        // Without a context, the list is always in English.
        return generateStudentListPdfInternal(students, className, schoolName, outputStream, false)
    }
}
