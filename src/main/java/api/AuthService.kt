package api

import life.ongo.android.app.models.api.common.OGUser
import requests.ChangePasswordRequest
import requests.CreatePasswordRequest
import requests.LoginRequest
import requests.SignUpRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Sign-in endpoints.
 */
interface AuthService {
    @Headers("No-Authentication: true")
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<AuthResponse>

    @Headers("No-Authentication: true")
    @POST("auth/signup")
    suspend fun signUp(@Body request: SignUpRequest): Response<AuthResponse>

    /** A session for a visitor who has no account yet. */
    @Headers("No-Authentication: true")
    @POST("auth/guest")
    suspend fun guest(): Response<AuthResponse>

    @Headers("No-Authentication: true")
    @GET("auth/email-available")
    suspend fun isEmailAvailable(@Query("email") email: String): Response<AvailabilityResponse>

    /** Sends the account's owner a link to choose a new password. */
    @Headers("No-Authentication: true")
    @POST("auth/reset-password")
    suspend fun resetPassword(@Body body: Map<String, String>): Response<Unit>

    @PUT("auth/password")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<Unit>

    /** Gives a password to an account that signed up without one. */
    @POST("auth/password")
    suspend fun createPassword(@Body request: CreatePasswordRequest): Response<Unit>

    /** A new token for the one the request carries. */
    @POST("auth/refresh")
    suspend fun refresh(): Response<AuthResponse>

    /** The signed-in user. */
    @GET("auth/me")
    suspend fun me(): Response<OGUser>

    /** Whether the signed-in user still has to move from Facebook sign-in to a password. */
    @GET("auth/migration")
    suspend fun migration(): Response<MigrationResponse>

    /** What the signed-in user may do in the community. */
    @GET("auth/community-permissions")
    suspend fun communityPermissions(): Response<life.ongo.android.app.viewmodels.CommunityPermissions>
}

class MigrationResponse(val needsMigration: Boolean)

class AvailabilityResponse(val available: Boolean)

class AuthResponse(val token: String, val user: OGUser)
