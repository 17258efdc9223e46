/*
 * Lets the user unlock Pro in two ways, both through the shared LicenseManager instance. The first
 * card passes a trimmed code and the selected school's UDISE to activateWithCode and turns each
 * ActivationResult into a message. The second card, drawn by activationFormContent, switches
 * between a login form and an account panel on isLoggedIn. Its callbacks run login, online
 * verification, SSO and logout in coroutines tied to this composition. Form text, the busy flag,
 * the login flag and the message live in remembered MutableState objects that both composables
 * read and write, so the same objects are passed down rather than their values.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.license.ActivationResult
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.LicenseState
import com.belsaria.classmanager.util.LocaleHelper
import kotlinx.coroutines.launch

/**
 * Pro activation: an offline activation code (V1 for this device, V2 for the school's UDISE), or
 * signing in to the licensing account, whose licence is then verified online.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivationScreen(onBack: () -> Unit, currentSchoolUdise: String?) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one manager reference across recompositions instead of calling getInstance on
    // every frame.
    val licenseManager = remember { LicenseManager.getInstance(context) }
    // Collecting the flow recomposes the screen whenever the manager publishes a new state, and
    // that change also re-keys effectiveState below.
    val licenseState by licenseManager.licenseState.collectAsState()
    // A V2 licence reads as SUSPENDED while the school's UDISE differs from the licensed one
    val effectiveState = remember(licenseState, currentSchoolUdise) { licenseManager.getLicenseState(currentSchoolUdise) }
    // This remember has no keys, so the language is checked once while this composition lives.
    val isMarathi = remember { LocaleHelper.isMarathi(context) }
    val code = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    val isWorking = remember { mutableStateOf(false) }
    // Seeded once from the manager and not derived from licenseState. It is refreshed by hand
    // after login, verify and logout.
    val isLoggedIn = remember { mutableStateOf(licenseManager.isLoggedIn()) }
    // Picks the English or Marathi literal for messages that have no string resource.
    fun t(en: String, mr: String) = if (isMarathi) mr else en

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.activate_pro)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_back))
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row {
                Text(stringResource(R.string.status_label) + " ", fontWeight = FontWeight.SemiBold)
                Text(
                    stringResource(
                        when (effectiveState) {
                            LicenseState.ACTIVATED -> R.string.license_activated
                            LicenseState.FREE -> R.string.license_free_version
                            LicenseState.EXPIRED -> R.string.license_expired
                            LicenseState.SUSPENDED -> R.string.license_suspended_title
                        }
                    )
                )
            }
            message.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }

            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(stringResource(R.string.license_activation_enter_code), style = MaterialTheme.typography.titleMedium)
                    // With no school selected, a placeholder text shows, and the same null UDISE
                    // is passed to activateWithCode below.
                    Text(
                        stringResource(R.string.license_school_udise) + ": " +
                            (currentSchoolUdise ?: stringResource(R.string.license_activation_no_school_selected)),
                        style = MaterialTheme.typography.bodySmall
                    )
                    // Displays the manager's fingerprint for this device; a code issued for a
                    // different device comes back as INVALID_DEVICE below.
                    Text(
                        stringResource(R.string.license_device_fingerprint) + ": " + licenseManager.getDeviceFingerprint(),
                        style = MaterialTheme.typography.bodySmall
                    )
                    OutlinedTextField(
                        value = code.value,
                        onValueChange = { code.value = it },
                        label = { Text(stringResource(R.string.license_activation_enter_code)) },
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Activation runs directly in the click handler, unlike the account actions,
                    // and its outcome replaces any earlier message. The button stays disabled
                    // while the field is blank or holds only whitespace.
                    Button(
                        onClick = {
                            message.value = when (licenseManager.activateWithCode(code.value.trim(), currentSchoolUdise)) {
                                ActivationResult.SUCCESS -> context.getString(R.string.license_activated)
                                ActivationResult.INVALID_CODE -> t("Invalid activation code.", "अवैध सक्रियकरण कोड.")
                                ActivationResult.INVALID_DEVICE -> t("This code is for another device.", "हा कोड दुसऱ्या उपकरणासाठी आहे.")
                                ActivationResult.EXPIRED -> context.getString(R.string.license_expired)
                                ActivationResult.UDISE_MISMATCH -> context.getString(R.string.license_activation_error_udise_mismatch)
                            }
                        },
                        enabled = code.value.isNotBlank(),
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(stringResource(R.string.action_activate_now)) }
                }
            }

            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    activationFormContent(isMarathi, licenseManager, email, password, isWorking, isLoggedIn, message, onLogin = {
                        scope.launch {
                            // isWorking disables every account button until this block ends, so a
                            // second tap cannot start a parallel login.
                            isWorking.value = true
                            // login returns a Result. On success the licence is verified online at
                            // once. On failure the exception's message is shown as is, and a null
                            // message simply clears the message line.
                            licenseManager.login(email.value.trim(), password.value).fold(
                                onSuccess = {
                                    licenseManager.verifyLicenseOnline()
                                    message.value = t("Signed in.", "लॉगिन झाले.")
                                },
                                onFailure = { message.value = it.message }
                            )
                            // Read back from the manager after either outcome, so the card shown
                            // follows the manager's own login status rather than the Result.
                            isLoggedIn.value = licenseManager.isLoggedIn()
                            isWorking.value = false
                        }
                    }, onVerify = {
                        scope.launch {
                            isWorking.value = true
                            // The result is only tested for null: any non-null value counts as
                            // verified.
                            val verified = licenseManager.verifyLicenseOnline()
                            message.value = if (verified != null) t("Licence verified.", "परवाना पडताळला.")
                            else t("Could not verify the licence.", "परवाना पडताळता आला नाही.")
                            // The login flag is re-read after verifying too, so the card falls
                            // back to the login form if the manager no longer reports a session.
                            isLoggedIn.value = licenseManager.isLoggedIn()
                            isWorking.value = false
                        }
                    }, onSso = {
                        isWorking.value = true
                        scope.launch { ssoLogin(licenseManager, context, isMarathi, isWorking) }
                    }, onLogout = {
                        scope.launch {
                            // After logout the flag is set to false directly, so the login form
                            // returns without asking the manager again.
                            licenseManager.logout()
                            isLoggedIn.value = false
                        }
                    })
                }
            }
        }
    }
}

/**
 * Draws the account part of the activation screen as a ColumnScope extension, so its children join
 * the caller's card column. It only reads and writes the state objects it receives and forwards
 * taps to the four callbacks; all coroutine work stays with the caller.
 */
