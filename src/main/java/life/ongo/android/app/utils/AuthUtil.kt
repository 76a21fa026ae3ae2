/*
 * Handles sign-in against AuthService and keeps the result in two places: the token and user id in
 * the "auth" secure preferences, and the token, user id, user and entitlement in companion fields
 * shared by every instance. Login and sign-up both pass through store(), which fills memory and
 * the preferences and posts AUTHENTICATED. token() then reads memory before the preferences.
 * isSubscribed() posts isEntitled, which Entitlement reads.
 */
package life.ongo.android.app.utils

import android.content.Context
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import api.AuthResponse
import api.AuthService
import com.devcycle.sdk.android.api.DVCClient
import dagger.internal.Factory
import dao.SessionDao
import java.io.IOException
import javax.inject.Provider
import life.ongo.android.app.datasources.community.CommunityRemoteDataSource
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.managers.OGPaymentManager
import life.ongo.android.app.managers.OGSyncManager
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.activities.OnboardingActivity
import life.ongo.android.app.fragments.onboarding.FLOW
import life.ongo.android.app.models.local.auth.OGAuthState
import life.ongo.android.app.models.local.auth.OGLoginResponseCode
import life.ongo.android.app.viewmodels.CommunityPermissionViewModel
import life.ongo.android.app.viewmodels.HomeViewModel
import life.ongo.android.app.viewmodels.LibraryViewModel
import life.ongo.android.app.viewmodels.ProfileViewModel
import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel
import logging.Logger
import prefs.SecurePrefs
import requests.ChangePasswordRequest
import requests.CreatePasswordRequest
import requests.LoginRequest
import requests.SignUpRequest
import com.running.android.R

/**
 * The signed-in user: the token and user id are kept in the "auth" preferences, the user and the
 * token in memory.
 */
class AuthUtil(
    val authService: AuthService,
    val sessionDao: SessionDao,
    val syncManager: OGSyncManager,
    val communityManager: OGCommunityManager,
    val paymentManager: OGPaymentManager,
    val devCycleClient: DVCClient,
    val communityRemoteDataSource: CommunityRemoteDataSource,
    val libraryViewModel: LibraryViewModel,
    val homeViewModel: HomeViewModel,
    val profileViewModel: ProfileViewModel,
    val communityPermissionViewModel: CommunityPermissionViewModel,
    val subscriptionCancellationViewModel: SubscriptionCancellationViewModel
) {
    /**
     * Exchanges the stored token for a new one; without a token there is nothing to refresh.
     */
    suspend fun refresh() {
        // token() also sees a guest token, which lives only in cachedToken, so a visitor's session
        // is refreshed too.
        if (token() == null) return
        try {
            // A failing code or an empty body leaves the stored token as it was; only IOException
            // is caught, and other exceptions reach the caller.
            val response = authService.refresh()
            val body = response.body()
            if (response.isSuccessful && body != null) store(body)
        } catch (e: IOException) {
            Logger.logException(e)
        }
    }

    /**
     * Posts the sign-in state: signed out without a token or when the server refuses it. Offline,
     * a stored token counts as signed in.
     */
    suspend fun checkForAuthentication() {
        // With no token in memory or in the preferences, the state is posted without any network
        // call.
        if (token() == null) {
            authState.postValue(OGAuthState.UNAUTHENTICATED)
            return
        }
        try {
            val response = authService.me()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                user = body
                authState.postValue(OGAuthState.AUTHENTICATED)
                communityPermissionViewModel.loadPermissions()
                // Its result is dropped here; the call is made for the isEntitled value it posts.
                isSubscribed()
            } else if (response.code() == 401) {
                // Only the token goes; userId and email stay in the preferences.
                SecurePrefs.open("auth").edit().remove("token").apply()
                // Cleared too, otherwise token() would keep returning the in-memory copy.
                cachedToken = null
                authState.postValue(OGAuthState.UNAUTHENTICATED)
            }
        } catch (e: IOException) {
            // With no network, a stored token keeps the user signed in, though user is not
            // reloaded.
            authState.postValue(OGAuthState.AUTHENTICATED)
        }
    }

    /**
     * Signs in with e-mail and password; the account is kept for the next starts.
     */
    suspend fun login(request: LoginRequest): OGLoginResponseCode = try {
        val response = authService.login(request)
        val body = response.body()
        when {
            response.isSuccessful && body != null -> {
                store(body)
                SecurePrefs.open("auth").edit().putString("email", request.email).apply()
                // Awaited, so isEntitled has been posted before SUCCESS is returned.
                isSubscribed()
                OGLoginResponseCode.SUCCESS
            }
            // 401 means wrong credentials; any other failing code or an empty body gives
            // UNKNOWN_ERROR, and an IOException gives NETWORK_ERROR.
            response.code() == 401 -> OGLoginResponseCode.INVALID_CREDENTIALS
            else -> OGLoginResponseCode.UNKNOWN_ERROR
        }
    } catch (e: IOException) {
        OGLoginResponseCode.NETWORK_ERROR
    }

    /**
     * Creates the account and signs in with it.
     */
    suspend fun signUp(request: SignUpRequest): Boolean = try {
        val response = authService.signUp(request)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            store(body)
            SecurePrefs.open("auth").edit().putString("email", request.email).apply()
            // Unlike login, sign-up posts the new user and does not check the subscription.
            createAccountLiveData.postValue(body.user)
            true
        } else {
            false
        }
    } catch (e: IOException) {
        false
    }

    /**
     * Opens a visitor's session (not kept across starts), then the sign-up or the login screen.
     */
    suspend fun guestLogin(context: Context, flow: FLOW) {
        try {
            // The guest token goes only to cachedToken, not to the preferences, and authState is
            // not posted; a failed call leaves the token as it was, and the screen change still
            // follows.
            authService.guest().body()?.let { cachedToken = it.token }
        } catch (e: IOException) {
            Logger.logException(e)
        }
        // Without an OnboardingActivity the token is still fetched, but no screen changes.
        val navController = (context as? OnboardingActivity)?.navController ?: return
        // Only the way to login is tracked as an analytics event.
        if (flow == FLOW.LOGIN) {
            AnalyticsTracker.trackEvent("splash-pressed-login", null)
            navController.navigate(R.id.action_onboardingLandingFragment_to_onboardingLoginFragment)
        } else {
            navController.navigate(R.id.action_onboardingLandingFragment_to_onboardingCreateAccountFragment)
        }
    }

    /**
     * A network failure and a missing body both read as not available.
     */
    suspend fun isEmailAvailable(email: String): Boolean = try {
        authService.isEmailAvailable(email).body()?.available == true
    } catch (e: IOException) {
        false
    }

    suspend fun resetPassword(email: String): Boolean = try {
        authService.resetPassword(mapOf("email" to email)).isSuccessful
    } catch (e: IOException) {
        false
    }

    suspend fun changePassword(request: ChangePasswordRequest): Boolean = try {
        authService.changePassword(request).isSuccessful
    } catch (e: IOException) {
        false
    }

    /**
     * Same name as the one above; the CreatePasswordRequest overload reaches createPassword
     * instead of changePassword.
     */
    suspend fun changePassword(request: CreatePasswordRequest): Boolean = try {
        authService.createPassword(request).isSuccessful
    } catch (e: IOException) {
        false
    }

    /**
     * Whether the user has a running subscription, as the server knows it.
     */
    suspend fun isSubscribed(): Boolean {
        val active = try {
            paymentManager.paymentApi.getSubscription().body()?.active == true
        } catch (e: IOException) {
            false
        }
        // A network failure posts false, not null, so Entitlement.isPaying() is null only before
        // the first check is delivered.
        isEntitled.postValue(active)
        return active
    }

    /** Signed in or out, as last checked. */
    val authState = MutableLiveData<OGAuthState>()

    /**
     * Memory comes first, so a guest token shadows one kept in the preferences.
     */
    private fun token(): String? = cachedToken ?: SecurePrefs.open("auth").getString("token", null)

    /**
     * Memory is filled before the preferences are written, and permissions load last, once the new
     * token is in place.
     */
    private fun store(response: AuthResponse) {
        cachedToken = response.token
        cachedUserId = response.user.objectId
        user = response.user
        authState.postValue(OGAuthState.AUTHENTICATED)
        SecurePrefs.open("auth").edit()
            .putString("token", response.token)
            .putString("userId", response.user.objectId)
            .apply()
        communityPermissionViewModel.loadPermissions()
    }

    /**
     * These are static across instances, so every AuthUtil the factory makes shares the signed-in
     * state.
     */
    companion object {
        @JvmStatic
        var cachedToken: String? = null

        @JvmStatic
        var cachedUserId: String? = null

        /**
         * It has no field of its own: it reads and writes OGUser.currentUser.
         */
        @JvmStatic
        var user: OGUser?
            get() = OGUser.currentUser
            set(value) {
                OGUser.currentUser = value
            }

        /** Whether the user has a subscription, as last checked. */
        @JvmStatic
        val isEntitled = MutableLiveData<Boolean?>()

        @JvmStatic
        val cost = Entitlement


        /** The account made from the local placeholder user, once it has been created. */
        @JvmStatic
        val createAccountLiveData = MutableLiveData<OGUser?>()
    }
}

