/*
 * Supplies the settings screen with the current app language and a demo-mode flag. The language is
 * read once at construction and replaced only after a new locale has been applied. Demo mode comes
 * from `DemoDataManager` as a StateFlow that starts as false and keeps its upstream alive for 5 s
 * after the last collector leaves.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.util.DemoDataManager
import com.belsaria.classmanager.util.LocaleHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    application: Application,
    private val demoDataManager: DemoDataManager
) : AndroidViewModel(application) {

    /**
     * The application context is held rather than an Activity, since a ViewModel can outlive the
     * Activity that created it.
     */
    private val appContext = application.applicationContext

    // Language Change
    private val _currentLanguage = MutableStateFlow("en") // Default to English
    val currentLanguage: StateFlow<String> = _currentLanguage.asStateFlow()

    // Convert DemoDataManager's isDemoMode Flow to StateFlow
    val isDemoMode: StateFlow<Boolean> = demoDataManager.isDemoMode.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = false
    )


    init {
        loadCurrentLanguage()
    }

    private fun loadCurrentLanguage() {
        _currentLanguage.value = LocaleHelper.getLanguage(appContext)
    }

    fun setLanguage(languageCode: String) {
        viewModelScope.launch { // LocaleHelper.setLocale is suspend
            LocaleHelper.setLocale(appContext, languageCode)
            // The displayed code is updated only after `setLocale` returns, so if it throws, the
            // previous language stays shown.
            _currentLanguage.value = languageCode
        }
    }

    /**
     * Suspending, so the caller chooses the scope and can wait for the clearing to finish.
     */
    suspend fun clearDemoData() {
        demoDataManager.clearDemoData()
    }

    /**
     * Unknown codes such as "fr" display as "English", matching the "en" default.
     */
    fun getAppLanguageDisplayName(languageCode: String): String {
        return when (languageCode) {
            "en" -> "English"
            "mr" -> "मराठी"
            else -> "English"
        }
    }
}
