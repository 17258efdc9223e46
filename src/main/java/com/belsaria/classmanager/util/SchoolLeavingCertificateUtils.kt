/*
 * Builds a one-page A4 school leaving certificate as a PDF and writes it to a stream supplied by
 * the caller. The public entry point first checks the student, school and admission records with
 * validateTCRequiredData and throws if anything required is blank. It then opens a PdfDocument
 * page and hands its Canvas to renderTCLayout. That method calls the section renderers top to
 * bottom, and each one returns the y coordinate where the next section starts. All renderers share
 * one Paint, so each sets the colour, size, weight and alignment it needs, and every label is
 * chosen between Marathi and English from the device locale.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.util.Log
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no mutable state, so concurrent calls share nothing but constants. The drawing helpers
 * rely only on the Canvas and Paint passed in.
 */
object SchoolLeavingCertificateUtils {
    private const val TAG = "SchoolLeavingCertificateUtils"

    // PDF page dimensions (A4 size)
    private const val PAGE_WIDTH_A4 = 595
    /**
     * 595 x 842 is A4 measured in PDF points (1/72 inch), and these values are passed straight to
     * PdfDocument.PageInfo as the page size. Every x and y coordinate below is in the same points.
     */
    private const val PAGE_HEIGHT_A4 = 842
    private const val PRINT_DPI = 300

    // Photo dimensions for TC
    private const val TC_PHOTO_WIDTH = 80f  // points
    /**
     * The 80 x 100 box is truncated to Int and used as the target size when the photo is loaded.
     */
    private const val TC_PHOTO_HEIGHT = 100f // points

    /**
     * Returns true on success and never returns false: a validation failure or an IOException is
     * rethrown unchanged, and any other exception is wrapped in a RuntimeException. The stream is
     * flushed but not closed, so the caller keeps ownership of it.
     */
    fun generateSchoolLeavingCertificate(
        context: Context,
        tcData: TCRequiredData,
        outputStream: OutputStream
    ): Boolean {
        // Declared outside the try so that the finally block can close it; it is still null if
        // validation fails before the document is created.
        var pdfDocument: PdfDocument? = null

        return try {
            // Validate TC-specific data
            val validation = validateTCRequiredData(context, tcData.student, tcData.admissionInfo, tcData.school)
            // Validation runs before any PDF object exists, and its error message lists every
            // missing field, not just the first one found.
            if (!validation.isValid) {
                Log.e(TAG, "TC generation failed: ${validation.errorMessage}")
                // Thrown inside the try, so the IllegalArgumentException clause below logs it a
                // second time and then rethrows it unchanged.
                throw IllegalArgumentException(validation.errorMessage ?: "Invalid data for TC generation")
            }

            // A single page is created, numbered 1, with the A4 point size.
            pdfDocument = PdfDocument()
            val pageInfo = PdfDocument.PageInfo.Builder(
                PAGE_WIDTH_A4,
                PAGE_HEIGHT_A4,
                1
            ).create()

            // The page's canvas is only valid between startPage and finishPage, so all rendering
            // has to happen before finishPage is called.
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas
            val paint = Paint().apply {
                isAntiAlias = true
            }

            // Load student photo if available
            val studentPhotoBitmap = try {
                // A photo that cannot be loaded does not stop generation; the layout receives null
                // instead.
                loadStudentPhotoForTC(context, tcData.student)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load student photo for TC", e)
                null
            }

            // Render TC-specific layout directly
            renderTCLayout(context, canvas, paint, tcData, studentPhotoBitmap)

            // finishPage must come before writeTo, because PdfDocument will not write while a page
            // is still open.
            pdfDocument.finishPage(page)
            pdfDocument.writeTo(outputStream)
            // Flushes without closing, so the caller can still use or close the stream afterwards.
            outputStream.flush()

            true

        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Invalid input for TC generation", e)
            // Rethrown as is so callers can tell bad input apart from other failures.
            throw e
        } catch (e: IOException) {
            Log.e(TAG, "IO error during TC generation", e)
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during TC generation", e)
            // Wraps any other failure, keeping the original as the cause and its message in the
            // text.
            throw RuntimeException("Unexpected error during TC generation: ${e.message}", e)
        } finally {
            try {
                // Runs on every path, success or failure, and releases the document; an error
                // while closing is only logged, so it cannot replace the exception that is already
                // propagating.
                pdfDocument?.close()
            } catch (e: Exception) {
                Log.w(TAG, "Error closing TC PDF document", e)
            }
        }
    }

    /**
     * Load student photo for TC certificate
     */
    private fun loadStudentPhotoForTC(context: Context, student: Student): Bitmap? {
        // student.photo is treated as a URI string; a null or empty value returns null without
        // trying to parse it.
        return if (!student.photo.isNullOrEmpty()) {
            try {
                val photoUri = Uri.parse(student.photo)
                // Requests an 80 x 100 bitmap; any exception from the loader is turned into null
                // here.
                PdfUtils.loadAndScaleBitmap(context, photoUri, TC_PHOTO_WIDTH.toInt(), TC_PHOTO_HEIGHT.toInt())
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load student photo", e)
                null
            }
        } else null
    }

