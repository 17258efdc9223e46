/*
 * Keeps the app settings (chosen language, onboarding progress, disclaimer agreement and demo
 * mode) in one Preferences DataStore per process, and applies a language to a Context's
 * configuration. Writes are suspending edits, and reads are Flows that supply defaults. The
 * exception is getLanguage, which blocks the calling thread until the first value arrives. The
 * DataStore is created on first use under a lock on LocaleHelper, so concurrent first calls share
 * one instance.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.content.res.Configuration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

private const val PREFERENCES_NAME = "app_settings_prefs"

// Shared DataStore instance, created on first use
private var _dataStore: DataStore<Preferences>? = null

/**
 * The second null check inside the lock stops two threads that both saw null from each building a
 * DataStore on the same file. The file is placed under the application context's files directory
 * when one exists.
 */
internal fun getDataStore(context: Context): DataStore<Preferences> {
    return _dataStore ?: synchronized(LocaleHelper) {
        _dataStore ?: PreferenceDataStoreFactory.create(
            produceFile = {
                val appContext = context.applicationContext ?: context
                File(appContext.filesDir, "datastore/$PREFERENCES_NAME.preferences_pb")
            }
        ).also { _dataStore = it }
    }
}

/**
 * The settings DataStore, one per process: getDataStore above, which also works from
 * Application.attachBaseContext, before the application context exists.
 */
@get:JvmName("getSettingsDataStore") // getDataStore(Context) above has the JVM name it would take
val Context.dataStore: DataStore<Preferences> get() = getDataStore(this)

object LocaleHelper {
      suspend fun setLocale(context: Context, language: String) {
      context.dataStore.edit { preferences ->
                preferences[PreferenceKeys.SELECTED_LANGUAGE] = language
            }
    }

// Falls back to the default locale's language when none is saved. runBlocking lets non-suspending
// code call it, but the caller waits for the DataStore read.
fun getLanguage(context: Context): String {
        return runBlocking {
            context.dataStore.data
                .map { preferences ->
                    preferences[PreferenceKeys.SELECTED_LANGUAGE] ?: Locale.getDefault().language
                }.first() // ✅ This line suspends until Flow emits first value
        }
    }

     // Locale.setDefault changes the process-wide default, which getLanguage also uses as its
     // fallback. The returned Context carries the new locale and layout direction, because only
     // the copied Configuration is changed and the passed Context is left as it was.
     fun updateResources(context: Context, language: String): Context {
        val locale = Locale.forLanguageTag(language)
        Locale.setDefault(locale)

       val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)

       return context.createConfigurationContext(config)
    }

       fun isMarathi(languageCode: String): Boolean {
        return languageCode == "mr"
    }
    // Reads storage through getLanguage, so it blocks in the same way.
    fun isMarathi(context: Context): Boolean {
        return getLanguage(context) == "mr"
    }

    // Emits true until markOnboardingCompleted has stored false.
    fun isFirstLaunch(context: Context): Flow<Boolean> {
        return context.dataStore.data.map { prefs ->
            prefs[PreferenceKeys.IS_FIRST_LAUNCH] ?: true
        }
    }

    suspend fun markOnboardingCompleted(context: Context) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.IS_FIRST_LAUNCH] = false
        }
    }

    suspend fun setOnboardingStep(context: Context, step: String) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.ONBOARDING_STEP] = step
        }
    }

    // Emits "language_selection" until some step has been saved.
    fun getOnboardingStep(context: Context): Flow<String> {
        return context.dataStore.data.map { prefs ->
            prefs[PreferenceKeys.ONBOARDING_STEP] ?: "language_selection"
        }
    }

    suspend fun setAgreedToDataDisclaimer(context: Context, agreed: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.HAS_AGREED_TO_DATA_DISCLAIMER] = agreed
        }
    }

    fun hasAgreedToDataDisclaimer(context: Context): Flow<Boolean> {
        return context.dataStore.data.map { prefs ->
            prefs[PreferenceKeys.HAS_AGREED_TO_DATA_DISCLAIMER] ?: false
        }
    }

    suspend fun setDemoMode(context: Context, enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.DEMO_MODE_ENABLED] = enabled
        }
    }

    fun isDemoMode(context: Context): Flow<Boolean> {
        return context.dataStore.data.map { prefs ->
            prefs[PreferenceKeys.DEMO_MODE_ENABLED] ?: false
        }
    }
}
