/*
 * Reacts to Facebook migration states. NEEDS_MIGRATION shows a warning snackbar in which each
 * "here" is a link, and any other state removes that prompt and starts collecting maintenance-mode
 * statuses.
 */
package life.ongo.android.app.activities

import android.text.SpannableString
import android.text.Spanned
import com.google.android.material.snackbar.Snackbar
import com.running.android.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.viewmodels.FacebookMigrationViewModel
import java.util.regex.Pattern

internal class MigrationStateCollector(private val activity: OGActivity) : FlowCollector<FacebookMigrationViewModel.State> {
	// The prompt shown, which a later answer of MIGRATED takes away
	private var prompt: Snackbar? = null

	override suspend fun emit(value: FacebookMigrationViewModel.State) {
		if (value == FacebookMigrationViewModel.State.NEEDS_MIGRATION) {
			// The Ref goes to each span before the snackbar exists, so a click can dismiss the
			// snackbar stored below.
			val snackBar = Ref.ObjectRef<Snackbar>()
			val messageText = SpannableString(activity.getString(R.string.facebook_migration_message))
			Pattern.compile("here")
				.matcher(messageText)
				.let {
					// Each match of "here" gets its own span; with no match, the message shows
					// without links.
					while (it.find()) {
						messageText.setSpan(
							DeepLinkSpan(
								activity,
								snackBar,
								it.group()
							), it.start(), it.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
						)
					}
				}

			snackBar.element = activity.showSnackbar(
				containerId = R.id.ogActivityTop,
				message = messageText,
				isLongMessage = true,
				icon = SnackbarIcon.WARNING,
				deleteString = "close",
				action = MigrationAction(activity)
			)
			prompt = snackBar.element
		} else {
			prompt?.dismiss()
			// collect suspends until that flow ends, so this emit stays suspended while
			// maintenance statuses are collected.
			activity.maintenanceModeViewModel.state
				.collect(MaintenanceModeCollector(activity))
		}
	}

}
