/*
 * Stores and reads a fixed set of default text values for student fields in context.dataStore,
 * using one string key per field. studentDefaultsFlow maps each preferences snapshot into a
 * StudentDefaults, and saveStudentDefaults writes all ten fields back in one edit, so the flow
 * emits the new values once a save completes.
 */
package com.belsaria.classmanager.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultValuesRepository(private val context: Context) {

    /**
     * Each key name is the stored identifier, so renaming one leaves the value saved under the old
     * name unread, and the field reads back as empty.
     */
    object PreferenceKeys {
        val RELIGION = stringPreferencesKey("default_religion")
        val SUB_CASTE = stringPreferencesKey("default_sub_caste")
        val BIRTH_PLACE = stringPreferencesKey("default_birth_place")
        val BIRTH_ADDRESS = stringPreferencesKey("default_birth_address")
        val NATIONALITY = stringPreferencesKey("default_nationality")
        val MOTHER_TONGUE = stringPreferencesKey("default_mother_tongue")
        val MOTHERS_PROFESSION = stringPreferencesKey("default_mothers_profession")
        val FATHERS_PROFESSION = stringPreferencesKey("default_fathers_profession")
        val FULL_ADDRESS = stringPreferencesKey("default_full_address")
        val BLOOD_GROUP = stringPreferencesKey("default_blood_group")
    }

    /**
     * The flow emits again whenever the stored preferences change. A key that has never been saved
     * reads as an empty string, so a fresh install yields a StudentDefaults with every field
     * empty.
     */
    val studentDefaultsFlow: Flow<StudentDefaults> = context.dataStore.data.map { preferences ->
        StudentDefaults(
            religion = preferences[PreferenceKeys.RELIGION] ?: "",
            subCaste = preferences[PreferenceKeys.SUB_CASTE] ?: "",
            birthPlace = preferences[PreferenceKeys.BIRTH_PLACE] ?: "",
            birthAddress = preferences[PreferenceKeys.BIRTH_ADDRESS] ?: "",
            nationality = preferences[PreferenceKeys.NATIONALITY] ?: "",
            motherTongue = preferences[PreferenceKeys.MOTHER_TONGUE] ?: "",
            mothersProfession = preferences[PreferenceKeys.MOTHERS_PROFESSION] ?: "",
            fathersProfession = preferences[PreferenceKeys.FATHERS_PROFESSION] ?: "",
            fullAddress = preferences[PreferenceKeys.FULL_ADDRESS] ?: "",
            bloodGroup = preferences[PreferenceKeys.BLOOD_GROUP] ?: ""
        )
    }

    suspend fun saveStudentDefaults(defaults: StudentDefaults) {
        // All ten writes happen in a single edit transaction, so a reader never sees a partly
        // updated set; empty strings are stored as values rather than removing their keys.
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.RELIGION] = defaults.religion
            preferences[PreferenceKeys.SUB_CASTE] = defaults.subCaste
            preferences[PreferenceKeys.BIRTH_PLACE] = defaults.birthPlace
            preferences[PreferenceKeys.BIRTH_ADDRESS] = defaults.birthAddress
            preferences[PreferenceKeys.NATIONALITY] = defaults.nationality
            preferences[PreferenceKeys.MOTHER_TONGUE] = defaults.motherTongue
            preferences[PreferenceKeys.MOTHERS_PROFESSION] = defaults.mothersProfession
            preferences[PreferenceKeys.FATHERS_PROFESSION] = defaults.fathersProfession
            preferences[PreferenceKeys.FULL_ADDRESS] = defaults.fullAddress
            preferences[PreferenceKeys.BLOOD_GROUP] = defaults.bloodGroup
        }
    }
}
