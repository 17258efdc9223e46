/*
 * Exports a school leaving certificate PDF to a caller-chosen Uri and reports the outcome through
 * Compose state and toasts. A single function first validates the student, admission and school
 * data, then consumes a licensed feature use, then opens the output stream and hands a built
 * TCRequiredData to SchoolLeavingCertificateUtils for rendering. The inner failures produce one
 * chosen message and one success flag that drive a shared UI update, while an outer catch and
 * finally handle anything thrown outside that path and always clear the busy flag.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.belsaria.classmanager.AdManager
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.ui.viewmodels.TCFormState
import com.belsaria.classmanager.util.SchoolLeavingCertificateUtils

import java.io.IOException
import java.io.OutputStream

/**
 * Runs synchronously on the caller's thread; the state holders are read at call time and written
 * as the export proceeds, so the UI can observe progress and the result.
 */
internal fun runSchoolLeavingCertificateExport(
    context: Context,
    student: Student,
    schoolModel: School,
    licenseManager: LicenseManager,
    outputUri: Uri,
    isGeneratingPdf: MutableState<Boolean>,
    admissionInfo: State<AdmissionInfo?>,
    classDisplayString: String,
    classDetails: State<Class?>,
    formState: State<TCFormState>,
    generatedPdfUri: MutableState<Uri?>,
    pdfGenerationMessage: MutableState<String?>
) {
    // Raised before any work and lowered only in the finally block, so every exit path, including
    // uncaught throwables, clears it.
    isGeneratingPdf.value = true
    
    try {
        // Each branch below assigns this val exactly once; the assignment inside use() compiles
        // because use is inline and runs its block once.
        val finalSuccess: Boolean
        var finalErrorMessage: String?
        
        try {
            // Validate all required data before attempting to generate PDF
            val validationResult = SchoolLeavingCertificateUtils.validateTCRequiredData(
                context, student, admissionInfo.value, schoolModel
            )
            
            // The license check below runs only when validation passes, so invalid data never
            // reaches useFeature.
            if (!validationResult.isValid) {
                finalSuccess = false
                finalErrorMessage = validationResult.errorMessage
            } else {
                // Check if user can use School Leaving Certificate feature
                if (!licenseManager.useFeature(ProFeature.SCHOOL_LEAVING_CERT)) {
                    finalSuccess = false
                    finalErrorMessage = "Trial limit reached for School Leaving Certificates. Please activate to continue."
                } else {
                    // A null stream is handled here; a thrown FileNotFoundException or
                    // SecurityException from openOutputStream instead goes to the outer catches.
                    val outputStream: OutputStream? = context.contentResolver.openOutputStream(outputUri)
                    if (outputStream == null) {
                        finalSuccess = false
                        finalErrorMessage = context.getString(R.string.error_pdf_open_stream_failed)
                    } else {
                        // Kept when generation runs out of memory
                        finalErrorMessage = "Insufficient memory to generate PDF. Try closing other apps."
                        // Use use() to ensure stream is properly closed
                        outputStream.use { stream ->
                            finalSuccess = try {
                                // Generate the School Leaving Certificate with all required parameters
                                val form = formState.value
                                // className takes the numeric grade when class details exist, for
                                // example grade 7 gives "7"; if the class or its grade is null,
                                // the display string passed in is used.
                                val tcRequiredData = SchoolLeavingCertificateUtils.TCRequiredData(
                                    student = student,
                                    school = schoolModel,
                                    admissionInfo = admissionInfo.value,
                                    classDetails = classDetails.value,
                                    // The certificate reads the grade as a number (class in words)
                                    className = classDetails.value?.grade?.toString() ?: classDisplayString,
                                    serialNumber = form.serialNumber,
                                    issueDate = form.issueDate,
                                    schoolRegisterNo = form.schoolRegisterNo
                                )
                                val generated = SchoolLeavingCertificateUtils.generateSchoolLeavingCertificate(
                                    context,
                                    tcRequiredData,
                                    stream
                                )
                                // Cleared only after generation returns, so a false result with no
                                // exception leaves null and later falls back to the generic
                                // failure string.
                                finalErrorMessage = null
                                generated
                            } catch (e: SecurityException) {
                                finalErrorMessage = "Permission denied: Cannot access file system"
                                false
                            } catch (e: OutOfMemoryError) {
                                // OutOfMemoryError is an Error, not an Exception, so it needs its
                                // own catch; it sets no message, leaving the preset memory text.
                                false
                            } catch (e: IllegalArgumentException) {
                                finalErrorMessage = "Invalid data provided for certificate generation: ${e.message}"
                                false
                            } catch (e: IllegalStateException) {
                                finalErrorMessage = "PDF generation failed due to invalid state: ${e.message}"
                                false
                            } catch (e: IOException) {
                                // The general Exception catch must stay after the specific ones,
                                // or it would take them over.
                                finalErrorMessage = "File system error: ${e.message ?: "Unable to write PDF file"}"
                                false
                            } catch (e: Exception) {
                                finalErrorMessage = "Unexpected error during PDF generation: ${e.message ?: "Unknown error"}"
                                false
                            }
                        } // Stream is automatically closed here
                    }
                }
            }

            // Update UI
            if (finalSuccess) {
                // Set only on success, so a failed export leaves any earlier Uri untouched.
                generatedPdfUri.value = outputUri
                pdfGenerationMessage.value = context.getString(R.string.success_school_leaving_certificate_generated)
                // Uses the Uri's path component, which for a content Uri may not match a real file
                // path.
                Toast.makeText(context, context.getString(R.string.toast_school_leaving_certificate_generated_path, outputUri.path), Toast.LENGTH_LONG).show()
                
                if (FlavorConfig.shouldShowAds()) {
                    // The interstitial is shown only after a successful export and only in flavors
                    // where ads are enabled.
                    AdManager.getInstance().showInterstitialAd(context as Activity)
                }
            } else {
                // Any failure branch without its own text gets the generic generation-failed
                // string.
                val finalMessage = finalErrorMessage ?: context.getString(R.string.error_school_leaving_certificate_generation_failed)
                pdfGenerationMessage.value = finalMessage
                Toast.makeText(context, finalMessage, Toast.LENGTH_LONG).show()
            }
        } catch (e: SecurityException) {
            // The outer catches handle failures outside the inner try, such as validation, the
            // license call, opening or closing the stream, or the UI update itself, and they
            // ignore finalErrorMessage.
            pdfGenerationMessage.value = "Security error: Permission denied to access files"
            Toast.makeText(context, "Security error: Permission denied to access files", Toast.LENGTH_LONG).show()
        } catch (e: OutOfMemoryError) {
            pdfGenerationMessage.value = "Memory error: Insufficient memory to generate PDF"
            Toast.makeText(context, "Memory error: Insufficient memory to generate PDF", Toast.LENGTH_LONG).show()
        } catch (e: IOException) {
            // An IOException thrown while closing the stream in use() lands here even if
            // generation succeeded.
            val message = context.getString(R.string.error_pdf_generation_generic, e.message ?: "File access error")
            pdfGenerationMessage.value = message
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            val message = context.getString(R.string.error_unexpected_with_message, e.message ?: "Unknown error")
            pdfGenerationMessage.value = message
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    } finally {
        // Runs whether the export succeeded, failed or threw, so the busy state never stays set.
        isGeneratingPdf.value = false
    }
}
