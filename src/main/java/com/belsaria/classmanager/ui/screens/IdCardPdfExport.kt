/*
 * Writes a student ID card PDF to a Uri the caller chose, but only after licenseManager.useFeature
 * allows the ID card feature. It then reports the outcome through two Compose states and a long
 * toast. On success, generatedPdfUri takes the Uri, and in flavors that show ads an interstitial
 * follows, so context must then be an Activity. On failure generatedPdfUri is left untouched: only
 * pdfGenerationMessage is set and a toast is shown.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belsaria.classmanager.AdManager
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.util.PdfUtils
import java.io.IOException

object IdCardPdfExport {

    fun generateIdCardPdf(
        licenseManager: LicenseManager,
        context: Context,
        uri: Uri,
        student: Student,
        school: School,
        classDisplayString: String,
        generatedPdfUri: MutableState<Uri>,
        pdfGenerationMessage: MutableState<String>
    ) {
        var success: Boolean
        var errorMessage: String? = null
        try {
            // The license check comes first, so no stream is opened when the feature is refused. A
            // refusal leaves errorMessage set and success false.
            success = licenseManager.useFeature(ProFeature.ID_CARD)
            if (success) {
                val outputStream = context.contentResolver.openOutputStream(uri)
                if (outputStream != null) {
                    // use closes the stream even if generation throws, and the Boolean returned by
                    // the PDF writer becomes success.
                    success = outputStream.use {
                        PdfUtils.generateStudentIdCard(context, student, school, classDisplayString, it)
                    }
                } else {
                    errorMessage = context.getString(R.string.error_pdf_open_stream_failed)
                    success = false
                }
            } else {
                errorMessage = "Trial limit reached for ID Card generation. Please activate to continue."
            }
            if (success) {
                generatedPdfUri.value = uri
                pdfGenerationMessage.value = context.getString(R.string.success_pdf_generated)
                val pathMessage = context.getString(R.string.toast_pdf_generated_path, uri.path)
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, pathMessage, 1).show()
                if (FlavorConfig.shouldShowAds()) {
                    val instance = AdManager.getInstance()
                    instance.showInterstitialAd(context as Activity)
                    return
                }
                return
            }
            // A null errorMessage here means the PDF writer returned false, so the generic failure
            // string is used.
            val failureMessage = errorMessage ?: context.getString(R.string.error_pdf_generation_failed)
            pdfGenerationMessage.value = failureMessage
            Toast.makeText(context, failureMessage, 1).show()
        } catch (e: IOException) {
            val ioMessage = context.getString(R.string.error_pdf_generation_generic, e.message)
            pdfGenerationMessage.value = ioMessage
            Toast.makeText(context, ioMessage, 1).show()
        } catch (e2: Exception) {
            val unexpectedMessage = context.getString(R.string.error_unexpected_with_message, e2.message)
            pdfGenerationMessage.value = unexpectedMessage
            Toast.makeText(context, unexpectedMessage, 1).show()
        }
    }
}
