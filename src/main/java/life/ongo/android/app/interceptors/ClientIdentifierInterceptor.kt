package life.ongo.android.app.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An interceptor to add an identifier header, which identifies the client app.
 */
class ClientIdentifierInterceptor : Interceptor {

    // Properties
    private val clientIdentifier: String = "com.running.android"


    // Interceptor
    override fun intercept(chain: Interceptor.Chain): Response {
        // Request
        val r: Request = chain.request()

        // Variables
        val newRequest: Request = r.newBuilder().header("Ongo-Client-Identifier", this.clientIdentifier).build()

        // Return
        return chain.proceed(newRequest)
    }
}
