package life.ongo.android.app.interceptors

import life.ongo.android.app.utils.AuthUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import prefs.PrefsUtil

/**
 * An interceptor to add an authentication header to all or some outgoing requests.
 */
class AuthInterceptor : Interceptor {

    // Properties
    private val preferences = PrefsUtil()


    // Interceptor
    override fun intercept(chain: Interceptor.Chain): Response {
        // Request
        val r: Request = chain.request()
        // A request marked No-Authentication is sent without Authorization. The marker itself is
        // stripped so it never goes out.
        val newRequest: Request

        // Check if authentication is required for this request
        if (r.header("No-Authentication") == null) {
            // Token
            var token: String? = AuthUtil.cachedToken
            // The cached token wins. The "auth" preferences are read only when the cache holds
            // nothing.
            if (token == null) {
                token = this.preferences.getPrefs("auth").getString("token", null)
            }

            // New Request
            newRequest = r.newBuilder().header("Authorization", "Bearer $token").build()
        } else {
            // New Request
            newRequest = r.newBuilder().removeHeader("No-Authentication").build()
        }

        // Return
        return chain.proceed(newRequest)
    }
}
