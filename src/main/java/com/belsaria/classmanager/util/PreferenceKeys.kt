/*
 * Defines the typed keys for the settings DataStore. The string names are what is written to disk,
 * so renaming one leaves any value saved under the old name unread.
 */
package com.belsaria.classmanager.util

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal object PreferenceKeys {
    val SELECTED_LANGUAGE = stringPreferencesKey("selected_language")
    val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")
    val HAS_AGREED_TO_DATA_DISCLAIMER = booleanPreferencesKey("has_agreed_to_data_disclaimer")
    val DEMO_MODE_ENABLED = booleanPreferencesKey("demo_mode_enabled")
    val ONBOARDING_STEP = stringPreferencesKey("onboarding_step")
}
