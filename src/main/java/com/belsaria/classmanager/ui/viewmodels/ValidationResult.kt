/*
 * Check result: valid, or a change that would suspend the license, giving licensedUdise and
 * newUdise.
 */
package com.belsaria.classmanager.ui.viewmodels

sealed class ValidationResult {
    object Valid : ValidationResult()
    data class WillSuspendLicense(val licensedUdise: String, val newUdise: String) : ValidationResult()
}
