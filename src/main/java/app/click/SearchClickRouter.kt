package app.click

import android.view.View
import app.library.holders.LibraryItemViewHolder
import app.listeners2.BundleHelper
import com.google.common.collect.ImmutableSet
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.helpcenter.collections.FullHelpCenterViewHolder
import io.intercom.android.sdk.homescreen.ShowPreviousConversationsCardViewHolder
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.run_tracker.BaseRunnerTracker
import life.ongo.android.app.fragments.session.info.SessionInfoFragment

class SearchClickRouter(val clickTarget: Any, val clickKind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            0 -> {
                val holder = clickTarget as com.google.android.exoplayer2.ui.d_2.i_2
                val player = holder.`this$0$`.u0
                if (player != null) {
                    val parameters = player.f0()
                    // add track type 3 to the disabled track types
                    val newParameters = parameters.buildUpon().setDisabledTrackTypes(ImmutableSet.Builder<Int>().addAll(parameters.disabledTrackTypes).add(3).build()).build()
                    holder.`this$0$`.u0.n0(newParameters)
                    holder.`this$0$`.N0.dismiss()
                }
            }
            1 -> { IntercomCarouselActivity.g(clickTarget as IntercomCarouselActivity, v); }
            2 -> { FullHelpCenterViewHolder.q(clickTarget as FullHelpCenterViewHolder, v) }
            3 -> { ShowPreviousConversationsCardViewHolder.q(clickTarget as ShowPreviousConversationsCardViewHolder, v) }
            4 -> {
                LibraryItemViewHolder.Companion
                (clickTarget as LibraryItemViewHolder).listener?.onRefresh()
            }
            5 -> {
                CommunitySearchFragment.Companion
                val searchFragment = (clickTarget as CommunitySearchFragment)
                searchFragment.binding.searchEditText.getText().clear()
                searchFragment.binding.resultsLabel.setText("")

                val model = searchFragment.viewModel
                model.query = null
                androidx.compose.foundation.layout.r_2.P("community-search-enter-query", null)

                model.reset()
                searchFragment.viewModel.results.clearResultCount()
                androidx.activity.s.V(searchFragment)
            }
            6 -> {
                BaseRunnerTracker.Companion
                val runTrackerFragment = clickTarget as BaseRunnerTracker
                val context = runTrackerFragment.context
                if (context != null) {
                    BundleHelper.sendIntentBroadcast("com.running.android.AUDIO_PLAY_PAUSE", context)
                }
            }
            else -> {
                SessionInfoFragment.Companion
                val infoFragment = clickTarget as SessionInfoFragment
                androidx.activity.s.k0(infoFragment, infoFragment.arguments?.getString("url"))
            }
        }
    }

}
