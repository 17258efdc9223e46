/*
 * Builds ErrorMessage values for license failure cases by resolving localized titles, messages,
 * resolution steps and button labels from string resources through the given Context. Most
 * builders format the message with the feature's displayName plus case-specific values. Each pairs
 * a primary action type the caller can switch on with a secondary CONTACT_SUPPORT action. The
 * object holds no state, so builders can be called in any order.
 */
package com.belsaria.classmanager.license

import android.content.Context
import com.belsaria.classmanager.R

/**
 * Helper object to create structured error messages for license issues
 */
object LicenseErrorMessages {

    /**
     * The message takes displayName as its only format argument; the primary button dispatches
     * ACTIVATE_LICENSE and the sales-labeled secondary button dispatches CONTACT_SUPPORT.
     */
    fun getActivationRequiredMessage(context: Context, feature: ProFeature): ErrorMessage {
        val title = context.getString(R.string.error_activation_required_title)
        val message = context.getString(R.string.error_activation_required_message, feature.displayName)
        val resolutionSteps = listOf(
            context.getString(R.string.resolution_get_activation_code),
            context.getString(R.string.resolution_enter_activation_code)
        )
        return ErrorMessage(
            title = title,
            message = message,
            resolutionSteps = resolutionSteps,
            primaryAction = ErrorAction(context.getString(R.string.action_activate_now), ErrorActionType.ACTIVATE_LICENSE),
            secondaryAction = ErrorAction(context.getString(R.string.action_contact_sales), ErrorActionType.CONTACT_SUPPORT)
        )
    }

    /**
     * Same shape as the activation-required message, but the primary button is labeled for renewal
     * while still dispatching ACTIVATE_LICENSE, so handlers cannot tell the two apart by type
     * alone.
     */
    fun getLicenseExpiredMessage(context: Context, feature: ProFeature): ErrorMessage {
        val title = context.getString(R.string.error_license_expired_title)
        val message = context.getString(R.string.error_license_expired_message, feature.displayName)
        val resolutionSteps = listOf(
            context.getString(R.string.resolution_renew_license),
            context.getString(R.string.resolution_contact_sales)
        )
        return ErrorMessage(
            title = title,
            message = message,
            resolutionSteps = resolutionSteps,
            primaryAction = ErrorAction(context.getString(R.string.action_renew_license), ErrorActionType.ACTIVATE_LICENSE),
            secondaryAction = ErrorAction(context.getString(R.string.action_contact_sales), ErrorActionType.CONTACT_SUPPORT)
        )
    }

    fun getLicenseSuspendedMessage(context: Context, feature: ProFeature, udiseMismatchInfo: UdiseMismatchInfo?): ErrorMessage {
        val title = context.getString(R.string.error_license_suspended_title)
        // With mismatch info the message gets three arguments in order: displayName, licensed
        // UDISE, then current UDISE, so the resource's placeholders must follow that order.
        val message = if (udiseMismatchInfo != null) {
            context.getString(
                R.string.error_license_suspended_udise_mismatch,
                feature.displayName,
                udiseMismatchInfo.licensedUdise,
                udiseMismatchInfo.currentUdise
            )
        } else {
            context.getString(R.string.error_license_suspended_generic, feature.displayName)
        }
        // Steps and actions do not depend on udiseMismatchInfo, so even the generic suspension
        // offers REVERT_UDISE as its primary action.
        val resolutionSteps = listOf(
            context.getString(R.string.resolution_revert_udise),
            context.getString(R.string.resolution_contact_support)
        )
        return ErrorMessage(
            title = title,
            message = message,
            resolutionSteps = resolutionSteps,
            primaryAction = ErrorAction(context.getString(R.string.action_revert_udise), ErrorActionType.REVERT_UDISE),
            secondaryAction = ErrorAction(context.getString(R.string.action_contact_support), ErrorActionType.CONTACT_SUPPORT)
        )
    }

    fun getTrialExhaustedMessage(context: Context, feature: ProFeature): ErrorMessage {
        val title = context.getString(R.string.error_trial_exhausted_title)
        // trialLimit is the second format argument after displayName, e.g. a limit of 3 fills the
        // count placeholder with 3.
        val message = context.getString(
            R.string.error_trial_exhausted_message,
            feature.displayName,
            feature.trialLimit
        )
        val resolutionSteps = listOf(
            context.getString(R.string.resolution_activate_for_unlimited),
            context.getString(R.string.resolution_contact_sales_for_demo)
        )
        return ErrorMessage(
            title = title,
            message = message,
            resolutionSteps = resolutionSteps,
            primaryAction = ErrorAction(context.getString(R.string.action_activate_pro), ErrorActionType.ACTIVATE_LICENSE),
            secondaryAction = ErrorAction(context.getString(R.string.action_contact_sales), ErrorActionType.CONTACT_SUPPORT)
        )
    }

    fun getGenericLicenseErrorMessage(context: Context, feature: ProFeature, errorDetails: String? = null): ErrorMessage {
        val title = context.getString(R.string.error_license_validation_title)
        // A null errorDetails picks the generic string with one argument; any non-null value,
        // including an empty one, picks the two-argument with-details string.
        val message = if (errorDetails != null) {
            context.getString(R.string.error_license_validation_with_details, feature.displayName, errorDetails)
        } else {
            context.getString(R.string.error_license_validation_generic, feature.displayName)
        }
        // This builder lists three resolution steps, where the feature-specific builders list two.
        val resolutionSteps = listOf(
            context.getString(R.string.resolution_check_license_status),
            context.getString(R.string.resolution_restart_app),
            context.getString(R.string.resolution_contact_support)
        )
        return ErrorMessage(
            title = title,
            message = message,
            resolutionSteps = resolutionSteps,
            primaryAction = ErrorAction(context.getString(R.string.action_check_activation), ErrorActionType.ACTIVATE_LICENSE),
            secondaryAction = ErrorAction(context.getString(R.string.action_contact_support), ErrorActionType.CONTACT_SUPPORT)
        )
    }

    /**
     * The only builder not tied to a ProFeature; expected and actual UDISE fill the message in
     * that order, and the primary action is UPDATE_SCHOOL_UDISE.
     */
    fun getUdiseMismatchActivationMessage(context: Context, expectedUdise: String, actualUdise: String): ErrorMessage {
        val title = context.getString(R.string.error_udise_mismatch_activation_title)
        val message = context.getString(
            R.string.error_udise_mismatch_activation_message,
            expectedUdise,
            actualUdise
        )
        val resolutionSteps = listOf(
            context.getString(R.string.resolution_check_udise_code),
            context.getString(R.string.resolution_update_school_udise),
            context.getString(R.string.resolution_contact_sales_correct_code)
        )
        return ErrorMessage(
            title = title,
            message = message,
            resolutionSteps = resolutionSteps,
            primaryAction = ErrorAction(context.getString(R.string.action_update_school_udise), ErrorActionType.UPDATE_SCHOOL_UDISE),
            secondaryAction = ErrorAction(context.getString(R.string.action_contact_support), ErrorActionType.CONTACT_SUPPORT)
        )
    }
}
