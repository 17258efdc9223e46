/*
 * Builds a single-page A4 landscape PDF register extract (Nirgam) for one student, in Marathi or
 * English. Validation checks the mandatory student, school and admission fields, and generation
 * refuses to draw anything unless that check passes. Generation opens a PdfDocument page and hands
 * its canvas and one shared Paint to the layout step. The layout step draws the header, then the
 * 25-column table, then the certificate block, each taking the Y position returned by the one
 * before it. Because the Paint's color, size, style and alignment carry over between steps, each
 * renderer sets the properties it draws with before using them.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.util.Log
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Generates the Nirgam (admission register copy) PDF.
 */
object NirgamPdfUtils {
    private const val TAG = "NirgamPdfUtils"

    // PDF Constants - A4 Landscape
    private const val PAGE_WIDTH_A4 = 842 // 297mm
    /**
     * PdfDocument page sizes are in PostScript points (1/72 inch), so 842 x 595 is A4 with the
     * long side horizontal.
     */
    private const val PAGE_HEIGHT_A4 = 595 // 210mm

    // Print DPI configuration
    private const val PRINT_DPI = 300


    /**
     * Simple draw text without any transformation
     */
    private fun drawWrappedVerticalText(
        canvas: Canvas,
        paint: Paint,
        text: String,
        x: Float,
        y: Float,
        maxHeight: Float
    ) {
        // Empty text returns without drawing; this is how the two signature columns get blank
        // value cells.
        if (text.isEmpty()) return
        // Draws a single line with no wrapping or cutting, so the string's length alone decides
        // how far it runs along the column. x and y are read in the canvas's current, already
        // rotated coordinates.
        canvas.drawText(text, x, y, paint)
    }

    /**
     * Data class to hold all required data for Nirgam generation
     */
    data class NirgamRequiredData(
        val student: Student,
        val school: School,
        val admissionInfo: AdmissionInfo?,
        val className: String,
        val certificateReason: String = "",
        val issueDate: String,
        val issuePlace: String = ""
    )

    /**
     * Validation result for Nirgam data
     */
    data class NirgamValidationResult(
        val isValid: Boolean,
        val missingFields: List<String> = emptyList(),
        val missingAdmissionInfo: Boolean = false,
        val errorMessage: String? = null
    )

    /**
     * Validates required data for Nirgam generation
     */
    fun validateNirgamRequiredData(
        context: Context,
        student: Student,
        school: School,
        admissionInfo: AdmissionInfo?
    ): NirgamValidationResult {
        /**
         * Fields are appended in check order, so the error message lists them in that same order.
         */
        val missingFields = mutableListOf<String>()
        var missingAdmissionInfo = false

        // Check mandatory student fields
        if (student.firstName.isBlank()) missingFields.add("Student First Name")
        /**
         * isBlank treats a whitespace-only value the same as an empty one, so "  " counts as
         * missing.
         */
        if (student.fathersName.isBlank()) missingFields.add("Father's Name")
        if (student.surname.isBlank()) missingFields.add("Student Surname")
        if (student.dob.isBlank()) missingFields.add("Date of Birth")
        if (student.genRegiNo.isBlank()) missingFields.add("General Register Number")

        // Check school information
        if (school.name.isBlank()) missingFields.add("School Name")

        // Check admission information (mandatory for Nirgam)
        if (admissionInfo == null) {
            // A null admission record adds all three admission entries at once and names "Previous
            // School Information". A record that exists but has a blank school name reports
            // "Previous School Name" instead.
            missingAdmissionInfo = true
            missingFields.addAll(listOf("Admission Date", "Previous School Information", "Admitted Class"))
        } else {
            // Every blank admission field also raises missingAdmissionInfo, so the flag is true
            // whenever any admission entry is in the list.
            if (admissionInfo.admissionDate.isBlank()) {
                missingFields.add("Admission Date")
                missingAdmissionInfo = true
            }
            if (admissionInfo.preSchoolName.isBlank()) {
                missingFields.add("Previous School Name")
                missingAdmissionInfo = true
            }
            if (admissionInfo.admissionClass.isBlank()) {
                missingFields.add("Admitted Class")
                missingAdmissionInfo = true
            }
        }

        val isValid = missingFields.isEmpty()
        /**
         * For example, a blank date of birth plus a null admission record gives "Missing required
         * information: Date of Birth, Admission Date, Previous School Information, Admitted
         * Class".
         */
        val errorMessage = if (!isValid) {
            "Missing required information: ${missingFields.joinToString(", ")}"
        } else null

        return NirgamValidationResult(
            isValid = isValid,
            missingFields = missingFields,
            missingAdmissionInfo = missingAdmissionInfo,
            errorMessage = errorMessage
        )
    }

