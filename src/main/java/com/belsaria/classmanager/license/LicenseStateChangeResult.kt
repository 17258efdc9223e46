/*
 * Describes the outcome of re-evaluating a license state.
 */
package com.belsaria.classmanager.license

sealed class LicenseStateChangeResult {
    object NoChange : LicenseStateChangeResult()
    data class Changed(val from: LicenseState, val to: LicenseState) : LicenseStateChangeResult()
    object Expired : LicenseStateChangeResult()
    /**
     * Nullable, so a suspension may come without mismatch details.
     */
    data class Suspended(val udiseMismatchInfo: UdiseMismatchInfo?) : LicenseStateChangeResult()
    object Deactivated : LicenseStateChangeResult()
}
