package com.belsaria.classmanager.license

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Utility class to validate Pro operations before execution
 * Use this in screens to check if a feature can be used
 */
object ProOperationValidator {
    
    /**
     * Validate if an operation can be performed
     * @param context The application context
     * @param feature The feature to validate
     * @param licenseManager LicenseManager instance
     * @param currentSchoolUdise Current school UDISE (optional)
     * @return OperationValidationResult indicating if operation is allowed
     */
    fun validateOperation(
        context: Context,
        feature: ProFeature,
        licenseManager: LicenseManager,
        currentSchoolUdise: String? = null
    ): OperationValidationResult {
        // The state is read before the availability check so the reason for a block can be
        // reported. It goes unused when the feature is available.
        val licenseState = licenseManager.getLicenseState(currentSchoolUdise)


        // Check if feature is available (pro or trial)
        if (licenseManager.isFeatureAvailable(feature, currentSchoolUdise)) {
            return OperationValidationResult.Allowed
        }
        
        // Feature not available - determine why
        return when (licenseState) {
            // Suspended and expired are handled before trial counts, so either one blocks the
            // feature even when trial uses remain.
            LicenseState.SUSPENDED -> {
                // The mismatch details are passed on so the message can show the licensed UDISE
                // against the current one.
                val mismatchInfo = licenseManager.getUdiseMismatchInfo(currentSchoolUdise)
                OperationValidationResult.Blocked(
                    LicenseErrorMessages.getLicenseSuspendedMessage(context, feature, mismatchInfo)
                )
            }
            
            LicenseState.EXPIRED -> {
                OperationValidationResult.Blocked(
                    LicenseErrorMessages.getLicenseExpiredMessage(context, feature)
                )
            }
            
            else -> {
                // A trialLimit of zero means the feature has no trial, so only activation can
                // unlock it.
                if (feature.trialLimit > 0) {
                    val remaining = licenseManager.getRemainingTrialCount(feature)
                    if (remaining > 0) {
                        // Carries the uses left, e.g. a limit of 5 with 2 used gives 3.
                        OperationValidationResult.AllowedWithTrial(remaining)
                    } else {
                        OperationValidationResult.Blocked(
                            LicenseErrorMessages.getTrialExhaustedMessage(context, feature)
                        )
                    }
                } else {
                    OperationValidationResult.Blocked(
                        LicenseErrorMessages.getActivationRequiredMessage(context, feature)
                    )
                }
            }
        }
    }
    
    /**
     * Execute an operation with license validation
     * @param context The application context
     * @param feature The feature to validate
     * @param licenseManager LicenseManager instance
     * @param currentSchoolUdise Current school UDISE (optional)
     * @param operation The operation to execute
     * @return Result of the operation execution
     */
    suspend fun executeOperation(
        context: Context,
        feature: ProFeature,
        licenseManager: LicenseManager,
        currentSchoolUdise: String? = null,
        operation: suspend () -> OperationResult
    ): OperationExecutionResult {
        // Validate operation first
        val validation = validateOperation(context, feature, licenseManager, currentSchoolUdise)
        
        return when (validation) {
            is OperationValidationResult.Blocked -> {
                // A blocked validation never runs the operation.
                OperationExecutionResult.Blocked(validation.errorMessage)
            }
            
            is OperationValidationResult.AllowedWithTrial -> {
                // Try to use trial
                if (licenseManager.useFeature(feature, currentSchoolUdise)) {
                    // By this point a trial use has already been recorded, so it stays spent even
                    // if the operation throws.
                    try {
                        val result = operation()
                        OperationExecutionResult.Success(result)
                    } catch (e: Exception) {
                        // Any exception becomes Failed with its message, and a null message falls
                        // back to a fixed text.
                        OperationExecutionResult.Failed(e.message ?: "Operation failed")
                    }
                } else {
                    // useFeature can still refuse after validation offered a trial, so this is
                    // reported as trial exhausted.
                    OperationExecutionResult.Blocked(
                        LicenseErrorMessages.getTrialExhaustedMessage(context, feature)
                    )
                }
            }
            
            is OperationValidationResult.Allowed -> {
                try {
                    val result = operation()
                    OperationExecutionResult.Success(result)
                } catch (e: Exception) {
                    OperationExecutionResult.Failed(e.message ?: "Operation failed")
                }
            }
        }
    }
    
    /**
     * Validates the operation and reports the result to [onValidationResult]
     * This is a composable helper function
     */
    @Composable
    fun ValidateOperation(
        feature: ProFeature,
        schoolViewModel: SchoolViewModel = koinViewModel(),
        onValidationResult: (OperationValidationResult) -> Unit
    ) {
        val context = LocalContext.current
        val licenseManager = remember { LicenseManager.getInstance(context) }

        val currentSchoolUdise by schoolViewModel.currentSchoolUdise.collectAsState()

        // Recomputed only when the feature or the UDISE changes. Other license changes during this
        // composition leave the cached result as it is.
        val validationResult = remember(feature, currentSchoolUdise) {
            validateOperation(
                context = context,
                feature = feature,
                licenseManager = licenseManager,
                currentSchoolUdise = currentSchoolUdise
            )
        }

        // Invoked on every recomposition, not only when the result changes, so the callback must
        // tolerate repeated calls.
        onValidationResult(validationResult)
    }
    
    /**
     * Check if license state has changed (useful for detecting SUSPENDED state)
     * @param licenseManager LicenseManager instance
     * @param currentSchoolUdise Current school UDISE
     * @param initialState Previous license state to compare against
     * @return LicenseStateChangeResult describing the change
     */
    fun checkLicenseStateChange(
        licenseManager: LicenseManager,
        currentSchoolUdise: String? = null,
        initialState: LicenseState
    ): LicenseStateChangeResult {
        val currentState = licenseManager.getLicenseState(currentSchoolUdise)
        
        // Equal states return at once, so no mismatch lookup is made.
        if (currentState == initialState) {
            return LicenseStateChangeResult.NoChange
        }
        
        // State has changed - determine what happened
        return when {
            // A suspension gets its own result only when coming from ACTIVATED. Other moves into
            // SUSPENDED end up as Changed.
            currentState == LicenseState.SUSPENDED && initialState == LicenseState.ACTIVATED -> {
                val mismatchInfo = licenseManager.getUdiseMismatchInfo(currentSchoolUdise)
                LicenseStateChangeResult.Suspended(mismatchInfo)
            }
            // Any move into EXPIRED reports Expired, whatever the earlier state was.
            currentState == LicenseState.EXPIRED -> {
                LicenseStateChangeResult.Expired
            }
            // FREE is reported as a deactivation from any other earlier state.
            currentState == LicenseState.FREE && initialState != LicenseState.FREE -> {
                LicenseStateChangeResult.Deactivated
            }
            else -> {
                LicenseStateChangeResult.Changed(initialState, currentState)
            }
        }
    }
}
