package life.ongo.android.app.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An interceptor to transform a multipart request (signaled by a "Multipart" header): it sets the
 * `Content-Type` header to `multipart/form-data` and removes the "Multipart" header.
 */
class MultipartInterceptor : Interceptor {

    // Interceptor
    override fun intercept(chain: Interceptor.Chain): Response {
        // Request
        val r: Request = chain.request()

        // Not a multipart request - interceptor irrelevant
        if (r.header("Multipart") == null) {
            // Untagged requests pass through unchanged. Tagged ones have any earlier Content-Type
            // header replaced and the Multipart marker removed before sending.
            return chain.proceed(r)
        }

        // Variables
        val newRequest: Request = r.newBuilder().header("Content-Type", "multipart/form-data").removeHeader("Multipart").build()

        // Return
        return chain.proceed(newRequest)
    }
}
