package com.belsaria.classmanager

import android.app.Application
import android.content.Context
import android.util.Log
import com.belsaria.classmanager.data.database.AppDatabase
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.util.LocaleHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class StudentManagementApp : Application() {

    // Application-scoped coroutine scope for startup operations
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Applies the saved language here so the application context resources use it from the start,
     * not just the activities.
     */
    override fun attachBaseContext(base: Context) {
        // Apply the saved language to the application context.
        val lang = LocaleHelper.getLanguage(base)
        val context = LocaleHelper.updateResources(base, lang)
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        super.onCreate()

        // Initialize Koin
        startKoin {
            // Koin starts before the ad and license steps, so anything they resolve from appModule
            // is available.
            androidLogger()
            androidContext(this@StudentManagementApp)
            modules(appModule)
        }

        // Initialize AdManager early if ads should be shown.
        if (FlavorConfig.shouldShowAds()) {
            AdManager.getInstance().initializeAds(this)
        }

        // Perform license validation on startup
        performStartupLicenseValidation()
    }

    private fun performStartupLicenseValidation() {
        applicationScope.launch {
            try {
                val licenseManager = LicenseManager.getInstance(this@StudentManagementApp)

                // Get the default school's UDISE to validate against its stored license data.
                // Assuming single-school mode where we pick the first available school.
                val database = AppDatabase.getDatabase(this@StudentManagementApp)
                // first() takes one snapshot of the flow and stops collecting, so the validation
                // runs once per process start.
                val schools = database.schoolDao().getAllSchools().first()
                // An empty list or null result passes a null UDISE, leaving
                // performStartupValidation to handle the no-school case.
                val defaultSchool = schools?.firstOrNull()
                val schoolUdise = defaultSchool?.udise

                licenseManager.performStartupValidation(schoolUdise)
            } catch (e: Exception) {
                // Any failure, including in the database read, is only logged, so app startup
                // continues.
                Log.e("StudentManagementApp", "Failed to perform startup license validation", e)
            }
        }
    }
}
