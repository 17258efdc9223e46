/*
 * Builds the HTML preview of the nirgam certificate from the school state, the class grade, the
 * student, any admission record and the form fields, then publishes it to previewHtml. Any
 * exception from building or publishing is caught and replaced by a localized error message in
 * pdfGenerationMessage, so the earlier preview is kept.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context

import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.NirgamFormState
import com.belsaria.classmanager.ui.viewmodels.SchoolState
import com.belsaria.classmanager.ui.viewmodels.getSchoolFromState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Generates the HTML preview for the nirgam certificate
 */
internal suspend fun generateNirgamPreview(
    schoolState: SchoolState,
    classInfo: Class,
    context: Context,
    student: Student,
    admissionInfo: androidx.compose.runtime.State<com.belsaria.classmanager.data.model.AdmissionInfo?>,
    formState: androidx.compose.runtime.State<NirgamFormState>,
    previewHtml: androidx.compose.runtime.MutableState<String>,
    pdfGenerationMessage: androidx.compose.runtime.MutableState<String>
) = try {
    // A throw while resolving the School model lands in the catch below.
    val schoolModel = getSchoolFromState(schoolState)
    val classDisplayString = classInfo.grade.toString()

    // When admissionInfo holds null, the pre-school and admission fields are all passed as null.
    val htmlContent = com.belsaria.classmanager.util.HtmlToPdfUtils.generateNirgamHtml(
        context = context,
        student = student,
        school = schoolModel,
        classDisplayString = classDisplayString,
        preSchoolName = admissionInfo.value?.preSchoolName,
        preSchoolClass = admissionInfo.value?.preSchoolClass,
        admissionDate = admissionInfo.value?.admissionDate,
        certificateReason = formState.value.certificateReason,
        issueDate = formState.value.issueDate,
        issuePlace = formState.value.issuePlace
    )

    // State writes move to the main dispatcher whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        previewHtml.value = htmlContent
    }
} catch (e: Exception) {
    withContext(Dispatchers.Main) {
        pdfGenerationMessage.value = context.getString(R.string.error_nirgam_html_generation_failed)
    }
}
