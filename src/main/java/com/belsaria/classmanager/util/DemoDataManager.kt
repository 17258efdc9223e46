package com.belsaria.classmanager.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Kept apart from the main preferences store under its own file name, so its values never mix with
 * the student defaults.
 */
private val Context.demoDataStore: DataStore<Preferences> by preferencesDataStore(name = "demo_data_prefs")
