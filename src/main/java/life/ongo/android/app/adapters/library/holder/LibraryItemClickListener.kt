/*
 * Chooses a click action by kind: 0 opens a catalog item, 1 shows the community search sort
 * dialog, and any other value broadcasts a request for the user's location. The target must match
 * the kind, or the cast throws ClassCastException on click.
 */
package life.ongo.android.app.adapters.library.holder

import android.view.View
import androidx.appcompat.app.AlertDialog
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.listeners2.BundleHelper
import com.running.android.R
import life.ongo.android.app.fragments.community.CommunitySearchClickListener
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.community.CommunitySearchSortListener
import life.ongo.android.app.fragments.library.LibraryFragmentDirections
import life.ongo.android.app.fragments.library.LibraryProgramFragment
import life.ongo.android.app.fragments.run_tracker.RunTrackerMapFragment
import life.ongo.android.app.models.api.catalog.OGCatalogItem
import life.ongo.android.app.models.api.catalog.OGCatalogItemType
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.utils.SessionPreviewNavigation

// Click handler shared by several screens; kind selects what happens on click.
class LibraryItemClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            // For library items, Download and Single both open the session preview and differ only
            // in the final flag, which is true for Download.
            0 -> {
                val item = this.target as OGCatalogItem
                val directions: NavDirections? =
                    if (item.isLibrary) {
                        when (item.type) {
                            OGCatalogItemType.Download -> SessionPreviewNavigation.fromLibrary(item.objectId, item.isPremium, true)
                            OGCatalogItemType.Program ->
                                LibraryProgramFragment.TrackDirections(item.objectId, false)
                            OGCatalogItemType.Single -> SessionPreviewNavigation.fromLibrary(item.objectId, item.isPremium, false)
                            else -> null
                        }
                    } else {
                        when (item.type) {
                            // objectId is forced non-null here, so a non-library Program or Single
                            // without an id throws on click.
                            OGCatalogItemType.Program -> LibraryFragmentDirections.actionLibraryFragmentToProgramPreviewFragment(item.objectId!!, true)
                            OGCatalogItemType.Single ->
                                LibraryFragmentDirections.actionLibraryFragmentToSessionPreviewFragment(item.objectId!!, "", null, true, false, true)
                            else -> null
                        }
                    }
                // Unhandled item types return before any analytics event or navigation, so the
                // click is ignored.
                if (directions == null) return

                // A missing title is logged as an empty string; the track id may be null.
                val properties = mapOf("title" to (item.title ?: ""), "track" to item.objectId)
                AnalyticsTracker.trackEvent("media-library-selectedTrack", properties)
                NavigationUtil.safeNavigate(Navigation.findNavController(view), directions)
            }
            1 -> {
                val fragment = this.target as CommunitySearchFragment
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.community_search_sort_title)
                    .setItems(R.array.community_search_sort_options, CommunitySearchSortListener(fragment))
                    .setNegativeButton(R.string.cancel, CommunitySearchClickListener())
                    .create()
                    .show()
                // show() does not block, so this reads the order label as it stands before the
                // user picks a new one.
                val order = fragment.binding.sortOrderLabel.text.toString()
                AnalyticsTracker.trackEvent("community-search-select-sort", mapOf(Pair("order", order)))
            }
            else -> {
                // Without an attached context no broadcast is sent.
                val fragment = this.target as RunTrackerMapFragment
                val context = fragment.context
                if (context != null) {
                    BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_REQUEST_USER_LOCATION", context)
                }
            }
        }
    }
}
