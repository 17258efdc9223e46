package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri

import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.ui.viewmodels.NirgamFormState

/**
 * Exports the nirgam certificate as a PDF file
 */
internal suspend fun exportNirgamPdf(
    context: Context,
    outputUri: Uri,
    student: Student,
    schoolModel: com.belsaria.classmanager.data.model.School,
    classDisplayString: String,
    admissionInfo: androidx.compose.runtime.State<com.belsaria.classmanager.data.model.AdmissionInfo?>,
    formState: androidx.compose.runtime.State<NirgamFormState>
) = context.contentResolver.openOutputStream(outputUri)?.use { outputStream ->
    com.belsaria.classmanager.util.NirgamPdfUtils.generateNirgamPdf(
        context,
        com.belsaria.classmanager.util.NirgamPdfUtils.NirgamRequiredData(
            student,
            schoolModel,
            admissionInfo.value,
            classDisplayString,
            formState.value.certificateReason,
            formState.value.issueDate,
            formState.value.issuePlace
        ),
        outputStream
    )
}
