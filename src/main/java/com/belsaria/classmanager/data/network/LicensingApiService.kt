/*
 * Declares the Retrofit POST endpoints for sign-in, password reset, device revocation and license
 * verification. Each suspend call returns the raw Response, so callers check the status code and
 * read the body or errorBody themselves. Header parameters are sent exactly as the caller passes
 * them.
 */
package com.belsaria.classmanager.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LicensingApiService {

    // Auth API
    @POST("api/auth/register")
    suspend fun registerUser(@Body request: RegisterRequest): Response<RegisterResponse>

    /**
     * Returns the same LoginResponse type as googleLogin below.
     */
    @POST("api/auth/login")
    suspend fun loginUser(@Body request: LoginRequest): Response<LoginResponse>

    @POST("api/auth/google")
    suspend fun googleLogin(@Body request: GoogleLoginRequest): Response<LoginResponse>

    /**
     * Sends no body. The caller's string becomes the whole Authorization header.
     */
    @POST("api/auth/sso")
    suspend fun getSsoToken(@Header("Authorization") bearerToken: String): Response<SsoTokenResponse>

    @POST("api/auth/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): Response<ForgotPasswordResponse>

    /**
     * The reset token goes in the request body, not in a header.
     */
    @POST("api/auth/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<ResetPasswordResponse>

    // User API - Device Revoke
    @POST("api/user/devices/revoke")
    suspend fun revokeDevice(
        @Header("Authorization") bearerToken: String,
        @Body request: DeviceRevokeRequest
    ): Response<DeviceRevokeResponse>
    // Licensing API
    @POST("api/license/verify")
    suspend fun verifyLicense(
        @Header("Authorization") bearerToken: String,
        @Body request: VerifyRequest
    ): Response<VerifyResponse>
}
