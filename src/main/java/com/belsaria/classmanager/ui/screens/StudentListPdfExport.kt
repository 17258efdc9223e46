/*
 * Saves the class's student list as a PDF to the chosen URI and reports the outcome through shared
 * Compose state. It opens an output stream through the content resolver, sorts the students,
 * builds class and school labels with fallbacks, and hands them to StudentListPdfUtil. Success
 * stores the URI, opens the success dialog, sets a message and may show an interstitial ad;
 * failure or an exception sets an error message and shows a long toast.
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
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.SchoolState
import com.belsaria.classmanager.util.MarathiTextUtils
import com.belsaria.classmanager.util.StudentListPdfUtil

suspend fun exportStudentListPdf(
    context: Context,
    targetUri: Uri,
    isLoadingPdf: MutableState<Boolean>,
    pdfMessage: MutableState<String?>,
    studentListState: State<List<Student>?>,
    classDetails: State<Class?>,
    schoolState: State<SchoolState?>,
    generatedPdfUri: MutableState<Uri?>,
    showPdfSuccessDialog: MutableState<Boolean>
) {
    isLoadingPdf.value = true
    pdfMessage.value = null
    try {
        // If the resolver returns null the whole block is skipped: no message, no toast, only the
        // loading flag reset.
        context.contentResolver.openOutputStream(targetUri)?.use { outputStream ->
            // Non-numeric roll numbers are placed last
            val students = (studentListState.value ?: emptyList())
                .sortedBy { it.rollNo.toIntOrNull() ?: Int.MAX_VALUE }
            val className = classDetails.value?.let {
                MarathiTextUtils.formatClassDisplay(context, it.grade, it.name)
            } ?: "Class"
            val schoolName = schoolState.value?.name ?: "School Name Not Found"

            val success = StudentListPdfUtil.generateStudentListPdf(
                context = context,
                students = students,
                className = className,
                schoolName = schoolName,
                outputStream = outputStream
            )
            if (success) {
                generatedPdfUri.value = targetUri
                showPdfSuccessDialog.value = true
                pdfMessage.value = "Student List PDF saved successfully."
                if (FlavorConfig.shouldShowAds()) {
                    // Shown only when the build flavor enables ads, and the context is cast to
                    // Activity for the interstitial.
                    AdManager.getInstance().showInterstitialAd(context as Activity)
                }
            } else {
                pdfMessage.value = "Failed to save PDF."
                Toast.makeText(context, pdfMessage.value, Toast.LENGTH_LONG).show()
            }
        }
    } catch (e: Exception) {
        pdfMessage.value = "Error saving PDF: ${e.localizedMessage}"
        Toast.makeText(context, pdfMessage.value, Toast.LENGTH_LONG).show()
    }
    // Placed after the try/catch, so it resets after success, failure or a caught exception.
    isLoadingPdf.value = false
}
