package com.belsaria.classmanager.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.scale
import androidx.core.net.toUri
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import unnamed.CrashReporter

/**
 * PdfUtils is a utility object responsible for generating various types of PDF documents within the application.
 * It handles the creation of student ID cards, bonafide certificates, school leaving certificates,
 * and generic reports.
 *
 * This class leverages Android's `PdfDocument` API to draw content onto pages and save it to a file.
 * It also includes helper functions for text manipulation, image processing, layout calculations,
 * and translation/date formatting for specific document requirements (e.g., Marathi support for certificates).
 *
 * Key features include:
 * - CR80 format Student ID cards.
 * - Automatic handling of Marathi/English toggle for certificates.
 * - Multi-part text variable parsing and bolding for bonafide certificates.
 * - A4 format generation for reports and certificates.
 */
object PdfUtils {

    private const val TAG = "PdfUtils"
    
    // CR80 dimensions: 3.37" × 2.125"
    // Converted to points: 1 inch = 72 points
    private const val CR80_WIDTH_POINTS = 242.64f  // 3.37" × 72 = 242.64 points
    private const val CR80_HEIGHT_POINTS = 153.0f  // 2.125" × 72 = 153 points
    
    // A4 dimensions in points (1 point = 1/72 inch)
    private const val PAGE_WIDTH_A4 = 595  // 8.27" × 72 = 595.44 points
    private const val PAGE_HEIGHT_A4 = 842 // 11.69" × 72 = 841.68 points
    
    // Bonafide certificate dimensions
    private const val CERTIFICATE_MARGIN = 50f
    private const val CERTIFICATE_HEADER_HEIGHT = 80f
    private const val CERTIFICATE_PHOTO_WIDTH = 80f
    private const val CERTIFICATE_PHOTO_HEIGHT = 100f  // Aspect ratio 4:5
    private const val CERTIFICATE_SIGNATURE_HEIGHT = 80f
    private const val CERTIFICATE_TITLE_HEIGHT = 60f
    private const val CERTIFICATE_LOGO_SIZE = 60f
    private const val CERTIFICATE_BODY_MARGIN = 20f
    
    // Student photo dimensions for certificate
    private const val CERTIFICATE_PHOTO_TARGET_WIDTH_PX = 333.33334f
    private const val CERTIFICATE_PHOTO_TARGET_HEIGHT_PX = 416.66666f
    
    // Layout dimensions
    private const val LOGO_SIZE = 35f
    private const val HEADER_INTERNAL_PADDING = 2f
    private const val PHOTO_WIDTH = 60f
    private const val PHOTO_HEIGHT = 75f
    private const val CARD_INTERNAL_MARGIN = 8f
    private const val HEADER_TEXT_MARGIN = 2f
    private const val SPACING_BETWEEN_CARDS = 20f
    
    private const val PRINT_DPI = 300
    // Target pixel size of the ID card photo
    private const val PHOTO_TARGET_WIDTH_PX = 250f
    private const val PHOTO_TARGET_HEIGHT_PX = 312.5f

