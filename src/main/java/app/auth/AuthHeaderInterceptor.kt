/*
 * Adds an Authorization header carrying the fixed authHeader string to every request going through
 * the OkHttp chain.
 */
package app.auth

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthHeaderInterceptor(@JvmField val authHeader: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // addHeader appends, so any Authorization header already on the request stays alongside
        // this one.
        return chain.proceed(original.newBuilder().apply { addHeader("Authorization", authHeader) }.build())
    }
}
