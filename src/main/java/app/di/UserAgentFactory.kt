/*
 * Builds an HTTP data source factory whose user agent is the app's custom_scheme string plus a
 * fixed suffix.
 */
package app.di

import android.content.Context
import com.running.android.R
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import dagger.internal.Factory
import javax.inject.Provider

class UserAgentFactory: Factory<DefaultHttpDataSource.Factory> {
    val module: AppModule
    val contextProvider: Provider<Context>

    constructor(module: AppModule, contextProvider: Provider<Context>) {
        this.module = module
        this.contextProvider = contextProvider
    }

    /**
     * A new factory is built on each call, and the user agent is fixed when it is created.
     */
    override fun get(): DefaultHttpDataSource.Factory {
        val context = contextProvider.get()
        // The prefix comes from a string resource, so it follows the resource value, while the
        // suffix is hard-coded.
        val userAgent = context.getString(R.string.custom_scheme) + "/v2.67.0 #20230920"
        val factory = DefaultHttpDataSource.Factory()
        factory.setUserAgent(userAgent)
        return factory
    }
}