    /**
     * Generates a single-page Nirgam PDF and writes it to [outputStream].
     * Returns true on success; invalid data, I/O and other errors are logged and rethrown.
     */
    fun generateNirgamPdf(
        context: Context,
        nirgamData: NirgamRequiredData,
        outputStream: OutputStream
    ): Boolean {
        // Declared outside the try so that finally can close it. It stays null when validation
        // throws, and the close is then skipped.
        var document: PdfDocument? = null

        try {
            // Validate required data
            val validationResult = validateNirgamRequiredData(
                context, nirgamData.student, nirgamData.school, nirgamData.admissionInfo
            )

            // The IllegalArgumentException thrown here is caught by the first catch below, logged
            // a second time and rethrown unchanged.
            if (!validationResult.isValid) {
                Log.e(TAG, "Nirgam generation failed: ${validationResult.errorMessage}")
                throw IllegalArgumentException(validationResult.errorMessage ?: "Invalid data for Nirgam generation")
            }

            // Create PDF document
            document = PdfDocument()

            // Calculate dimensions (Landscape)
            val pageWidth = PAGE_WIDTH_A4
            val pageHeight = PAGE_HEIGHT_A4

            // Create page with A4 Landscape dimensions
            val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
            // Every started page must be finished before writeTo. An exception while rendering
            // skips finishPage and goes straight to finally, where the document is closed without
            // being written.
            val page = document.startPage(pageInfo)

            val canvas = page.canvas
            // This single Paint is shared by every render step below, so each step's settings stay
            // in effect until the next step changes them.
            val paint = Paint().apply {
                isAntiAlias = true
            }

            // Render the Nirgam layout
            renderNirgamLayout(context, canvas, paint, nirgamData)

            // finishPage must come before writeTo; writing with a page still open is not allowed
            // by PdfDocument.
            document.finishPage(page)

            // Write document to output stream
            document.writeTo(outputStream)
            // The stream is flushed but never closed here; closing it is left to the caller who
            // passed it in.
            outputStream.flush()

            Log.d(TAG, "Nirgam PDF generated successfully")
            // true is the only value returned. Every failure leaves through one of the catches as
            // an exception.
            return true

        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Invalid input for Nirgam generation", e)
            // The catch order matters. IllegalArgumentException and IOException are rethrown as
            // they are, while any other Exception is wrapped in a RuntimeException that keeps the
            // original as its cause. Moving the general catch first would wrap all of them.
            throw e
        } catch (e: java.io.IOException) {
            Log.e(TAG, "IO error during Nirgam generation", e)
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during Nirgam generation", e)
            throw RuntimeException("Unexpected error during Nirgam generation: ${e.message}", e)
        } finally {
            try {
                // Errors while closing are only logged, so they cannot replace an exception
                // already in flight or turn a successful write into a failure.
                document?.close()
            } catch (e: Exception) {
                Log.w(TAG, "Error closing Nirgam PDF document", e)
            }
        }
    }

    /**
     * Renders the header, the student table and the certificate section
     */
    private fun renderNirgamLayout(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        nirgamData: NirgamRequiredData
    ) {
        // Define margins
        val margin = 30f
        // With 30-point margins, rightMargin is 812 and the usable width is 782 points.
        val leftMargin = margin
        val rightMargin = PAGE_WIDTH_A4.toFloat() - margin
        var yPos = margin

        // Check if Marathi language
        val isMarathi = context.resources.configuration.locales[0].language == "mr"

        // 1. Header Section
        yPos = renderNirgamHeader(context, canvas, paint, nirgamData.school, leftMargin, rightMargin, yPos, isMarathi)

        // 2. Main Student Table
        yPos = renderNirgamTable(context, canvas, paint, nirgamData, leftMargin, rightMargin, yPos, isMarathi)

        // 3. Certificate and Signature Section
        renderNirgamCertificate(canvas, paint, nirgamData, leftMargin, rightMargin, yPos, isMarathi)
    }

