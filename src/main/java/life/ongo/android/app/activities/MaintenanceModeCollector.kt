package life.ongo.android.app.activities

import com.running.android.R
import kotlinx.coroutines.flow.FlowCollector
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.viewmodels.MaintenanceModeViewModel

internal class MaintenanceModeCollector(
	private val activity: OGActivity
) : FlowCollector<MaintenanceModeViewModel.Status> {

	/**
	 * Only a SCHEDULED mode with a non-null message shows a snackbar; other modes and null
	 * messages are ignored.
	 */
	override suspend fun emit(value: MaintenanceModeViewModel.Status) {
		if (value.mode == MaintenanceModeViewModel.Mode.SCHEDULED) {
			value.message?.let {
				activity.showSnackbar(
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
