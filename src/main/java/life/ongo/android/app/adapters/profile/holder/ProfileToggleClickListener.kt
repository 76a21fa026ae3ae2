/*
 * Click listener with two modes chosen by kind. Kind 0 treats payload as the timeline type and
 * target as a community question, logs the selection and opens the question's detail screen. Any
 * other kind treats payload as a TextView and target as its toggle ImageView, and expands the
 * text.
 */
package life.ongo.android.app.adapters.profile.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.navigation.Navigation
import life.ongo.android.app.fragments.profile.ProfileFragmentDirections
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.profile.OGProfileTimelineType
import life.ongo.android.app.models.local.profile.OGProfileCommunityQuestion
import life.ongo.android.app.utils.DisplayUtil
import life.ongo.android.app.utils.NavigationUtil

class ProfileToggleClickListener(
    private val payload: Any,
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            v.let {
                val type = payload as OGProfileTimelineType
                val item: OGObject = target as OGProfileCommunityQuestion

                AnalyticsTracker.trackEvent("profile-activity-selected", mapOf("activity_type" to type.key, "id" to item.objectId))

                val action =
                    ProfileFragmentDirections.actionProfileFragmentToCommunityEntityDetailFragment(
                        item.objectId ?: return@let,
                        "question"
                    )
                NavigationUtil.safeNavigate(Navigation.findNavController(it), action)
            }
        } else {
            val tv = payload as TextView
            val mv = target as ImageView
            // Expand the collapsed description and hide the toggle icon
            if (tv.maxLines == 6) {
                // Six lines marks the collapsed state. After expanding, maxLines is no longer 6,
                // so further clicks change nothing.
                tv.maxLines = Int.MAX_VALUE
                tv.foreground = null
                // The 40 dp bottom padding is converted to pixels for the device's density.
                tv.setPadding(0, 0, 0, DisplayUtil.dpToPx(40, v.context))
                mv.visibility = View.GONE
            }
        }
    }
}