    /**
     * Render TC-specific layout
     */
    private fun renderTCLayout(context: Context, canvas: Canvas, paint: Paint, tcData: TCRequiredData, studentPhotoBitmap: Bitmap?) {
        // With width 595, rightMargin becomes 565, which gives a content width of 515 points
        // starting at x = 50. Each later section starts at the y returned by the previous one,
        // plus the gaps added here, so the order of the steps is the vertical order on the page.
        val width = PAGE_WIDTH_A4.toFloat()

        // Margins and positioning
        val leftMargin = 50f
        val rightMargin = width - 30f  // Right margin: page width minus 30pt
        val topMargin = 30f

        // Use Marathi text when the current locale is Marathi
        val isMarathi = context.resources.configuration.locales.get(0).language == "mr"

        // === STEP 1: School Letterhead ===
        val headerEndY = renderTCSchoolHeader(context, canvas, paint, tcData.school, tcData, leftMargin, rightMargin, topMargin, isMarathi)

        // Separator line below the letterhead
        paint.color = Color.BLACK
        // The 2pt letterhead rule is thicker than the 1pt rule that closes the student section;
        // the strokeWidth stays set on the shared paint until it is changed.
        paint.strokeWidth = 2f
        // Drawn at the y returned by the header, which is already pushed below the logo when a
        // logo path is set.
        canvas.drawLine(leftMargin, headerEndY, rightMargin, headerEndY, paint)

        // === STEP 2: SCHOOL LEAVING CERTIFICATE Title ===
        val titleEndY = renderTCTitle(canvas, paint, leftMargin, rightMargin, headerEndY + 30f, isMarathi)

        // === STEP 3: Serial and Registration Info (Sr. No, Gen. Regi No, Date) ===
        val serialInfoEndY = renderTCHeaderInfo(canvas, paint, tcData, leftMargin, rightMargin, titleEndY + 10f, studentPhotoBitmap, isMarathi)

        // === STEP 4: Student Information ===
        val studentInfoEndY = renderTCStudentInformation(canvas, paint, tcData, leftMargin, rightMargin, serialInfoEndY, isMarathi)

        // === STEP 5: Certification Text ===
        val certificationEndY = renderTCCertificationText(canvas, paint, tcData, leftMargin, rightMargin, studentInfoEndY, isMarathi)

        // === STEP 6: Signature Section ===
        renderTCSignatureSection(canvas, paint, leftMargin, rightMargin, certificationEndY, isMarathi)
    }