/**
 * What the user pays: null while unknown.
 */
object Entitlement {
    /**
     * Reads the last delivered isEntitled value; it is true or false only after isSubscribed() has
     * posted once.
     */
    fun isPaying(): Boolean? = AuthUtil.isEntitled.value
}

/**
 * Each get() builds a new AuthUtil from the value each provider gives; the companion state stays
 * shared between them.
 */
class AuthUtilFactory(
    val authServiceProvider: Provider<AuthService>,
    val sessionDaoProvider: Provider<SessionDao>,
    val syncManagerProvider: Provider<OGSyncManager>,
    val communityManagerProvider: Provider<OGCommunityManager>,
    val paymentManagerProvider: Provider<OGPaymentManager>,
    val devCycleClientProvider: Provider<DVCClient>,
    val communityRemoteDataSourceProvider: Provider<CommunityRemoteDataSource>,
    val libraryViewModelProvider: Provider<LibraryViewModel>,
    val homeViewModelProvider: Provider<HomeViewModel>,
    val profileViewModelProvider: Provider<ProfileViewModel>,
    val communityPermissionViewModelProvider: Provider<CommunityPermissionViewModel>,
    val subscriptionCancellationViewModelProvider: Provider<SubscriptionCancellationViewModel>
) : Factory<AuthUtil> {
    override fun get(): AuthUtil = AuthUtil(
        authServiceProvider.get(), sessionDaoProvider.get(), syncManagerProvider.get(),
        communityManagerProvider.get(), paymentManagerProvider.get(), devCycleClientProvider.get(),
        communityRemoteDataSourceProvider.get(), libraryViewModelProvider.get(), homeViewModelProvider.get(),
        profileViewModelProvider.get(), communityPermissionViewModelProvider.get(),
        subscriptionCancellationViewModelProvider.get()
    )
}
