/*
 * Decides whether the app's paid features are unlocked by combining two offline activation-code
 * formats with an account license checked against a licensing server. Activation codes are Base64
 * text split on "|" and checked against a truncated SHA-256 checksum: "v1" and legacy codes are
 * bound to this install's ID, and "v2" codes are bound to a school UDISE. Online login stores a
 * token, which verifyLicenseOnline uses to cache a tier and ISO expiry. All of this data sits in
 * one encrypted preference store. licenseState, trialCounts and deviceLimitMessage are StateFlows
 * for observers, and the feature checks fall back to TrialManager's per-feature counts while the
 * state is FREE.
 */
package com.belsaria.classmanager.license

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.belsaria.classmanager.data.network.DeviceRevokeRequest
import com.belsaria.classmanager.data.network.LicensingApiService
import com.belsaria.classmanager.data.network.LoginRequest
import com.belsaria.classmanager.data.network.LoginResponse
import com.belsaria.classmanager.data.network.RegisterRequest
import com.belsaria.classmanager.data.network.RegisterResponse
import com.belsaria.classmanager.data.network.UserProfile
import com.belsaria.classmanager.data.network.VerifyRequest
import com.belsaria.classmanager.data.network.VerifyResponse
import com.google.gson.JsonParser
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor is private, so instances come only from getInstance, which keeps one shared set
 * of preferences and flows per process.
 */
