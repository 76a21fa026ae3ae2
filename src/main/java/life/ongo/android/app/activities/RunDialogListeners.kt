package life.ongo.android.app.activities

import android.content.DialogInterface
import android.content.Intent
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter

/**
 * Continues the saved run: the run tracker starts again with it, where it was left.
 */
internal class ResumeRunListener(
	private val activity: OGActivity,
	private val savedWorkout: RunTrackerPresenter
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		// The run tracker hands the saved run on to the service it starts, and opens the run's screen.
		activity.startActivity(Intent(activity, RunTrackerActivity::class.java)
			.putExtra("savedWorkout", savedWorkout)
			.putExtra("runType", savedWorkout.runType))
	}
}

/**
 * Throws the saved run away.
 */
internal class DiscardRunListener(private val activity: OGActivity) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		activity.runTrackerAutoSaveUtil.clear()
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
