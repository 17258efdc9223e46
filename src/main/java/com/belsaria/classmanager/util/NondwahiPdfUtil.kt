/*
 * Builds a single-page A4 PDF report for the selected student from NondwahiUiState. It draws a
 * title and details box, a marks grid with formative and summative tool columns, a descriptive
 * remarks table, and two signature labels. generatePdf creates the document and picks Marathi or
 * English from the first device locale. It then passes one shared Paint and a running y coordinate
 * through drawHeader, drawMarksTable, drawNondiTable and drawSignatures in that order, each
 * returning the y where the next section starts. Each routine changes the shared Paint's typeface,
 * size, alignment, style or color, so each sets what it needs before drawing.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.ui.viewmodels.NondwahiSubjectRow
import com.belsaria.classmanager.ui.viewmodels.NondwahiUiState

/**
 * Holds no mutable state, only layout constants and label maps; all drawing state lives in the
 * Paint and Canvas passed into each routine.
 */
object NondwahiPdfUtil {
    private const val TAG = "NondwahiPdfUtil"

    // Standard A4 Portrait dimensions at 72 DPI
    private const val PAGE_WIDTH = 595f
    private const val PAGE_HEIGHT = 842f
    /**
     * Left and right inset used by every section, so table rows span 555 points (595 - 2 * 20).
     */
    private const val MARGIN = 20f

    /**
     * Short Marathi header labels keyed by tool key; a key missing from this map is printed as the
     * raw key.
     */
    private val TOOL_SHORT_NAMES = mapOf(
        "TOOL_ORAL_WORK" to "तोंडीकाम",
        "TOOL_ACTIVITY" to "प्रात्य./प्रयोग",
        "TOOL_INITIATIVE" to "उपक्रम",
        "TOOL_PROJECT" to "प्रकल्प",
        "TOOL_WRITTEN_TEST" to "चाचणी",
        "TOOL_HOMEWORK" to "स्वाध्याय",
        "TOOL_OTHER_FORMATIVE" to "इतर",
        "TOOL_ORAL_EXAM" to "तोंडी",
        "TOOL_PRACTICAL_EXAM" to "प्रात्य.",
        "TOOL_WRITTEN_EXAM" to "लेखी"
    )

    /**
     * English labels for the same keys as the Marathi map, chosen by the same isMarathi flag.
     */
    private val TOOL_SHORT_NAMES_EN = mapOf(
        "TOOL_ORAL_WORK" to "Oral Work",
        "TOOL_ACTIVITY" to "Practical/Activity",
        "TOOL_INITIATIVE" to "Initiative",
        "TOOL_PROJECT" to "Project",
        "TOOL_WRITTEN_TEST" to "Written Test",
        "TOOL_HOMEWORK" to "Homework",
        "TOOL_OTHER_FORMATIVE" to "Other",
        "TOOL_ORAL_EXAM" to "Oral",
        "TOOL_PRACTICAL_EXAM" to "Practical",
        "TOOL_WRITTEN_EXAM" to "Written"
    )

    /**
     * Centers each newline-separated line horizontally in the cell and centers the whole block
     * vertically, using one ascent-to-descent height per line.
     */
    private fun drawCellText(canvas: Canvas, paint: Paint, text: String, x: Float, y: Float, width: Float, height: Float) {
        // Blank text returns before drawing, so calls that pass "" only serve to advance a
        // caller's x position.
        if (text.isBlank()) return
        
        val lines = text.split("\n")
        val fm = paint.fontMetrics
        val textHeight = fm.descent - fm.ascent
        val totalHeight = lines.size * textHeight
        // Subtracting ascent, which is negative, turns the block's top into the first baseline;
        // e.g. a 24-point cell holding two lines of height h starts its block at y + (24 - 2h) /
        // 2.
        var startY = y + (height - totalHeight) / 2f - fm.ascent
        
        // Only alignment is restored afterwards; textSize and typeface changes by callers carry
        // over to later draws.
        val originalAlign = paint.textAlign
        paint.textAlign = Paint.Align.CENTER
        
        for (line in lines) {
            canvas.drawText(line, x + width / 2f, startY, paint)
            startY += textHeight
        }
        
        paint.textAlign = originalAlign
    }

