/*
 * Routes search, library, run-tracker and session-info clicks by the integer clickKind, casting
 * clickTarget to the one type each branch expects. A mismatched pair throws ClassCastException on
 * click. Any kind other than 4, 5 or 6 opens the session info link.
 */
package app.click

import android.view.View
import app.library.holders.LibraryItemViewHolder
import app.listeners2.BundleHelper
import life.ongo.android.app.extensions.hideKeyboard
import life.ongo.android.app.extensions.openLink
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.run_tracker.BaseRunnerTracker
import life.ongo.android.app.fragments.session.info.SessionInfoFragment

class SearchClickRouter(val clickTarget: Any, val clickKind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            4 -> {
                LibraryItemViewHolder.Companion
                (clickTarget as LibraryItemViewHolder).listener?.onRefresh()
            }
            // Resetting the community search clears the field and count text, nulls the query
            // before reloadData runs, clears the result count and hides the keyboard.
            5 -> {
                CommunitySearchFragment.Companion
                val searchFragment = (clickTarget as CommunitySearchFragment)
                searchFragment.binding.searchEditText.getText().clear()
                searchFragment.binding.resultCount.setText("")

                val model = searchFragment.viewModel
                model.searchQuery = null
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("community-search-enter-query", null)

                model.reloadData()
                searchFragment.viewModel.searchResults.clearResultCount()
                searchFragment.hideKeyboard()
            }
            6 -> {
                BaseRunnerTracker.Companion
                val runTrackerFragment = clickTarget as BaseRunnerTracker
                val context = runTrackerFragment.context
                // A fragment without a context gets no play/pause broadcast, so the click is
                // ignored.
                if (context != null) {
                    BundleHelper.sendIntentBroadcast("com.running.android.AUDIO_PLAY_PAUSE", context)
                }
            }
            else -> {
                SessionInfoFragment.Companion
                val infoFragment = clickTarget as SessionInfoFragment
                // The "url" argument is passed even when missing, so openLink may receive null.
                infoFragment.openLink(infoFragment.arguments?.getString("url"))
            }
        }
    }

}