    /**
     * TC Header Section with School Letterhead
     */
    private fun renderTCSchoolHeader(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        school: School,
        tcData: TCRequiredData,
        leftMargin: Float,
        rightMargin: Float,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        // drawText places text on its baseline, so the first header line's baseline sits at
        // startY, which is 30 from renderTCLayout.
        var y = startY
        // Records whether the logo was actually painted; the layout decisions below also treat a
        // logo path that is merely non-empty as "has logo".
        var logoDrawn = false

        // School logo (left side, if available)
        if (!school.logo.isNullOrEmpty()) {
            try {
                // The logo is read as a local file path, unlike the student photo, which is parsed
                // as a URI.
                val logoFile = File(school.logo)
                if (logoFile.exists() && logoFile.canRead()) {
                    // decodeFile returns null for a file it cannot decode, and in that case
                    // nothing is drawn.
                    val logoBitmap = BitmapFactory.decodeFile(school.logo)
                    if (logoBitmap != null) {

                        try {
                            // Draw logo on canvas
                                val logoRect = RectF(leftMargin, y, leftMargin + 70f, y + 70f)
                                // A null source rect scales the whole bitmap into a 70 x 70
                                // square, from (50, 30) to (120, 100) with the default margins.
                                canvas.drawBitmap(logoBitmap, null, logoRect, paint)
                                logoDrawn = true
                        } catch (e: Exception) {
                            Log.e(TAG, "Error drawing school logo on canvas", e)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load school logo for TC", e)
            }
        }

        // School text info starts after logo
        val textLeftMargin = if (logoDrawn || !school.logo.isNullOrEmpty()) leftMargin + 70f + 20f else leftMargin

        // Reset paint for text
        paint.color = Color.BLACK
        // textLeftMargin is 50 + 70 + 20 = 140 whenever a logo path is set, even if loading
        // failed. That keeps the text column in the same place regardless of decoding, and the
        // alignment is reset here because earlier sections may have changed it.
        paint.textAlign = Paint.Align.LEFT
        // FILL is set because the paint may still carry another style, and text is drawn with the
        // current style.
        paint.style = Paint.Style.FILL

        // Administration (top line)
        if (!school.administration.isNullOrBlank()) {
            // The administration line is optional; when present it pushes the school name down by
            // 16.
            paint.textSize = 12f
            paint.isFakeBoldText = false
            canvas.drawText(school.administration, textLeftMargin, y, paint)
            y += 16f
        }

        // School Name (large and bold)
        paint.textSize = 16f
        paint.isFakeBoldText = true
        // The name is drawn unconditionally; validation rejects a blank name before this point.
        canvas.drawText(school.name, textLeftMargin, y, paint)
        y += 20f

        // School address
        if (school.address.isNotBlank()) {
            paint.textSize = 11f
            paint.isFakeBoldText = false
            canvas.drawText(school.address, textLeftMargin, y, paint)
            y += 16f
        }

        // Phone and Email
        if (!school.phoneNo.isNullOrBlank() || !school.email.isNullOrBlank()) {
            paint.textSize = 9f
            paint.isFakeBoldText = false

            // Phone on left side
            if (!school.phoneNo.isNullOrBlank()) {
                // The phone number is left-aligned at the text column and the email is
                // right-aligned at rightMargin, both on the same baseline.
                canvas.drawText("${if (isMarathi) "दूरध्वनी" else "Phone"}: ${school.phoneNo}", textLeftMargin, y, paint)
            }

            // Email on right side
            if (!school.email.isNullOrBlank()) {
                paint.textAlign = Paint.Align.RIGHT
                canvas.drawText("${if (isMarathi) "ईमेल" else "Email"}: ${school.email}", rightMargin, y, paint)
                // Alignment is restored at once so later lines that assume LEFT are not drawn
                // mirrored.
                paint.textAlign = Paint.Align.LEFT
            }
            // A single 14pt advance covers the phone and email pair, whichever of them exist.
            y += 14f
        }

        // School Approval No
        if (!school.approvalNo.isNullOrBlank()) {
            paint.textSize = 10f
            paint.isFakeBoldText = false
            canvas.drawText("${if (isMarathi) "शाळा मान्यता क्र" else "School Approval No"}: ${school.approvalNo}", textLeftMargin, y, paint)
            y += 14f
        }

        // UDISE and Medium
        paint.textSize = 10f
        paint.isFakeBoldText = false
        // UDISE goes on the left and the medium on the right of one row. The medium is always
        // drawn, so this row always advances y by 14 even when UDISE is blank.
        if (school.udise.isNotBlank()) {
            canvas.drawText("${if (isMarathi) "यूडीआयएसई" else "UDISE"}: ${school.udise}", textLeftMargin, y, paint)
        }

        paint.textAlign = Paint.Align.RIGHT

        val mediumLabel = if (isMarathi) "माध्यम" else "Medium"

        // Admission medium, or a default when it is missing
        val mediumValue = tcData.admissionInfo?.let { admissionInfo ->
            when {
                // Falls back to "English/Marathi" (or its Marathi text) both when admissionInfo is
                // null and when its medium is blank.
                admissionInfo.admissionMedium.isNotBlank() -> admissionInfo.admissionMedium
                else -> if (isMarathi) "इंग्रजी/मराठी" else "English/Marathi"
            }
        } ?: if (isMarathi) "इंग्रजी/मराठी" else "English/Marathi"

        // Right-aligned, so the text ends exactly at x = 565.
        canvas.drawText("$mediumLabel: $mediumValue", rightMargin, y, paint)

        paint.textAlign = Paint.Align.LEFT
        // Advances past the UDISE/medium row.
        y += 14f

        // Board and Affiliation No
        if (!school.boardName.isNullOrBlank() || !school.affiliationNo.isNullOrBlank()) {
            paint.textSize = 10f
            paint.isFakeBoldText = false

            // Board on left
            if (!school.boardName.isNullOrBlank()) {
                paint.textAlign = Paint.Align.LEFT
                canvas.drawText("${if (isMarathi) "मंडळ" else "Board"}: ${school.boardName}", textLeftMargin, y, paint)
            }

            // Affiliation No on right
            if (!school.affiliationNo.isNullOrBlank()) {
                paint.textAlign = Paint.Align.RIGHT
                canvas.drawText("${if (isMarathi) "संलग्नता क्र" else "Affiliation No"}: ${school.affiliationNo}", rightMargin, y, paint)
            }

            paint.textAlign = Paint.Align.LEFT
            // The board/affiliation row adds 16 only when at least one of the two values is
            // present.
            y += 16f
        }

        // ADJUST Y POSITION TO ENSURE LOGO BOTTOM DOESN'T OVERLAY TEXT
        if (logoDrawn || !school.logo.isNullOrEmpty()) {
            // For startY 30, logoBottomY is 110. Worked example: with a name, an address and the
            // UDISE row only, y reaches 30 → 50 → 66 → 80, so it is raised to 110 and the method
            // returns 115.
            val logoBottomY = startY + 70f + 10f  // Logo bottom y + small padding
            y = maxOf(y, logoBottomY)
        }

        // Gives a 5pt gap before the separator line that renderTCLayout draws at the returned y.
        return y + 5f  // Add small spacing after header
    }

    /**
     * Render TC Title with proper styling
     */
    private fun renderTCTitle(
        canvas: Canvas,
        paint: Paint,
        leftMargin: Float,
        rightMargin: Float,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        // Centred on the page
        val centerX = PAGE_WIDTH_A4 / 2f

        // Sets every paint property it relies on, because the header leaves RIGHT or LEFT
        // alignment and other sizes on the shared paint.
        paint.color = Color.BLACK
        paint.textSize = 20f
        paint.isFakeBoldText = true
        paint.textAlign = Paint.Align.CENTER

        // Centred at x = 297.5, the true page centre, which is not the centre of the content area
        // (307.5) because the left and right margins differ.
        val title = if (isMarathi) "शाळा सोडल्याचे प्रमाणपत्र" else "SCHOOL LEAVING CERTIFICATE"
        canvas.drawText(title, centerX, startY, paint)

        // Reserves 30pt below the title baseline; renderTCLayout adds another 10 before the serial
        // row.
        return startY + 30f
    }

    /**
     * Render Serial and Date Information (Sr. No, Gen. Regi No, Date)
     */
    private fun renderTCHeaderInfo(
        canvas: Canvas,
        paint: Paint,
        tcData: TCRequiredData,
        leftMargin: Float,
        rightMargin: Float,
        startY: Float,
        studentPhotoBitmap: Bitmap?,
        isMarathi: Boolean
    ): Float {
        val lineY = startY
        var maxY = lineY

        // Splits the 515pt content width into three columns of about 171.67. The middle text is
        // centred at 50 + 171.67 + 85.83 = 307.5, between the left-aligned serial number and the
        // date right-aligned at 565.
        val availableWidth = (rightMargin - leftMargin) / 3f

        // Serial Number
        paint.textSize = 11f
        paint.isFakeBoldText = false
        paint.color = Color.BLACK
        paint.textAlign = Paint.Align.LEFT
        // serialNumber is printed exactly as given; this method does not check it.
        canvas.drawText("${if (isMarathi) "अ. क्र" else "Sr. No"}: ${tcData.serialNumber}", leftMargin, lineY, paint)

        // Gen. Regi No, centred in the middle column
        paint.textAlign = Paint.Align.CENTER
        // 2nd partition start value + partition length/2
        canvas.drawText("${if (isMarathi) "जनरल रजि. क्र." else "Gen. Regi. No"}: ${tcData.student.genRegiNo ?: "N/A"}", leftMargin + availableWidth + availableWidth/2f, lineY, paint)

        // Date
        paint.textAlign = Paint.Align.RIGHT
        // issueDate is printed as the raw string here, while the certification section formats it.
        canvas.drawText("${if (isMarathi) "दिनांक" else "Date"}: ${tcData.issueDate}", rightMargin, lineY, paint)


        // Update maxY
        maxY = lineY + 25f

        // Always returns 25 below the row's baseline, whatever was drawn.
        return maxY
    }

    /**
     * Render Student Information in detailed format
     */
    private fun renderTCStudentInformation(
        canvas: Canvas,
        paint: Paint,
        tcData: TCRequiredData,
        leftMargin: Float,
        rightMargin: Float,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        // y is a local var captured by the nested row helpers. Each helper draws at the current y
        // and then advances it, so the order of the calls below is the top-to-bottom order of the
        // rows.
        var y = startY

        /**
         * Draw Information Row (for single items) and move to the next line
         */
        fun drawTCInfoRow(
            paint: Paint,
            canvas: Canvas,
            x: Float,
            lineHeight: Float,
            label: String,
            value: String
        ) {
            // The label is drawn blue and bold, with the value 180pt to its right in black. The
            // helpers never set textSize, so they inherit whatever size the paint currently has.
            paint.color = Color.BLUE
            paint.isFakeBoldText = true
            canvas.drawText("$label:", x, y, paint)

            paint.color = Color.BLACK
            paint.isFakeBoldText = false
            canvas.drawText(value, x + 180f, y, paint)
            // Each row advances y by the lineHeight passed in, which is 18 for every call in this
            // method.
            y += lineHeight
        }

        /**
         * Draw Double Information Row (for pairs) and move to the next line
         */
        fun drawTCDoubleInfoRow(
            paint: Paint,
            canvas: Canvas,
            x: Float,
            lineHeight: Float,
            label1: String,
            value1: String,
            label2: String,
            value2: String
        ) {
            // First pair
            paint.color = Color.BLUE
            paint.isFakeBoldText = true
            canvas.drawText("$label1:", x, y, paint)

            paint.color = Color.BLACK
            paint.isFakeBoldText = false
            canvas.drawText(value1, x + 180f, y, paint)

            // Second pair
            paint.color = Color.BLUE
            paint.isFakeBoldText = true
            // With x = 50, the columns fall at 50 (label 1), 230 (value 1), 350 (label 2) and 470
            // (value 2).
            canvas.drawText("$label2:", x + 300f, y, paint)

            paint.color = Color.BLACK
            paint.isFakeBoldText = false
            canvas.drawText(value2, x + 420f, y, paint)
            y += lineHeight
        }

        /**
         * Draw Triple Information Row (for three items) and move to the next line
         */
        fun drawTCTripleInfoRow(
            leftMargin: Float,
            paint: Paint,
            canvas: Canvas,
            lineHeight: Float,
            label1: String,
            value1: String,
            label2: String,
            value2: String,
            label3: String,
            value3: String
        ) {
            // With leftMargin 50, the columns are: label 1 at 50, value 1 at 230, label 2 at 330,
            // value 2 at 390, label 3 at 430 and value 3 at 510.
            val col1 = leftMargin + 180f
            val col2 = leftMargin + 280f
            val col3 = leftMargin + 380f

            // First pair
            paint.color = Color.BLUE
            paint.isFakeBoldText = true
            canvas.drawText("$label1:", leftMargin, y, paint)

            paint.color = Color.BLACK
            paint.isFakeBoldText = false
            canvas.drawText(value1, col1, y, paint)

            // Second pair
            paint.color = Color.BLUE
            paint.isFakeBoldText = true
            canvas.drawText("$label2:", col2, y, paint)

            paint.color = Color.BLACK
            paint.isFakeBoldText = false
            canvas.drawText(value2, col2 + 60f, y, paint)

            // Third pair
            paint.color = Color.BLUE
            paint.isFakeBoldText = true
            canvas.drawText("$label3:", col3, y, paint)

            paint.color = Color.BLACK
            paint.isFakeBoldText = false
            canvas.drawText(value3, col3 + 80f, y, paint)
            y += lineHeight
        }

        // These settings apply to the first two rows. The name header below changes the size, and
        // it is set back to 11 before the remaining rows.
        paint.textSize = 11f
        paint.textAlign = Paint.Align.LEFT
        paint.style = Paint.Style.FILL

        // Student ID (Saral)
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "विद्यार्थी आयडी (सरल)" else "Student ID (Saral)", tcData.student.studentId ?: "N/A")

        // UID (AADHAR) No
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "यूआयडी (आधार) क्र" else "UID (AADHAR) No", tcData.student.adharNo ?: "N/A")

        // Student Name Breakdown
        paint.textSize = 9f
        // The name-part headers are a smaller 9pt line placed above the values row, with no label
        // in the left column.
        paint.color = Color.BLUE
        paint.isFakeBoldText = true
        val labelStartX = leftMargin + 180f
        // Divide remaining width into 3 equal columns for clean spacing
        val availableWidth = rightMargin - labelStartX
        // labelStartX is 230, so the available width is 565 - 230 = 335 and each column is about
        // 111.67. The columns start at 230, 341.67 and 453.33, and the values row reuses exactly
        // these x values to sit under its headers.
        val columnWidth = availableWidth / 3f

        // First column: "First Name" or "पहिले नाव"
        canvas.drawText(
            if (isMarathi) "पहिले नाव" else "First Name",
            labelStartX,
            y,
            paint
        )

        // Second column: "Father's Name" or "वडिलांचे नाव"
        canvas.drawText(
            if (isMarathi) "वडिलांचे नाव" else "Father's Name",
            labelStartX + columnWidth,
            y,
            paint
        )

        // Third column: "Last Name" or "आडनाव"
        canvas.drawText(
            if (isMarathi) "आडनाव" else "Last Name",
            labelStartX + (2 * columnWidth),
            y,
            paint
        )

        // The headers take their own 18pt line before the full-name row.
        y += 18f

        // Student's Name Row - Values aligned with headers
        paint.textSize = 11f
        paint.color = Color.BLUE
        paint.isFakeBoldText = true
        canvas.drawText("${if (isMarathi) "विद्यार्थ्याचे संपूर्ण नाव" else "Student's Full Name"}:", leftMargin, y, paint)

        // Left-align values aligned with their headers
        paint.color = Color.BLACK
        paint.isFakeBoldText = false

        // Student's First Name - aligned with first column
        canvas.drawText(tcData.student.firstName, labelStartX, y, paint)

        // Father's Name - aligned with second column
        canvas.drawText(tcData.student.fathersName, labelStartX + columnWidth, y, paint)

        // Surname - aligned with third column
        canvas.drawText(tcData.student.surname, labelStartX + (2 * columnWidth), y, paint)

        // Advances past the full-name row so that the next helper call starts on a new line.
        y += 18f

        // Mother's Name
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "आईचे नाव" else "Mother's Name", tcData.student.mothersName)

        // Nationality and Mother Tongue
        drawTCDoubleInfoRow(
            paint, canvas, leftMargin, 18f,
            if (isMarathi) "राष्ट्रीयत्व" else "Nationality",
            tcData.student.nationality.ifBlank { if (isMarathi) "भारतीय" else "Indian" },
            if (isMarathi) "मातृभाषा" else "Mother Tongue",
            tcData.student.motherTongue.ifBlank { "N/A" }
        )

        // Religion, Caste, Sub-Caste
        drawTCTripleInfoRow(
            leftMargin, paint, canvas, 18f,
            if (isMarathi) "धर्म" else "Religion", tcData.student.religion.ifBlank { "N/A" },
            if (isMarathi) "जात" else "Caste", tcData.student.caste.ifBlank { "N/A" },
            if (isMarathi) "उपजात" else "Sub-Caste", tcData.student.subCaste.ifBlank { "N/A" }
        )

        // Birth Place
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "जन्मस्थान" else "Birth Place", tcData.student.birthPlace.ifBlank { "N/A" })

        // Birth Place Address
        var birthPlaceAddress = tcData.student.birthPlaceAddress
        // A blank birth address becomes "N/A", the same fallback other fields get through ifBlank.
        if (birthPlaceAddress.isBlank()) {
            birthPlaceAddress = "N/A"
        }
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "जन्मस्थानाचा पत्ता" else "Birth Address", birthPlaceAddress)

