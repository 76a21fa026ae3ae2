package life.ongo.android.app.managers

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import java.lang.ref.WeakReference
import life.ongo.android.app.activities.OGActivity

/**
 * Launches Play's in-app review once the review flow was granted, if the activity is still there.
 */
class ReviewFlowListener(
    private val activity: WeakReference<OGActivity>,
    private val reviewManager: WeakReference<com.google.android.play.core.review.ReviewManager>
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (!task.isSuccessful) return
        val activity = activity.get() ?: return
        reviewManager.get()?.launchReviewFlow(activity, task.result)
    }
}
