/*
 * Gates each Pro export and certificate generator behind the license. Every public generator
 * passes its ProFeature, two callbacks and the actual work to executeProFeature. That method reads
 * the current LicenseState and either runs the work or calls one of the callbacks. The work's
 * Boolean becomes the caller's result, so false means a callback fired or the work itself returned
 * false. License and trial state live in the LicenseManager singleton, which is reached through
 * one lazily created instance of this class that callers get from getInstance.
 */
package com.belsaria.classmanager.license

import android.content.Context
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.util.ExcelUtils
import com.belsaria.classmanager.util.PdfUtils
import java.io.OutputStream
import kotlinx.coroutines.flow.StateFlow

// Manager for Pro feature access
class ProFeatureManager private constructor(private val context: Context) {
    /**
     * Shares the LicenseManager singleton; the context here is always an application context
     * because the private constructor is only reached from getInstance.
     */
    private val licenseManager = LicenseManager.getInstance(context)

    // Current license state flow
    val licenseState: StateFlow<LicenseState>
        get() = licenseManager.licenseState

    // Execute a Pro feature (handles trial/license logic)
    private suspend fun executeProFeature(
        feature: ProFeature,
        onTrialExhausted: () -> Unit,
        onActivationRequired: () -> Unit,
        action: suspend () -> Boolean
    ): Boolean {
        // The state is read once, so a change while the action runs does not alter which branch
        // was taken.
        when (licenseManager.licenseState.value) {
            LicenseState.FREE -> {
                // Try to use trial
                if (licenseManager.useFeature(feature)) {
                    // The work runs only when useFeature returns true, and its Boolean result is
                    // returned unchanged without touching either callback.
                    return action()
                }
                onTrialExhausted()
            }
            LicenseState.ACTIVATED -> {
                // Check if feature is available
                if (licenseManager.isFeatureAvailable(feature)) {
                    // An activated license still needs isFeatureAvailable to be true for this
                    // feature; otherwise the caller is sent to onActivationRequired.
                    return action()
                }
                onActivationRequired()
            }
            LicenseState.SUSPENDED -> onActivationRequired()
            LicenseState.EXPIRED -> onActivationRequired()
        }
        // Reached only after a callback has run, so a blocked call and an action that returned
        // false both yield false, told apart only by the callback.
        return false
    }

    // Default student fields used for export
    private fun getDefaultStudentFields(): List<String> = listOf(
        "genRegiNo", "rollNo", "fullName", "sex", "dob", "religion", "caste", "subCaste",
        "casteCategory", "minority", "birthPlace", "birthPlaceAddress", "adharNo",
        "studentId", "nationality", "motherTongue", "fathersProfession", "mothersProfession",
        "mothersName", "bloodGroup", "classAdmissionDate", "address", "fathersContact",
        "mothersContact", "email", "location", "isActive", "deletedAt", "deletedBy",
        "deletionReason", "leftClass", "remark", "leftAcademicYear", "character", "academicProgress"
    )

    // Student Export
    suspend fun exportStudentListToExcel(
        students: List<Student>,
        className: String,
        schoolName: String = "School",
        academicYear: String,
        outputStream: OutputStream,
        selectedFields: List<String> = getDefaultStudentFields(),
        onTrialExhausted: () -> Unit,
        onActivationRequired: () -> Unit
    ): Boolean = executeProFeature(
        feature = ProFeature.STUDENT_LIST_EXCEL,
        onTrialExhausted = onTrialExhausted,
        onActivationRequired = onActivationRequired
    ) {
        // Any exception from the Excel writer becomes false rather than escaping, so a failed
        // export and a blocked one look alike in the return value.
        try {
            ExcelUtils.exportStudentListToExcel(
                context = context,
                students = students,
                className = className,
                schoolName = schoolName,
                academicYear = academicYear,
                selectedFields = selectedFields,
                outputStream = outputStream
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    // Bonafide Certificate
    suspend fun generateBonafideCertificate(
        student: Student,
        school: School,
        classDisplayString: String,
        classDetails: Class,
        outputStream: OutputStream,
        onTrialExhausted: () -> Unit,
        onActivationRequired: () -> Unit
    ): Boolean = executeProFeature(
        feature = ProFeature.BONAFIDE_CERT,
        onTrialExhausted = onTrialExhausted,
        onActivationRequired = onActivationRequired
    ) {
        // The PdfUtils result is the action's result, and with no try/catch an exception it throws
        // propagates out of executeProFeature to the caller.
        PdfUtils.generateBonafideCertificate(
            context = context,
            student = student,
            school = school,
            className = classDisplayString,
            classDetails = classDetails,
            outputStream = outputStream
        )
    }

    // School Leaving Certificate
    suspend fun generateSchoolLeavingCertificate(
        student: Student,
        school: School,
        classDisplayString: String,
        classDetails: Class,
        outputStream: OutputStream,
        onTrialExhausted: () -> Unit,
        onActivationRequired: () -> Unit
    ): Boolean = executeProFeature(
        feature = ProFeature.SCHOOL_LEAVING_CERT,
        onTrialExhausted = onTrialExhausted,
        onActivationRequired = onActivationRequired
    ) {
        PdfUtils.generateSchoolLeavingCertificate(
            context = context,
            student = student,
            school = school,
            className = classDisplayString,
            classDetails = classDetails,
            outputStream = outputStream
        )
    }

    // Student ID Card
    suspend fun generateStudentIdCard(
        student: Student,
        school: School,
        className: String,
        outputStream: OutputStream,
        onTrialExhausted: () -> Unit,
        onActivationRequired: () -> Unit
    ): Boolean = executeProFeature(
        feature = ProFeature.ID_CARD,
        onTrialExhausted = onTrialExhausted,
        onActivationRequired = onActivationRequired
    ) {
        PdfUtils.generateStudentIdCard(
            context = context,
            student = student,
            school = school,
            className = className,
            outputStream = outputStream
        )
    }

    // Get trial status for a feature
    fun getTrialStatus(feature: ProFeature): TrialStatus {
        // A fresh TrialManager is created on each call; a feature missing from its map gets a
        // status built from 0 and the feature's trialLimit twice.
        return TrialManager(context).getAllTrialStatus()[feature]
            ?: TrialStatus(feature, 0, feature.trialLimit, feature.trialLimit)
    }

    // Check if the admin strip feature is available
    fun isAdminStripAvailable(): Boolean = licenseManager.isFeatureAvailable(ProFeature.ADMIN_STRIP)

    // Check if unencrypted operations are available
    fun isUnencryptedOperationsAvailable(): Boolean = licenseManager.licenseState.value == LicenseState.ACTIVATED

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads doing the
         * unlocked first read.
         */
        @Volatile
        private var INSTANCE: ProFeatureManager? = null

        fun getInstance(context: Context): ProFeatureManager {
            // Double-checked locking: the fast path skips synchronization once INSTANCE is set,
            // and the second null check inside the lock stops two threads from each constructing
            // one.
            return INSTANCE ?: synchronized(this) {
                // Only the first caller's context is used, and storing its application context
                // keeps the singleton from holding an Activity.
                INSTANCE ?: ProFeatureManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