        // Date of Birth (Numbers)
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "जन्मतारीख (अंकी)" else "Date of Birth (In Digits)", tcData.student.dob)

        // Date of Birth (Words)
        drawTCInfoRow(
            paint, canvas, leftMargin, 18f,
            if (isMarathi) "जन्मतारीख (अक्षरी)" else "Date of Birth (In Words)",
            if (isMarathi) {
                // Dashes are turned into slashes before conversion, so "05-06-2010" is passed as
                // "05/06/2010".
                MarathiTextUtils.getDateInMarathiWords(tcData.student.dob.replace("-", "/"))
            } else {
                MarathiTextUtils.getDateInEnglishWords(tcData.student.dob.replace("-", "/"))
            }
        )

        // Previous School
        val preSchoolName = tcData.admissionInfo?.preSchoolName ?: if (isMarathi) "नवीन प्रवेश" else "New Admission"
        // "New Admission" only appears when admissionInfo is null; a record that exists has its
        // preSchoolName printed as stored.
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "यापूर्वीची शाळा व" else "Previous School", preSchoolName)

        // Previous School Class
        // A null or blank previous class falls back to the current class (its grade). A numeric
        // class is converted to a grade label, and non-numeric text is printed as stored.
        val previousClass = tcData.admissionInfo?.preSchoolClass?.takeUnless { it.isBlank() } ?: tcData.className
        var preSchoolClass = run {
            // toIntOrNull accepts only a plain integer, so values such as "5th" or " 5" (with a
            // space) are printed unchanged, while "5" is converted to a grade label.
            val grade = previousClass.toIntOrNull()
            if (grade != null) {
                if (isMarathi) {
                    MarathiTextUtils.getGradeInMarathi(grade)
                } else {
                    MarathiTextUtils.getGradeInEnglish(grade)
                }
            } else previousClass
        }
        // Uses the "Class" label even when the value came from the current className fallback.
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "इयत्ता" else "Class", preSchoolClass)

        // Current School Admission Date and Class
        drawTCDoubleInfoRow(
            paint, canvas, leftMargin, 18f,
            if (isMarathi) "या शाळेत प्रवेश दिनांक" else "Admission Date to this School",
            tcData.admissionInfo?.admissionDate ?: "N/A",
            if (isMarathi) "प्रवेश इयत्ता" else "Admission Class",
            tcData.admissionInfo?.admissionClass ?: "N/A"
        )

        // Academic Progress and Behaviour
        drawTCDoubleInfoRow(
            paint, canvas, leftMargin, 18f,
            if (isMarathi) "अभ्यासातील प्रगती" else "Progress in Studies",
            tcData.student.academicProgress ?: "N/A",
            if (isMarathi) "वर्तणूक" else "Behaviour",
            tcData.student.character ?: "N/A"
        )

        // School Leaving Date
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "शाळा सोडल्याची तारीख" else "School Leaving Date",
            tcData.student.deletedAt?.let { dateString ->
                try {
                    // Try common date formats
                    val formats = listOf(
                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()),
                        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()),
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
                        SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                    )
                    // With strict parsing, an impossible date such as "31-02-2020" is rejected
                    // instead of rolling over into March. parse(String) still needs only a
                    // matching prefix, so "2020-05-06 10:30:00" is already accepted by
                    // "yyyy-MM-dd" and the time is ignored.
                    formats.forEach { it.isLenient = false }

                    // Stays null when none of the formats accept the string, which selects the
                    // regex fallback below.
                    var parsedDate: Date? = null
                    for (format in formats) {
                        try {
                            parsedDate = format.parse(dateString)
                            // The first format that parses wins. For example, "2020-05-06" fails
                            // both day-first formats because a day of 2020 is invalid under strict
                            // parsing, matches "yyyy-MM-dd", and prints as 06/05/2020.
                            break
                        } catch (ignored: Exception)
                        {
                            // Ignore parsing exceptions, try next format
                        }
                    }

                    // Every parsed date is printed as dd/MM/yyyy, whatever its input format was.
                    parsedDate?.let { date ->
                        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
                    } ?: run {
                        // If it's already dd-mm-yyyy format, just replace dash with slash
                        if (dateString.matches(Regex("\\d{2}[-/]\\d{2}[-/]\\d{4}"))) {
                            // Only reached when no format parsed. For example, "31-02-2020"
                            // matches the pattern and prints as "31/02/2020"; anything else is
                            // printed unchanged. A null deletedAt gives "N/A".
                            dateString.replace("-", "/")
                        } else dateString
                    }
                } catch (e: Exception) {
                    // Keep the original if conversion fails
                    dateString
                }
            } ?: "N/A"
        )

        // Class studied and since when
        val studyingSince = tcData.student.classAdmissionDate ?: tcData.admissionInfo?.admissionDate ?: "N/A"
        // The since-date is the student's classAdmissionDate, then the admission date, then "N/A".
        // A numeric className such as "7" is shown as a grade and any other text as stored,
        // followed by ", date" and "पासून" in Marathi or a single space in English. The "In Words"
        // row after this passes 0 as the grade when className is not numeric.
        drawTCInfoRow(paint, canvas, leftMargin, 18f,
            if (isMarathi) "कोणत्या इयत्तेत शिकत होता व कधीपासून" else "Studying Class, From When",
            "${tcData.className.toIntOrNull()?.let {
                if (isMarathi) {
                    MarathiTextUtils.getGradeInMarathiNumbers(it)
                } else {
                    MarathiTextUtils.getGradeInEnglish(it)
                }
            } ?: tcData.className}, $studyingSince ${if (isMarathi) "पासून" else " "}"
        )

        // Same detail in words
        drawTCInfoRow(paint, canvas, leftMargin, 18f,
            if (isMarathi) "अक्षरात" else "In Words",
            "${if (isMarathi) {
                MarathiTextUtils.getGradeInMarathi(tcData.className.toIntOrNull() ?: 0)
            } else {
                MarathiTextUtils.getGradeInEnglishWords(tcData.className.toIntOrNull() ?: 0)
            }}, ${if (isMarathi) {
                MarathiTextUtils.getDateInMarathiWords(studyingSince.replace("-", "/"))
            } else {
                MarathiTextUtils.getDateInEnglishWords(studyingSince.replace("-", "/"))
            }}"
        )

        // Reason for Leaving School
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "शाळा सोडण्याचे कारण" else "Reason For Leaving School", tcData.student.deletionReason ?: "N/A")

        // Remarks
        drawTCInfoRow(paint, canvas, leftMargin, 18f, if (isMarathi) "शेरा" else "Remark", tcData.student.remark ?: "N/A")

        // Horizontal line after student information section
        paint.color = Color.BLACK
        // This rule is 1pt, thinner than the 2pt line under the letterhead, and is drawn at the y
        // below the last row.
        paint.strokeWidth = 1f
        canvas.drawLine(leftMargin, y, rightMargin, y, paint)
        y += 20f

        // Returns a y 20 below the rule, which the certification text uses as its first baseline.
        return y
    }

    /**
     * Render Certification Text
     */
    private fun renderTCCertificationText(
        canvas: Canvas,
        paint: Paint,
        tcData: TCRequiredData,
        leftMargin: Float,
        rightMargin: Float,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        // Starts at the y returned by the student section; no extra gap is added between them.
        var y = startY

        paint.color = Color.BLACK
        paint.textSize = 11f
        paint.isFakeBoldText = false
        paint.textAlign = Paint.Align.LEFT

        // schoolRegisterNo is placed directly into the sentence, so an empty value leaves a blank
        // where the register number would be.
        val certificationText = if (isMarathi) {
            "प्रमाणित करण्यात येते की, वरील माहिती  शालेय जनरल रजिस्टर ${tcData.schoolRegisterNo} नुसार बरोबर आहे."
        } else {
            "This is to Certify that, Information Given in this Certificate is correct according to School Register no. ${tcData.schoolRegisterNo}"
        }

        // drawText does not wrap, so the certification sentence is broken into lines that fit
        // between the margins.
        var start = 0
        while (start < certificationText.length) {
            // breakText counts how many characters fit in 515pt. maxOf(1, …) makes sure the loop
            // always moves forward, even if not a single character fits.
            var end = start + maxOf(1, paint.breakText(certificationText, start, certificationText.length, true, rightMargin - leftMargin, null))
            if (end < certificationText.length) {
                // lastIndexOf searches backwards from end, so the line is broken at the last space
                // that fits. If that space is at or before start (a word longer than the line),
                // the hard cut from breakText is kept.
                val space = certificationText.lastIndexOf(' ', end)
                if (space > start) end = space
            }
            // Draws only the characters from start up to, but not including, end.
            canvas.drawText(certificationText, start, end, leftMargin, y, paint)
            start = end
            // Spaces at the break are skipped so the next line does not begin with one; y moves
            // down 16 only while text remains, so y ends on the baseline of the last line.
            while (start < certificationText.length && certificationText[start] == ' ') start++
            if (start < certificationText.length) y += 16f
        }
        // A 30pt gap separates the certification sentence from the date line.
        y += 30f

        // Authorized by date
        val dateText = if (isMarathi) {
            // The issue date is formatted for the certificate here, unlike the raw value in the
            // serial row.
            MarathiTextUtils.formatCertificateDateInMarathi(tcData.issueDate)
        } else {
            MarathiTextUtils.formatCertificateDateInEnglish(tcData.issueDate)
        }
        canvas.drawText(dateText, leftMargin, y, paint)
        // The returned y is 30 below the date line and becomes the baseline of the signature
        // lines.
        y += 30f

        return y
    }

    /**
     * Render Signature Section
     */
    private fun renderTCSignatureSection(
        canvas: Canvas,
        paint: Paint,
        leftMargin: Float,
        rightMargin: Float,
        startY: Float,
        isMarathi: Boolean
    ) {
        paint.color = Color.BLACK
        paint.textSize = 11f
        paint.isFakeBoldText = false
        paint.textAlign = Paint.Align.CENTER

        // The total width is 515, so spacing = (515 - 300) / 4 = 53.75. The line centres fall at
        // 153.75, 307.5 and 461.25, giving equal gaps at both ends and between the three 100pt
        // lines.
        val totalWidth = rightMargin - leftMargin
        val signatureWidth = 100f
        val spacing = (totalWidth - (3 * signatureWidth)) / 4

        val positions = listOf(
            leftMargin + spacing + (signatureWidth / 2),
            leftMargin + (2 * spacing) + (3 * signatureWidth/2),
            leftMargin + (3 * spacing) + (5 * signatureWidth/2)
        )

        // The label order matches the positions: clerk on the left, class teacher in the centre
        // and principal on the right.
        val labels = if (isMarathi) {
            listOf("लिपिक", "वर्ग शिक्षक", "मुख्याध्यापक")
        } else {
            listOf("Clerk", "Class Teacher", "Principal")
        }

        // Draw signature lines
        paint.strokeWidth = 1f

        // Loop over positions and labels, using index to get both
        for ((index, xPosition) in positions.withIndex()) {
            // Draw signature line
            canvas.drawLine(
                xPosition - (signatureWidth / 2),
                startY,
                xPosition + (signatureWidth / 2),
                startY,
                paint
            )
            // Draw label below line using the index
            canvas.drawText(labels[index], xPosition, startY + 20f, paint)
        }
    }

    /**
     * Maps 1 to 12 to ordinal words and 0 to "Zero"; any other value, including a negative one,
     * becomes "Class N".
     */
    private fun convertNumberToWords(number: Int): String {
        if (number == 0) return "Zero"

        val units = arrayOf("", "First", "Second", "Third", "Fourth", "Fifth", "Sixth", "Seventh", "Eighth", "Ninth", "Tenth", "Eleventh", "Twelfth")

        return when {
            number in 1..12 -> units[number]
            else -> "Class $number"
        }
    }

    /**
     * Expects day, month and year split by "-" or "/". For example, "05/06/2010" gives "Five June
     * Two Thousand Ten". A blank string gives "N/A", a string without three numeric parts is
     * returned unchanged, and a month outside 1 to 12 becomes "Unknown".
     */
    private fun convertDateToWords(dateString: String): String {
        return try {
            if (dateString.isBlank()) return "N/A"

            val parts = dateString.split("-", "/")
            if (parts.size == 3) {
                val day = parts[0].toIntOrNull() ?: return dateString
                val month = parts[1].toIntOrNull() ?: return dateString
                val year = parts[2].toIntOrNull() ?: return dateString

                val months = arrayOf("January", "February", "March", "April", "May", "June",
                    "July", "August", "September", "October", "November", "December")

                val dayWords = numberToWords(day)
                val monthWords = if (month in 1..12) months[month - 1] else "Unknown"
                val yearWords = numberToWords(year)

                "$dayWords $monthWords $yearWords"
            } else {
                dateString
            }
        } catch (e: Exception) {
            Log.w(TAG, "Error converting date to words: $dateString", e)
            dateString
        }
    }

    /**
     * Builds words recursively by place value. For example, 1234 gives "One Thousand" + " Two
     * Hundred" + " Thirty Four"; a remainder of 0 adds nothing, so 40 is just "Forty".
     */
    private fun numberToWords(number: Int): String {
        if (number == 0) return "Zero"

        val units = arrayOf("", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine")
        val teens = arrayOf("Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen")
        val tens = arrayOf("", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety")

        return when {
            number < 10 -> units[number]
            number < 20 -> teens[number - 10]
            number < 100 -> {
                val tenVal = number / 10
                val unitVal = number % 10
                // The tens array starts with two empty entries so that tens[tenVal] lines up with
                // the digit for values 20 to 99.
                tens[tenVal] + if (unitVal > 0) " ${units[unitVal]}" else ""
            }
            number < 1000 -> {
                val hundreds = number / 100
                val remainder = number % 100
                "${units[hundreds]} Hundred" + if (remainder > 0) " ${numberToWords(remainder)}" else ""
            }
            else -> {
                val thousands = number / 1000
                val remainder = number % 1000
                "${numberToWords(thousands)} Thousand" + if (remainder > 0) " ${numberToWords(remainder)}" else ""
            }
        }
    }



    /**
     * Result of TC-specific data validation
     */
    data class TCValidationResult(
        val isValid: Boolean,
        val missingFields: List<String> = emptyList(),
        val missingAdmissionInfo: Boolean = false,
        val missingDeletionInfo: Boolean = false,
        val errorMessage: String? = null
    )

    /**
     * Collects every missing field instead of stopping at the first, and isValid is true only when
     * the list is empty. A null admissionInfo adds four entries at once. The two flags group the
     * failures, but "Class When Left" makes the result invalid without setting either flag.
     */
    fun validateTCRequiredData(context: Context, student: Student, admissionInfo: AdmissionInfo?, school: School): TCValidationResult {
        val missingFields = mutableListOf<String>()
        var missingAdmissionInfo = false
        var missingDeletionInfo = false

        // Student basic info validation
        if (student.firstName.isBlank()) missingFields.add("Student First Name")
        if (student.fathersName.isBlank()) missingFields.add("Father's Name")
        if (student.surname.isBlank()) missingFields.add("Student Surname")
        if (student.dob.isBlank()) missingFields.add("Date of Birth")
        if (student.mothersName.isBlank()) missingFields.add("Mother's Name")

        // School info validation
        if (school.name.isBlank()) missingFields.add("School Name")

        /**
         * A missing admission record is reported as its four fields, so the message reads the same
         * as when each of them is blank.
         */
        if (admissionInfo == null) {
            missingAdmissionInfo = true
            missingFields.addAll(listOf(
                "Admission Date",
                "Previous School Information",
                "Admitted Class",
                "Medium of Instruction"
            ))
        } else {
            // Admission info validation
            if (admissionInfo.admissionDate.isBlank()) {
                missingAdmissionInfo = true
                missingFields.add("Admission Date")
            }
            if (admissionInfo.preSchoolName.isBlank()) {
                missingAdmissionInfo = true
                missingFields.add("Previous School Name")
            }
            if (admissionInfo.admissionClass.isBlank()) {
                missingAdmissionInfo = true
                missingFields.add("Admitted Class")
            }
            if (admissionInfo.admissionMedium.isBlank()) {
                missingAdmissionInfo = true
                missingFields.add("Medium of Instruction")
            }
        }

        // Deletion info validation (CRITICAL for TC)
        if (student.deletedAt.isNullOrBlank()) {
            // Leaving details are required; if any of them is blank,
            // generateSchoolLeavingCertificate throws before drawing anything.
            missingDeletionInfo = true
            missingFields.add("Date of Leaving")
        }
        if (student.deletionReason.isNullOrBlank()) {
            missingDeletionInfo = true
            missingFields.add("Reason for Leaving")
        }
        if (student.leftClass.isNullOrBlank()) {
            // The only deletion-related check that does not set missingDeletionInfo.
            missingFields.add("Class When Left")
        }
        if (student.character.isNullOrBlank()) {
            missingDeletionInfo = true
            missingFields.add("Character/Behaviour Remarks")
        }
        if (student.academicProgress.isNullOrBlank()) {
            missingDeletionInfo = true
            missingFields.add("Academic Progress")
        }
        if (student.remark.isNullOrBlank()) {
            missingDeletionInfo = true
            missingFields.add("Remark")
        }

        /**
         * Any single entry in the list, from any of the checks above, makes the result invalid.
         */
        val isValid = missingFields.isEmpty()
        /**
         * Joins the field names with ", ". For example, a blank remark and a blank surname give
         * "Missing required information: Student Surname, Remark", in the order the checks ran.
         */
        val errorMessage = if (!isValid) {
            "Missing required information: ${missingFields.joinToString(", ")}"
        } else null

        /**
         * The full list is returned even when it is empty, so callers can show each missing field
         * separately.
         */
        return TCValidationResult(isValid, missingFields, missingAdmissionInfo, missingDeletionInfo, errorMessage)
    }

    /**
     * Data class for TC generation parameters
     */
    data class TCRequiredData(
        val student: Student,
        val school: School,
        val admissionInfo: AdmissionInfo?,
        val classDetails: com.belsaria.classmanager.data.model.Class?,
        val className: String,
        val serialNumber: String,
        val issueDate: String,
        val schoolRegisterNo: String
    )

}
