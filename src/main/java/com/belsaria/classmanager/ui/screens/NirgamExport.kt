/*
 * Generates a Nirgam PDF for one student into a Uri chosen by the caller and reports progress
 * through Compose state holders. First it sets the loading flag and message. It then reads the
 * school, class and admission data from the given states, checks the data is valid and checks the
 * license feature. It writes the PDF on the IO dispatcher and then calls onNirgamExported on Main.
 * Any exception thrown along the way goes to onNirgamExportFailed on Main instead.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.ui.viewmodels.NirgamFormState
import com.belsaria.classmanager.ui.viewmodels.SchoolState
import com.belsaria.classmanager.ui.viewmodels.getSchoolFromState
import com.belsaria.classmanager.util.NirgamPdfUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runNirgamExport(
    context: Context,
    currentSchoolState: SchoolState,
    student: Student,
    licenseManager: LicenseManager,
    isGeneratingPdf: MutableState<Boolean>,
    pdfGenerationMessage: MutableState<String>,
    classDetails: State<Class?>,
    admissionInfo: State<AdmissionInfo?>,
    outputUri: Uri,
    formState: State<NirgamFormState>,
    activity: Activity,
    generatedPdfUri: MutableState<Uri?>
) {
    // Set loading state
    isGeneratingPdf.value = true
    // These writes happen on the caller's dispatcher, before any withContext switch.
    pdfGenerationMessage.value = context.getString(R.string.info_nirgam_loading)

    try {
        // Extract data from state objects
        val school = getSchoolFromState(currentSchoolState)
        val currentClass = classDetails.value
        // The label is the grade's toString. If the class or its grade is null, the not-available
        // string is used instead.
        val className = currentClass?.grade?.toString() ?: context.getString(R.string.text_not_available)
        val currentAdmissionInfo = admissionInfo.value

        // Validate required data before PDF generation
        val validationResult = NirgamPdfUtils.validateNirgamRequiredData(
            context, student, school, currentAdmissionInfo
        )
        // A failed validation is turned into an exception so that it goes through the shared catch
        // path. If the validation gives no message, the generic failure string is used.
        if (!validationResult.isValid) {
            val errorMsg = validationResult.errorMessage
                ?: context.getString(R.string.error_nirgam_generation_failed)
            throw IllegalArgumentException(errorMsg)
        }

        // Check Pro feature
        if (!licenseManager.useFeature(ProFeature.NIRGAM)) {
            // This check runs only after validation passes, so useFeature is never called for
            // invalid data.
            throw IllegalStateException(context.getString(R.string.error_trial_limit_reached))
        }

        // The call suspends until the export finishes. So onNirgamExported runs only if
        // exportNirgamPdf returns without throwing.
        withContext(Dispatchers.IO) {
            exportNirgamPdf(
                context, outputUri, student, school, className, admissionInfo, formState
            )
        }

        withContext(Dispatchers.Main) {
            onNirgamExported(
                outputUri, context, activity, isGeneratingPdf, generatedPdfUri, pdfGenerationMessage
            )
        }
    } catch (e: Exception) {
        // Handle errors on main thread
        withContext(Dispatchers.Main) {
            // This catch also handles the validation and license exceptions thrown above, so every
            // failure is reported in the same way.
            onNirgamExportFailed(context, e, isGeneratingPdf, pdfGenerationMessage)
        }
    }
}
