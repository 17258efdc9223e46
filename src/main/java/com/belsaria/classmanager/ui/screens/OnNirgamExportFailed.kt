/*
 * Ends the generating state and reports the failure, formatting the exception message (empty when
 * null) into the error prefix string.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.widget.Toast

import com.belsaria.classmanager.R

/**
 * Handles nirgam certificate export failure actions
 */
internal suspend fun onNirgamExportFailed(
    context: Context,
    e: Exception,
    isGeneratingPdf: androidx.compose.runtime.MutableState<Boolean>,
    pdfGenerationMessage: androidx.compose.runtime.MutableState<String>
) {
    isGeneratingPdf.value = false
    pdfGenerationMessage.value = context.getString(R.string.text_error_prefix, e.message ?: "")
    // Toast needs a Looper thread, such as the main thread.
    Toast.makeText(context, context.getString(R.string.text_error_prefix, e.message ?: ""), Toast.LENGTH_LONG).show()
}
