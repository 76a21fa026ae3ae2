package customtabs

import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsClient

/**
 * The browser that opens Custom Tabs.
 */
object CustomTabsHelper {
    /** The preferred browser that supports Custom Tabs, or null when there is none. */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)

    /** The app runs no keep-alive service for the browser, so nothing is added. */
    @JvmStatic
    fun addKeepAliveExtra(context: Context, intent: Intent) {
    }
}
