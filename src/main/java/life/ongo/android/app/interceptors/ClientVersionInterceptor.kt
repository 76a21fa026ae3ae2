package life.ongo.android.app.interceptors

import android.content.Context
import com.running.android.R
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An interceptor to add a `User-Agent`, which identifies the client app name and version.
 */
class ClientVersionInterceptor(context: Context) : Interceptor {

    // Properties
    private val userAgent: String by lazy {
        // Strings
        val name: String = context.getString(R.string.custom_scheme)
        // Version and build are fixed strings, not read from the package. The header reads
        // "<custom_scheme>/v2.67.0 #<build>" and is built once, on the first request.
        val version: String = "2.67.0"
        val build: String = "20230920"

        // Return
        "$name/v$version #$build"
    }


    // Interceptor
    override fun intercept(chain: Interceptor.Chain): Response {
        // Request
        val r: Request = chain.request()

        // Variables
        val newRequest: Request = r.newBuilder().header("User-Agent", this.userAgent).build()

        // Return
        return chain.proceed(newRequest)
    }
}
