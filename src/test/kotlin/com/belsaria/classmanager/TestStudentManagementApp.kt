package com.belsaria.classmanager

import org.koin.core.context.stopKoin

/**
 * The app class as the tests run it: Robolectric makes a new application for each test in the same
 * process, so the Koin started by the previous test is stopped before the app starts its own.
 */
class TestStudentManagementApp : StudentManagementApp() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