    /**
     * Draws the title strip and the student details row inside one bordered box and returns the y
     * just below the box. Callers must ensure selectedStudent is non-null, which generatePdf
     * checks first.
     */
    private fun drawHeader(
        canvas: Canvas,
        paint: Paint,
        uiState: NondwahiUiState,
        className: String,
        academicYear: String,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        // The non-null assertion depends on generatePdf returning early when no student is
        // selected.
        val student = uiState.selectedStudent!!
        var y = startY
        
        // Title
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 14f
        paint.textAlign = Paint.Align.CENTER
        val titleText = if (isMarathi) "सातत्यपूर्ण सर्वंकष मूल्यमापन नोंदवही $academicYear" else "Continuous Comprehensive Evaluation Register $academicYear"
        canvas.drawText(titleText, PAGE_WIDTH / 2f, y + 16f, paint)
        
        // Semester on the right
        paint.textSize = 10f
        paint.textAlign = Paint.Align.RIGHT
        val semesterLabel = if (isMarathi) "सत्र: " else "Semester: "
        // The screen selects "SEMESTER_1" or "SEMESTER_2"; any value other than "SEMESTER_1" is shown as the second semester.
        val semesterVal = if (isMarathi) { if (uiState.selectedSemester == "SEMESTER_1") "पहिले" else "दुसरे" } else { if (uiState.selectedSemester == "SEMESTER_1") "First" else "Second" }
        canvas.drawText("$semesterLabel$semesterVal", PAGE_WIDTH - MARGIN, y + 14f, paint)
        
        // Moves from the box top to the details baseline; with startY 20 the baseline lands at 58.
        y += 38f
        
        // Student details row
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = 11f
        val nameLabel = if (isMarathi) "विद्यार्थ्याचे नाव:" else "Student Name:"
        canvas.drawText("$nameLabel ${student.firstName} ${student.surname}", MARGIN + 5f, y, paint)
        
        paint.textAlign = Paint.Align.CENTER
        val classLabel = if (isMarathi) "इयत्ता:" else "Class:"
        canvas.drawText("$classLabel $className", 347.5f, y, paint)
        
        paint.textAlign = Paint.Align.RIGHT
        val rollLabel = if (isMarathi) "ह.क्रं." else "Roll No."
        canvas.drawText("$rollLabel ${student.rollNo}", PAGE_WIDTH - MARGIN - 5f, y, paint)
        
        // Draw bounding box and horizontal divider under the title
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        // Height of the title strip; the divider sits 22 points below the box top.
        val boxHeight = 22f
        // With startY 20 the box spans 20 to 70, and 70 is also the returned y.
        canvas.drawRect(MARGIN, startY, PAGE_WIDTH - MARGIN, y + 12f, paint)
        canvas.drawLine(MARGIN, startY + boxHeight, PAGE_WIDTH - MARGIN, startY + boxHeight, paint)
        
        // Restores FILL so later text is drawn filled rather than outlined.
        paint.style = Paint.Style.FILL
        return y + 12f
    }

