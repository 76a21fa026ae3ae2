/*
 * Collects maintenance-mode statuses and keeps at most one warning snackbar. Each status dismisses
 * the previous one, and only a SCHEDULED status with a non-null message shows a new long, closable
 * prompt.
 */
package life.ongo.android.app.activities

import com.google.android.material.snackbar.Snackbar
import com.running.android.R
import kotlinx.coroutines.flow.FlowCollector
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.viewmodels.MaintenanceModeViewModel

internal class MaintenanceModeCollector(
	private val activity: OGActivity
) : FlowCollector<MaintenanceModeViewModel.Status> {

	// The prompt shown, which the next status takes away
	private var prompt: Snackbar? = null

	override suspend fun emit(value: MaintenanceModeViewModel.Status) {
		// Dismissing first means a status that is not scheduled, or has no message, just clears
		// the prompt.
		prompt?.dismiss()
		if (value.mode == MaintenanceModeViewModel.Mode.SCHEDULED) {
			value.message?.let {
				prompt = activity.showSnackbar(
					containerId = R.id.ogActivityTop,
					message = it,
					isLongMessage = true,
					icon = SnackbarIcon.WARNING,
					deleteString = "close",
					action = MaintenanceAction(activity)
				)
			}
		}
	}
}
