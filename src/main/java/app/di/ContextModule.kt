package app.di

import com.appsflyer.AppsFlyerConversionListener

/**
 * Context module: context-bound services are built by its factories.
 */
class ContextModule {
    companion object {
        // AppsFlyer conversion listener; the app listens to deep links only
        @JvmField
        val conversionListener: AppsFlyerConversionListener? = null
    }
}