    /**
     * Generates a Bonafide Certificate in an A4 format.
     *
     * This function serves as the primary entry point for certificate generation. It validates input
     * data (student name, school name, class name), initializes the PDF document, loads assets
     * (student photo, logo), delegates layout rendering to [renderCertificateLayout], and writes the
     * final PDF to the provided [OutputStream]. It manages resource cleanup in a try-finally block
     * to ensure the document is closed even in case of errors.
     *
     * @param context The application context.
     * @param student The [Student] object containing personal data.
     * @param school The [School] object containing campus details.
     * @param className The name of the class the student is currently enrolled in.
     * @param classDetails Optional [Class] object containing academic year and grade info.
     * @param outputStream The [OutputStream] where the PDF will be written.
     * @return `true` if the certificate was generated successfully.
     * @throws IllegalArgumentException If critical data (names) is missing.
     * @throws IllegalStateException If rendering fails critically.
     * @throws IOException If writing to the stream fails.
     */
    fun generateBonafideCertificate(
        context: Context,
        student: Student,
        school: School,
        className: String,
        classDetails: com.belsaria.classmanager.data.model.Class? = null,
        outputStream: OutputStream
    ): Boolean {
        var pdfDocument: android.graphics.pdf.PdfDocument? = null

        try {
            // The name is checked on firstName and surname only. A missing father's name is
            // allowed.
            if (student.firstName.isNullOrBlank() || student.surname.isNullOrBlank()) {
                Log.e(TAG, "Student name is required for certificate generation")
                throw IllegalArgumentException("Student name cannot be empty")
            }
            
            if (school.name.isNullOrBlank()) {
                Log.e(TAG, "School name is required for certificate generation")
                throw IllegalArgumentException("School name cannot be empty")
            }
            
            if (className.isNullOrBlank()) {
                Log.e(TAG, "Class name is required for certificate generation")
                throw IllegalArgumentException("Class name cannot be empty")
            }
            
            pdfDocument = android.graphics.pdf.PdfDocument()
            val pageInfo = android.graphics.pdf.PdfDocument.PageInfo.Builder(
                PAGE_WIDTH_A4, PAGE_HEIGHT_A4, 1
            ).create()
            val page = pdfDocument.startPage(pageInfo)

            val canvas = page.canvas
            val paint = Paint().apply {
                isAntiAlias = true
            }

            // Load student photo for certificate with error handling
            val studentBitmap = try {
                loadStudentPhotoForCertificate(context, student)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load student photo, using default", e)
                null
            }

            // Render the complete certificate layout with error handling
            try {
                renderCertificateLayout(
                    context, canvas, paint, student, school, className, classDetails, studentBitmap
                )
            } catch (e: Exception) {
                Log.e(TAG, "Failed to render certificate layout", e)
                throw IllegalStateException("Certificate layout rendering failed: ${e.message}", e)
            }

            pdfDocument.finishPage(page)

            try {
                pdfDocument.writeTo(outputStream)
                outputStream.flush()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to write PDF to output stream", e)
                throw IOException("Failed to save PDF file: ${e.message}", e)
            } catch (e: SecurityException) {
                Log.e(TAG, "Security exception while writing PDF", e)
                throw SecurityException("Permission denied while saving PDF: ${e.message}", e)
            }

            return true

        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Invalid input for certificate generation", e)
            throw e
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Invalid state during certificate generation", e)
            throw e
        } catch (e: SecurityException) {
            Log.e(TAG, "Security error during certificate generation", e)
            throw e
        } catch (e: IOException) {
            Log.e(TAG, "IO error during certificate generation", e)
            throw e
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "Out of memory during certificate generation", e)
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during certificate generation", e)
            throw RuntimeException("Unexpected error during certificate generation: ${e.message}", e)
        } finally {
            // The document is closed on every path, including validation failures. In that case
            // pdfDocument is still null, so the safe call is needed.
            try {
                pdfDocument?.close()
            } catch (e: Exception) {
                Log.w(TAG, "Error closing PDF document", e)
            }
        }
    }

    /**
     * Renders the overall geometric layout of the certificate page.
     *
     * This high-level method orchestrates the vertical positioning of the certificate components:
     * School Header -> Title -> Body Text -> Signature Section. It chains the calls to
     * specific render functions, passing the Y-coordinate of the current cursor position
     * downwards to stack the elements correctly.
     */
    private fun renderCertificateLayout(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        student: Student,
        school: School,
        className: String,
        classDetails: com.belsaria.classmanager.data.model.Class?,
        studentBitmap: Bitmap?
    ) {
        // The vertical layout with typical values is as follows. Header: name at 70, address at
        // 90, UDISE at 106, separator at max(106, 50 + 60) + 20 = 130, and it returns 140. The
        // title baseline is at 160 and it returns 200. In the body, the issue date is at 200, the
        // register number at 216, the photo spans 196 to 296, and the text starts at 316.
        var currentY = CERTIFICATE_MARGIN

        // 1. School Header with Logo
        currentY = renderSchoolHeader(context, canvas, paint, school, currentY)
        
        // 2. Certificate Title
        currentY = renderCertificateTitle(context, canvas, paint, currentY)
        
        // 3. Student Information and Body
        currentY = renderCertificateBody(context, canvas, paint, student, className, classDetails, studentBitmap, currentY)
        
        // 4. Signature Section
        renderSignatureSection(context, canvas, paint, currentY)
    }

    /**
     * Renders the school header section containing official letterhead details.
     *
     * This includes the school's logo (if available), name, address, and UDISE number.
     */
    private fun renderSchoolHeader(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        school: School,
        startY: Float
    ): Float {
        var currentY = startY
        val logoX = CERTIFICATE_MARGIN
        
        // Draw school logo
        if (!school.logo.isNullOrEmpty()) {
            try {
                val logoFile = File(school.logo)
                if (logoFile.exists() && logoFile.canRead()) {
                    val logoBitmap = BitmapFactory.decodeFile(school.logo)
                    if (logoBitmap != null) {
                        try {
                            canvas.drawBitmap(
                                logoBitmap,
                                null,
                                RectF(
                                    logoX,
                                    currentY,
                                    logoX + CERTIFICATE_LOGO_SIZE,
                                    currentY + CERTIFICATE_LOGO_SIZE
                                ),
                                paint
                            )
                        } catch (e: Exception) {
                            Log.e(TAG, "Error drawing school logo on canvas", e)
                            // Continue with header rendering even if logo fails to draw
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load school logo for certificate", e)
                // Continue with header rendering even if logo fails to load
            }
        }
        
        // School information (wrapped in try-catch to prevent crashes)
        try {
            paint.apply {
                color = Color.BLACK
                textAlign = Paint.Align.LEFT
                textSize = 16f
                isFakeBoldText = true
            }
            
            val schoolInfoX = logoX + CERTIFICATE_LOGO_SIZE + 20f
            currentY += 20f
            
            // School name - use safe text rendering
            val schoolName = if (!school.name.isNullOrBlank()) school.name else "School Name Not Available"
            canvas.drawText(schoolName, schoolInfoX, currentY, paint)
            currentY += 20f
            
            paint.apply {
                textSize = 12f
                isFakeBoldText = false
            }
            
            // School details - handle null values gracefully
            val address = if (!school.address.isNullOrBlank()) school.address else "Address Not Available"
            canvas.drawText(address, schoolInfoX, currentY, paint)
            currentY += 16f
            
            paint.textSize = 10f
            val udise = if (!school.udise.isNullOrBlank()) school.udise else "N/A"
            canvas.drawText("UDISE: $udise", schoolInfoX, currentY, paint)
            
            // Draw separator line
            currentY = maxOf(currentY, startY + CERTIFICATE_LOGO_SIZE) + 20f
            paint.apply {
                color = Color.BLACK
                strokeWidth = 2f
            }
            canvas.drawLine(
                CERTIFICATE_MARGIN,
                currentY,
                PAGE_WIDTH_A4 - CERTIFICATE_MARGIN,
                currentY,
                paint
            )
            
            currentY += 10f
            return currentY
            
        } catch (e: Exception) {
            Log.e(TAG, "Error rendering school header text", e)
            CrashReporter.report("Failed to render school header: ${e.message}", e)
            // If text drawing throws, 0 is returned. Following sections then start from the top of
            // the page instead of below the header.
            return 0f
        }
    }

    /**
     * Draws the centered bonafide certificate title below the header.
     */
    private fun renderCertificateTitle(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        startY: Float
    ): Float {
        val titleY = startY + 20f
        paint.apply {
            color = Color.BLACK
            textAlign = Paint.Align.CENTER
            textSize = 20f
            isFakeBoldText = true
        }
        val title = context.getString(R.string.certificate_title_bonafide)
        canvas.drawText(title, PAGE_WIDTH_A4 / 2f, titleY, paint)
        return titleY + 40f
    }

    /**
     * Loads the student's photo for the Bonafide Certificate.
     *
     * The photo is read through the content resolver and scaled to fit the certificate's
     * photo frame while keeping its aspect ratio. If no photo can be loaded, the default
     * student avatar is used instead.
     */
    private fun loadStudentPhotoForCertificate(
        context: Context,
        student: Student
    ): Bitmap? {
        var bitmap: Bitmap? = null
        
        // Try to load student's actual photo with comprehensive error handling
        if (!student.photo.isNullOrEmpty()) {
            try {
                val photoUri = student.photo.toUri()
                
                // Verify URI is accessible before attempting to load
                if (photoUri.scheme == null) {
                    Log.w(TAG, "Invalid photo URI format: ${student.photo}")
                    throw IllegalArgumentException("Invalid photo URI format")
                }
                
                val originalBitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    try {
                        // The deprecated getBitmap is used only below API 28, where ImageDecoder
                        // is unavailable.
                        @Suppress("DEPRECATION")
                        MediaStore.Images.Media.getBitmap(context.contentResolver, photoUri)
                    } catch (e: SecurityException) {
                        Log.e(TAG, "Permission denied accessing photo: ${student.photo}", e)
                        throw SecurityException("Permission denied accessing student photo", e)
                    } catch (e: FileNotFoundException) {
                        Log.w(TAG, "Student photo file not found: ${student.photo}", e)
                        null
                    }
                } else {
                    try {
                        val source = ImageDecoder.createSource(context.contentResolver, photoUri)
                        // A software allocation is requested because hardware bitmaps cannot be
                        // drawn on the software canvas of a PdfDocument page, nor copied freely. A
                        // mutable result is required as well.
                        ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                            decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                            decoder.isMutableRequired = true
                        }
                    } catch (e: SecurityException) {
                        Log.e(TAG, "Permission denied accessing photo: ${student.photo}", e)
                        throw SecurityException("Permission denied accessing student photo", e)
                    } catch (e: FileNotFoundException) {
                        Log.w(TAG, "Student photo file not found: ${student.photo}", e)
                        null
                    } catch (e: IOException) {
                        Log.w(TAG, "IO error loading student photo: ${student.photo}", e)
                        null
                    }
                }
                
                // Process the bitmap if successfully loaded
                originalBitmap?.let { original ->
                    try {
                        // The ARGB_8888 mutable copy gives scaleBitmapToFit a known config
                        // whichever decoder produced the original.
                        val mutableBitmap = original.copy(Bitmap.Config.ARGB_8888, true)
                        if (mutableBitmap != null) {
                            bitmap = scaleBitmapToFit(
                                mutableBitmap,
                                CERTIFICATE_PHOTO_TARGET_WIDTH_PX,
                                CERTIFICATE_PHOTO_TARGET_HEIGHT_PX
                            )
                        }
                    } catch (e: OutOfMemoryError) {
                        Log.e(TAG, "Out of memory processing student photo", e)
                        throw OutOfMemoryError("Insufficient memory to process student photo")
                    } catch (e: Exception) {
                        Log.w(TAG, "Error processing student photo, using default", e)
                        bitmap = null
                    }
                }
                
            } catch (e: SecurityException) {
                // Re-throw security exceptions as they indicate permission issues
                throw e
            } catch (e: OutOfMemoryError) {
                // Re-throw memory errors as they should be handled at a higher level
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load student photo for certificate, using default", e)
                // Continue with default avatar
            }
        }
        
        // Load default avatar if student photo failed
        if (bitmap == null) {
            try {
                context.getDrawable(R.drawable.ic_default_student_avatar)?.let { drawable ->
                    try {
                        // The avatar is rasterised at the print pixel size, so it stays sharp at
                        // 300 DPI.
                        bitmap = drawable.toBitmap(
                            CERTIFICATE_PHOTO_TARGET_WIDTH_PX.toInt(),
                            CERTIFICATE_PHOTO_TARGET_HEIGHT_PX.toInt()
                        ).copy(Bitmap.Config.ARGB_8888, true)
                    } catch (e: OutOfMemoryError) {
                        Log.e(TAG, "Out of memory creating default avatar", e)
                        throw OutOfMemoryError("Insufficient memory to create default student avatar")
                    }
                }
            } catch (e: OutOfMemoryError) {
                throw e // Re-throw to be handled at higher level
            } catch (e: Exception) {
                Log.e(TAG, "Failed to load default student avatar for certificate", e)
            }
        }
        
        return bitmap
    }

    /**
     * Renders the main body text of the certificate and the static header information.
     *
     * It prints dynamic labels like "Gen Reg No" and the "Date of Issue", draws the student photo,
     * and then delegates to [renderWrappedText] to render the paragraph-based text
     * (English or Marathi) fitting it within the margin constraints.
     */
    private fun renderCertificateBody(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        student: Student,
        className: String,
        classDetails: com.belsaria.classmanager.data.model.Class?,
        studentBitmap: Bitmap?,
        startY: Float
    ): Float {
        try {
            var currentY = startY

            // Reset paint settings
            paint.apply {
                color = Color.BLACK
                textAlign = Paint.Align.LEFT
                textSize = 14f
                isFakeBoldText = false
            }

            // Certificate metadata - format current date
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val currentDate = dateFormat.format(Date())

            // Safe string resource access with fallbacks
            val issueDateLabel = try {
                context.getString(R.string.certificate_issue_date)
            } catch (e: Exception) {
                "Issue Date:"
            }

            val genRegNoLabel = try {
                context.getString(R.string.certificate_gen_reg_no)
            } catch (e: Exception) {
                "General Register No:"
            }

            canvas.drawText(
                "$issueDateLabel $currentDate",
                CERTIFICATE_MARGIN,
                currentY,
                paint
            )
            currentY += 16f

            // General Register Number - handle null/empty values
            val genRegistrationNo = if (!student.genRegiNo.isNullOrBlank()) student.genRegiNo else "N/A"
            canvas.drawText(
                "$genRegNoLabel $genRegistrationNo",
                CERTIFICATE_MARGIN,
                currentY,
                paint
            )

            // Student Photo (positioned on the right)
            val photoX = PAGE_WIDTH_A4 - CERTIFICATE_MARGIN - CERTIFICATE_PHOTO_WIDTH
            // The photo top sits 20 above the register-number baseline, so its top aligns roughly
            // with the issue-date line. Body text then continues below whichever ends lower, the
            // text or the photo.
            val photoY = currentY - 20f

            if (studentBitmap != null) {
                try {
                    canvas.drawBitmap(
                        studentBitmap,
                        null,
                        RectF(photoX, photoY, photoX + CERTIFICATE_PHOTO_WIDTH, photoY + CERTIFICATE_PHOTO_HEIGHT),
                        paint
                    )
                } catch (e: Exception) {
                    Log.w(TAG, "Error drawing student photo, using placeholder", e)
                    // Draw a simple photo placeholder rectangle
                    paint.apply {
                        color = Color.BLACK
                        style = Paint.Style.STROKE
                        strokeWidth = 2f
                    }
                    canvas.drawRect(
                        photoX,
                        photoY,
                        photoX + CERTIFICATE_PHOTO_WIDTH,
                        photoY + CERTIFICATE_PHOTO_HEIGHT,
                        paint
                    )
                    // The style goes back to FILL because the paint is shared. A leftover STROKE
                    // would outline the glyphs of all later text.
                    paint.style = Paint.Style.FILL
                }
            } else {
                // Draw a simple photo placeholder rectangle
                paint.apply {
                    color = Color.BLACK
                    style = Paint.Style.STROKE
                    strokeWidth = 2f
                }
                canvas.drawRect(
                    photoX,
                    photoY,
                    photoX + CERTIFICATE_PHOTO_WIDTH,
                    photoY + CERTIFICATE_PHOTO_HEIGHT,
                    paint
                )
                // The style goes back to FILL so that later drawText calls on the shared paint
                // render solid glyphs.
                paint.style = Paint.Style.FILL
            }

            currentY = maxOf(currentY, photoY + CERTIFICATE_PHOTO_HEIGHT) + 20f

            // Certificate body text
            paint.textSize = 14f
            paint.textAlign = Paint.Align.LEFT

            // Build certificate content
            val certificateContent = buildCertificateContent(context, student, className, classDetails)
            currentY = renderWrappedText(
                canvas, paint, certificateContent,
                CERTIFICATE_MARGIN, currentY, PAGE_WIDTH_A4 - 2 * CERTIFICATE_MARGIN
            )

            return currentY + 30f
            
        } catch (e: Exception) {
            Log.e(TAG, "Error rendering certificate body", e)
            CrashReporter.report("Failed to render certificate body: ${e.message}", e)
            // As in the header, a failure here returns 0. The signature section is then positioned
            // from the top of the page.
            return 0f
        }
    }

    /**
     * Renders the footer section with signatories (Principal, Clerk) and the bottom border line.
     */
    private fun renderSignatureSection(
        context: Context,
        canvas: Canvas,
        paint: Paint,
        startY: Float
    ) {
        try {
            // The signature lines are drawn at startY + 78 and the labels at startY + 88. The
            // bottom border is fixed at 842 − 50 − 20 = 772, independent of startY.
            val signatureY = startY + 48f

            // The colour stays GRAY for the signature lines and the bottom border too, since
            // nothing resets it in this method.
            paint.apply {
                color = Color.GRAY
                textSize = 10f
                isFakeBoldText = false
            }

            // Safe string resource access
            val principalText = try {
                context.getString(R.string.certificate_signature_principal)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to get principal label, using default", e)
                "Principal"
            }

            val clerkText = try {
                context.getString(R.string.certificate_signature_clerk)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to get clerk label, using default", e)
                "Clerk"
            }

            // Principal signature (right side)
            try {
                paint.textAlign = Paint.Align.RIGHT
                canvas.drawText(principalText, PAGE_WIDTH_A4 - CERTIFICATE_MARGIN, signatureY + 40f, paint)
                canvas.drawLine(
                    PAGE_WIDTH_A4 - CERTIFICATE_MARGIN - 80f, signatureY + 30f,
                    PAGE_WIDTH_A4 - CERTIFICATE_MARGIN, signatureY + 30f,
                    paint
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error drawing principal signature section", e)
                throw IllegalStateException(
                    "Failed to render principal signature: ${e.message}",
                    e
                )
            }

            // Clerk signature (left side)
            try {
                paint.textAlign = Paint.Align.LEFT
                canvas.drawText(clerkText, CERTIFICATE_MARGIN, signatureY + 40f, paint)
                canvas.drawLine(
                    CERTIFICATE_MARGIN, signatureY + 30f,
                    CERTIFICATE_MARGIN + 80f, signatureY + 30f,
                    paint
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error drawing clerk signature section", e)
                throw IllegalStateException(
                    "Failed to render clerk signature: ${e.message}",
                    e
                )
            }

            // Bottom border line
            paint.strokeWidth = 1f
            canvas.drawLine(
                CERTIFICATE_MARGIN,
                PAGE_HEIGHT_A4 - CERTIFICATE_MARGIN - 20f,
                PAGE_WIDTH_A4 - CERTIFICATE_MARGIN,
                PAGE_HEIGHT_A4 - CERTIFICATE_MARGIN - 20f,
                paint
            )

        } catch (e: IllegalStateException) {
            // Re-throw IllegalStateException as it indicates a real rendering issue
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error rendering signature section", e)
            CrashReporter.report("Failed to render signature section: ${e.message}", e)
        }
    }

    /**
     * Formatting engine for the "Text Body" of the Bonafide Certificate.
     *
     * This is the most complex text rendering routine in the app. It handles:
     * 1. Splitting text by literal `\n` markers into paragraphs.
     * 2. Parsing variable tokens (like `${name}`) using [parseTextWithVariables].
     * 3. Bolding only the dynamic variable parts (e.g., Student Name) to make it stand out.
     * 4. Word wrapping the resulting mixed-formatting segments.
     */
    private fun renderWrappedText(
        canvas: Canvas,
        paint: Paint,
        text: String,
        x: Float,
        startY: Float,
        maxWidth: Float
    ): Float {
        try {
            if (text.isBlank()) {
                Log.w(TAG, "Empty text provided for rendering")
                return startY
            }
            
            if (maxWidth <= 0) {
                Log.w(TAG, "Invalid max width for text wrapping: $maxWidth")
                return startY
            }
            
            // Handle newlines as paragraph breaks
            val paragraphs = text.split("\\n").map { it.trim() }
            var currentY = startY

            paragraphs.forEach { paragraph ->
                if (paragraph.isNotBlank()) {
                    currentY = renderParagraphWithBoldVariables(
                        canvas, paint, paragraph, x, currentY, maxWidth
                    )
                    // Paragraphs get an extra half text size of space. At 14 pt that is 7, on top
                    // of the 18 added after each line.
                    currentY += paint.textSize * 0.5f // Spacing between paragraphs
                }
            }

            return currentY
            
        } catch (e: Exception) {
            Log.e(TAG, "Error rendering wrapped text", e)
            CrashReporter.report("Failed to render wrapped text: ${e.message}", e)
            return 0f
        }
    }

    /**
     * Helper for [renderWrappedText] that handles the specific logic of mixing Bold and Regular text.
     *
     * It iterates through the `TextPart` list. If a part is bold, it sets `paint.isFakeBoldText = true`.
     * It calculates the width of each part to determine where to break lines.
     */
    private fun renderParagraphWithBoldVariables(
        canvas: Canvas,
        paint: Paint,
        paragraph: String,
        x: Float,
        startY: Float,
        maxWidth: Float
    ): Float {
        var currentY = startY
        
        try {
            // Parse the paragraph to identify variable parts
            val parts = parseTextWithVariables(paragraph)
            
            // Split parts into lines based on available width
            val lines = mutableListOf<List<TextPart>>()
            var currentLine = mutableListOf<TextPart>()
            var currentLineWidth = 0f
            
            // Lines are broken only between parts, never inside one. A part wider than maxWidth,
            // such as a long plain run, goes on a line of its own and is not wrapped. The
            // isNotEmpty check stops an empty line from being emitted before it.
            for (part in parts) {
                val partWidth = measureTextPart(paint, part)
                
                if (currentLineWidth + partWidth > maxWidth && currentLine.isNotEmpty()) {
                    lines.add(currentLine)
                    currentLine = mutableListOf(part)
                    currentLineWidth = partWidth
                } else {
                    currentLine.add(part)
                    currentLineWidth += partWidth
                }
            }
            
            if (currentLine.isNotEmpty()) {
                lines.add(currentLine)
            }
            
            // Draw each line with proper formatting
            lines.forEach { line ->
                currentY = renderLineWithFormatting(canvas, paint, line, x, currentY)
                currentY += paint.textSize + 4f // Line spacing
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "Error rendering paragraph with bold variables", e)
            // Fallback: render as simple text
            currentY = renderSimpleText(canvas, paint, paragraph, x, startY, maxWidth)
        }
        
        return currentY
    }

    /**
     * Helper to parse the raw text string into a list of [TextPart] objects.
     * Uses Regex `\$\{([^}]+)\}` to find tags.
     */
    private fun parseTextWithVariables(text: String): List<TextPart> {
        val parts = mutableListOf<TextPart>()
        // A value is marked bold only when it is wrapped as ${...} with at least one character
        // inside. An empty value leaves the literal "${}" in the text. A value containing '}' is
        // cut at the first '}', and the rest is drawn as plain text.
        val variablePattern = Pattern.compile("\\$\\{([^}]+)\\}")
        var lastEnd = 0
        
        val matcher = variablePattern.matcher(text)
        
        while (matcher.find()) {
            // Add text before the variable
            if (matcher.start() > lastEnd) {
                val beforeText = text.substring(lastEnd, matcher.start())
                if (beforeText.isNotEmpty()) {
                    parts.add(TextPart(beforeText, false))
                }
            }
            
            // Add the variable (marked as bold)
            val variable = matcher.group(1)
            if (variable != null) {
                parts.add(TextPart(variable, true))
            }
            lastEnd = matcher.end()
        }
        
        // Add remaining text after last variable
        if (lastEnd < text.length) {
            val remainingText = text.substring(lastEnd)
            if (remainingText.isNotEmpty()) {
                parts.add(TextPart(remainingText, false))
            }
        }
        
        // If no variables found, add the entire text as regular
        if (parts.isEmpty()) {
            parts.add(TextPart(text, false))
        }
        
        return parts
    }

    /**
     * Bold is switched on just for measuring and then restored. Fake bold can change the measured
     * width, and the shared paint must keep its previous state.
     */
    private fun measureTextPart(paint: Paint, part: TextPart): Float {
        val originalBold = paint.isFakeBoldText
        paint.isFakeBoldText = part.isBold
        val width = paint.measureText(part.text)
        paint.isFakeBoldText = originalBold
        return width
    }

    /**
     * Renders a single line of text containing mixed formatting.
     *
     * Iterates through the `TextPart`s of a single line and draws them sequentially on the canvas.
     */
    private fun renderLineWithFormatting(
        canvas: Canvas,
        paint: Paint,
        line: List<TextPart>,
        x: Float,
        y: Float
    ): Float {
        var currentX = x
        val originalBold = paint.isFakeBoldText
        
        line.forEach { part ->
            paint.isFakeBoldText = part.isBold
            canvas.drawText(part.text, currentX, y, paint)
            currentX += paint.measureText(part.text)
        }
        paint.isFakeBoldText = originalBold
        
        // The baseline is returned unchanged. The caller adds the line spacing (textSize + 4)
        // itself.
        return y
    }

    /**
     * Fallback rendering for simple text segments that don't need mixed formatting.
     */
    private fun renderSimpleText(
        canvas: Canvas,
        paint: Paint,
        text: String,
        x: Float,
        startY: Float,
        maxWidth: Float
    ): Float {
        var currentY = startY
        val lines = try {
            splitTextIntoLines(text, paint, maxWidth)
        } catch (e: Exception) {
            // Fallback: render text as single line without wrapping
            listOf(text)
        }

        lines.forEach { line ->
            canvas.drawText(line, x, currentY, paint)
            currentY += paint.textSize + 2f
        }

        return currentY
    }

    // Data class to represent text parts with formatting information
    data class TextPart(
        val text: String,
        val isBold: Boolean
    )

    /**
     * The largest rect of the bitmap's aspect ratio that fits inside [frame], centred in it, so a
     * photo drawn there is not stretched.
     */
    internal fun fitCentered(frame: RectF, bitmap: Bitmap): RectF {
        val fitScale = minOf(frame.width() / bitmap.width, frame.height() / bitmap.height)
        val drawWidth = bitmap.width * fitScale
        val drawHeight = bitmap.height * fitScale
        return RectF(frame.centerX() - drawWidth / 2, frame.centerY() - drawHeight / 2, frame.centerX() + drawWidth / 2, frame.centerY() + drawHeight / 2)
    }

    /**
     * Scales a bitmap to fit within the target dimensions while keeping its aspect ratio.
     */
    private fun scaleBitmapToFit(
        bitmap: Bitmap,
        targetWidth: Float,
        targetHeight: Float
    ): Bitmap {
        val originalWidth = bitmap.width.toFloat()
        val originalHeight = bitmap.height.toFloat()

        // Calculate scaling factors to fit within target dimensions
        val scaleX = targetWidth / originalWidth
        val scaleY = targetHeight / originalHeight
        /**
         * The smaller factor keeps the aspect ratio within the box. For example, 1000 × 1000 into
         * 250 × 312.5 gives min(0.25, 0.3125) = 0.25, so the result is 250 × 250.
         */
        val scale = minOf(scaleX, scaleY)

        val newWidth = (originalWidth * scale).toInt()
        val newHeight = (originalHeight * scale).toInt()

        /**
         * The result still has to be drawn into a destination RectF, and drawBitmap stretches it
         * to that rect whatever its own aspect ratio.
         */
        return bitmap.copy(Bitmap.Config.ARGB_8888, true).scale(newWidth, newHeight)
    }

    /**
     * Draws the front and back of a CR80-sized Student ID card side by side on an A4 page
     * and writes the PDF to [outputStream].
     *
     * The front shows the school logo and header, the student photo, personal details and
     * a signature area; the back shows the student's address and the school contact details.
     *
     * @return `true` if the PDF was written, `false` if writing failed.
     */
    fun generateStudentIdCard(
        context: Context,
        student: Student,
        school: School,
        className: String,
        outputStream: OutputStream
    ): Boolean {
        val pdfDocument = android.graphics.pdf.PdfDocument()
        val pageInfo = android.graphics.pdf.PdfDocument.PageInfo.Builder(
            PAGE_WIDTH_A4, PAGE_HEIGHT_A4, 1
        ).create()

        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas
        val paint = Paint().apply {
            isAntiAlias = true
        }

        val colorPrimary = Color.rgb(0, 116, 186)

        // --- FRONT SIDE ---
        canvas.save()
        // The card is shifted left by 5.14 so the front and back pair sits centred on the page.
        // The front starts at x = 44.86, and the back ends at 44.86 + 242.64 + 20 + 242.64 =
        // 550.14, which leaves 595 − 550.14 = 44.86 on the right.
        canvas.translate(CERTIFICATE_MARGIN - 5.14f, CERTIFICATE_MARGIN)

        paint.color = Color.rgb(245, 245, 245) // Light Grey Background
        canvas.drawRect(0f, 0f, CR80_WIDTH_POINTS, CR80_HEIGHT_POINTS, paint)

        // Header band
        paint.color = colorPrimary
        canvas.drawRect(0f, 0f, CR80_WIDTH_POINTS, 40f, paint)

        // School Logo and Name in Header
        paint.color = Color.WHITE
        val logoSize = LOGO_SIZE
        val logoX = HEADER_INTERNAL_PADDING
        // Logo is centered vertically in the header band
        val logoY = (40f - logoSize) / 2
        
        // Draw school logo
        if (!school.logo.isNullOrEmpty()) {
            try {
                val logoBitmap = BitmapFactory.decodeFile(school.logo)
                logoBitmap?.let {
                    canvas.drawBitmap(
                        it,
                        null,
                        RectF(logoX, logoY, logoX + logoSize, logoY + logoSize),
                        paint
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to load school logo", e)
            }
        }
        
        // Header text centered in the space right of the logo
        val headerTextX = 139.82f
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 9f
        paint.isFakeBoldText = true
        canvas.drawText(school.name, headerTextX, 15f, paint)
        paint.textSize = 7f
        paint.isFakeBoldText = false
        canvas.drawText(school.address, headerTextX, 26f, paint)
        val udiseLabel = context.getString(R.string.label_udise_colon)
        canvas.drawText("$udiseLabel ${school.udise}", headerTextX, 35f, paint)

        // Student Photo Area
        val photoX = CARD_INTERNAL_MARGIN
        val photoY = 53f
        // The photo box spans x 8 to 68 and y 53 to 128. The details column starts at 68 + 8 = 76.
        val photoRect = RectF(photoX, photoY, photoX + PHOTO_WIDTH, photoY + PHOTO_HEIGHT)
        
        var photoBitmap: Bitmap? = null
        if (!student.photo.isNullOrEmpty()) {
            try {
                val photoUri = student.photo.toUri()
                val originalBitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    @Suppress("DEPRECATION")
                    MediaStore.Images.Media.getBitmap(context.contentResolver, photoUri)
                } else {
                    val source = ImageDecoder.createSource(context.contentResolver, photoUri)
                    // This uses a software allocator for the same reason as the certificate
                    // loader: the PDF page canvas cannot draw hardware bitmaps.
                    ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                        decoder.isMutableRequired = true
                    }
                }
                photoBitmap = originalBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: Exception) {
                photoBitmap = null
            }
        }

        // Default avatar using drawable resource
        if (photoBitmap == null) {
            // The same avatar is used on the card when no photo loads. It is rasterised at the
            // card's print pixel size.
            context.getDrawable(R.drawable.ic_default_student_avatar)?.let { drawable ->
                photoBitmap = drawable.toBitmap(PHOTO_TARGET_WIDTH_PX.toInt(), PHOTO_TARGET_HEIGHT_PX.toInt())
                    .copy(Bitmap.Config.ARGB_8888, true)
            }
        }

        if (photoBitmap != null) {
            val fittedPhoto = scaleBitmapToFit(photoBitmap, PHOTO_TARGET_WIDTH_PX, PHOTO_TARGET_HEIGHT_PX)
            canvas.drawBitmap(fittedPhoto, null, fitCentered(photoRect, fittedPhoto), paint)
        } else {
            paint.color = Color.LTGRAY
            canvas.drawRect(photoRect, paint)
        }
        
        // Compact Student Information (next to photo)
        paint.color = Color.BLACK
        paint.textAlign = Paint.Align.LEFT
        
        val infoX = photoRect.right + CARD_INTERNAL_MARGIN
        val infoY = photoRect.top

        // Student name (compact)
        paint.textSize = 9f
        paint.isFakeBoldText = true
        val fullName = "${student.firstName} ${student.fathersName} ${student.surname}"
        canvas.drawText(fullName, infoX, infoY + 3f, paint)
        
        // Student details in compact format
        paint.textSize = 8f
        paint.isFakeBoldText = false
        val classLabel = context.getString(R.string.label_class_colon)
        val rollLabel = context.getString(R.string.label_roll_no_colon)
        val classRollText = "$classLabel $className     $rollLabel ${student.rollNo}"
        canvas.drawText(classRollText, infoX, infoY + 16f, paint)
        
        val idLabel = context.getString(R.string.label_id_colon)
        val studentId = student.studentId ?: context.getString(R.string.text_not_available)
        canvas.drawText("$idLabel $studentId", infoX, infoY + 28f, paint)
        
        val dobLabel = context.getString(R.string.label_dob_colon)
        canvas.drawText("$dobLabel ${student.dob}", infoX, infoY + 40f, paint)
        
        val fatherContact = context.getString(R.string.label_fathers_contact_colon)
        canvas.drawText("$fatherContact ${student.fathersContact}", infoX, infoY + 52f, paint)

        // Signature area on front side
        val sigLabel = context.getString(R.string.label_principal_signature)
        // The label baseline is 130. The signature line sits half a text size plus 2 above it, at
        // 130 − 3.5 − 2 = 124.5.
        val sigY = CR80_HEIGHT_POINTS - 23f
        paint.textAlign = Paint.Align.RIGHT
        paint.textSize = 7f
        paint.isFakeBoldText = false
        canvas.drawText(sigLabel, CR80_WIDTH_POINTS - CARD_INTERNAL_MARGIN, sigY, paint)
        canvas.drawLine(
            CR80_WIDTH_POINTS - CARD_INTERNAL_MARGIN - 60f, sigY - paint.textSize / 2 - 2f,
            CR80_WIDTH_POINTS - CARD_INTERNAL_MARGIN, sigY - paint.textSize / 2 - 2f, paint
        )

        // Card footer separator
        paint.color = Color.GRAY
        paint.strokeWidth = 0.5f
        // The footer separator is at 140 and the footer text baseline at 149, both inside the 153
        // pt card height.
        val footerY = CR80_HEIGHT_POINTS - 13f
        canvas.drawLine(
            CARD_INTERNAL_MARGIN,
            footerY,
            CR80_WIDTH_POINTS - CARD_INTERNAL_MARGIN,
            footerY,
            paint
        )

        // Footer text
        paint.color = Color.BLACK
        paint.textSize = 6f
        paint.isFakeBoldText = false
        paint.textAlign = Paint.Align.CENTER
        val studentIdCard = context.getString(R.string.label_student_id_card)
        canvas.drawText(
            studentIdCard,
            CR80_WIDTH_POINTS / 2,
            CR80_HEIGHT_POINTS - 4f,
            paint
        )
        // restore undoes the front-side translate, so the back side's offset is measured from the
        // page origin.
        canvas.restore()

        // --- BACK SIDE ---
        canvas.save()
        // Placed to the right of the front side
        canvas.translate(
            CERTIFICATE_MARGIN - 5.14f + CR80_WIDTH_POINTS + SPACING_BETWEEN_CARDS,
            CERTIFICATE_MARGIN
        )

        paint.color = Color.rgb(245, 245, 245) // Light Grey Background
        canvas.drawRect(0f, 0f, CR80_WIDTH_POINTS, CR80_HEIGHT_POINTS, paint)

        paint.color = Color.BLACK
        paint.textSize = 8f
        paint.textAlign = Paint.Align.LEFT
        val addressLabel = context.getString(R.string.label_address_colon)
        canvas.drawText(addressLabel, CARD_INTERNAL_MARGIN, 53f, paint)
        val addressLines = splitTextIntoLines(
            student.address, paint,
            CR80_WIDTH_POINTS - 2 * CARD_INTERNAL_MARGIN
        )
        var addressY = 62f
        // At most three address lines are drawn, at 62, 71 and 80. Anything beyond that is dropped
        // so the text stays above the footer.
        addressLines.take(3).forEach { line -> // Limit to 3 lines
            canvas.drawText(line, CARD_INTERNAL_MARGIN, addressY, paint)
            addressY += 9f
        }

        // School contact info
        val contactY = addressY + 8f
        paint.isFakeBoldText = true
        val contactTitle = context.getString(R.string.label_school_contact_information)
        canvas.drawText(
            contactTitle,
            CARD_INTERNAL_MARGIN, contactY, paint
        )
        paint.isFakeBoldText = false
        val phoneLabel = context.getString(R.string.label_phone_colon)
        val emailLabel = context.getString(R.string.label_email_colon)
        canvas.drawText(
            "$phoneLabel ${school.phoneNo}", CARD_INTERNAL_MARGIN,
            contactY + 9f, paint
        )
        canvas.drawText(
            "$emailLabel ${school.email}", CARD_INTERNAL_MARGIN,
            contactY + 18f, paint
        )

        // Compact back footer
        paint.textSize = 7f
        paint.textAlign = Paint.Align.CENTER
        val returnText = context.getString(R.string.label_if_found_return_to)
        canvas.drawText(
            returnText,
            CR80_WIDTH_POINTS / 2, CR80_HEIGHT_POINTS - 18f, paint
        )
        paint.color = Color.GRAY
        paint.strokeWidth = 0.5f
        canvas.drawLine(
            CARD_INTERNAL_MARGIN,
            CR80_HEIGHT_POINTS - 13f,
            CR80_WIDTH_POINTS - CARD_INTERNAL_MARGIN,
            CR80_HEIGHT_POINTS - 13f,
            paint
        )
        paint.color = Color.BLACK
        paint.textSize = 6f
        paint.isFakeBoldText = false
        paint.textAlign = Paint.Align.CENTER
        val studentIdCardBack = context.getString(R.string.label_student_id_card)
        canvas.drawText(
            studentIdCardBack,
            CR80_WIDTH_POINTS / 2,
            CR80_HEIGHT_POINTS - 4f,
            paint
        )
        canvas.restore()

        pdfDocument.finishPage(page)
        // Only IOException is turned into false. Other exceptions from writeTo propagate, but
        // close still runs.
        return try {
            pdfDocument.writeTo(outputStream)
            true
        } catch (_: IOException) {
            false
        } finally {
            pdfDocument.close()
        }
    }

    /**
     * Generate School Leaving Certificate.
     * Delegates to SchoolLeavingCertificateUtils for generation.
     */
    fun generateSchoolLeavingCertificate(
        context: Context,
        student: Student,
        school: School,
        className: String,
        classDetails: com.belsaria.classmanager.data.model.Class? = null,
        outputStream: OutputStream
    ): Boolean {
        return try {
            // The register number doubles as the TC number. A null value becomes "N/A", but a
            // blank one is passed as is.
            val tcNo = student.genRegiNo ?: "N/A"
            // The issue date comes from the device clock, in the default locale, as dd-MM-yyyy.
            val dateIssued = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
            // No admission record or school register number is known here: admissionInfo is null
            // (so the utility's validation fails and this returns false) and the register is "N/A".
            val tcData = SchoolLeavingCertificateUtils.TCRequiredData(
                student = student,
                school = school,
                admissionInfo = null,
                classDetails = classDetails,
                className = className,
                serialNumber = tcNo,
                issueDate = dateIssued,
                schoolRegisterNo = "N/A"
            )

            SchoolLeavingCertificateUtils.generateSchoolLeavingCertificate(context, tcData, outputStream)
        } catch (e: Exception) {
            Log.e(TAG, "Error generating School Leaving Certificate", e)
            false
        }
    }

    /**
     * Builds the bonafide certificate body text in Marathi or English,
     * depending on the current app language.
     */
    private fun buildCertificateContent(
        context: Context,
        student: Student,
        className: String,
        classDetails: com.belsaria.classmanager.data.model.Class?
    ): String {
        val currentLanguage = LocaleHelper.getLanguage(context)
        val isMarathi = "mr" == currentLanguage
        // Any value other than "Male", compared case-insensitively, including null, selects the
        // female wording.
        val isMale = student.sex.equals("Male", ignoreCase = true)
        val isCurrentStudent = student.isActive
        // A missing first name becomes "Unknown". Missing father's name or surname become empty,
        // and trim only removes spaces at the ends.
        val studentName = ("${student.firstName?.takeIf { it.isNotBlank() } ?: "Unknown"} " +
                "${student.fathersName?.takeIf { it.isNotBlank() } ?: ""} " +
                (student.surname?.takeIf { it.isNotBlank() } ?: ""))
                    .trim()

        // Get enhanced class information with fallback logic
        val academicYear = classDetails?.academicYear?.takeIf { it.isNotBlank() } ?: "    -    "
        // Without classDetails, the grade and division are taken from the class name.
        val grade = classDetails?.grade ?: extractGradeFromClassName(className)
        val division = classDetails?.name ?: extractDivisionFromClassName(className)
        val dob = student.dob
        val religion = student.religion?.takeIf { it.isNotBlank() } ?: ""
        val caste =
            (student.caste?.takeIf { it.isNotBlank() } ?: "")
        val subCaste =
            when {
                // A sub-caste of "-" is treated the same as none.
                student.subCaste.isNullOrBlank() || student.subCaste == "-" -> ""
                else -> student.subCaste
            }
        val casteInfo = buildCasteInfo(religion, caste, subCaste)
        val dobFormatted = if (dob.isNullOrBlank()) "N/A" else dob
        return if (isMarathi) {
            buildMarathiContent(
                studentName,
                grade,
                division,
                academicYear,
                dobFormatted,
                casteInfo,
                isMale,
                isCurrentStudent
            )
        } else {
            buildEnglishContent(
                studentName,
                grade,
                division,
                academicYear,
                dobFormatted,
                casteInfo,
                isMale,
                isCurrentStudent
            )
        }
    }

    private fun buildEnglishContent(
        studentName: String, grade: Int, division: String, academicYear: String,
        dob: String, casteInfo: String, isMale: Boolean, isCurrentStudent: Boolean
    ): String {
        val dobEnglish = MarathiTextUtils.getDateInEnglishWords(dob)
        val pronoun = if (isMale) "his" else "her"
        val verb = if (isCurrentStudent) "is" else "was"
        val gradeEnglish: String = MarathiTextUtils.getGradeInEnglishWords(grade)

        return buildString {
            // Every dynamic value is wrapped in a literal ${...} so that renderWrappedText can
            // find it and draw it bold. The escaped \$ keeps Kotlin from treating it as a
            // template, while $studentName inside is still substituted.
            append("This is to certify that student \${$studentName} ")
            append(verb)
            append(" studying in this school in ")
            append("grade \${$gradeEnglish}, ")
            append("division \${$division}, ")
            append("during the academic year \${$academicYear}.")
            append(" \\n As per school records, ")
            append(pronoun)
            append(" date of birth is \${$dob} in words - ")
            append("\${$dobEnglish} and $pronoun caste is \${$casteInfo}.")
            append(" \\n This certificate is issued as per ")
            append(pronoun)
            append(" request.")
        }
    }

    private fun buildMarathiContent(
        studentName: String, grade: Int, division: String, academicYear: String,
        dob: String, casteInfo: String, isMale: Boolean, isCurrentStudent: Boolean
    ): String {
        val gradeMarathi = MarathiTextUtils.getGradeInMarathi(grade)
        val dobMarathi = MarathiTextUtils.getDateInMarathiWords(dob)
        val pronoun1 = if (isMale) "त्याची" else "तिची"
        val pronoun2 = if (isMale) "त्याच्या" else "तिच्या"
        // A current student gets the present tense. A former one gets past tense, which in Marathi
        // also depends on gender.
        val verb = if (isCurrentStudent) "शिकत आहे" else if (isMale) "शिकत होता" else "शिकत होती"
        val male = isMale

        return buildString {
            // The same ${...} wrapping as in the English text marks the values to be bolded. The "
            // \\n " markers split the text into three paragraphs.
            append("प्रमाणित करण्यात येते की, \${$studentName}, ")
            append(if (male) "हा विद्यार्थी" else "ही विद्यार्थिनी")
            append(" या प्रशालेत सन \${$academicYear} या शैक्षणिक वर्षी इयत्ता \${$gradeMarathi} तुकडी \${$division} मध्ये ")
            append("$verb. \\n शालेय अभिलेखानुसार ")
            append(pronoun1)
            append(" जन्मतारीख- \${$dob} अक्षरी- \${$dobMarathi} व जात \${$casteInfo} अशी आहे.")
            append(" \\n सबब हे प्रमाणपत्र ")
            append(pronoun2)
            append(" विनंती अर्जानुसार देण्यात येते.")
        }
    }

    private fun buildCasteInfo(religion: String, caste: String, subCaste: String): String {
        val parts = mutableListOf<String>()
        if (religion.isNotBlank()) parts.add(religion)
        if (caste.isNotBlank()) parts.add(caste)
        if (subCaste.isNotBlank()) parts.add(subCaste)
        // For example, ("Hindu", "X", "") gives "Hindu - X". All three blank gives "N/A".
        val result = parts.joinToString(" - ")
        return if (result.isBlank()) "N/A" else result
    }

    /**
     * Extract grade number from class name
     */
    private fun extractGradeFromClassName(className: String): Int {
        // Try to extract number from class name (e.g., "Class 5" -> 5)
        val pattern = Pattern.compile("(\\d+)")
        val matcher = pattern.matcher(className)
        if (matcher.find()) {
            // The first run of digits is used, so "Class 5" gives 5 and "10A" gives 10. No digits
            // gives 1.
            return matcher.group(1)?.toIntOrNull() ?: 1
        }
        
        return 1 // Default fallback
    }

    /**
     * Extract division from class name
     */
    private fun extractDivisionFromClassName(className: String): String {
        // Try to extract division from class name (last part, a single capital letter)
        val parts = className.split(" ")
        // Only a trailing single capital letter separated by a space counts as a division. "Class
        // 5 B" gives "B", while "5B" and "Class 5 b" give "A".
        if (parts.size > 1 && parts.last().length == 1) {
            val lastPart = parts.last()
            if (Regex("[A-Z]").matches(lastPart)) {
                return lastPart
            }
        }
        
        // Default to "A" if no division found
        return "A"
    }
    
    /**
     * Splits text into multiple lines based on the maximum width constraint using Paint.
     */
    private fun splitTextIntoLines(text: String, paint: Paint, maxWidth: Float): List<String> {
        try {
            // Blank text yields no lines, so callers draw nothing and keep their Y position.
            if (text.isBlank()) return emptyList()
            if (maxWidth <= 0) {
                Log.w(TAG, "Invalid max width for text splitting: $maxWidth, returning single line")
                return listOf(text)
            }
            
            val lines = mutableListOf<String>()
            var startIndex = 0
            
            while (startIndex < text.length) {
                try {
                    // breakText measures forwards and returns how many characters fit. Lines can
                    // therefore split mid-word.
                    val breakCount = paint.breakText(text, startIndex, text.length, true, maxWidth, null)
                    // A count of 0 would never advance startIndex. The remainder is taken as one
                    // line so the loop always ends.
                    if (breakCount <= 0) {
                        // If breakText fails, add remaining text as single line to avoid infinite loop
                        Log.w(TAG, "Paint.breakText returned $breakCount, adding remaining text as single line")
                        lines.add(text.substring(startIndex))
                        break
                    }
                    
                    val endIndex = startIndex + breakCount
                    lines.add(text.substring(startIndex, endIndex))
                    startIndex = endIndex
                } catch (e: Exception) {
                    Log.e(TAG, "Error breaking text at position $startIndex", e)
                    // Add remaining text as single line and return to avoid further errors
                    try {
                        lines.add(text.substring(startIndex))
                    } catch (substringException: Exception) {
                        Log.e(TAG, "Error splitting text into lines", substringException)
                        return listOf(text)
                    }
                    break
                }
            }
            
            return lines
            
        } catch (e: Exception) {
            Log.e(TAG, "Error splitting text into lines", e)
            // Return the original text as a single line
            return listOf(text)
        }
    }

    /**
     * Generates the Generic Report PDF for the app.
     *
     * This produces a simple single-page A4 document with a large title and a list of content lines.
     * It saves the file to the `Reports` folder in the app's external documents directory
     * and returns the [File] object, or `null` if writing fails.
     */
    fun generateGenericReport(
        context: Context,
        title: String,
        contentLines: List<String>
    ): File? {
        val pdfDocument = android.graphics.pdf.PdfDocument()
        val pageInfo = android.graphics.pdf.PdfDocument.PageInfo.Builder(
            PAGE_WIDTH_A4, PAGE_HEIGHT_A4, 1
        ).create()

        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas
        val paint = Paint().apply {
            textSize = 24f
            textAlign = Paint.Align.CENTER
        }

        // Title
        canvas.drawText(title, (pageInfo.pageWidth / 2).toFloat(), 80f, paint)

        // Content
        paint.textSize = 12f
        paint.textAlign = Paint.Align.LEFT
        var y = 120f
        
        for (line in contentLines) {
            // The bottom limit is 842 − 50 = 792. Lines start at 120 and step by 20, so at most 34
            // lines fit (the last at 780). The rest are dropped.
            if (y > pageInfo.pageHeight - 50) {
                // Simple pagination not implemented for this simple report, just truncating
                break 
            }
            canvas.drawText(line, 50f, y, paint)
            y += 20f
        }

        pdfDocument.finishPage(page)
        
        // Only spaces are replaced. A later report with the same title overwrites the earlier
        // file.
        val fileName = title.replace(" ", "_") + "_Report.pdf"
        val reportsDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Reports")
        if (!reportsDir.exists()) {
            reportsDir.mkdirs()
        }
        val file = File(reportsDir, fileName)
        
        try {
            pdfDocument.writeTo(file.outputStream())
            return file
        } catch (e: IOException) {
            return null
        } finally {
            pdfDocument.close()
        }
    }

    /**
     * Helper to load and scale a generic image for PDF usage.
     */
    fun loadAndScaleBitmap(
        context: Context,
        imageUri: Uri,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        return try {
            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(context.contentResolver, imageUri)
                ImageDecoder.decodeBitmap(source)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)
            }
            // The image is stretched to exactly targetWidth × targetHeight, so its aspect ratio is
            // not kept.
            Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to load and scale bitmap", e)
            null
        }
    }
}
