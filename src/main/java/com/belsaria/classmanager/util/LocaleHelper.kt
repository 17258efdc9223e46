package com.belsaria.classmanager.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

private const val PREFERENCES_NAME = "app_settings_prefs"

// Shared DataStore instance, created on first use
private var _dataStore: DataStore<Preferences>? = null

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