    /**
     * Draws the marks grid: a two-level header, nine subject slots of two sub-rows each (obtained
     * over maximum), then a totals row. Most vertical separators are drawn last over the whole
     * body. Returns the y below the grid.
     */
    private fun drawMarksTable(
        canvas: Canvas,
        paint: Paint,
        uiState: NondwahiUiState,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        var y = startY
        
        val formativeToolKeys = uiState.formativeToolKeys
        val summativeToolKeys = uiState.summativeToolKeys

        // Total columns needed
        val numFormativeCols = formativeToolKeys.size + 1
        val numSummativeCols = summativeToolKeys.size + 1
        val totalToolCols = numFormativeCols + numSummativeCols

        // Layout Segmentation
        val srX = MARGIN
        val srW = 20f
        
        val subjectX = srX + srW
        val subjectW = 60f
        
        val detailX = subjectX + subjectW
        val detailW = 35f
        
        val totalMarksAvailableW = PAGE_WIDTH - 2 * MARGIN
        // The 35 and 30 reserve the "Total A + B" and Grade columns; 555 - 20 - 60 - 35 - 35 - 30
        // leaves 375, so 11 columns are about 34.09 wide each. Even with no keys the divisor is 2.
        val remainingW = totalMarksAvailableW - srW - subjectW - detailW - 35f - 30f
        val toolColW = remainingW / totalToolCols
        
        val rowHeight = 12f
        val headerRowHeight = 50.4f
        // 62.4 in total: a 12-point strip for the group titles above 50.4 points for the rotated
        // tool names.
        val headerHeight = headerRowHeight + rowHeight
        
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        
        paint.style = Paint.Style.FILL
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 9f
        paint.textAlign = Paint.Align.CENTER
        
        // -----------------------------------------
        // TABLE HEADER LEVEL 1
        // -----------------------------------------
        drawCellText(canvas, paint, if (isMarathi) "अ\nन" else "Sr.\nNo.", srX, y, srW, headerHeight)
        // Canvas.drawLine ignores Paint.Style, so these dividers are stroked even though the paint
        // is in FILL.
        canvas.drawLine(subjectX, y, subjectX, y + headerHeight, paint)
        drawCellText(canvas, paint, if (isMarathi) "विषय" else "Subject", subjectX, y, subjectW, headerHeight)
        canvas.drawLine(detailX, y, detailX, y + headerHeight, paint)
        drawCellText(canvas, paint, if (isMarathi) "तपशील" else "Details", detailX, y, detailW, headerHeight)
        
        canvas.drawLine(detailX + detailW, y, detailX + detailW, y + headerHeight, paint)
        // The group title occupies only the top strip, across all formative columns including
        // their total.
        drawCellText(
            canvas,
            paint,
            if (isMarathi) "(अ) आकारिक मूल्यमापन" else "(A) Formative Evaluation",
            detailX + detailW,
            y,
            toolColW * numFormativeCols,
            rowHeight
        )
        
        // Underlines the formative title only, so the rule stops at the end of the formative
        // group.
        canvas.drawLine(detailX + detailW, y + rowHeight, detailX + detailW + toolColW * numFormativeCols, y + rowHeight, paint)
        
        var currentX = detailX + detailW
        
        // Formative tools
        for (toolKey in formativeToolKeys) {
            val shortName = if (isMarathi) TOOL_SHORT_NAMES[toolKey] ?: toolKey else TOOL_SHORT_NAMES_EN[toolKey] ?: toolKey
            // Tool names are rotated into the 50.4-point area below the group title.
            drawVerticalText(canvas, paint, shortName, currentX, y + rowHeight, toolColW, headerHeight - rowHeight)
            currentX += toolColW
            canvas.drawLine(currentX, y + rowHeight, currentX, y + headerHeight, paint)
        }
        
        // Total Column (A)
        val totalFormativeLabel = if (isMarathi) "एकूण" else "Total"
        drawVerticalText(canvas, paint, totalFormativeLabel, currentX, y + rowHeight, toolColW, headerHeight - rowHeight)
        currentX += toolColW
        // This divider runs the full header height, separating the two groups, while the dividers
        // between tools start below the title strip.
        canvas.drawLine(currentX, y, currentX, y + headerHeight, paint)
        
        // Summative tools
        drawCellText(
            canvas,
            paint,
            if (isMarathi) "(ब) संकलित मूल्यमापन" else "(B) Summative Evaluation",
            currentX,
            y,
            toolColW * numSummativeCols,
            rowHeight
        )
        val summativeStartX = currentX
        // Equals detailX + detailW + remainingW, the left edge of the "Total A + B" column, e.g.
        // 135 + 375 = 510.
        val summativeEndX = summativeStartX + toolColW * numSummativeCols
        canvas.drawLine(summativeStartX, y + rowHeight, summativeEndX, y + rowHeight, paint)
        
        for (toolKey in summativeToolKeys) {
            val shortName = if (isMarathi) TOOL_SHORT_NAMES[toolKey] ?: toolKey else TOOL_SHORT_NAMES_EN[toolKey] ?: toolKey
            drawVerticalText(canvas, paint, shortName, currentX, y + rowHeight, toolColW, headerHeight - rowHeight)
            currentX += toolColW
            canvas.drawLine(currentX, y + rowHeight, currentX, y + headerHeight, paint)
        }
        
        // Total Column (B)
        drawVerticalText(canvas, paint, totalFormativeLabel, currentX, y + rowHeight, toolColW, headerHeight - rowHeight)
        currentX += toolColW
        canvas.drawLine(currentX, y, currentX, y + headerHeight, paint)
        
        // Final columns
        drawVerticalText(canvas, paint, if (isMarathi) "एकूण अ + ब" else "Total A + B", summativeEndX, y, 35f, headerHeight)
        currentX = summativeEndX + 35f
        canvas.drawLine(currentX, y, currentX, y + headerHeight, paint)
        
        // The Grade column ends at 575, the right margin: 20 + 20 + 60 + 35 + 375 + 35 + 30.
        drawVerticalText(canvas, paint, if (isMarathi) "श्रेणी" else "Grade", currentX, y, 30f, headerHeight)
        
        canvas.drawLine(MARGIN, y + headerHeight, PAGE_WIDTH - MARGIN, y + headerHeight, paint)
        
        // -----------------------------------------
        // SUBJECT DATA ROWS
        // -----------------------------------------
        y += headerHeight
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        
        // Row order: regular subjects, then null padding slots, then co-curricular subjects, cut
        // to nine. E.g. 5 regular and 2 co-curricular give 5 + 2 null + 2. With 8 regular and 2
        // co-curricular there is no padding, and take(9) drops the last co-curricular row.
        val coRows = uiState.subjectRows.filter { it.isCoCurricular }
        val normalRows = uiState.subjectRows.filter { !it.isCoCurricular }
        
        // Always draw 9 rows: regular subjects first, blank rows as padding, co-curricular rows last
        val targetRows = 9
        val rowsToDraw = mutableListOf<NondwahiSubjectRow?>()
        rowsToDraw.addAll(normalRows)
        
        val numNulls = maxOf(0, targetRows - (coRows.size + normalRows.size))
        
        for (i in 0 until numNulls) {
            rowsToDraw.add(null)
        }
        
        rowsToDraw.addAll(coRows)
        
        // Each slot is two 12-point sub-rows, so y advances 24 per slot.
        rowsToDraw.take(targetRows).forEachIndexed { index, subjectRow ->
            // Alternating row backgrounds for better readability
            if (index % 2 == 1) {
                paint.color = Color.parseColor("#F0F0F0")
                paint.style = Paint.Style.FILL
                canvas.drawRect(MARGIN, y, PAGE_WIDTH - MARGIN, y + rowHeight * 2, paint)
                paint.color = Color.BLACK
            }

            // Draw full outline for this row
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1f
            paint.color = Color.BLACK
            canvas.drawLine(MARGIN, y, PAGE_WIDTH - MARGIN, y, paint) // Top
            
            // Split line between Obtained (Top) and Max Marks (Bottom)
            paint.color = Color.parseColor("#CCCCCC") // Light Gray for internal rule
            // The faint rule runs only across the details and tool columns; Sr. No., subject,
            // grand total and grade values span both sub-rows.
            canvas.drawLine(detailX, y + rowHeight, detailX + detailW + remainingW, y + rowHeight, paint)
            paint.color = Color.BLACK
            
            // Full bottom line
            canvas.drawLine(MARGIN, y + 2 * rowHeight, PAGE_WIDTH - MARGIN, y + 2 * rowHeight, paint) // Bottom
            
            paint.style = Paint.Style.FILL
            
            // Static columns (Sr. No & Subject)
            drawCellText(canvas, paint, (index + 1).toString(), srX, y, srW, 2 * rowHeight)
            
            paint.textSize = 8f
            val marksLabel = if (isMarathi) "गुण पैकी" else "Max Marks"
            val obtainedLabel = if (isMarathi) "प्राप्त गुण" else "Obtained"
            // subjectX + subjectW equals detailX, so these labels sit in the details column.
            drawCellText(canvas, paint, obtainedLabel, subjectX + subjectW, y, detailW, rowHeight)
            drawCellText(canvas, paint, marksLabel, subjectX + subjectW, y + rowHeight, detailW, rowHeight)
            
            paint.textSize = 9f
            
            if (subjectRow == null) {
                // Blank text draws nothing, so a padding slot leaves the subject cell empty.
                drawCellText(canvas, paint, "", subjectX, y, subjectW, 2 * rowHeight)
            } else {
                // Subject Name
                drawCellText(canvas, paint, subjectRow.subjectName, subjectX, y, subjectW, 2 * rowHeight)
                
                // A. Formative Marks
                var currentF = subjectX + subjectW + detailW // Start of Formative
                // Cells are placed by position in formativeTools, so they line up with the header
                // only when that list follows formativeToolKeys in order and count.
                for (tool in subjectRow.formativeTools) {
                    // "%.0f" rounds to a whole number; a null value shows "-".
                    val obtText = if (tool.obtained != null) String.format("%.0f", tool.obtained.toDouble()) else "-"
                    drawCellText(canvas, paint, obtText, currentF, y, toolColW, rowHeight)
                    currentF += toolColW
                }
                // Formative Total
                paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                val fTotalStr = if (subjectRow.formativeTotal != null) String.format("%.0f", subjectRow.formativeTotal.toDouble()) else "-"
                drawCellText(canvas, paint, fTotalStr, currentF, y, toolColW, rowHeight)
                paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                currentF += toolColW
                
                // B. Summative Marks
                var currentS = currentF
                if (subjectRow.isCoCurricular) {
                    // Visually merge/span cells blank for co-curricular activities
                    for (i in 0..summativeToolKeys.size) {
                        drawCellText(canvas, paint, "", currentS, y, toolColW, rowHeight)
                        currentS += toolColW
                    }
                } else {
                    for (tool in subjectRow.summativeTools) {
                        val obtText = if (tool.obtained != null) String.format("%.0f", tool.obtained.toDouble()) else "-"
                        drawCellText(canvas, paint, obtText, currentS, y, toolColW, rowHeight)
                        currentS += toolColW
                    }
                    // Summative Total
                    paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    val sTotalStr = if (subjectRow.summativeTotal != null) String.format("%.0f", subjectRow.summativeTotal.toDouble()) else "-"
                    drawCellText(canvas, paint, sTotalStr, currentS, y, toolColW, rowHeight)
                    paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                    currentS += toolColW
                }
                
                // Final columns for Obtained row
                paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                val grandTotalStr = if (subjectRow.subjectTotal != null) String.format("%.0f", subjectRow.subjectTotal.toDouble()) else "-"
                // The grand total and grade use the full 24-point height, so they sit centered
                // across both sub-rows.
                drawCellText(canvas, paint, grandTotalStr, currentS, y, 35f, 2 * rowHeight)
                drawCellText(canvas, paint, subjectRow.subjectGrade, currentS + 35f, y, 30f, 2 * rowHeight)
                paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                
                // --------------------------------------------------
                // MAX MARKS (Bottom Half of the 2 rows)
                // --------------------------------------------------
                var maxX = subjectX + subjectW + detailW // Start of Formative
                for (tool in subjectRow.formativeTools) {
                    val maxText = if (tool.maxMarks != null) String.format("%.0f", tool.maxMarks.toDouble()) else "-"
                    drawCellText(canvas, paint, maxText, maxX, y + rowHeight, toolColW, rowHeight)
                    maxX += toolColW
                }
                // Formative Max Total
                val fMaxTotalStr = if (subjectRow.formativeMaxTotal != null) String.format("%.0f", subjectRow.formativeMaxTotal.toDouble()) else "-"
                drawCellText(canvas, paint, fMaxTotalStr, maxX, y + rowHeight, toolColW, rowHeight)
                maxX += toolColW
                
                // B. Summative Max
                if (subjectRow.isCoCurricular) {
                    // Same inclusive range as the obtained row: it skips size + 1 blank columns
                    // for co-curricular subjects.
                    for (i in 0..summativeToolKeys.size) {
                        drawCellText(canvas, paint, "", maxX, y + rowHeight, toolColW, rowHeight)
                        maxX += toolColW
                    }
                } else {
                    for (tool in subjectRow.summativeTools) {
                        val maxText = if (tool.maxMarks != null) String.format("%.0f", tool.maxMarks.toDouble()) else "-"
                        drawCellText(canvas, paint, maxText, maxX, y + rowHeight, toolColW, rowHeight)
                        maxX += toolColW
                    }
                    val sMaxTotalStr = if (subjectRow.summativeMaxTotal != null) String.format("%.0f", subjectRow.summativeMaxTotal.toDouble()) else "-"
                    drawCellText(canvas, paint, sMaxTotalStr, maxX, y + rowHeight, toolColW, rowHeight)
                }
                
                // No final Max marks/Grade (left empty on the bottom half)
            }
            y += 2 * rowHeight
        }
        
        // -----------------------------------------
        // FINAL TOTALS ROW
        // -----------------------------------------
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        
        // The label spans up to the last tool column, which holds the percentage
        val percentX = detailX + detailW + remainingW - toolColW
        drawCellText(
            canvas,
            paint,
            if (isMarathi) "एकूण" else "Total",
            srX,
            y,
            percentX - srX,
            rowHeight
        )
        canvas.drawLine(percentX, y, percentX, y + rowHeight, paint)
        
        // Total Percentage
        val percentText = if (uiState.grandPercentage != null) String.format("%.2f%%", uiState.grandPercentage.toDouble()) else "-"
        drawCellText(canvas, paint, percentText, percentX, y, toolColW, rowHeight)
        val xFinalTotalT = percentX + toolColW
        canvas.drawLine(xFinalTotalT, y, xFinalTotalT, y + rowHeight, paint)
        
        // Final Grand Total and Overall Grade
        val finalTotalStr = if (uiState.grandTotal != null) String.format("%.0f", uiState.grandTotal.toDouble()) else "-"
        drawCellText(canvas, paint, finalTotalStr, xFinalTotalT, y, 35f, rowHeight)
        canvas.drawLine(xFinalTotalT + 35f, y, xFinalTotalT + 35f, y + rowHeight, paint)
        drawCellText(canvas, paint, uiState.overallGrade, xFinalTotalT + 35f, y, 30f, rowHeight)
        
        // Draw grid bottom frames
        canvas.drawLine(MARGIN, y + rowHeight, PAGE_WIDTH - MARGIN, y + rowHeight, paint)
        
        // Vertical separators for Subject table
        paint.style = Paint.Style.STROKE
        // These stop at the top of the totals row, so its "Total" label spans uninterrupted from
        // Sr. No. to the percentage cell.
        canvas.drawLine(subjectX, startY + headerHeight, subjectX, y, paint)
        canvas.drawLine(detailX, startY + headerHeight, detailX, y, paint)
        canvas.drawLine(detailX + detailW, startY + headerHeight, detailX + detailW, y, paint)
        
        // Vertical separators in Formative tools
        var drawnX = detailX + detailW
        // Tool dividers start below the group title strip, matching the header dividers drawn
        // earlier.
        for (i in 0 until formativeToolKeys.size) {
            drawnX += toolColW
            canvas.drawLine(drawnX, startY + rowHeight, drawnX, y, paint)
        }
        drawnX += toolColW
        // Group boundaries run from the top of the table.
        canvas.drawLine(drawnX, startY, drawnX, y, paint)
        
        // Vertical separators in Summative tools
        for (i in 0 until summativeToolKeys.size) {
            drawnX += toolColW
            canvas.drawLine(drawnX, startY + rowHeight, drawnX, y, paint)
        }
        drawnX += toolColW
        // This boundary continues into the totals row, where it coincides with the percentage
        // cell's right edge (510 in the example).
        canvas.drawLine(drawnX, startY, drawnX, y + rowHeight, paint)
        
        // Outer border around table
        canvas.drawLine(drawnX + 35f, startY, drawnX + 35f, y + rowHeight, paint)
        // The outline is drawn last so it sits over the row bands.
        canvas.drawRect(MARGIN, startY, PAGE_WIDTH - MARGIN, y + rowHeight, paint)
        paint.style = Paint.Style.FILL
        
        return y + rowHeight
    }