    /**
     * Renders the header section (title, school, address, date and UDISE)
     * Returns the Y position after the header
     */
    private fun renderNirgamHeader(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        school: School,
        leftX: Float,
        rightX: Float,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        // Y values passed to drawText are text baselines, so the title's glyphs rise above startY
        // + 10 rather than hang below it.
        var yPos = startY + 10f

        paint.color = Color.BLACK
        // With CENTER alignment, the title's x of PAGE_WIDTH_A4 / 2 = 421 is the midpoint of the
        // text, independent of the margins.
        paint.textAlign = Paint.Align.CENTER

        // Title, centered on the page
        paint.style = Paint.Style.FILL
        paint.textSize = 16f
        paint.isFakeBoldText = true
        val nirgamHeaderText = if (isMarathi) "विद्यार्थी प्रवेश निर्गम उतारा" else "Student Admission Register Copy (Nirgam)"
        canvas.drawText(nirgamHeaderText, PAGE_WIDTH_A4 / 2f, yPos, paint)

        yPos += 15f
        paint.textSize = 13f
        paint.isFakeBoldText = false
        paint.textAlign = Paint.Align.LEFT
        val schoolLabel = if (isMarathi) "शाळा" else "School"
        canvas.drawText("$schoolLabel: ${school.name}", leftX, yPos, paint)

        // The address row sits 16 points below the school line. The date below is drawn at yPos -
        // 16, which puts it on the school line's baseline, right-aligned at the margin.
        yPos += 16f

        // Address row
        paint.textSize = 11f
        canvas.drawText(school.address, leftX, yPos, paint)
        paint.textAlign = Paint.Align.RIGHT
        paint.textSize = 11f

        val dateLabel = if (isMarathi) "दिनांक" else "Date"
        // The header date is the device's date at render time, not the issue date passed in. It is
        // formatted with the default locale.
        val currentDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(java.util.Date())
        canvas.drawText("$dateLabel - $currentDate", rightX, yPos - 16f, paint)

        val udiseLabel = if (isMarathi) "UDISE" else "UDISE"
        canvas.drawText("$udiseLabel: ${school.udise}", rightX, yPos, paint)
        // The header's returned Y is the address baseline plus 10, which is 51 points below startY
        // in total.
        yPos += 10f

        return yPos
    }

