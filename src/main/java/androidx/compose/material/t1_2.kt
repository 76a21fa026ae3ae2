package androidx.compose.material

import com.appsflyer.AppsFlyerConversionListener

/**
 * Context module: context-bound services are built by its factories.
 */
class t1_2 {
    companion object {
        // AppsFlyer conversion listener; the app listens to deep links only
        @JvmField
        val m0: AppsFlyerConversionListener? = null
    }
}
