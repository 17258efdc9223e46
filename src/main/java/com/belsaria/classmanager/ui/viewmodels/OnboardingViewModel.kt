package com.belsaria.classmanager.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.util.DemoDataManager
import com.belsaria.classmanager.util.LocaleHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * OnboardingViewModel – drives the first-run setup wizard.
 *
 * Responsibilities
 * ────────────────
 * • Persist the chosen language via
 *   [com.belsaria.classmanager.util.LocaleHelper].
 * • Optionally load sample/demo data via [DemoDataManager]
 * • Mark onboarding as completed
 * • Expose a StateFlow so the UI can observe completion and navigate
 */
class OnboardingViewModel(
    private val applicationContext: Context,
    private val demoDataManager: DemoDataManager
) : ViewModel() {

    /** True while demo data is being loaded (shows a loading spinner). */
    private val _isLoadingDemoData = MutableStateFlow(false)
    val isLoadingDemoData: StateFlow<Boolean> = _isLoadingDemoData.asStateFlow()

    /** Emits `true` once onboarding is fully committed and the main app can start. */
    private val _onboardingCompleted = MutableStateFlow(false)
    val onboardingCompleted: StateFlow<Boolean> = _onboardingCompleted.asStateFlow()

    /**
     * Saves the chosen language.
     */
    fun saveLanguagePreference(languageCode: String) {
        // Fire-and-forget: the caller cannot tell when the locale write has finished.
        viewModelScope.launch { LocaleHelper.setLocale(applicationContext, languageCode) }
    }

    /**
     * Marks the user as having agreed to the Data Disclaimer.
     */
    fun acceptPrivacyDisclaimer() {
        viewModelScope.launch { LocaleHelper.setAgreedToDataDisclaimer(applicationContext, true) }
    }

    /**
     * Marks the agreement to the Data Disclaimer and signals the UI the flow is done.
     */
    fun completeDisclaimerOnly() {
        viewModelScope.launch {
            LocaleHelper.setAgreedToDataDisclaimer(applicationContext, true)
            // Set only after the disclaimer flag is written, so the UI navigates with the
            // agreement already stored.
            _onboardingCompleted.value = true
        }
    }

    /**
     * Saves the language and marks onboarding as completed.
     */
    fun completeOnboarding(languageCode: String) {
        // Unlike setupFresh, this never sets onboardingCompleted, so observers of that flow do not
        // navigate.
        viewModelScope.launch {
            // Locale is written before the completion mark, in order within one coroutine.
            LocaleHelper.setLocale(applicationContext, languageCode)
            LocaleHelper.markOnboardingCompleted(applicationContext)
        }
    }

    /**
     * Completes onboarding with a fresh (empty) database.
     * Marks onboarding done and signals the UI.
     */
    fun setupFresh(languageCode: String) {
        viewModelScope.launch {
            // The languageCode parameter is not used here; the locale is persisted only by
            // saveLanguagePreference or completeOnboarding.
            LocaleHelper.markOnboardingCompleted(applicationContext)
            _onboardingCompleted.value = true
        }
    }

    /**
     * Loads demo data, then marks onboarding complete.
     */
    fun setupWithDemoData(languageCode: String) {
        viewModelScope.launch {
            _isLoadingDemoData.value = true
            try {
                // Onboarding is marked complete only after demo data loads; if loading throws, the
                // flag stays unset so the wizard can be retried.
                demoDataManager.loadDemoData(languageCode)
                LocaleHelper.markOnboardingCompleted(applicationContext)
                _onboardingCompleted.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on success and failure alike, so the spinner never stays on after the load
                // ends.
                _isLoadingDemoData.value = false
            }
        }
    }
}
