/*
 * Lists the four license kinds, from trial to lifetime.
 */
package com.belsaria.classmanager.license

enum class LicenseType {
    TRIAL, MONTHLY, YEARLY, LIFETIME
}