    /**
     * Draws a titled remarks table: nine subject slots followed by three overall rows (special
     * progress, improvements, notable points). Each row grows to fit its wrapped text. Returns the
     * y below the last row.
     */
    private fun drawNondiTable(
        canvas: Canvas,
        paint: Paint,
        uiState: NondwahiUiState,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        var y = startY
        
        // Section Header
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        // Bordered 16-point strip holding the section title.
        canvas.drawRect(MARGIN, y, PAGE_WIDTH - MARGIN, y + 16f, paint)
        
        paint.style = Paint.Style.FILL
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 10f
        paint.textAlign = Paint.Align.CENTER
        val sectionTitle = if (isMarathi) "वर्णनात्मक नोंदी" else "Descriptive Remarks"
        drawCellText(canvas, paint, sectionTitle, MARGIN, y, PAGE_WIDTH - 2 * MARGIN, 16f)
        
        y += 16f
        
        val srX = MARGIN
        val srW = 20f
        
        val subjectX = srX + srW
        val subjectW = 60f
        
        val remarksX = subjectX + subjectW
        // 555 - 20 - 60 = 475 points for the remarks column.
        val remarksW = PAGE_WIDTH - 2 * MARGIN - srW - subjectW
        
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.textSize = 9f
        
        // Uses the same nine-slot ordering as drawMarksTable, so row numbers match across both
        // tables; a change to one must be mirrored in the other.
        val coRows = uiState.subjectRows.filter { it.isCoCurricular }
        val normalRows = uiState.subjectRows.filter { !it.isCoCurricular }
        
        val targetRows = 9
        val rowsToDraw = mutableListOf<NondwahiSubjectRow?>()
        rowsToDraw.addAll(normalRows)
        val numNulls = maxOf(0, targetRows - (coRows.size + normalRows.size))
        for (i in 0 until numNulls) { rowsToDraw.add(null) }
        rowsToDraw.addAll(coRows)
        
        // Prepare rows list
        data class NondiRow(val subjectName: String, val lines: List<String>)
        val listToDraw = mutableListOf<NondiRow>()
        
        // Subjects
        rowsToDraw.take(targetRows).forEach { row ->
            if (row != null) {
                listToDraw.add(NondiRow(row.subjectName, row.nondiLines))
            } else {
                // Padding slots give an empty label and no text, so the row takes the minimum
                // height.
                listToDraw.add(NondiRow("", emptyList()))
            }
        }
        
        // Overall remarks
        val specialProgressKey = if (isMarathi) "विशेष प्रगती" else "Special Progress"
        val improvementsKey = if (isMarathi) "आवश्यक सुधारणा" else "Improvements Needed"
        val hobbiesKey = if (isMarathi) "उल्लेखनीय बाबी" else "Notable Points"
        
        // The overall rows come after the nine slots and are numbered 10 to 12.
        listToDraw.add(NondiRow(specialProgressKey, uiState.specialProgressNondi))
        listToDraw.add(NondiRow(improvementsKey, uiState.improvementsNondi))
        listToDraw.add(NondiRow(hobbiesKey, uiState.hobbiesNondi))
        
        // Text paint for remarks
        val textPaint = TextPaint().apply {
            isAntiAlias = true
            color = Color.BLACK
            textSize = 9f
        }
        
        listToDraw.forEachIndexed { index, nondiRow ->
            val text = nondiRow.lines.joinToString("\n")
            // Leaves 3 points of padding on each side: 475 - 6 = 469 pixels of wrap width.
            val availableWidth = (remarksW - 6f).toInt()
            
            val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, availableWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
                
            // Rows are at least 24 points tall; longer text adds 6 points of padding to the layout
            // height, and later rows shift down by the same amount.
            val computedHeight = maxOf(24f, staticLayout.height + 6f)
            
            // Alternating row background
            if (index % 2 == 1) {
                paint.color = Color.parseColor("#F0F0F0")
                canvas.drawRect(MARGIN, y, PAGE_WIDTH - MARGIN, y + computedHeight, paint)
                paint.color = Color.BLACK
            }
            paint.style = Paint.Style.STROKE
            // The border is drawn after the band so the fill does not cover it.
            canvas.drawRect(MARGIN, y, PAGE_WIDTH - MARGIN, y + computedHeight, paint)
            
            // Lines
            canvas.drawLine(subjectX, y, subjectX, y + computedHeight, paint)
            canvas.drawLine(remarksX, y, remarksX, y + computedHeight, paint)
            
            paint.style = Paint.Style.FILL
            // The number and label are centered vertically in the row, whatever its computed
            // height.
            drawCellText(canvas, paint, (index + 1).toString(), srX, y, srW, computedHeight)
            drawCellText(canvas, paint, nondiRow.subjectName, subjectX, y, subjectW, computedHeight)
            
            // Draw text inside remarks cell using static layout
            canvas.save()
            canvas.translate(remarksX + 3f, y + 3f)
            staticLayout.draw(canvas)
            canvas.restore()
            
            y += computedHeight
        }
        
        return y
    }

