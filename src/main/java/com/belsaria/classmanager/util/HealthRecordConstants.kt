/*
 * Maps each of the three health record keys to the string stored in the database and to a string
 * resource for display. When a key has no entry, both lookups fall back to the key itself.
 */
package com.belsaria.classmanager.util

import android.content.Context
import com.belsaria.classmanager.R

object HealthRecordConstants {

    // Record type keys
    const val KEY_HEIGHT = "HEIGHT"
    const val KEY_WEIGHT = "WEIGHT"
    const val KEY_OTHER = "OTHER"

    val KEY_DB_VALUE_MAP = mapOf(
        KEY_HEIGHT to "Height",
        KEY_WEIGHT to "Weight",
        KEY_OTHER to "Other"
    )

    val DISPLAY_MAP = mapOf(
        KEY_HEIGHT to R.string.dropdown_height,
        KEY_WEIGHT to R.string.dropdown_weight,
        KEY_OTHER to R.string.dropdown_other
    )

    /**
     * Ordered keys for iteration
     */
    val KEYS_ORDERED = listOf(KEY_HEIGHT, KEY_WEIGHT, KEY_OTHER)

    /**
     * Unknown keys pass through unchanged, so "BMI" returns "BMI".
     */
    fun getDbValue(key: String): String = KEY_DB_VALUE_MAP[key] ?: key

    fun getDisplayString(context: Context, key: String): String =
        DISPLAY_MAP[key]?.let { context.getString(it) } ?: key
}
