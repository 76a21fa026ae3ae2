package life.ongo.android.app.interceptors

import com.running.android.R
import life.ongo.android.app.OGApplication
import life.ongo.android.app.managers.OGCommunityManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An interceptor to add an identifier header, which identifies the community to which the user
 * belongs.
 */
class CommunityIdentifierInterceptor : Interceptor {

    // Interceptor
    override fun intercept(chain: Interceptor.Chain): Response {
        // Strings
        val communityIdentifier: String = OGCommunityManager.currentCommunity?.identifier
            ?: OGApplication.appContext.getString(R.string.community_identifier)

        // Request
        val r: Request = chain.request()

        // Variables
        val newRequest: Request = r.newBuilder().header("Ongo-Community-Identifier", communityIdentifier).build()

        // Return
        return chain.proceed(newRequest)
    }
}
