/*
 * Writes the current CCE report as an Excel file to a chosen document URI. While it runs, it keeps
 * a loading flag and a result message in shared Compose state, then shows that message as a long
 * toast.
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
import com.belsaria.classmanager.data.model.CceReportData
import com.belsaria.classmanager.util.ExcelUtils
import com.belsaria.classmanager.util.TestEvaluationConstants
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runCceExport(
    context: Context,
    targetUri: Uri,
    isLoadingExcel: MutableState<Boolean>,
    excelMessage: MutableState<String?>,
    reportData: State<CceReportData?>,
    selectedSemesterKey: State<String?>
) {
    // Clears the last message first, so a message from an earlier export is never shown again.
    isLoadingExcel.value = true
    excelMessage.value = null
    try {
        val data = reportData.value
        // With no report data, only a message is set and nothing is written.
        if (data == null) {
            excelMessage.value =
                context.getString(R.string.toast_no_cce_data_for_export)
        } else {
            val os = context.contentResolver.openOutputStream(targetUri)
            if (os == null) {
                excelMessage.value =
                    context.getString(R.string.toast_failed_open_output_stream_excel)
            } else {
                // `use` closes the stream even if the export throws.
                os.use { outStream ->
                    val semesterDisplay =
                        TestEvaluationConstants.getSemesterDisplayString(
                            context,
                            selectedSemesterKey.value
                        )
                    // The workbook is written on the IO dispatcher so the calling thread is not
                    // blocked.
                    withContext(Dispatchers.IO) {
                        ExcelUtils.exportCceReportToExcel(
                            context, data, semesterDisplay, outStream
                        )
                    }
                    excelMessage.value =
                        context.getString(R.string.toast_cce_report_excel_saved_success)
                    if (FlavorConfig.shouldShowAds())
                        // The cast requires the context to be an Activity.
                        AdManager.getInstance().showInterstitialAd(context as Activity)
                }
            }
        }
    } catch (e: IOException) {
        // Falls back to fixed text when the exception has no localized message.
        excelMessage.value = context.getString(
            R.string.toast_error_saving_cce_excel,
            e.localizedMessage ?: "Unknown error"
        )
    }
    // Each path above sets a message, so a toast follows both success and failure.
    isLoadingExcel.value = false
    excelMessage.value?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
}