    /**
     * Places the two signature labels 40 points below the given y, one starting at x 60 and one
     * ending at x 535; it returns nothing, being the last section.
     */
    private fun drawSignatures(
        canvas: Canvas,
        paint: Paint,
        y: Float,
        isMarathi: Boolean
    ) {
        val sigY = y + 40f
        paint.textSize = 10f
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        
        paint.textAlign = Paint.Align.LEFT
        val classTeacher = if (isMarathi) "वर्गशिक्षक" else "Class Teacher"
        canvas.drawText(classTeacher, MARGIN + 40f, sigY, paint)
        
        paint.textAlign = Paint.Align.RIGHT
        val headmaster = if (isMarathi) "मुख्याध्यापक" else "Headmaster"
        canvas.drawText(headmaster, PAGE_WIDTH - MARGIN - 40f, sigY, paint)
    }
    
    // Helper to draw vertical text
    private fun drawVerticalText(canvas: Canvas, paint: Paint, text: String, x: Float, y: Float, width: Float, height: Float) {
        if (text.isBlank()) return
        canvas.save()
        val centerX = x + width / 2f
        val centerY = y + height - 2f
        canvas.translate(centerX, centerY)
        canvas.rotate(-90f)
        
        val originalAlign = paint.textAlign
        paint.textAlign = Paint.Align.LEFT
        // Print text starting at local (0,0)
        canvas.drawText(text, 0f, paint.textSize / 3f, paint)
        paint.textAlign = originalAlign
        
        // Undoes the translate and rotate so later draws use page coordinates.
        canvas.restore()
    }

