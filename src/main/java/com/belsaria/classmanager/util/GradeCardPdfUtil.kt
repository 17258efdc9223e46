/*
 * Draws a two-page landscape student grade card onto an Android PdfDocument and writes it to a
 * content URI. generatePdf checks that the student, school and class are present, then fills page
 * 1 and page 2, each from a left-panel and a right-panel method. Page 1 holds the attendance
 * table, reopening note and grade scale on the left, and the school header, student profile, photo
 * and health table on the right. Page 2 holds the two term evaluations, both laid out by
 * drawTermTable. Every method draws with one shared Paint and sets the typeface, size, alignment
 * and style each block needs before drawing. Labels switch to Marathi when the first configured
 * locale's language is "mr".
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.GradeCardSubjectRow
import com.belsaria.classmanager.ui.viewmodels.GradeCardUiState
import java.io.File
import androidx.core.graphics.drawable.toBitmap

object GradeCardPdfUtil {

    private const val TAG = "GradeCardPdfUtil"
    
    // A4 Landscape dimensions at 72 DPI
    private const val PAGE_WIDTH = 842f
    private const val PAGE_HEIGHT = 595f
    
    // Margin
    private const val MARGIN = 30f
    private const val INNER_MARGIN = 20f
    /**
     * Each page is split at this midline into two panels of equal usable width. The left panel
     * runs from MARGIN to PANEL_WIDTH - INNER_MARGIN (30 to 401). The right panel runs from
     * PANEL_WIDTH + INNER_MARGIN to PAGE_WIDTH - MARGIN (441 to 812). Both are 371 points wide.
     */
    private const val PANEL_WIDTH = PAGE_WIDTH / 2

    private const val LOGO_SIZE = 60f
    private const val PHOTO_WIDTH = 70f
    private const val PHOTO_HEIGHT = 90f

    private const val PRINT_DPI = 300

    /**
     * Configures the decoder to produce a software-backed, mutable bitmap.
     */
    @androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.P)
    private fun configureDecoder(
        decoder: android.graphics.ImageDecoder,
        info: android.graphics.ImageDecoder.ImageInfo,
        source: android.graphics.ImageDecoder.Source
    ) {
        // Its signature matches ImageDecoder's header listener, so it is passed as
        // ::configureDecoder. A software allocation keeps the pixels in ordinary memory, where the
        // bitmap can be copied and drawn on a PDF page canvas. The decoder's default may otherwise
        // choose hardware memory.
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
        decoder.isMutableRequired = true
    }

    /**
     * Helper to draw text within a grid cell respecting font metrics
     */
    private fun drawCellTextCenter(
        canvas: Canvas,
        paint: Paint,
        text: String,
        cellX: Float,
        cellY: Float,
        cellWidth: Float,
        cellHeight: Float,
        align: Paint.Align = Paint.Align.CENTER,
        paddingX: Float = 0f
    ) {
        // Empty or whitespace-only text draws nothing, so callers can pass "" for cells that
        // should stay empty.
        if (text.isBlank()) return
        
        // Handle multi-line text
        val lines = text.split("\n")
        val fm = paint.fontMetrics
        // The line height is the full ascent-to-descent span. Each "\n"-separated line moves down
        // by this much.
        val lineHeight = fm.descent - fm.ascent
        val totalTextHeight = lines.size * lineHeight
        
        // Calculate baseline start y to vertically center the block of text
        var currentY = (cellHeight - totalTextHeight) / 2 + cellY - fm.ascent
        
        // Only the alignment is restored afterwards. The typeface, size and style the caller set
        // stay as they were.
        val originalAlign = paint.textAlign
        paint.textAlign = align

        // The x anchor follows the alignment: the cell midpoint for CENTER, the right edge minus
        // padding for RIGHT, and the left edge plus padding otherwise. paddingX has no effect when
        // centered.
        val drawX = when (align) {
            Paint.Align.CENTER -> cellX + cellWidth / 2
            Paint.Align.RIGHT -> cellX + cellWidth - paddingX
            else -> cellX + paddingX
        }

        for (line in lines) {
            canvas.drawText(line, drawX, currentY, paint)
            currentY += lineHeight
        }
        
        paint.textAlign = originalAlign
    }

    /**
     * Lays out the left half of page 1 from top to bottom, advancing y: a six-row attendance
     * table, the reopening note, then a two-row grade scale.
     */
    private fun drawPage1LeftPanel(canvas: Canvas, paint: Paint, state: GradeCardUiState, reopeningDate: String, context: Context) {
        val isMr = (context.resources.configuration.locales[0].language == "mr")
        var y = MARGIN + 40f
        val leftX = MARGIN
        // Usable width between the page margin and the gap to the other half
        val panelWidth = PANEL_WIDTH - MARGIN - INNER_MARGIN

        // Attendance Title (Centered at panel midpoint)
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 14f
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(if (isMr) "उपस्थिती" else "Attendance", leftX + panelWidth / 2, y, paint)
        
        y += 15f

        val monthData = state.monthlyAttendance
        // The value is at least 1, so an empty month list still leaves one column in the signature
        // rows and avoids dividing by zero. Of the 371-point width, 70 goes to the label column
        // and 35 to the total column. With 10 months, each month cell is (371-70-35)/10 = 26.6.
        val numMonths = maxOf(1, monthData.size)
        val cellWidth = (panelWidth - 70f - 35f) / numMonths
        val cellHeight = 30f
        
        val colHeaderW = 70f
        val totalW = 35f
        // Month cells start right after the 70-point label column.
        val attTableStartX = leftX + 70f

        // Draw table outline box (all six rows)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        val tableStartY = y
        // The outline spans six 30-point rows, so tableEndY is 180 below the header top.
        val tableEndY = y + 6 * cellHeight  // 6 rows
        canvas.drawRect(leftX, tableStartY, leftX + panelWidth, tableEndY, paint)
        
        paint.style = Paint.Style.FILL
        
        // Row 1: Header row
        paint.textSize = 9f
        paint.textAlign = Paint.Align.CENTER
        drawCellTextCenter(canvas, paint, if (isMr) "महिना" else "Month", leftX, y, colHeaderW, cellHeight)
        // This divider and the month dividers below stop after three rows. The signature rows draw
        // their own vertical lines.
        canvas.drawLine(leftX + colHeaderW, y, leftX + colHeaderW, y + 3 * cellHeight, paint)
        
        var currentX = attTableStartX
        for (m in monthData) {
            drawCellTextCenter(canvas, paint, m.monthLabel, currentX, y, cellWidth.toFloat(), cellHeight)
            currentX += cellWidth
            canvas.drawLine(currentX, y, currentX, y + 3 * cellHeight, paint)
        }
        // The total cell follows the last month. Since 70 + months + 35 = panelWidth, its right
        // edge meets the outline.
        drawCellTextCenter(canvas, paint, if (isMr) "एकूण" else "Total", currentX, y, totalW, cellHeight)
        
        var rowY = y + cellHeight
        canvas.drawLine(leftX, rowY, leftX + panelWidth, rowY, paint)

        // Row 2: Working Days
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        drawCellTextCenter(canvas, paint, if (isMr) "कामाचे दिवस" else "Working Days", leftX, rowY, colHeaderW, cellHeight)
        currentX = attTableStartX
        for (m in monthData) {
            // A zero count prints as a dash. The annual totals below print as-is, even when zero.
            drawCellTextCenter(canvas, paint, if (m.workingDays > 0) "${m.workingDays}" else "—", currentX, rowY, cellWidth.toFloat(), cellHeight)
            currentX += cellWidth
        }
        drawCellTextCenter(canvas, paint, "${state.annualWorkingDays}", currentX, rowY, totalW, cellHeight)

        rowY += cellHeight
        canvas.drawLine(leftX, rowY, leftX + panelWidth, rowY, paint)

        // Row 3: Present Days
        drawCellTextCenter(canvas, paint, if (isMr) "हजर दिवस" else "Present", leftX, rowY, colHeaderW, cellHeight)
        currentX = attTableStartX
        for (m in monthData) {
            drawCellTextCenter(canvas, paint, if (m.presentDays > 0) "${m.presentDays}" else "—", currentX, rowY, cellWidth.toFloat(), cellHeight)
            currentX += cellWidth
        }
        drawCellTextCenter(canvas, paint, "${state.annualPresentDays}", currentX, rowY, totalW, cellHeight)

        rowY += cellHeight
        canvas.drawLine(leftX, rowY, leftX + panelWidth, rowY, paint)

        // Row 4: Class Teacher Sign
        drawCellTextCenter(canvas, paint, if (isMr) "वर्गशिक्षक\nस्वाक्षरी" else "Class Teacher\nSign", leftX, rowY, colHeaderW, cellHeight)
        currentX = attTableStartX
        // Draws a line at every month boundary, giving one teacher-signature box per month. The
        // closing line is drawn after the loop.
        for (i in 1..numMonths) {
            canvas.drawLine(currentX, rowY, currentX, rowY + cellHeight, paint)
            currentX += cellWidth
        }
        canvas.drawLine(currentX, rowY, currentX, rowY + cellHeight, paint)
        
        // Right edge of the last month column
        val totalX = attTableStartX + numMonths * cellWidth
        
        rowY += cellHeight
        canvas.drawLine(leftX, rowY, leftX + panelWidth, rowY, paint)
        
        // Row 5: Parent Sign
        drawCellTextCenter(canvas, paint, if (isMr) "पालक\nस्वाक्षरी" else "Parent\nSign", leftX, rowY, colHeaderW, cellHeight)
        currentX = attTableStartX
        canvas.drawLine(currentX, rowY, currentX, rowY + cellHeight, paint)
        for (i in 1..numMonths) {
            // Dividers appear only after every third month, so parents sign once per three months.
            // With 12 months, lines fall after months 3, 6, 9 and 12. The last one coincides with
            // totalX.
            if (i % 3 == 0) {
                canvas.drawLine(attTableStartX + i * cellWidth, rowY, attTableStartX + i * cellWidth, rowY + cellHeight, paint)
            }
        }
        canvas.drawLine(totalX, rowY, totalX, rowY + cellHeight, paint)
        
        rowY += cellHeight
        canvas.drawLine(leftX, rowY, leftX + panelWidth, rowY, paint)
        
        // Row 6: Headmaster Sign
        drawCellTextCenter(canvas, paint, if (isMr) "मुख्याध्यापक\nस्वाक्षरी" else "Headmaster\nSign", leftX, rowY, colHeaderW, cellHeight)
        currentX = attTableStartX
        canvas.drawLine(currentX, rowY, currentX, rowY + cellHeight, paint)
        for (i in 1..numMonths) {
            // Every sixth month gives one headmaster box per half year. With 12 months that makes
            // two boxes.
            if (i % 6 == 0) {
                canvas.drawLine(attTableStartX + i * cellWidth, rowY, attTableStartX + i * cellWidth, rowY + cellHeight, paint)
            }
        }
        canvas.drawLine(totalX, rowY, totalX, rowY + cellHeight, paint)

        // Places the note's baseline 35 points below the table's bottom edge.
        y = tableEndY + 35f

        // Re-opening Note
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 12f
        paint.textAlign = Paint.Align.CENTER
        val reopenText = if (isMr) "सुट्टीनंतर शाळा दिनांक $reopeningDate रोजी सुरु होईल." else "School will reopen on $reopeningDate after vacations."
        canvas.drawText(reopenText, leftX + panelWidth / 2, y, paint)

        y += 45f

        // Grade Scale Title (Centered)
        paint.textSize = 14f
        canvas.drawText(if (isMr) "श्रेणी तक्ता" else "Grade Scale", leftX + panelWidth / 2, y, paint)
        
        y += 15f

        // Grade Scale Table
        val ranges = listOf("91-100", "81-90", "71-80", "61-70", "51-60", "41-50", "33-40", "21-32", "0-20")
        val grades = listOf("A1", "A2", "B1", "B2", "C1", "C2", "D", "E1", "E2")
        
        val gradeColHeaderW = 70f
        val gradeCellWidth = (panelWidth - 70f) / 9f
        
        // Outline around both grade-scale rows
        paint.style = Paint.Style.STROKE
        // The 60-point height covers the 30-point range row and the 30-point grade row.
        canvas.drawRect(leftX, y, leftX + panelWidth, y + 60f, paint)
        paint.style = Paint.Style.FILL
        
        paint.textSize = 9f
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        drawCellTextCenter(canvas, paint, if (isMr) "गुणांचे वर्गांतर" else "Marks Range", leftX, y, gradeColHeaderW, 30f)
        canvas.drawLine(leftX + gradeColHeaderW, y, leftX + gradeColHeaderW, y + 60f, paint)
        
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        var gradeX = leftX + gradeColHeaderW
        for (r in ranges) {
            drawCellTextCenter(canvas, paint, r, gradeX, y, gradeCellWidth, 30f)
            gradeX += gradeCellWidth
            // Each column divider runs through both rows, so the grade row below reuses these
            // edges.
            canvas.drawLine(gradeX, y, gradeX, y + 60f, paint)
        }
        canvas.drawLine(leftX, y + 30f, leftX + panelWidth, y + 30f, paint)
        
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        drawCellTextCenter(canvas, paint, if (isMr) "श्रेणी" else "Grade", leftX, y + 30f, gradeColHeaderW, 30f)
        gradeX = leftX + gradeColHeaderW
        for (g in grades) {
            drawCellTextCenter(canvas, paint, g, gradeX, y + 30f, gradeCellWidth, 30f)
            gradeX += gradeCellWidth
        }
    }

    /**
     * The !! assertions throw if any of the three is null. generatePdf returns before drawing when
     * any is missing, so on that path they hold.
     */
    private fun drawPage1RightPanel(canvas: Canvas, paint: Paint, state: GradeCardUiState, context: Context) {
        val isMr = (context.resources.configuration.locales[0].language == "mr")
        val school = state.schoolDetails!!
        val student = state.selectedStudent!!
        val classInfo = state.classDetails!!
        
        val rightX = PANEL_WIDTH + INNER_MARGIN
        // Usable width between the gap to the other half and the page margin
        val panelWidth = PAGE_WIDTH - MARGIN - rightX
        var y = MARGIN
        
        // Header Title (Academic year alignment)
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 18f
        paint.textAlign = Paint.Align.CENTER
        val headerRCenter = rightX + (panelWidth / 2)
        // Centered at 441 + 371/2 = 626.5, the middle of the right panel.
        canvas.drawText("${if (isMr) "विद्यार्थी प्रगतीपत्रक" else "STUDENT PROGRESS REPORT"}  (${if (isMr) "सन :- " else "Academic Year :- "}${classInfo.academicYear})", headerRCenter, y + 15f, paint)
        y += 35f
        
        // School Logo & Details
        val logoFile = school.logo
        // The logo is read as a file path. A missing, unreadable or undecodable file leaves the
        // logo box empty, and exceptions are only logged. The school text is drawn either way.
        if (!logoFile.isNullOrEmpty()) {
            try {
                val file = File(logoFile)
                if (file.exists() && file.canRead()) {
                    val bitmap = BitmapFactory.decodeFile(logoFile)
                    if (bitmap != null) {
                        val destRect = RectF(rightX, y, rightX + LOGO_SIZE, y + LOGO_SIZE)
                        canvas.drawBitmap(bitmap, null, destRect, paint)
                    }
                }
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Failed to load school logo", e)
            }
        }
        
        // School details are centred in the space to the right of the logo
        val schoolInfoX = rightX + LOGO_SIZE + 10f + (panelWidth - LOGO_SIZE - 10f) / 2
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 14f
        canvas.drawText(school.name, schoolInfoX, y + 15f, paint)
        
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.textSize = 10f
        canvas.drawText(school.address, schoolInfoX, y + 30f, paint)
        canvas.drawText("UDISE: ${school.udise}", schoolInfoX, y + 45f, paint)
        
        // Moves y 10 points past the 60-point logo before the divider.
        y += 70f
        
        // Personal Info Title
        canvas.drawLine(rightX, y, rightX + panelWidth, y, paint)
        y += 30f
        
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 12f
        // The alignment stays LEFT for the key/value rows and the health title. The table cells
        // set their own alignment per call.
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(if (isMr) "वैयक्तिक माहिती" else "Personal Information", rightX, y, paint)
        y += 15f
        
        // Load Photo
        val photoRect = RectF(rightX + panelWidth - PHOTO_WIDTH, y, rightX + panelWidth, y + PHOTO_HEIGHT)
        var photoBitmap: Bitmap? = null
        val photoUriStr = student.photo
        if (!photoUriStr.isNullOrEmpty()) {
            try {
                val uri = Uri.parse(photoUriStr)
                // Older releases use the MediaStore helper. Newer ones use ImageDecoder with the
                // software, mutable setup from configureDecoder.
                photoBitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    @Suppress("DEPRECATION")
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                } else {
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source, ::configureDecoder)
                }
                // Re-copies to a mutable ARGB_8888 bitmap whatever configuration decoding
                // produced.
                photoBitmap = photoBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Failed to load student photo", e)
                photoBitmap = null
            }
        }
        
        // The bundled avatar is used when there is no photo URI or when decoding failed.
        if (photoBitmap == null) {
            val drawable = context.getDrawable(R.drawable.ic_default_student_avatar)
            if (drawable != null) {
                photoBitmap = drawable.toBitmap(291, 375).copy(Bitmap.Config.ARGB_8888, true)
            }
        }
        
        if (photoBitmap != null) {
            // Fitted inside the frame with its own aspect ratio and centred, so a square photo is
            // not stretched.
            canvas.drawBitmap(photoBitmap, null, PdfUtils.fitCentered(photoRect, photoBitmap), paint)
        }
        // The frame is drawn after the image so its border sits on top. It is drawn even if no
        // bitmap was available.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        canvas.drawRect(photoRect, paint)
        paint.style = Paint.Style.FILL
        
        // Student details grid
        val startYInfo = y
        // First baseline sits just below the top edge of the photo
        y += 10f
        
        // Row 1: Student Name (spans width up to photo area)
        drawKeyValue(paint, canvas, if (isMr) "विद्यार्थ्याचे नाव" else "Student Name", "${student.firstName} ${student.fathersName} ${student.surname}", rightX, y, 95f)
        y += 22f
        
        // Row 2: Roll No & G.R. No
        drawKeyValue(paint, canvas, if (isMr) "हजेरी क्रं." else "Roll No", student.rollNo, rightX, y)
        drawKeyValue(paint, canvas, if (isMr) "जन. रजि नं." else "G.R. No", student.genRegiNo, rightX + 160f, y, 60f)
        y += 22f
        
        // Row 3: Class & Division
        drawKeyValue(paint, canvas, if (isMr) "इयत्ता" else "Class", state.classDetails?.grade?.toString() ?: "", rightX, y)
        drawKeyValue(paint, canvas, if (isMr) "तुकडी" else "Division", state.classDetails?.name ?: "", rightX + 160f, y, 60f)
        y += 22f
        
        // Row 4: DOB & Aadhar No
        drawKeyValue(paint, canvas, if (isMr) "जन्म दिनांक" else "DOB", student.dob, rightX, y)
        drawKeyValue(paint, canvas, if (isMr) "आधार क्रं." else "Aadhar No", student.adharNo ?: "—", rightX + 160f, y, 60f)
        y += 22f
        
        // Row 5: Student ID
        drawKeyValue(paint, canvas, if (isMr) "स्टुडंट आय डी" else "Student ID", student.studentId ?: "—", rightX, y)
        y += 22f
        
        // Row 6: Mother Tongue & Medium
        drawKeyValue(paint, canvas, if (isMr) "मातृभाषा" else "Mother Tongue", student.motherTongue, rightX, y)
        drawKeyValue(paint, canvas, if (isMr) "माध्यम" else "Medium", "मराठी", rightX + 160f, y, 60f)
        y += 22f
        
        // Rows 7-10: Parents
        drawKeyValue(paint, canvas, if (isMr) "आईचे नाव" else "Mother's Name", student.mothersName, rightX, y)
        y += 22f
        drawKeyValue(paint, canvas, if (isMr) "वडिलांचे नाव" else "Father's Name", student.fathersName, rightX, y)
        y += 22f
        drawKeyValue(paint, canvas, if (isMr) "पत्ता" else "Address", student.address, rightX, y)
        y += 22f
        drawKeyValue(paint, canvas, if (isMr) "दूरध्वनी क्र." else "Contact No", student.fathersContact, rightX, y)
        
        // Ten rows start 10 below startYInfo and step 22, so the last baseline is at startYInfo +
        // 208. maxOf then picks that over startYInfo + 90, and the health section begins at
        // startYInfo + 228.
        y = maxOf(startYInfo + PHOTO_HEIGHT, y) + 20f // Continue below the photo or the last row, whichever is lower
        
        // Health Information Title
        canvas.drawLine(rightX, y, rightX + panelWidth, y, paint)
        y += 15f
        
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 12f
        canvas.drawText(if (isMr) "आरोग्यविषयक माहिती" else "Health Information", rightX, y, paint)
        y += 15f
        
        // Health Table
        val healthRowH = 33f
        // Three equal columns of 371/3, about 123.7 points each.
        val col1W = panelWidth / 3
        val col2W = panelWidth / 3
        val col3W = panelWidth / 3
        
        paint.style = Paint.Style.STROKE
        // The outline covers the header row plus the weight and height rows.
        canvas.drawRect(rightX, y, rightX + panelWidth, y + (3 * healthRowH), paint)
        paint.style = Paint.Style.FILL
        
        // Row 0 Header
        drawCellTextCenter(canvas, paint, "", rightX, y, col1W, healthRowH)
        canvas.drawLine(rightX + col1W, y, rightX + col1W, y + (3 * healthRowH), paint)
        drawCellTextCenter(canvas, paint, if (isMr) "प्रथम सत्र" else "First Term", rightX + col1W, y, col2W, healthRowH)
        canvas.drawLine(rightX + col1W + col2W, y, rightX + col1W + col2W, y + (3 * healthRowH), paint)
        drawCellTextCenter(canvas, paint, if (isMr) "द्वितीय सत्र" else "Second Term", rightX + col1W + col2W, y, col3W, healthRowH)
        y += healthRowH
        canvas.drawLine(rightX, y, rightX + panelWidth, y, paint)
        
        // Row 1: Weight
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        drawCellTextCenter(canvas, paint, if (isMr) "वजन (kg)" else "Weight (kg)", rightX, y, col1W, healthRowH)
        // A missing entry and a blank value both show as a dash.
        drawCellTextCenter(canvas, paint, state.weightEntry?.sem1Value?.takeIf { it.isNotBlank() } ?: "—", rightX + col1W, y, col2W, healthRowH)
        drawCellTextCenter(canvas, paint, state.weightEntry?.sem2Value?.takeIf { it.isNotBlank() } ?: "—", rightX + (col1W + col2W), y, col3W, healthRowH)
        y += healthRowH
        canvas.drawLine(rightX, y, rightX + panelWidth, y, paint)
        
        // Row 2: Height
        drawCellTextCenter(canvas, paint, if (isMr) "उंची (cm)" else "Height (cm)", rightX, y, col1W, healthRowH)
        drawCellTextCenter(canvas, paint, state.heightEntry?.sem1Value?.takeIf { it.isNotBlank() } ?: "—", rightX + col1W, y, col2W, healthRowH)
        drawCellTextCenter(canvas, paint, state.heightEntry?.sem2Value?.takeIf { it.isNotBlank() } ?: "—", rightX + (col1W + col2W), y, col3W, healthRowH)
    }

    /**
     * Helper to draw a key: value pair with custom spacing
     */
    private fun drawKeyValue(paint: Paint, canvas: Canvas, key: String, value: String, x: Float, y: Float, offset: Float = 85f) {
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.textSize = 10f
        canvas.drawText("$key :", x, y, paint)
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        canvas.drawText(value.ifBlank { "—" }, x + offset, y, paint)
    }

    /**
     * The left term table runs from 30 to PANEL_WIDTH - INNER_MARGIN (401), the same 371-point
     * width as page 1's panels.
     */
    private fun drawPage2LeftPanel(canvas: Canvas, paint: Paint, state: GradeCardUiState, context: Context) {
        val isMr = (context.resources.configuration.locales[0].language == "mr")
        val leftX = MARGIN
        val y = MARGIN
        
        drawTermTable(canvas, paint, if (isMr) "प्रथम सत्र मूल्यमापन" else "Term 1 Evaluation", leftX, PANEL_WIDTH - INNER_MARGIN, y, state.term1SubjectRows, state.term1OverallGrade, state.term1SpecialProgress, state.term1Hobbies, state.term1Improvements, context, state)
    }

    /**
     * The right term table runs from 441 to PAGE_WIDTH - MARGIN (812).
     */
    private fun drawPage2RightPanel(canvas: Canvas, paint: Paint, state: GradeCardUiState, context: Context) {
        val isMr = (context.resources.configuration.locales[0].language == "mr")
        val rightX = PANEL_WIDTH + INNER_MARGIN
        val y = MARGIN
        
        drawTermTable(canvas, paint, if (isMr) "द्वितीय सत्र मूल्यमापन" else "Term 2 Evaluation", rightX, PAGE_WIDTH - MARGIN, y, state.term2SubjectRows, state.term2OverallGrade, state.term2SpecialProgress, state.term2Hobbies, state.term2Improvements, context, state)
    }

    /**
     * Draws one term column from top to bottom: the title, a name and roll line, a header plus
     * nine subject rows with a grouped remarks column, then the two signature captions.
     */
    private fun drawTermTable(
        canvas: Canvas,
        paint: Paint,
        title: String,
        startX: Float,
        endX: Float,
        startY: Float,
        rows: List<GradeCardSubjectRow>,
        overallGrade: String,
        specialProgress: List<String>,
        hobbies: List<String>,
        improvements: List<String>,
        context: Context,
        state: GradeCardUiState
    ) {
        val isMr = (context.resources.configuration.locales[0].language == "mr")
        val width = endX - startX
        var y = startY
        
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.textSize = 14f
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(title, startX + width / 2, y + 15f, paint)
        // The next baseline sits 55 below startY. The name line is skipped when there is no
        // student, but y still advances by the same amount.
        y += 55f
        
        val student = state.selectedStudent
        if (student != null) {
            paint.textSize = 10f
            paint.textAlign = Paint.Align.LEFT
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            val nameStr = if (isMr) "विद्यार्थ्याचे नाव :" else "Student Name :"
            canvas.drawText("$nameStr ${student.firstName} ${student.fathersName} ${student.surname}", startX, y, paint)
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText("${if (isMr) "हजेरी क्रं. :" else "Roll No :"} ${student.rollNo}", startX + width, y, paint)
        }
        y += 15f
        
        // Table
        val headerH = 37.5f
        val cellH = 37.5f
        val col1W = 30f // Sr.
        val col2W = 110f // Subject
        val col3W = 50f // Grade
        // The remarks column takes the rest: 371 - 30 - 110 - 50 = 181 points.
        val col4W = width - col1W - col2W - col3W // Remarks
        
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        // The outline height is 37.5 + 9 × 37.5 = 375 points.
        canvas.drawRect(startX, y, startX + width, y + headerH + (9 * cellH), paint)
        paint.style = Paint.Style.FILL
        
        // Header
        paint.textSize = 12f
        drawCellTextCenter(canvas, paint, if (isMr) "अ.न." else "Sr.", startX, y, col1W, headerH)
        canvas.drawLine(startX + col1W, y, startX + col1W, y + headerH + (9 * cellH), paint)
        
        drawCellTextCenter(canvas, paint, if (isMr) "विषय" else "Subject", startX + col1W, y, col2W, headerH)
        canvas.drawLine(startX + col1W + col2W, y, startX + col1W + col2W, y + headerH + (9 * cellH), paint)
        
        drawCellTextCenter(canvas, paint, if (isMr) "श्रेणी" else "Grade", startX + col1W + col2W, y, col3W, headerH)
        canvas.drawLine(startX + col1W + col2W + col3W, y, startX + col1W + col2W + col3W, y + headerH + (9 * cellH), paint)
        
        drawCellTextCenter(canvas, paint, if (isMr) "वर्णनात्मक नोंदी" else "Descriptive Remarks", startX + col1W + col2W + col3W, y, col4W, headerH)
        
        y += headerH
        canvas.drawLine(startX, y, startX + width, y, paint)
        
        // Ensure 9 rows: Get all academic subjects first, then co-curricular activities at the end (bottom), fill rest empty
        val academicRows = rows.filter { !it.isCoCurricular }
        val coCurricularRows = rows.filter { it.isCoCurricular }
        
        val numEmpty = 9 - (academicRows.size + coCurricularRows.size)
        val blankRow = null
        
        val filledRowsList = mutableListOf<GradeCardSubjectRow?>()
        filledRowsList.addAll(academicRows)
        // numEmpty is negative when there are more than nine rows, so no blanks are added. take(9)
        // then drops rows from the end, co-curricular ones first. Example: 8 academic and 2
        // co-curricular lose the last co-curricular row.
        for (i in 0 until maxOf(0, numEmpty)) {
            filledRowsList.add(blankRow)
        }
        filledRowsList.addAll(coCurricularRows)

        val finalRows = filledRowsList.take(9)
        
        // Formatting multiline lists (at most three records)
        fun formatRecords(list: List<String>): String {
            val padded = list.take(3)
            val combined = padded.joinToString("\n")
            return if (combined.isNullOrBlank()) "" else combined
        }

        
        // The remarks column forms three bands of three rows. A heading sits at index 0, 3 and 6,
        // its entries on the next row, and the third row of each band stays empty.
        val commentValues = MutableList(9) { "" }
        
        val hobbiesHeader = if (isMr) "आवड/छंद" else "Hobbies"
        val improvementsHeader = if (isMr) "सुधारणा आवश्यक" else "Improvements"
        
        commentValues[0] = if (isMr) "विशेष प्रगती" else "Special Progress"
        commentValues[1] = formatRecords(specialProgress)
        
        commentValues[3] = hobbiesHeader
        commentValues[4] = formatRecords(hobbies)
        
        commentValues[6] = improvementsHeader
        commentValues[7] = formatRecords(improvements)
        
        // Draw 9 rows
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.textSize = 12f
        for ((i, rData) in finalRows.withIndex()) {
            drawCellTextCenter(canvas, paint, "${i + 1}", startX, y, col1W, cellH)
            
            paint.textAlign = Paint.Align.LEFT
            drawCellTextCenter(canvas, paint, rData?.subjectName ?: "", startX + col1W, y, col2W, cellH, align = Paint.Align.LEFT, paddingX = 5f)
            
            // The grade is bolded. The remarks then use bold only for the three heading rows, and
            // the weight is reset to normal before the next row.
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            drawCellTextCenter(canvas, paint, rData?.grade ?: "", startX + col1W + col2W, y, col3W, cellH)
            paint.typeface = Typeface.create(Typeface.DEFAULT, if (i == 0 || i == 3 || i == 6) Typeface.BOLD else Typeface.NORMAL)
            
            val remark = commentValues[i]
            if (!remark.isNullOrBlank()) {
                drawCellTextCenter(canvas, paint, remark, startX + col1W + col2W + col3W, y, col4W, cellH, align = Paint.Align.LEFT, paddingX = 5f)
            }
            
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            y += cellH
            // Full-width lines after rows 3 and 6 separate the remark bands. The other row lines
            // stop before the remarks column, so each band's remark cells read as one merged cell.
            // The outline closes the bottom after row 9.
            if (i < 8) {
                if (i == 2 || i == 5) {
                    canvas.drawLine(startX, y, startX + width, y, paint)
                } else {
                    canvas.drawLine(startX, y, startX + col1W + col2W + col3W, y, paint)
                }
            }
        }
        
        
        // Signatures section
        y += 50f
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.textSize = 10f
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(if (isMr) "वर्गशिक्षक" else "Class Teacher", startX + 20f, y, paint)
        
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(if (isMr) "मुख्याध्यापक" else "Headmaster", startX + width - 20f, y, paint)
    }

    /**
     * Both callbacks run synchronously on the calling thread. Missing data is reported through
     * onError before any document is created.
     */
    fun generatePdf(
        context: Context,
        state: GradeCardUiState,
        reopeningDate: String,
        uri: Uri,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        val student = state.selectedStudent
        val school = state.schoolDetails
        val classInfo = state.classDetails
        
        if (student == null || school == null || classInfo == null) {
            onError(IllegalStateException("Required data is missing"))
            return
        }
        
        // Declared outside the try so the finally block can close it, but only if construction
        // succeeded.
        var document: PdfDocument? = null
        try {
            document = PdfDocument()
            // This one Paint is passed to every drawing method, and each method overwrites its
            // typeface, size, alignment and style as it goes.
            val paint = Paint().apply {
                isAntiAlias = true
                color = Color.BLACK
                style = Paint.Style.FILL
            }
            
            // Page 1: Attendance, grade scale and student profile
            val pageInfo1 = PdfDocument.PageInfo.Builder(PAGE_WIDTH.toInt(), PAGE_HEIGHT.toInt(), 1).create()
            val page1 = document.startPage(pageInfo1)
            drawPage1LeftPanel(page1.canvas, paint, state, reopeningDate, context)
            drawPage1RightPanel(page1.canvas, paint, state, context)
            // A PdfDocument allows one open page at a time, so page 1 must be finished before page
            // 2 is started. writeTo must also come after the last finishPage.
            document.finishPage(page1)
            
            // Page 2: Evaluations
            val pageInfo2 = PdfDocument.PageInfo.Builder(PAGE_WIDTH.toInt(), PAGE_HEIGHT.toInt(), 2).create()
            val page2 = document.startPage(pageInfo2)
            drawPage2LeftPanel(page2.canvas, paint, state, context)
            drawPage2RightPanel(page2.canvas, paint, state, context)
            document.finishPage(page2)
            
            // Write to URI
            context.contentResolver.openOutputStream(uri)?.use { os ->
                document.writeTo(os)
                os.flush()
            }
            onSuccess()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to generate Grade Card PDF", e)
            onError(e)
        } finally {
            // Closing in finally releases the document whether writing worked or not. A failure to
            // close is only logged, so it never triggers another callback.
            if (document != null) {
                try {
                    document.close()
                } catch (e: Exception) {
                    android.util.Log.w(TAG, "Error closing document", e)
                }
            }
        }
    }
}
