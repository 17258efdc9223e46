/*
 * Writes the loaded student list to an Excel file at a chosen URI through ProFeatureManager,
 * reporting through a loading callback and a shared message state. Class, school and year labels
 * are read from Compose states, with fixed fallback text when details are missing. The open stream
 * and the selected column names then go to the manager, which calls back into the two message
 * helpers on licensing outcomes.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.belsaria.classmanager.AdManager
import com.belsaria.classmanager.FlavorConfig
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.license.ProFeatureManager
import com.belsaria.classmanager.ui.viewmodels.StudentListState
import com.belsaria.classmanager.util.MarathiTextUtils
import java.io.OutputStream

internal object ExportStudentListExcelExport {
    /**
     * Passed to the manager as its activation callback; the text stays in the message state until
     * the next export clears it.
     */
    fun showActivationRequiredMessage(excelMessage: MutableState<String?>) {
        setExcelMessage(excelMessage, "This feature requires activation. Please contact your sales representative.")
    }

    fun showTrialLimitMessage(excelMessage: MutableState<String?>) {
        setExcelMessage(excelMessage, "Trial limit reached for Excel exports. Please activate to continue.")
    }

    suspend fun export(
        studentFields: List<StudentField>,
        proFeatureManager: ProFeatureManager,
        context: Context,
        uri: Uri,
        setLoadingExcel: (Boolean) -> Unit,
        excelMessage: MutableState<String?>,
        selectedFields: Map<String, Boolean>,
        uiState: State<StudentListState>,
        classDetails: State<Class?>,
        schoolDetails: State<School?>
    ) {
        setLoadingExcel(true)
        // Clearing first stops a message from an earlier run from showing while this one is in
        // progress.
        setExcelMessage(excelMessage, null)

        // Keeps the order of studentFields, and a field absent from the map counts as unselected;
        // for fields name, roll and map roll=true, only roll is passed.
        val selectedFieldPropertyNames = studentFields
            .filter { selectedFields[it.propertyName] == true }
            .map { it.propertyName }

        val currentUiState = getUiState(uiState)
        val currentClassDetails = getClassDetails(classDetails)
        val currentClassDisplayName = currentClassDetails?.let { MarathiTextUtils.formatClassDisplay(context, it.grade, it.name) } ?: "Unknown Class"
        val currentSchoolDetails = getSchoolDetails(schoolDetails)
        val schoolName = currentSchoolDetails?.name ?: "School"
        val currentAcademicYear = currentClassDetails?.academicYear ?: "2024-25"
        val outputStream: OutputStream = context.contentResolver.openOutputStream(uri)!!

        val exported = proFeatureManager.exportStudentListToExcel(
            students = currentUiState.students,
            className = currentClassDisplayName,
            schoolName = schoolName,
            academicYear = currentAcademicYear,
            outputStream = outputStream,
            selectedFields = selectedFieldPropertyNames,
            onTrialExhausted = { showTrialLimitMessage(excelMessage) },
            onActivationRequired = { showActivationRequiredMessage(excelMessage) }
        )

        // On failure no success text is set, so a trial or activation message set by a callback
        // stays visible.
        if (exported) {
            setExcelMessage(excelMessage, context.getString(R.string.toast_excel_exported_success))
            
            // Show interstitial ad after successful Excel export
            if (FlavorConfig.shouldShowAds()) {
                // The cast requires the caller's context to be an Activity.
                AdManager.getInstance().showInterstitialAd(context as Activity)
            }
        }

        setLoadingExcel(false)
    }
}