    /**
     * Builds the PDF and writes it to uri, reporting through exactly one of onSuccess or onError.
     * The school parameter is not read in this method.
     */
    fun generatePdf(
        context: Context,
        uiState: NondwahiUiState,
        school: School?,
        uri: Uri,
        className: String,
        academicYear: String,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        // This check is what makes drawHeader's non-null assertion hold.
        if (uiState.selectedStudent == null) {
            onError(IllegalStateException("No student selected"))
            return
        }

        // Declared outside try so the finally block can close it even when construction of the
        // page fails.
        var document: PdfDocument? = null
        
        try {
            document = PdfDocument()
            val pageInfo = PdfDocument.PageInfo
                .Builder(PAGE_WIDTH.toInt(), PAGE_HEIGHT.toInt(), 1)
                .create()
            val page = document.startPage(pageInfo)
            val canvas = page.canvas
            
            val paint = Paint().apply {
                isAntiAlias = true
                color = Color.BLACK
                style = Paint.Style.FILL
            }
            
            // Only a first locale with language "mr" selects Marathi; every other locale gets
            // English.
            val isMarathi = context.resources.configuration.locales.get(0).language == "mr"
            
            // 1. Headers & Bio box
            var currentY = MARGIN
            // Each section returns its bottom y, which becomes the next section's start; drawing
            // starts at the 20-point margin.
            currentY = drawHeader(canvas, paint, uiState, className, academicYear, currentY, isMarathi)
            
            // 2. Formative/Summative Marks Table
            currentY = drawMarksTable(canvas, paint, uiState, currentY, isMarathi)
            // 15-point gap between the marks grid and the remarks table.
            currentY += 15f
            
            // 3. Descriptive/Comments Table
            currentY = drawNondiTable(canvas, paint, uiState, currentY, isMarathi)
            
            // 4. Signatures Area
            drawSignatures(canvas, paint, currentY, isMarathi)
            
            // The page must be finished before writeTo is called.
            document.finishPage(page)
            
            // Write to content resolver URI
            context.contentResolver.openOutputStream(uri)?.use { out ->
                document.writeTo(out)
                out.flush()
            }
            onSuccess()
        } catch (e: Exception) {
            // Any exception from drawing or writing is logged and passed to onError, and onSuccess
            // is not called.
            Log.e(TAG, "Failed to generate Nondwahi PDF", e)
            onError(e)
        } finally {
            try {
                // Closing happens on both paths; a failure here is only logged and never reaches
                // the callbacks.
                document?.close()
            } catch (e: Exception) {
                Log.w(TAG, "Error closing document", e)
            }
        }
    }
}
