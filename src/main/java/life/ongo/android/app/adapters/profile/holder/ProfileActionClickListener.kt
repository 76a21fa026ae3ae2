/*
 * One click listener serves two actions, chosen by kind: kind 0 opens a community post's detail
 * screen, and any other kind opens a session preview from a program preview. The untyped payload
 * and target are cast according to kind, so a caller must pair each kind with matching objects or
 * the cast throws ClassCastException.
 */
package life.ongo.android.app.adapters.profile.holder

import android.view.View
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import life.ongo.android.app.adapters.program_preview.ProgramPreviewPresenter
import life.ongo.android.app.fragments.library.ProgramPreviewFragment
import life.ongo.android.app.fragments.profile.ProfileFragmentDirections
import life.ongo.android.app.models.api.profile.OGProfileTimelineType
import life.ongo.android.app.models.local.profile.OGProfileCommunityPost
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.utils.SessionPreviewNavigation

class ProfileActionClickListener(
    private val payload: Any,
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With kind 0 the clicked view must be non-null, since it is force-unwrapped to find the
        // navigation controller.
        if (kind == 0) {
            val type = payload as OGProfileTimelineType
            val item = target as OGProfileCommunityPost

            AnalyticsTracker.trackEvent("profile-activity-selected", mapOf("activity_type" to type.key, "id" to item.objectId))

            val action =
                ProfileFragmentDirections.actionProfileFragmentToCommunityEntityDetailFragment(
                    item.objectId,
                    "newsfeed-story"
                )
            NavigationUtil.safeNavigate(Navigation.findNavController(v!!), action)
        } else {
            val presenter = payload as ProgramPreviewPresenter
            val programPreviewFragment = target as ProgramPreviewFragment
            programPreviewFragment.apply {
                // Each lookup is optional, so with no track, no session at presenter.position, or
                // no session id, the click does nothing. elementAtOrNull returns null out of
                // range: position 3 with three sessions finds none.
                presenter.track?.let { track ->
                    track.sessions?.elementAtOrNull(presenter.position)?.let { session ->
                        session.objectId?.let { sessionId ->
                            val isPremium = track.isPremium ?: false
                            val directions = SessionPreviewNavigation.fromProgramPreview(
                                sessionId,
                                isPremium,
                                args.isExpert,
                                track.sessions?.elementAtOrNull(presenter.position)
                            )
                            NavigationUtil.safeNavigate(programPreviewFragment.findNavController(), directions)
                        }
                    }
                }
            }
        }
    }
}
