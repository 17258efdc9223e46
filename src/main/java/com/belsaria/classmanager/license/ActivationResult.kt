/*
 * Enumerates the five outcomes a license activation attempt can report.
 */
package com.belsaria.classmanager.license

enum class ActivationResult {
    SUCCESS,
    INVALID_CODE,
    INVALID_DEVICE,
    EXPIRED,
    UDISE_MISMATCH
}
