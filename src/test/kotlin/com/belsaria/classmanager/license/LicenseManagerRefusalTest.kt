/*
 * Checks that LicenseManager turns down a malformed activation code and a refused login, with a
 * local LicensingStandIn server as the other end. setUp starts the server and publishes its
 * address through a system property before building a fresh manager. tearDown clears that property
 * and stops the server, so each test gets its own server and manager.
 */
package com.belsaria.classmanager.license

import androidx.test.core.app.ApplicationProvider
import java.util.Base64
import kotlinx.coroutines.runBlocking
import licensing.LicensingStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// StudentManagementApp is not in the build yet (build-excludes.txt)
@RunWith(RobolectricTestRunner::class)
class LicenseManagerRefusalTest {
    private val standIn = LicensingStandIn()
    private lateinit var licenseManager: LicenseManager

    @Before
    fun setUp() {
        // Set before the manager is built, so the address is in place whenever the manager reads
        // it.
        System.setProperty(LicensingStandIn.URL_PROPERTY, standIn.start().baseUrl)
        licenseManager = freshLicenseManager(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        System.clearProperty(LicensingStandIn.URL_PROPERTY)
        standIn.stop()
    }

    @Test
    fun activationCodeWithAWrongChecksumIsRefused() {
        // A pipe-separated payload ending in a block of "A" characters, Base64-encoded the way a
        // code is entered.
        val code = Base64.getEncoder().encodeToString(
            "v2|27251234567|YEARLY|2099-12-31|ID_CARD|0|rep|2025-01-01|AAAAAAAA".toByteArray()
        )
        assertEquals(ActivationResult.INVALID_CODE, licenseManager.activateWithCode(code, "27251234567"))
        // A refused code leaves the license state FREE for that udise.
        assertEquals(LicenseState.FREE, licenseManager.getLicenseState("27251234567"))
    }

    @Test
    fun loginIsRefusedWithTheServersMessage() {
        val result = runBlocking { licenseManager.login("teacher@example.com", "secret") }
        assertEquals(LicensingStandIn.REFUSAL, result.exceptionOrNull()?.message)
        assertFalse(licenseManager.isLoggedIn())
    }
}
