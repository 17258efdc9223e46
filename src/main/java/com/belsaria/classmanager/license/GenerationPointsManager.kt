/*
 * Keeps a counter of generation points in private SharedPreferences through a process-wide
 * singleton. getInstance builds the single instance from the application context. Its init seeds
 * the counter with 3 the first time the preferences lack the first-launch key. getPoints reads the
 * stored balance, while addPoints and consumePoint read it and write back a new value with apply.
 */
package com.belsaria.classmanager.license

import android.content.Context
import android.content.SharedPreferences

class GenerationPointsManager private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Only the presence of the first-launch key is tested; its stored false value is never read,
     * so the seed is written exactly once per preferences file.
     */
    init {
        // Initialize with 3 points on first launch
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            prefs.edit()
                .putBoolean(KEY_FIRST_LAUNCH, false)
                .putInt(KEY_POINTS, INITIAL_POINTS)
                .apply()
        }
    }

    /**
     * Falls back to 3 when the points key is missing.
     */
    fun getPoints(): Int = prefs.getInt(KEY_POINTS, INITIAL_POINTS)

    /**
     * No sign check is made, so a negative amount lowers the balance, e.g. 3 plus -5 stores -2.
     */
    fun addPoints(amount: Int) {
        val currentPoints = getPoints()
        prefs.edit().putInt(KEY_POINTS, currentPoints + amount).apply()
    }

    /**
     * Returns false and writes nothing when the balance is 0 or below; otherwise it stores one
     * less, e.g. 1 becomes 0 and true is returned.
     */
    fun consumePoint(): Boolean {
        val currentPoints = getPoints()
        return if (currentPoints > 0) {
            prefs.edit().putInt(KEY_POINTS, currentPoints - 1).apply()
            true
        } else {
            false
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: GenerationPointsManager? = null

        private const val PREFS_NAME = "generation_points_prefs"
        private const val KEY_POINTS = "generation_points"
        private const val KEY_FIRST_LAUNCH = "points_first_launch"
        private const val INITIAL_POINTS = 3

        /**
         * Double-checked locking on the volatile field creates at most one instance; later calls
         * ignore their context, and storing applicationContext keeps the singleton from holding a
         * shorter-lived context.
         */
        fun getInstance(context: Context): GenerationPointsManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: GenerationPointsManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
