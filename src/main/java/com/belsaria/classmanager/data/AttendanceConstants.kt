package com.belsaria.classmanager.data

import com.belsaria.classmanager.R

/**
 * Shared display-name mapping for attendance period keys.
 */
object AttendanceConstants {

    /**
     * These key strings are the values stored and looked up elsewhere, so renaming one orphans any
     * data already saved under the old text.
     */
    const val PERIOD_KEY_DAILY = "period_daily"
    const val PERIOD_KEY_MORNING_SESSION = "period_morning_session"
    const val PERIOD_KEY_AFTERNOON_SESSION = "period_afternoon_session"
    const val PERIOD_KEY_EVENING_SESSION = "period_evening_session"
    const val PERIOD_KEY_EXTRA_SESSION = "period_extra_session"
    const val PERIOD_KEY_OTHER_SESSION = "period_other_session"

    /** The default period key used when none is specified. */
    const val PERIOD_KEY_DEFAULT = PERIOD_KEY_DAILY

    /**
     * All period keys ordered by their canonical display sequence:
     * Daily → Morning → Afternoon → Evening → Extra → Other.
     */
    val PERIOD_KEYS_ORDERED: List<String> = listOf(
        PERIOD_KEY_DAILY,
        PERIOD_KEY_MORNING_SESSION,
        PERIOD_KEY_AFTERNOON_SESSION,
        PERIOD_KEY_EVENING_SESSION,
        PERIOD_KEY_EXTRA_SESSION,
        PERIOD_KEY_OTHER_SESSION
    )

    /**
     * Every key in PERIOD_KEYS_ORDERED needs an entry here; a key without one gives null from the
     * map, so callers must supply their own fallback label.
     */
    val PERIOD_DISPLAY_MAP = mapOf(
        PERIOD_KEY_DAILY to R.string.period_display_daily,
        PERIOD_KEY_MORNING_SESSION to R.string.period_display_morning_session,
        PERIOD_KEY_AFTERNOON_SESSION to R.string.period_display_afternoon_session,
        PERIOD_KEY_EVENING_SESSION to R.string.period_display_evening_session,
        PERIOD_KEY_EXTRA_SESSION to R.string.period_display_extra_session,
        PERIOD_KEY_OTHER_SESSION to R.string.period_display_other_session
    )
}
