/*
 * Updates one of several fragments' views from observed values, choosing the fragment and value
 * type from the integer kind given at construction. Kind 2 feeds a paged list to a community
 * detail adapter, kind 3 toggles the library loading indicator, kind 4 reflects session status,
 * and any other kind drives the session summary screen. Both target and the observed value are
 * cast to the types that kind expects, so a mismatched pair throws ClassCastException on the first
 * event. The preference click path ignores kind and always treats target as a developer settings
 * fragment.
 */
package app.listeners

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.preference.Preference
import com.running.android.R
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.adapters.session_summary.OfflineSessionSummaryPresenter
import life.ongo.android.app.adapters.session_summary.SessionSummaryAdapter
import life.ongo.android.app.adapters.session_summary.SessionSummaryPresenter
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.session.SessionFragment
import life.ongo.android.app.fragments.session.summary.SessionCompleteV2Fragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.models.local.community.CommunityEntityType
import entities.CommunityEntity
import androidx.paging.PagedList

/**
 * Only these two constructor fields are held; each event is applied directly to the target's
 * current views.
 */
class SessionEventHandler(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?>, Preference.OnPreferenceClickListener {

    override fun onChanged(t: Any?) {
        when (kind) {
            2 -> {
                val fragment = target as CommunityEntityDetailFragment
                // The generic cast is unchecked, so the element type of the list is not verified
                // here.
                val event = t as PagedList<CommunityEntity>
                val adapter = fragment.adapter
                // Pages are submitted only while detailType is QUESTION; any other type, or a null
                // value, drops the list and leaves the adapter as it was.
                if (when (fragment.viewModel.detailType.value) {
                        CommunityEntityType.QUESTION -> true
                        else -> false
                    }
                ) adapter.submitList(event)
            }

            3 -> {
                val fragment = target as LibraryFragment
                val visible = t as Boolean
                // True shows the indicator and false hides it.
                fragment.binding.libraryLoadingIndicator.isVisible = visible
            }

            4 -> {
                val fragment = target as SessionFragment
                // A null status reaches the else branch below and leaves every view unchanged.
                val status = t as OGSessionManager.Status?
                when (status) {
                    // Loading shows the spinner and loading label and hides retry, so the user
                    // cannot retry while a load is running.
                    OGSessionManager.Status.LOADING -> {
                        fragment.viewBinding.sessionStatusProgressBar.isVisible = true
                        fragment.viewBinding.sessionStatusLabel.isVisible = true
                        fragment.viewBinding.sessionStatusLabel.setText(R.string.session_loading)
                        fragment.viewBinding.sessionRetryButton.isVisible = false
                    }

                    OGSessionManager.Status.RUNNING -> {
                        fragment.viewBinding.sessionStatusProgressBar.isVisible = false
                        fragment.viewBinding.sessionStatusLabel.isVisible = false
                        fragment.viewBinding.sessionRetryButton.isVisible = false
                    }

                    // Error replaces the spinner with the error label and the retry button.
                    OGSessionManager.Status.ERROR -> {
                        fragment.viewBinding.sessionStatusProgressBar.isVisible = false
                        fragment.viewBinding.sessionStatusLabel.isVisible = true
                        fragment.viewBinding.sessionStatusLabel.setText(R.string.session_load_error)
                        fragment.viewBinding.sessionRetryButton.isVisible = true
                    }

                    else -> Unit
                }
            }

            else -> {
                // This branch handles every kind other than 2, 3 and 4, including 0 and 1.
                val fragment = target as SessionCompleteV2Fragment
                val summaryPresenter = t as SessionSummaryPresenter?

                val isLoading = summaryPresenter == null
                // A null presenter means the summary is still loading: the indicator shows, and
                // both the list and the offline container are hidden.
                fragment.binding.sessionSummaryLoadingIndicator.isVisible = isLoading
                fragment.binding.sessionSummaryRecyclerView.isVisible = !isLoading
                fragment.binding.sessionSummaryOfflineContainer.isVisible = !isLoading

                // The Done button is always hidden under OGActivity and follows the loading state
                // under SessionActivity; with any other activity, or none, it keeps its current
                // visibility.
                when (fragment.activity) {
                    is OGActivity -> fragment.binding.sessionSummaryDoneButton.isVisible = false
                    is SessionActivity -> fragment.binding.sessionSummaryDoneButton.isVisible = !isLoading
                }

                // Once a presenter arrives, this overrides the visibility set above so that
                // exactly one of the offline container and the list shows; for example,
                // OfflineSessionSummaryPresenter shows the container, hides the list and clears
                // its adapter.
                if (summaryPresenter != null) {
                    val isOffline = summaryPresenter == OfflineSessionSummaryPresenter
                    fragment.binding.sessionSummaryOfflineContainer.isVisible = isOffline
                    fragment.binding.sessionSummaryRecyclerView.isVisible = !isOffline
                    fragment.binding.sessionSummaryRecyclerView.adapter = when (isOffline) {
                        true -> null
                        else -> SessionSummaryAdapter(summaryPresenter, fragment)
                    }
                }
            }
        }
    }

    /**
     * The target must be a DeveloperSettingsFragment whatever kind was given.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as DeveloperSettingsFragment
        (fragment.activity as? OGActivity)?.showSnackbar(
            R.id.ogActivityTop,
            "Maintenance time reserved for next Friday from 10:00am to 12:00pm.",
            true,
            SnackbarIcon.WARNING,
            "close",
        )
        // The click is reported as handled even when no snackbar was shown.
        return true
    }
}
