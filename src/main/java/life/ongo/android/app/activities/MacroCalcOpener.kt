/*
 * Opens the macro calculator URL in a Custom Tab with a toolbar in the app's primary color. If
 * CustomTabsHelper returns no package, it falls back to a plain ACTION_VIEW intent, and a null URL
 * shows a failure snackbar instead.
 */
package life.ongo.android.app.activities

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.running.android.R
import customtabs.CustomTabsHelper
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar

internal class MacroCalcOpener(
	private val macroCalcUrl: String?,
	private val activity: OGActivity
) {

	fun open() {
		if (macroCalcUrl != null) {
			val uri = Uri.parse(macroCalcUrl)
			val customTabsPackageName =
				CustomTabsHelper.getPackageNameToUse(activity)
			if (customTabsPackageName == null) {
				// If no custom tabs, open in browser
				val intent =
					Intent(Intent.ACTION_VIEW, uri)
				// Without a matching activity, startActivity would throw
				// ActivityNotFoundException, so a URL nothing can handle is dropped silently.
				if (intent.resolveActivity(activity.packageManager) != null) {
					activity.startActivity(intent)
				}
			} else {
				// Use a custom tab intent builder and configure the toolbar color to match
				// ours.
				val builder = CustomTabsIntent.Builder()
				val defaultColors = CustomTabColorSchemeParams.Builder()
					.setToolbarColor(activity.getColor(R.color.colorPrimary))
					.build()
				builder.setDefaultColorSchemeParams(defaultColors)
				val customTabsIntent = builder.build()

				CustomTabsHelper.addKeepAliveExtra(
					activity,
					customTabsIntent.intent
				)
				// Setting the package sends the tab to the provider chosen above instead of
				// letting the system pick one.
				customTabsIntent.intent.setPackage(customTabsPackageName)
				customTabsIntent.intent.data = uri
				ContextCompat.startActivity(
					activity,
					customTabsIntent.intent, null
				)
			}
		} else {
			// Only a null URL reaches this branch; the snackbar goes in the top container.
			activity.showSnackbar(
				containerId = R.id.ogActivityTop,
				message = "Unable to open macro calculator page.",
				icon = SnackbarIcon.FAILURE,
			)
		}
	}

}
