/*
 * Opens the portal in the browser for sign-in. It asks LicenseManager for an SSO token, and on
 * success it launches a view intent to the sso-login URL with that token. On failure it shows a
 * toast in Marathi or English and opens the portal home page instead.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belsaria.classmanager.license.LicenseManager

suspend fun ssoLogin(licenseManager: LicenseManager, context: Context, isMarathi: Boolean, isWorking: MutableState<Boolean>) {
    try {
        licenseManager.getSsoToken().fold(
            onSuccess = { token ->
                val url = "https://portal.example/api/auth/sso-login?token=$token&app=class-manager_android"
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            },
            onFailure = { error ->
                val errorMsg = if (isMarathi) "एसएसओ लॉगिन अयशस्वी: ${error.message}. सामान्य लॉगिन वापरत आहे." else "SSO login failed: ${error.message}. Falling back to normal login."
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/")))
            }
        )
    } catch (e: Exception) {
        // Any exception raised while getting the token or starting an activity ends up here. It
        // opens the portal home page without a toast.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/")))
    } finally {
        // This runs on every path, so the caller's busy flag is cleared even if a launch above
        // throws.
        isWorking.value = false
    }
}
