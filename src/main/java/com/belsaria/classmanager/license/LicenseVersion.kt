/*
 * Enumerates three license versions plus an INVALID marker value.
 */
package com.belsaria.classmanager.license

enum class LicenseVersion {
    V1_DEVICE,
    V1_LEGACY,
    V2_SCHOOL,
    INVALID
}