@Composable
private fun ColumnScope.activationFormContent(
    isMarathi: Boolean,
    licenseManager: LicenseManager,
    email: MutableState<String>,
    password: MutableState<String>,
    isWorking: MutableState<Boolean>,
    isLoggedIn: MutableState<Boolean>,
    message: MutableState<String?>,
    onLogin: () -> Unit,
    onVerify: () -> Unit,
    onSso: () -> Unit,
    onLogout: () -> Unit
) {
    // The same language helper as in ActivationScreen, repeated because a local function there is
    // not visible here.
    fun t(en: String, mr: String) = if (isMarathi) mr else en
    if (isLoggedIn.value) {
        // With no stored profile, the label is followed by an empty string instead of failing.
        Text(t("Signed in as ", "लॉगिन: ") + (licenseManager.getUserProfile()?.email ?: ""), style = MaterialTheme.typography.titleMedium)
        Text(t("Plan: ", "योजना: ") + licenseManager.getLicenseTier())
        // The expiry line appears only when the manager reports a date.
        licenseManager.getExpiryDate()?.let { Text(t("Expires: ", "मुदत: ") + it) }
        // All three account buttons share the busy flag, so none can start while a login,
        // verification or SSO call is running.
        Button(onClick = onVerify, enabled = !isWorking.value, modifier = Modifier.fillMaxWidth()) {
            Text(t("Verify licence", "परवाना पडताळा"))
        }
        OutlinedButton(onClick = onSso, enabled = !isWorking.value, modifier = Modifier.fillMaxWidth()) {
            Text(t("Open account portal", "खाते पोर्टल उघडा"))
        }
        OutlinedButton(onClick = onLogout, enabled = !isWorking.value, modifier = Modifier.fillMaxWidth()) {
            Text(t("Log out", "लॉगआउट"))
        }
    } else {
        Text(t("Sign in to your licence account", "परवाना खात्यात लॉगिन करा"), style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(
            value = email.value,
            onValueChange = { email.value = it; message.value = null },
            label = { Text(stringResource(R.string.display_name_email)) },
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it; message.value = null },
            label = { Text(stringResource(R.string.password)) },
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth()
        )
        // The email needs one non-blank character, but the password only needs to be non-empty. A
        // password of three spaces therefore enables the button and is sent untrimmed.
        Button(
            onClick = onLogin,
            enabled = !isWorking.value && email.value.isNotBlank() && password.value.isNotEmpty(),
            modifier = Modifier.fillMaxWidth()
        ) { Text(t("Log in", "लॉगिन")) }
    }
}