class LicenseManager private constructor(val context: Context) {
    /**
     * This is created on first access, which happens when init reads the license state, so
     * building the instance opens the encrypted file. Keys use AES256_SIV, which is deterministic,
     * so the same key name always maps to the same stored entry. Values use AES256_GCM.
     */
    private val prefs: SharedPreferences by lazy {
        // The master key is kept in the Android Keystore, so stored values can only be read back
        // on this device.
        val masterKeyAlias = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // The file name comes from PREFS_NAME; changing it starts an empty store, which also mints
        // a new installation ID.
        EncryptedSharedPreferences.create(
            context,
            PREFS_NAME,
            masterKeyAlias,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * The HTTP client is built only when the first network method runs, so purely offline use
     * never constructs Retrofit.
     */
    private val api: LicensingApiService by lazy { buildApiService() }

    /**
     * This must be declared before _trialCounts, because property initializers run in declaration
     * order and _trialCounts reads trial counts through it.
     */
    private val trialManager = TrialManager(context)

    /**
     * The state starts as FREE and is recomputed from storage in init.
     */
    private val _licenseState = MutableStateFlow(LicenseState.FREE)
    val licenseState: StateFlow<LicenseState> = _licenseState.asStateFlow()

    /**
     * The map is seeded with one remaining-count entry per ProFeature when the instance is
     * constructed.
     */
    private val _trialCounts = MutableStateFlow(getAllTrialCounts())
    val trialCounts: StateFlow<Map<ProFeature, Int>> = _trialCounts.asStateFlow()

    /**
     * Null means there is no message. Only handleVerifyResponse sets a text, and clearSession
     * resets it to null.
     */
    private val _deviceLimitMessage = MutableStateFlow<String?>(null)
    val deviceLimitMessage: StateFlow<String?> = _deviceLimitMessage.asStateFlow()

    /**
     * This runs after every property initializer, so prefs and trialManager are usable here.
     */
    init {
        refreshLocalLicenseState()
        updateTrialCounts()
    }

    // ─── V1/V2 Activation Methods ───────────────────────────────────

    fun activateWithCode(activationCode: String, schoolUdise: String? = null): ActivationResult {
        // The version comes from the first decoded field. Both V1_DEVICE and V1_LEGACY codes go to
        // one decoder, which normalizes legacy layouts itself.
        return when (detectCodeVersion(activationCode)) {
            LicenseVersion.V1_DEVICE, LicenseVersion.V1_LEGACY -> {
                activateDeviceLicense(activationCode)
            }
            LicenseVersion.V2_SCHOOL -> {
                activateSchoolLicense(activationCode, schoolUdise)
            }
            LicenseVersion.INVALID -> {
                ActivationResult.INVALID_CODE
            }
        }
    }

    /**
     * The decoder throws on a bad format, a bad checksum or a wrong device. Each of these ends in
     * the catch and is reported as INVALID_CODE.
     */
    private fun activateDeviceLicense(activationCode: String): ActivationResult {
        return try {
            val licenseInfo = decodeV1ActivationCode(activationCode)
            if (licenseInfo.deviceFingerprint != getDeviceFingerprint()) {
                return ActivationResult.INVALID_DEVICE
            }
            // The expiry is parsed as midnight at the start of that day in the default time zone,
            // so a code is refused from the first moment of its expiry day onward.
            if (licenseInfo.expiryDate.before(Date())) {
                return ActivationResult.EXPIRED
            }
            // The code, its type, its expiry in epoch millis, a comma-joined feature list and a
            // version marker are stored. These legacy keys are what validateCurrentLegacyLicense
            // and getLicenseInfo read back.
            val editor = prefs.edit()
            editor.putString(KEY_ACTIVATION_CODE, activationCode)
            editor.putString(KEY_LICENSE_TYPE, licenseInfo.licenseType.name)
            editor.putLong(KEY_EXPIRY_DATE_LEGACY, licenseInfo.expiryDate.time)
            editor.putString(KEY_ACTIVATED_FEATURES, licenseInfo.features.joinToString(","))
            editor.putString(KEY_LICENSE_VERSION, if (activationCode.startsWith("v1|")) "v1" else "v1_legacy")
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so the validation call that follows already sees the new values.
            editor.apply()
            // Because the expiry was checked above, recomputing from the stored values sets
            // licenseState to ACTIVATED.
            validateCurrentLegacyLicense()
            ActivationResult.SUCCESS
        } catch (e: Exception) {
            Log.e(TAG, "V1 activation failed", e)
            ActivationResult.INVALID_CODE
        }
    }

    /**
     * A school license needs the caller's current UDISE. A null UDISE is reported as
     * UDISE_MISMATCH rather than as an invalid code.
     */
    private fun activateSchoolLicense(activationCode: String, schoolUdise: String?): ActivationResult {
        return try {
            if (schoolUdise == null) {
                return ActivationResult.UDISE_MISMATCH
            }
            val licenseInfo = decodeV2ActivationCode(activationCode)
            // The UDISE embedded in the code must equal the supplied one exactly. There is no
            // trimming or case folding.
            if (licenseInfo.udiseCode != schoolUdise) {
                return ActivationResult.UDISE_MISMATCH
            }
            if (licenseInfo.expiryDate.before(Date())) {
                return ActivationResult.EXPIRED
            }
            val editor = prefs.edit()
            editor.putString(KEY_ACTIVATION_CODE, activationCode)
            editor.putString(KEY_LICENSE_TYPE, licenseInfo.licenseType.name)
            editor.putLong(KEY_EXPIRY_DATE_LEGACY, licenseInfo.expiryDate.time)
            editor.putString(KEY_ACTIVATED_FEATURES, licenseInfo.features.joinToString(","))
            // The "v2" version marker and the stored UDISE are what isUdiseMismatch later
            // compares, to report SUSPENDED when the current school differs.
            editor.putString(KEY_LICENSE_VERSION, "v2")
            editor.putString(KEY_ACTIVATED_UDISE, licenseInfo.udiseCode)
            // A value of 0 here means unlimited, following the decoder's mapping.
            editor.putInt(KEY_DEVICE_LIMIT, licenseInfo.deviceLimit)
            editor.putString(KEY_SALES_REP, licenseInfo.salesRep)
            editor.apply()
            validateCurrentLegacyLicense()
            ActivationResult.SUCCESS
        } catch (e: Exception) {
            Log.e(TAG, "V2 activation failed", e)
            ActivationResult.INVALID_CODE
        }
    }

    /**
     * This re-reads cached state without any network call.
     */
    fun checkOfflineLicense() {
        refreshLocalLicenseState()
    }

    /**
     * The state is derived only from the activation-code keys, with no grace period. A missing
     * type gives FREE. A missing expiry defaults to epoch 0, which is always in the past and so
     * gives EXPIRED.
     */
    private fun validateCurrentLegacyLicense() {
        val licenseTypeStr = prefs.getString(KEY_LICENSE_TYPE, null)
        val expiryTime = prefs.getLong(KEY_EXPIRY_DATE_LEGACY, 0)
        val expiryDate = Date(expiryTime)

        val state = when {
            licenseTypeStr == null -> LicenseState.FREE
            expiryDate.before(Date()) -> LicenseState.EXPIRED
            else -> LicenseState.ACTIVATED
        }
        _licenseState.value = state
    }

    // ─── Feature Gating ─────────────────────────────────────────────

    fun isFeatureAvailable(feature: ProFeature, currentSchoolUdise: String? = null): Boolean {
        // This check is read-only and never consumes a trial. When ACTIVATED, a logged-in user
        // gets every feature. Without a login, only the code's listed features are allowed, plus
        // DATABASE_RESTORE and ENCRYPTED_BACKUP.
        return when (getLicenseState(currentSchoolUdise)) {
            LicenseState.FREE -> trialManager.isTrialAvailable(feature)
            LicenseState.SUSPENDED -> false
            LicenseState.EXPIRED -> false
            LicenseState.ACTIVATED -> {
                if (isLoggedIn()) {
                    true
                } else {
                    val activatedFeatures = getActivatedFeatures()
                    when (feature) {
                        ProFeature.DATABASE_RESTORE -> true
                        ProFeature.ENCRYPTED_BACKUP -> true
                        else -> feature in activatedFeatures
                    }
                }
            }
        }
    }

    /**
     * In FREE this consumes one trial use through TrialManager. ACTIVATED returns true for any
     * feature without consulting the activated-feature list.
     */
    fun useFeature(feature: ProFeature, currentSchoolUdise: String? = null): Boolean {
        val state = getLicenseState(currentSchoolUdise)
        val success = when (state) {
            LicenseState.FREE -> trialManager.useTrialFeature(feature)
            LicenseState.SUSPENDED -> false
            LicenseState.EXPIRED -> false
            LicenseState.ACTIVATED -> true
        }
        // Trial counts can only change on the FREE path, so the flow is republished only then.
        if (state == LicenseState.FREE) {
            updateTrialCounts()
        }
        return success
    }

    /**
     * Get license state with UDISE validation for V2
     */
    fun getLicenseState(currentSchoolUdise: String? = null): LicenseState {
        // No code in this class stores SUSPENDED in _licenseState. That state exists only as this
        // per-call result.
        val baseState = _licenseState.value

        // If V2 license is activated but UDISE mismatch detected, return SUSPENDED
        if (baseState == LicenseState.ACTIVATED && currentSchoolUdise != null && isUdiseMismatch(currentSchoolUdise)) {
            return LicenseState.SUSPENDED
        }

        return baseState
    }

    fun getRemainingTrialCount(feature: ProFeature): Int {
        // getAllTrialCounts fills an entry for every ProFeature, so the trialLimit fallback only
        // applies if the map lacks one.
        return _trialCounts.value[feature] ?: feature.trialLimit
    }

    /**
     * Update trial counts state
     */
    private fun updateTrialCounts() {
        _trialCounts.value = getAllTrialCounts()
    }

    // ─── V1/V2 Code Decoding ────────────────────────────────────────

    private fun detectCodeVersion(code: String): LicenseVersion {
        // A malformed Base64 string makes decode throw, and the catch returns INVALID. A first
        // field such as "v3" matches no branch and also returns INVALID.
        return try {
            val decodedBytes = Base64.decode(code, Base64.NO_WRAP)
            val decodedCode = String(decodedBytes, Charsets.UTF_8)
            val parts = decodedCode.split("|")

            when {
                parts.isEmpty() -> LicenseVersion.INVALID
                parts[0] == "v1" -> LicenseVersion.V1_DEVICE
                parts[0] == "v2" -> LicenseVersion.V2_SCHOOL
                // A legacy code has no version prefix and at least seven fields. Any first field
                // starting with "v" is excluded from this branch.
                parts.size >= 7 && !parts[0].startsWith("v") -> LicenseVersion.V1_LEGACY
                else -> LicenseVersion.INVALID
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to detect code version", e)
            LicenseVersion.INVALID
        }
    }

    /**
     * The expected layout is
     * version|udise|type|expiry|features|deviceLimit|salesRep|issued|checksum. Any fields after
     * the ninth are ignored.
     */
    private fun decodeV2ActivationCode(code: String): V2LicenseInfo {
        try {
            val decodedBytes = Base64.decode(code, Base64.NO_WRAP)
            val decodedCode = String(decodedBytes, Charsets.UTF_8)
            val parts = decodedCode.split("|")

            if (parts.size < 9) {
                throw IllegalArgumentException("Invalid v2 activation code format")
            }

            val version = parts[0]
            val udiseCode = parts[1]
            val licenseType = parts[2]
            val expiryDateStr = parts[3]
            val featuresStr = parts[4]
            val deviceLimitStr = parts[5]
            val salesRep = parts[6]
            val issuedDateStr = parts[7] // Issued date is not validated
            val checksum = parts[8]

            if (version != "v2") {
                throw IllegalArgumentException("Unsupported activation code version: $version")
            }

            // Validate checksum (excluding the checksum part itself)
            val dataToChecksum = parts.take(8).joinToString("|")
            if (checksum != generateChecksum(dataToChecksum)) {
                throw IllegalArgumentException("Invalid activation code checksum")
            }

            // valueOf throws on an unknown name, so the whole code is rejected. The same applies
            // to each feature name, and an empty feature field also fails because valueOf("")
            // throws.
            val parsedLicenseType = LicenseType.valueOf(licenseType)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // SimpleDateFormat.parse throws ParseException on text it cannot read, so the null
            // assertion only guards the declared nullable return.
            val expiryDate = dateFormat.parse(expiryDateStr)!!
            val features = featuresStr.split(",").map { ProFeature.valueOf(it) }.toSet()
            // "UNLIMITED", "0" and any non-numeric text all become 0, meaning unlimited. For
            // example, "5" becomes 5 and "abc" becomes 0.
            val deviceLimit = when (deviceLimitStr) {
                "UNLIMITED" -> 0 // 0 means unlimited
                "0" -> 0
                else -> deviceLimitStr.toIntOrNull() ?: 0
            }

            return V2LicenseInfo(
                udiseCode = udiseCode,
                licenseType = parsedLicenseType,
                expiryDate = expiryDate,
                features = features,
                deviceLimit = deviceLimit,
                salesRep = salesRep
            )
        } catch (e: Exception) {
            // Every failure, including a checksum mismatch, is rethrown as
            // IllegalArgumentException with the cause's message appended. activateSchoolLicense
            // maps it to INVALID_CODE.
            throw IllegalArgumentException("Invalid v2 activation code: ${e.message}")
        }
    }

    /**
     * Two layouts are accepted. One is "v1|fingerprint|type|expiry|features|x|y|checksum". The
     * other is a seven-field legacy code, which gets "v1_legacy" prepended so the checksum lands
     * at index 7 in both layouts. Fields 5 and 6 are never read.
     */
    private fun decodeV1ActivationCode(code: String): LicenseInfo {
        try {
            val decodedBytes = Base64.decode(code, Base64.NO_WRAP)
            val decodedCode = String(decodedBytes, Charsets.UTF_8)
            val parts = decodedCode.split("|")

            val normalizedParts = when {
                parts.size >= 8 && parts[0] == "v1" -> parts
                // A "v1" code with only seven fields also lands in this branch. There "v1" becomes
                // the fingerprint, so the device check below fails.
                parts.size >= 7 -> listOf("v1_legacy") + parts
                else -> throw IllegalArgumentException("Invalid activation code format")
            }

            val version = normalizedParts[0]
            val deviceFingerprint = normalizedParts[1]
            val licenseType = normalizedParts[2]
            val expiryDateStr = normalizedParts[3]
            val featuresStr = normalizedParts[4]

            val checksum = normalizedParts[7]

            // The checksum input is every raw field before the checksum. For a legacy code
            // "fp|type|exp|feat|a|b|cs", the input is "fp|type|exp|feat|a|b".
            val dataToChecksum = if (version == "v1") {
                parts.take(7).joinToString("|")
            } else {
                parts.take(6).joinToString("|")
            }

            if (checksum != generateChecksum(dataToChecksum)) {
                throw IllegalArgumentException("Invalid activation code checksum")
            }

            // The fingerprint is the installation UUID, so a code only works on the install it was
            // issued for. Wiping app data creates a new UUID, and the code is then rejected.
            if (deviceFingerprint != getDeviceFingerprint()) {
                throw IllegalArgumentException("Activation code is not valid for this device")
            }

            val parsedLicenseType = LicenseType.valueOf(licenseType)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val expiryDate = dateFormat.parse(expiryDateStr)!!
            val features = featuresStr.split(",").map { ProFeature.valueOf(it) }.toSet()

            return LicenseInfo(
                deviceFingerprint = deviceFingerprint,
                licenseType = parsedLicenseType,
                expiryDate = expiryDate,
                features = features
            )
        } catch (e: Exception) {
            throw IllegalArgumentException("Invalid activation code: ${e.message}")
        }
    }

    // ─── Public Accessors ───────────────────────────────────────────

    fun getDeviceFingerprint(): String = getInstallationId()

    /**
     * An empty string yields an empty set. Unknown names are dropped instead of throwing, so
     * stored lists that no longer match ProFeature still load.
     */
    private fun getActivatedFeatures(): Set<ProFeature> {
        val featuresStr = prefs.getString(KEY_ACTIVATED_FEATURES, "") ?: ""
        if (featuresStr.isEmpty()) return emptySet()
        return featuresStr.split(",").mapNotNull {
            try { ProFeature.valueOf(it) } catch (e: Exception) { null }
        }.toSet()
    }

    private fun getAllTrialCounts(): Map<ProFeature, Int> {
        // There is one entry per ProFeature, each read from TrialManager at call time.
        return ProFeature.entries.associateWith { feature ->
            trialManager.getRemainingCount(feature)
        }
    }

    /**
     * This returns null when no license type is stored. The fingerprint is the current
     * installation ID, not a stored value. valueOf throws if the stored type name is no longer a
     * LicenseType.
     */
    fun getLicenseInfo(): LicenseInfo? {
        val licenseTypeStr = prefs.getString(KEY_LICENSE_TYPE, null)
        return if (licenseTypeStr != null) {
            LicenseInfo(
                licenseType = LicenseType.valueOf(licenseTypeStr),
                expiryDate = Date(prefs.getLong(KEY_EXPIRY_DATE_LEGACY, 0)),
                features = getActivatedFeatures(),
                deviceFingerprint = getDeviceFingerprint()
            )
        } else null
    }

    // ─── Auth & Device Management ────────────────────────────────────

    fun getInstallationId(): String {
        // The ID is created once and then reused. clearSession re-saves it, so logging out keeps
        // activation codes bound to the same ID.
        val existingId = prefs.getString(KEY_INSTALL_ID, null)
        if (existingId != null) {
            return existingId
        }

        // This is a random (version 4) UUID, so it carries no hardware information.
        val newId = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_INSTALL_ID, newId).apply()
        return newId
    }

    /**
     * Get Android device model name
     */
    fun getDeviceName(): String {
        return "${Build.MANUFACTURER} ${Build.MODEL}"
    }

    /**
     * Check if user is logged in
     */
    fun isLoggedIn(): Boolean = getToken() != null

    /**
     * Get stored JWT token
     */
    fun getToken(): String? = prefs.getString(KEY_JWT_TOKEN, null)

    /**
     * Get stored user profile
     */
    fun getUserProfile(): UserProfile? {
        // Both the ID and the email are required for a profile. The name and phone may be null.
        val id = prefs.getString(KEY_USER_ID, null) ?: return null
        val email = prefs.getString(KEY_USER_EMAIL, null) ?: return null
        return UserProfile(
            id = id,
            email = email,
            name = prefs.getString(KEY_USER_NAME, null),
            phoneNumber = prefs.getString(KEY_USER_PHONE, null)
        )
    }

    /**
     * Get current license tier from local storage
     */
    fun getLicenseTier(): String {
        // The stored tier falls back to "free" when nothing is saved or a null is returned.
        return prefs.getString(KEY_LICENSE_TIER, "free") ?: "free"
    }

    /**
     * Get expiry date ISO string
     */
    fun getExpiryDate(): String? {
        // The string is stored exactly as the server sent it. refreshLocalLicenseState expects the
        // format with milliseconds and a literal Z.
        return prefs.getString(KEY_EXPIRY_DATE_ISO, null)
    }

    // ─── Register & Login ────────────────────────────────────────────

    suspend fun register(
        email: String, password: String, name: String, phone: String
    ): Result<RegisterResponse> {
        // A result is treated as successful only when the response is 2xx and has a parsed body.
        // The session is then saved before returning, so isLoggedIn is already true for the
        // caller. Network exceptions come back as Result.failure rather than being thrown.
        return try {
            val response = api.registerUser(RegisterRequest(email, password, name, phone))
            val body = response.body()
            if (response.isSuccessful && body != null) {
                saveSession(body.token, body.user)
                Result.success(body)
            } else {
                // The error text is taken from the "error" field of a JSON body, and parseError
                // returns a generic message otherwise.
                val errorMsg = parseError(response.errorBody()?.string() ?: "Registration failed")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Register error", e)
            Result.failure(e)
        }
    }

    /**
     * This follows the same flow as register: a successful response saves the token and profile,
     * and failures carry the server's "error" text.
     */
    suspend fun login(email: String, password: String): Result<LoginResponse> {
        return try {
            val response = api.loginUser(LoginRequest(email, password))
            val body = response.body()
            if (response.isSuccessful && body != null) {
                saveSession(body.token, body.user)
                Result.success(body)
            } else {
                val errorMsg = parseError(response.errorBody()?.string() ?: "Login failed")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Login error", e)
            Result.failure(e)
        }
    }

    // ─── Online Verification ─────────────────────────────────────────

    /**
     * Verify license with backend and update local license state from the response.
     * Returns null when not logged in or when verification is not possible.
     */
    suspend fun verifyLicenseOnline(): VerifyResponse? {
        // Without a stored token there is no request, and the current state is left unchanged.
        val token = getToken() ?: return null

        return try {
            val request = VerifyRequest(
                appId = APP_ID,
                fingerprint = getInstallationId(),
                deviceName = getDeviceName()
            )
            // The token is sent as a Bearer Authorization header.
            val response = api.verifyLicense("Bearer $token", request)
            val body = response.body()

            if (response.isSuccessful && body != null) {
                handleVerifyResponse(body)
                body
            } else if (response.code() == 401) {
                // Token expired — clear session
                clearSession()
                null
            } else {
                // Other error — keep current local state
                Log.w(TAG, "Verify failed with code ${response.code()}, using cached state")
                null
            }
        } catch (e: Exception) {
            Log.w(TAG, "Online verification failed (offline?), using cached state", e)
            null
        }
    }

    /**
     * When active, the tier and expiry are cached so refreshLocalLicenseState can restore them
     * offline. A tier of "free" still maps to FREE. When inactive, the result depends on the
     * server's reason string, and unknown reasons fall to FREE.
     */
    private fun handleVerifyResponse(response: VerifyResponse) {
        if (response.active) {
            // License active → Pro mode
            prefs.edit()
                .putString(KEY_LICENSE_TIER, response.tier)
                .putString(KEY_EXPIRY_DATE_ISO, response.expiryDate)
                .apply()
            _licenseState.value = if (response.tier == "free") LicenseState.FREE else LicenseState.ACTIVATED
            _deviceLimitMessage.value = null
        } else {
            when (response.reason) {
                "LICENSE_EXPIRED" -> {
                    prefs.edit()
                        .putString(KEY_LICENSE_TIER, "free")
                        .remove(KEY_EXPIRY_DATE_ISO)
                        .apply()
                    _licenseState.value = LicenseState.EXPIRED
                    _deviceLimitMessage.value = null
                }
                "LICENSE_SUSPENDED" -> {
                    prefs.edit().putString(KEY_LICENSE_TIER, "free").apply()
                    _licenseState.value = LicenseState.FREE
                    _deviceLimitMessage.value = "Your subscription has been suspended."
                }
                "DEVICE_LIMIT_EXCEEDED" -> {
                    // Keep login, but disable premium features
                    _licenseState.value = LicenseState.FREE
                    // The server's message is preferred. When maxDevices is null, the fallback
                    // text quotes 1 device.
                    _deviceLimitMessage.value = response.message
                        ?: "Device limit reached. Your subscription supports a maximum of ${response.maxDevices ?: 1} device(s). Please log out from your other active device or visit the Nimbus dashboard to manage devices."
                }
                else -> {
                    _licenseState.value = LicenseState.FREE
                    _deviceLimitMessage.value = null
                }
            }
        }
    }

    // ─── Device Revocation ───────────────────────────────────────────

    /**
     * Logout and revoke device registration on server.
     */
    suspend fun logout() {
        // Revocation is attempted only when both the token and a server device ID are stored. A
        // failed call is logged and the local session is cleared anyway.
        val token = getToken()
        val deviceId = prefs.getString(KEY_DEVICE_ID, null)

        if (token != null && deviceId != null) {
            try {
                api.revokeDevice("Bearer $token", DeviceRevokeRequest(deviceId = deviceId))
            } catch (e: Exception) {
                Log.w(TAG, "Failed to revoke device on server (non-critical)", e)
            }
        }

        clearSession()
    }

    // ─── Cached State Fallback ───────────────────────────────────────

    /**
     * Restores the license state from cached values in local storage.
     * A cached tier stays active until 5 days after its expiry date, then becomes EXPIRED.
     */
    private fun refreshLocalLicenseState() {
        // The cached online tier takes priority, and the legacy activation keys are consulted only
        // when the tier is absent or "free". For example, an expiry of midnight UTC stays
        // ACTIVATED until 432,000,000 ms (5 days) later.
        val tier = prefs.getString(KEY_LICENSE_TIER, null)
        val expiryIso = prefs.getString(KEY_EXPIRY_DATE_ISO, null)

        if (tier != null && tier != "free") {
            // Parse ISO date and apply 5-day grace period
            if (expiryIso != null) {
                try {
                    // The pattern needs exactly three millisecond digits and a literal Z. A value
                    // such as "...T00:00:00Z" fails to parse, and the catch below sets FREE.
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    // The Z is matched as literal text and not as a zone, so UTC is set explicitly
                    // to read the time as UTC.
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    val expiryDate = format.parse(expiryIso)

                    if (expiryDate != null) {
                        val graceEnd = expiryDate.time + GRACE_PERIOD_MS
                        if (System.currentTimeMillis() > graceEnd) {
                            // More than 5 days past expiry
                            _licenseState.value = LicenseState.EXPIRED
                        } else {
                            _licenseState.value = LicenseState.ACTIVATED
                        }
                    } else {
                        _licenseState.value = LicenseState.FREE
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to parse cached expiry date: $expiryIso", e)
                    _licenseState.value = LicenseState.FREE
                }
            } else {
                // Has tier but no expiry
                _licenseState.value = LicenseState.FREE
            }
        } else {
            // Check legacy license
            val licenseTypeStr = prefs.getString(KEY_LICENSE_TYPE, null)
            if (licenseTypeStr != null) {
                validateCurrentLegacyLicense()
            } else {
                _licenseState.value = LicenseState.FREE
            }
        }
    }

    // ─── SSO ─────────────────────────────────────────────────────────

    /**
     * Request an SSO token from the server for the logged-in user.
     */
    suspend fun getSsoToken(): Result<String> {
        // Without a stored token this fails immediately, without a network call.
        val token = getToken() ?: return Result.failure(Exception("Not logged in"))

        return try {
            val response = api.getSsoToken("Bearer $token")
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result.success(body.ssoToken)
            } else {
                val errorMsg = parseError(response.errorBody()?.string() ?: "Failed to retrieve SSO token")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Get SSO token error", e)
            Result.failure(e)
        }
    }

    // ─── Utility Methods ─────────────────────────────────────────────

    fun revertToLicensedUdise(): String? = getActivatedUdise()
    /**
     * This returns the UDISE stored by a v2 activation, or null if none was stored.
     */
    fun getActivatedUdise(): String? = prefs.getString(KEY_ACTIVATED_UDISE, null)

    /**
     * The result is true only when the stored version is "v2" and both UDISEs are non-null and
     * different. For example, licensed "A" and current "A" gives false, as does a null current
     * UDISE.
     */
    fun isUdiseMismatch(currentSchoolUdise: String?): Boolean {
        val licensedUdise = getActivatedUdise()
        val version = prefs.getString(KEY_LICENSE_VERSION, null)
        return version == "v2" && licensedUdise != null && currentSchoolUdise != null && licensedUdise != currentSchoolUdise
    }

    /**
     * This applies the same condition as isUdiseMismatch, but also returns both values for
     * display.
     */
    fun getUdiseMismatchInfo(currentSchoolUdise: String?): UdiseMismatchInfo? {
        val licensedUdise = getActivatedUdise()
        val version = prefs.getString(KEY_LICENSE_VERSION, null)
        return if (version == "v2" && licensedUdise != null && currentSchoolUdise != null && licensedUdise != currentSchoolUdise) {
            UdiseMismatchInfo(licensedUdise = licensedUdise, currentUdise = currentSchoolUdise)
        } else null
    }

    /**
     * This only re-reads cached state. The UDISE suspension itself is recomputed on each
     * getLicenseState call.
     */
    fun completeLicenseRevert() {
        refreshLocalLicenseState()
    }

    // ─── Private Helpers ─────────────────────────────────────────────

    private fun saveSession(token: String, user: UserProfile) {
        // SharedPreferences treats putString with a null value as a removal, so a null name or
        // phone deletes any earlier value.
        prefs.edit()
            .putString(KEY_JWT_TOKEN, token)
            .putString(KEY_USER_ID, user.id)
            .putString(KEY_USER_EMAIL, user.email)
            .putString(KEY_USER_NAME, user.name)
            .putString(KEY_USER_PHONE, user.phoneNumber)
            .apply()
    }

    /**
     * The installation ID is read before the wipe so it can be written back afterwards. Without
     * that step, every logout would mint a new ID and invalidate v1 activation codes.
     */
    private fun clearSession() {
        val installId = prefs.getString(KEY_INSTALL_ID, null)
        prefs.edit().clear().apply()
        // Preserve install ID even on logout
        if (installId != null) {
            prefs.edit().putString(KEY_INSTALL_ID, installId).apply()
        }
        // No license keys remain after the wipe, so FREE matches what refreshLocalLicenseState
        // would compute.
        _licenseState.value = LicenseState.FREE
        _deviceLimitMessage.value = null
    }

    /**
     * The stored version marker is rewritten from the detected code version's lowercased enum
     * name. For example, V1_LEGACY becomes "v1_legacy". This runs only when an activation code is
     * stored.
     */
    private fun handleLicenseRestoration() {
        val storedVersion = prefs.getString(KEY_LICENSE_VERSION, null)
        val activationCode = prefs.getString(KEY_ACTIVATION_CODE, null)
        if (activationCode != null && storedVersion == null) {
            prefs.edit().putString(KEY_LICENSE_VERSION, "v1_legacy").apply()
        }
        if (activationCode != null) {
            val detectedVersion = detectCodeVersion(activationCode)
            if (prefs.getString(KEY_LICENSE_VERSION, null) != detectedVersion.name.lowercase()) {
                prefs.edit().putString(KEY_LICENSE_VERSION, detectedVersion.name.lowercase()).apply()
            }
        }
    }

    /**
     * The order is: refresh the state, log any UDISE mismatch without changing state, then
     * normalize the stored version. The "v2" check therefore reads the marker before
     * handleLicenseRestoration rewrites it.
     */
    fun performStartupValidation(currentSchoolUdise: String? = null) {
        refreshLocalLicenseState()
        if (prefs.getString(KEY_LICENSE_VERSION, null) == "v2" && currentSchoolUdise != null) {
            val licensedUdise = getActivatedUdise()
            if (licensedUdise != null && licensedUdise != currentSchoolUdise) {
                Log.w(TAG, "UDISE mismatch detected on startup: licensed=$licensedUdise, current=$currentSchoolUdise")
            }
        }
        handleLicenseRestoration()
    }

    /**
     * The body must be a JSON object with a string "error" field. Non-JSON text, a missing field
     * or a JSON null all end up as the generic message.
     */
    private fun parseError(errorBody: String): String {
        return try {
            val json = JsonParser.parseString(errorBody).asJsonObject
            json.get("error")?.asString ?: "An unexpected error occurred"
        } catch (e: Exception) {
            "An unexpected error occurred"
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun generateSHA256(input: String): String {
        // SHA-256 always yields 32 bytes, which encode to a 44-character Base64 string with no
        // line breaks.
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(hashBytes, Base64.NO_WRAP)
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun generateChecksum(data: String): String {
        val sha256 = generateSHA256(data)
        // The first 8 of the 44 Base64 characters are kept, which carries 48 bits of the hash.
        return sha256.substring(0, 8)
    }

    companion object {
        private const val TAG = "LicenseManager"
        private const val BASE_URL = "https://licensing.example/"
        private const val APP_ID = "class-manager_android"
        private const val PREFS_NAME = "mitra_secure_prefs"

        // V1/V2 keys
        private const val KEY_ACTIVATION_CODE = "activation_code"
        private const val KEY_DEVICE_FINGERPRINT = "device_fingerprint"
        private const val KEY_LICENSE_TYPE = "license_type"
        private const val KEY_EXPIRY_DATE_LEGACY = "expiry_date"
        /**
         * Renaming this key would make existing installs mint a new installation ID, and their
         * device-bound codes would no longer match.
         */
        private const val KEY_INSTALL_ID = "installation_uuid"
        private const val KEY_ACTIVATED_FEATURES = "activated_features"
        private const val KEY_LICENSE_VERSION = "license_version"
        private const val KEY_ACTIVATED_UDISE = "activated_udise"
        private const val KEY_DEVICE_LIMIT = "device_limit"
        private const val KEY_SALES_REP = "sales_rep"

        // Account and online license keys
        private const val KEY_JWT_TOKEN = "jwt_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_PHONE = "user_phone"
        private const val KEY_LICENSE_TIER = "license_tier"
        private const val KEY_EXPIRY_DATE_ISO = "expiry_date_iso"
        private const val KEY_DEVICE_ID = "server_device_id"
        private const val KEY_DEVICE_LIMIT_MSG = "device_limit_message"

        /**
         * The field is volatile, so a thread taking the unlocked fast path sees a fully published
         * instance.
         */
        @Volatile private var INSTANCE: LicenseManager? = null

        fun getInstance(context: Context): LicenseManager {
            // Double-checked locking is used: the second null check inside the lock stops two
            // threads that both saw null from building separate instances.
            return INSTANCE ?: synchronized(this) {
                // The application context is stored so the singleton does not keep an Activity
                // alive.
                INSTANCE ?: LicenseManager(context.applicationContext).also { INSTANCE = it }
            }
        }

        /**
         * Both the connect and read timeouts are 15 seconds. A "classmanager.licensing.url" system
         * property overrides the default base URL. Retrofit requires the base URL to end with "/".
         */
        private fun buildApiService(): LicensingApiService {
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("classmanager.licensing.url") ?: BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(LicensingApiService::class.java)
        }

        /**
         * 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms.
         */
        private const val GRACE_PERIOD_MS = 5L * 24 * 60 * 60 * 1000 // 5 days in ms
    }
}
