package life.ongo.android.app.activities

import android.content.DialogInterface
import android.content.Intent
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.services.android.OGRunTrackerService
import life.ongo.android.app.utils.file.OGFolder

/**
 * Continues the saved run: the run tracker starts again and picks the run up from its saved file.
 */
internal class ResumeRunListener(
	private val activity: OGActivity,
	private val savedWorkout: RunTrackerPresenter
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		activity.startService(Intent(activity, OGRunTrackerService::class.java))
		activity.startActivity(Intent(activity, RunTrackerActivity::class.java))
	}
}

/**
 * Throws the saved run away.
 */
internal class DiscardRunListener(private val activity: OGActivity) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		activity.runTrackerAutoSaveUtil.fileManager.encryptedStorage.delete(OGFolder.RUN_TRACKER, "runTrackerSavedWorkout")
	}
}

/**
 * Leaves the saved run as it is, so the question comes again at the next start.
 */
internal class DialogCancelListener(private val activity: OGActivity) : DialogInterface.OnCancelListener {
	override fun onCancel(dialog: DialogInterface) {
		dialog.dismiss()
	}
}
