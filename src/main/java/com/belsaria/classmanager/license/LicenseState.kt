/*
 * Lists the four states a license can be in.
 */
package com.belsaria.classmanager.license

enum class LicenseState {
    FREE, ACTIVATED, SUSPENDED, EXPIRED
}
