/*
 * Writes the current grade card state to a PDF at the chosen URI through GradeCardPdfUtil, with a
 * generating flag set around the call. On success the target URI is stored in generatedPdfUri and
 * a short toast confirms it; on error a long toast shows the exception message.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.belsaria.classmanager.ui.viewmodels.GradeCardUiState
import com.belsaria.classmanager.util.GradeCardPdfUtil

fun exportGradeCardPdf(
    context: Context,
    targetUri: Uri,
    isGeneratingPdf: MutableState<Boolean>,
    uiState: State<GradeCardUiState>,
    reopeningDate: MutableState<String?>,
    generatedPdfUri: MutableState<Uri?>
) {
    isGeneratingPdf.value = true
    try {
        // A reopening date that was never set is passed as an empty string.
        GradeCardPdfUtil.generatePdf(
            context = context,
            state = uiState.value,
            reopeningDate = reopeningDate.value ?: "",
            uri = targetUri,
            onSuccess = {
                generatedPdfUri.value = targetUri
                Toast.makeText(context, "Grade Card PDF generated successfully", Toast.LENGTH_SHORT).show()
            },
            onError = { e ->
                Toast.makeText(context, "Error generating PDF: ${e.message}", Toast.LENGTH_LONG).show()
            }
        )
    } finally {
        // Runs even if generatePdf throws, so the flag cannot stay set, but it is cleared as soon
        // as generatePdf returns.
        isGeneratingPdf.value = false
    }
}
