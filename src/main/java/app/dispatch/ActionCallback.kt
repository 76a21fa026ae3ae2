/*
 * Turns LiveData emissions and one preference click into UI changes on several fragments. The kind
 * given at construction picks the branch in onChanged. Each branch casts target to the fragment
 * type it expects, so a kind paired with the wrong target throws ClassCastException on the first
 * emission. onPreferenceClick ignores kind and always treats target as DeveloperSettingsFragment.
 */
package app.dispatch

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.preference.Preference
import com.running.android.R
import entities.CommunityEntity
import androidx.paging.PagedList
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.models.local.community.CommunityEntityType

// One class serves several callbacks; kind selects which one an instance acts as, target is what it works on.
class ActionCallback(val target: Any?, val kind: Int) : Observer<Any?>, Preference.OnPreferenceClickListener {

    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                val fragment = target as CommunityEntityDetailFragment
                // The cast checks only that value is a PagedList; the element type is erased and
                // not verified here.
                val event = value as PagedList<CommunityEntity>

                // The page list reaches the adapter only while the detail screen shows a POST; for
                // any other detail type the emission is dropped and the adapter keeps its previous
                // list.
                if (fragment.viewModel.detailType.value == CommunityEntityType.POST)
                    fragment.adapter.submitList(event)
            }
            4 -> {
                val fragment = target as LibraryFragment
                // The emitted value is ignored; any emission only forces the adapter to rebind
                // every item.
                fragment.adapter.notifyDataSetChanged()
            }
            5 -> {
                val fragment = target as SessionPreviewFragment

                // Non-null cast, so a null emission throws here.
                val isDemo = value as Boolean

                // The loading indicator and the other three views are always opposite: true shows
                // only the indicator, false hides it and shows the recycler and both buttons.
                fragment.binding.sessionPreviewLoadingIndicator.visibility = if (isDemo) View.VISIBLE else View.GONE
                fragment.binding.sessionPreviewRecycler.visibility = if (!isDemo) View.VISIBLE else View.GONE
                fragment.binding.sessionPreviewStartButton.visibility = if (!isDemo) View.VISIBLE else View.GONE
                fragment.binding.markCompleteButton.visibility = if (!isDemo) View.VISIBLE else View.GONE
            }
            else -> {
                val fragment = target as PreviewTracksFragment
                // Nullable cast: a null emission skips the block and leaves the image as it was.
                val isDemo = value as Boolean?
                if (isDemo != null) {
                    var visibility = View.GONE
                    val view: ImageView = fragment.binding.previewImageView
                    if (isDemo) {
                        visibility = View.VISIBLE
                    } else if (fragment.viewModel.isPreviewing()) {
                        fragment.viewModel.setPreviewTrack(null)
                    }
                    view.visibility = visibility
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment: Fragment = target as DeveloperSettingsFragment

        // Safe cast: if the fragment has no OGActivity, no snackbar appears, but the click is
        // still reported as handled.
        val activity = fragment.activity as? OGActivity
        if (activity != null) {
            activity.showSnackbar(R.id.ogActivityTop, "Thank you for your feedback!")
        }
        return true
    }
}