    /**
     * Renders the main student table as 25 rotated columns
     * Returns the Y position after the table
     */
    private fun renderNirgamTable(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        nirgamData: NirgamRequiredData,
        leftX: Float,
        rightX: Float,
        startY: Float,
        isMarathi: Boolean
    ): Float {
        /**
         * Data class for storing column information during Nirgam generation
         */
        data class ColumnData(
            val label: String,
            val value: String,
            val hasBorderRight: Boolean = true
        )

        // Labels take the top 150f of the table, values the remaining certHeight
        val certHeight = if (isMarathi) 210f else 260f
        // The table is a 150-point label band above a value band of certHeight. That makes it 410
        // points tall in English and 360 in Marathi.
        val certBottom = startY + 150f + certHeight

        val tableWidth = rightX - leftX
        val estimatedColumns = 25
        // 782 / 25 = 31.28 points per column. The width is fixed by this count, not by the size of
        // the column list.
        val singleColumnWidth = tableWidth / estimatedColumns

        // Draw outer border
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        // The 2-point outer frame is drawn first; the 1-point inner lines set later are drawn over
        // it.
        canvas.drawRect(leftX, startY, rightX, certBottom, paint)

        // Prepare student data columns
        val student = nirgamData.student
        val admissionInfo = nirgamData.admissionInfo
        // Validation has already required the first, father's and surname parts to be non-blank,
        // so this always has three parts joined by single spaces.
        val fullName = "${student.firstName} ${student.fathersName} ${student.surname}"

        // Get DOB in words
        val dobStr = try {
            // Dashes become slashes before conversion to words. Any exception from the conversion
            // falls back to showing the raw date-of-birth string.
            val isoDob = student.dob.replace("-", "/")
            if (isMarathi) {
                MarathiTextUtils.getDateInMarathiWords(isoDob)
            } else {
                MarathiTextUtils.getDateInEnglishWords(isoDob)
            }
        } catch (e: Exception) {
            student.dob
        }

        // Get class full text and words
        val classNum = nirgamData.className.toIntOrNull()
        var classFullText = ""
        var classWordsText = ""
        if (classNum != null) {
            try {
                classFullText = if (isMarathi) {
                    MarathiTextUtils.getGradeInMarathiNumbers(classNum)
                } else {
                    MarathiTextUtils.getGradeInEnglish(classNum)
                }
            } catch (e: Exception) {
                classFullText = nirgamData.className
            }
            try {
                classWordsText = if (isMarathi) {
                    MarathiTextUtils.getGradeInMarathi(classNum)
                } else {
                    MarathiTextUtils.getGradeInEnglishWords(classNum)
                }
            } catch (e: Exception) {
                classWordsText = nirgamData.className
            }
        } else {
            classFullText = nirgamData.className
            classWordsText = nirgamData.className
        }

        // Admission date words
        val admissionDateWords = admissionInfo?.admissionDate?.let {
            if (it.isBlank()) ""
            else {
                try {
                    val isoAdmission = it.replace("-", "/")
                    if (isMarathi) {
                        MarathiTextUtils.getDateInMarathiWords(isoAdmission)
                    } else {
                        MarathiTextUtils.getDateInEnglishWords(isoAdmission)
                    }
                } catch (e: Exception) {
                    it
                }
            }
        } ?: ""

        // Get class admission date (for "Studying Class From When" column)
        val classAdmissionDate = student.classAdmissionDate ?: (admissionInfo?.admissionDate ?: "")
        val classAdmissionDateWords = if (classAdmissionDate.isNotBlank()) {
            try {
                val isoPreDate = classAdmissionDate.replace("-", "/")
                if (isMarathi) {
                    MarathiTextUtils.getDateInMarathiWords(isoPreDate)
                } else {
                    MarathiTextUtils.getDateInEnglishWords(isoPreDate)
                }
            } catch (e: Exception) {
                classAdmissionDate
            }
        } else {
            ""
        }
        // The words for the date are appended after a comma only when they are non-blank.
        if (classAdmissionDateWords.isNotBlank()) {
            classWordsText = "$classWordsText, $classAdmissionDateWords"
        }
        // The raw date is appended unconditionally, so an empty date leaves the text ending in ",
        // ".
        val classFullTextWithDate = "$classFullText, $classAdmissionDate"

        // Prepare column data
        val col1 = ColumnData(if (isMarathi) "क्षेत्र नाव" else "Field Name", if (isMarathi) "तपशील" else "Details")
        val col2 = ColumnData(if (isMarathi) "जनरल रजि. क्र." else "Gen. Register No.", student.genRegiNo ?: "-")
        val col3 = ColumnData(if (isMarathi) "विद्यार्थ्याचे संपूर्ण नाव" else "Student's Full Name", fullName)
        val col4 = ColumnData(if (isMarathi) "विद्यार्थी आयडी" else "Student ID", student.studentId ?: "-")
        val col5 = ColumnData(if (isMarathi) "यूआयडी/आधार क्र." else "UID/AADHAR No.", student.adharNo ?: "-")
        val col6 = ColumnData(if (isMarathi) "आईचे नाव" else "Mother's Name", student.mothersName)

        // A blank nationality is shown as Indian (भारतीय in Marathi) rather than as "-".
        val nationality = if (student.nationality.isBlank()) (if (isMarathi) "भारतीय" else "Indian") else student.nationality
        val col7 = ColumnData(if (isMarathi) "राष्ट्रीयत्व" else "Nationality", nationality)

        // Blank optional text fields are shown as "-" so that their value cells are not left
        // empty.
        val col8 = ColumnData(if (isMarathi) "मातृभाषा" else "Mother Tongue", if (student.motherTongue.isBlank()) "-" else student.motherTongue)
        val col9 = ColumnData(if (isMarathi) "धर्म" else "Religion", if (student.religion.isBlank()) "-" else student.religion)
        val col10 = ColumnData(if (isMarathi) "जात" else "Caste", if (student.caste.isBlank()) "-" else student.caste)
        val col11 = ColumnData(if (isMarathi) "उपजात" else "Sub-Caste", if (student.subCaste.isBlank()) "-" else student.subCaste)
        val col12 = ColumnData(if (isMarathi) "जन्मस्थान" else "Birth Place", if (student.birthPlace.isBlank()) "-" else student.birthPlace)
        val col13 = ColumnData(if (isMarathi) "जन्मतारीख" else "Date of Birth", student.dob ?: "-", hasBorderRight = false)

        val col14 = ColumnData(if (isMarathi) "जन्मतारीख (अक्षरी)" else "DOB (In Words)", dobStr)
        val col15 = ColumnData(if (isMarathi) "मागील शाळा" else "Previous School", admissionInfo?.preSchoolName ?: "-", hasBorderRight = false)

        val col16 = ColumnData(if (isMarathi) "इयत्ता" else "Class", admissionInfo?.preSchoolClass ?: "-")
        // The admission date is shown exactly as stored, with no reformatting.
        val col17 = ColumnData(if (isMarathi) "प्रवेश दिनांक" else "Admission Date", admissionInfo?.admissionDate ?: "-")

        val col18 = ColumnData(if (isMarathi) "कोणत्या वर्गात होता, कधीपासून" else "Studying Class,From When", classFullTextWithDate)
        val col19 = ColumnData(if (isMarathi) "कोणत्या वर्गात, कधीपासून (अक्षरी)" else "Class, When (In Words)", classWordsText)
        val col20 = ColumnData(if (isMarathi) "अभ्यासातील प्रगती" else "Progress", student.academicProgress ?: "-")

        val col21 = ColumnData(if (isMarathi) "वर्तणूक" else "Behaviour", student.character ?: "-")
        val col22 = ColumnData(if (isMarathi) "शाळा सोडण्याचे कारण" else "Leaving Reason", student.deletionReason ?: "-")

        // Format TC deleted date as DD/MM/YYYY
        val rawDeletedAt = student.deletedAt ?: "-"
        // Only a non-null deletedAt is reformatted. Null shows as "-", because rawDeletedAt
        // already holds "-" in that case.
        val formattedDeletedAt = if (student.deletedAt != null) {
            try {
                // The patterns are tried in order, and the first one that parses wins.
                // Each pattern is strict but still parses a prefix, so "2024-05-06" is rejected by
                // "dd-MM-yyyy" as day 2024 and is read by "yyyy-MM-dd" instead. Keep this
                // in mind before changing the order.
                val formats = listOf(
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()),
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()),
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
                    SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                ).onEach { it.isLenient = false }
                // Each failed parse is ignored and the next pattern is tried; parsedDate stays
                // null only if every pattern throws.
                var parsedDate: java.util.Date? = null
                for (format in formats) {
                    try { parsedDate = format.parse(rawDeletedAt); break } catch (e: Exception) { }
                }
                // For example, "2024-05-06" fails both day-first patterns and is read by
                // yyyy-MM-dd, then printed as "06/05/2024".
                if (parsedDate != null) {
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(parsedDate)
                } else {
                    // The fallback handles a date-shaped value that no strict pattern accepts. For
                    // example, "31-02-2024" matches the whole-string regex and is shown as
                    // "31/02/2024". Anything else is shown unchanged.
                    val datePattern = java.util.regex.Pattern.compile("\\d{2}[-/]\\d{2}[-/]\\d{4}")
                    if (datePattern.matcher(rawDeletedAt).matches()) {
                        rawDeletedAt.replace("-", "/")
                    } else { rawDeletedAt }
                }
            } catch (e: Exception) { rawDeletedAt }
        } else { rawDeletedAt }
        val col23 = ColumnData(if (isMarathi) "टी. सी. प्राप्त दिनांक" else "TC Receive Date", formattedDeletedAt)
        // Both signature columns have empty values, leaving their cells blank for handwriting.
        val col24 = ColumnData(if (isMarathi) "पालकांची सही" else "Guardian Sign", "")
        val col25 = ColumnData(if (isMarathi) "माहीती योग्य असल्याची पालक सही" else "Parent Sign", "")

        // The widths assume exactly 25 entries. Adding or removing one without changing
        // estimatedColumns would stop the columns from filling the frame exactly.
        val studentColumns = listOf(
            col1, col2, col3, col4, col5, col6, col7, col8, col9, col10,
            col11, col12, col13, col14, col15, col16, col17, col18, col19, col20,
            col21, col22, col23, col24, col25
        )

        paint.style = Paint.Style.FILL
        paint.textSize = 11f
        paint.strokeWidth = 1f

        var startX = leftX
        // Each column draws its left border, the label/value separator and an optional right
        // border in page coordinates, then its two rotated texts.
        for (i in 0 until studentColumns.size) {
            val column = studentColumns[i]
            val colStartX = startX

            // Left border of the column
            paint.style = Paint.Style.STROKE
            paint.color = Color.BLACK
            canvas.drawLine(colStartX, startY, colStartX, certBottom, paint)

            // Horizontal separator between label and value halves
            val sepY = startY + 150f
            val colEndX = colStartX + singleColumnWidth
            canvas.drawLine(colStartX, sepY, colEndX, sepY, paint)
            if (column.hasBorderRight) {
                canvas.drawLine(colEndX, startY, colEndX, certBottom, paint)
            }

            // Texts are drawn rotated by 270 degrees
            paint.style = Paint.Style.FILL
            paint.textAlign = Paint.Align.LEFT

            // This is the value text's room, 10 points less than the value band: 250 in English
            // and 200 in Marathi.
            val availableHalf = certHeight - 10f

            // Label
            canvas.save()
            paint.color = Color.BLACK
            paint.isFakeBoldText = true
            val startTextX = colStartX + (singleColumnWidth / 2f)
            // The label origin is the column's centre line, 135 points below the table top. With
            // the 270-degree rotation, the text runs upward from there toward the top of the label
            // band.
            canvas.translate(startTextX, startY + (150f / 2f) + 60f)
            canvas.rotate(270f)
            drawWrappedVerticalText(canvas, paint, column.label, 0f, 0f, 120f)
            canvas.restore()

            // Value
            canvas.save()
            paint.color = Color.BLACK
            paint.isFakeBoldText = false
            // The value origin works out to 5 points above the table bottom in both languages. In
            // English that is sepY + 130 + 125 = sepY + 255, against a bottom at sepY + 260. The
            // value then reads upward from there.
            canvas.translate(startTextX, sepY + (certHeight / 2f) + (availableHalf / 2f))
            canvas.rotate(270f)
            drawWrappedVerticalText(canvas, paint, column.value, 0f, 0f, availableHalf)
            canvas.restore()

            // The next column starts where this one ended. After all 25, startX has reached
            // rightX, apart from floating-point rounding.
            startX = colEndX
        }

        // Rightmost boundary
        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        // This closes the last column at the final startX, the same x as the outer frame's right
        // side.
        canvas.drawLine(startX, startY, startX, certBottom, paint)

        // The 10-point gap becomes the certificate text's baseline.
        return certBottom + 10f
    }

    /**
     * Renders the certificate text, issue date and place, and the principal's signature line
     */
    private fun renderNirgamCertificate(
        canvas: Canvas,
        paint: Paint,
        nirgamData: NirgamRequiredData,
        leftX: Float,
        rightX: Float,
        startY: Float,
        isMarathi: Boolean
    ) {
        // Certificate text
        paint.color = Color.BLACK
        paint.textSize = 9f
        paint.isFakeBoldText = false
        paint.textAlign = Paint.Align.LEFT
        paint.style = Paint.Style.FILL

        val certText = if (isMarathi) {
            // A non-blank reason is inserted into the sentence; otherwise a generic accuracy
            // statement is used.
            if (!nirgamData.certificateReason.isBlank()) {
                "हे प्रमाणपत्र ${nirgamData.certificateReason} साठी दिले आहे"
            } else {
                "प्रमाणित करण्यात येते की वरील माहिती शाळेच्या नोंदीनुसार अचूक आहे."
            }
        } else {
            if (!nirgamData.certificateReason.isBlank()) {
                "This Certificate is given For ${nirgamData.certificateReason}"
            } else {
                "This is to certify that the above information is accurate as per school records."
            }
        }
        // The certificate line's baseline is the startY returned by the table, 10 points below the
        // frame.
        canvas.drawText(certText, leftX, startY, paint)

        // Date and place row
        var yPos = startY + 20f
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = 9f
        paint.style = Paint.Style.FILL
        // issueDate is printed as given, with no reformatting. It is separate from the header's
        // date, which is the render-time date.
        canvas.drawText("${if (isMarathi) "दिनांक" else "Date"} - ${nirgamData.issueDate}", leftX, yPos, paint)
        yPos += 15f
        val dateLabel = if (isMarathi) "ठिकाण" else "Place"
        // A blank place is printed as "-".
        val placeValue = if (nirgamData.issuePlace.isBlank()) "-" else nirgamData.issuePlace
        canvas.drawText("$dateLabel - $placeValue", leftX, yPos, paint)

        // Signature line (bottom right)
        yPos += 20f
        // The signature label is right-aligned to end at the right margin, 20 points below the
        // place line.
        paint.textAlign = Paint.Align.RIGHT
        paint.textSize = 9f
        val signatureText = if (isMarathi) "मुख्याध्यापकांची सही" else "Principal Signature"
        canvas.drawText(signatureText, rightX, yPos, paint)
        yPos += 5f
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        val sigLineWidth = 150f
        canvas.drawLine(rightX - sigLineWidth, yPos, rightX, yPos, paint)
    }
}
