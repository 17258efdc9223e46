package com.belsaria.classmanager

import com.belsaria.classmanager.license.FakeAndroidKeyStore
import org.koin.core.context.stopKoin

/**
 * The app class as the tests run it: Robolectric makes a new application for each test in the same
 * process, so the Koin started by the previous test is stopped before the app starts its own; and it
 * has no AndroidKeyStore, which LicenseManager needs, so the test-only one is installed first.
 */
class TestStudentManagementApp : StudentManagementApp() {
    override fun onCreate() {
        // Has to come before super.onCreate(), which starts Koin again. Koin refuses a second
        // start while one is running.
        stopKoin()
        // Also before super.onCreate(), so the key store exists before the app starts anything.
        FakeAndroidKeyStore.install()
        super.onCreate()
    }
}
