/*
 * Fans LiveData values out to one screen chosen by kind, casting target and the value to the types
 * that branch expects. Most branches copy a Boolean loading flag onto a refresh spinner. Kind 4
 * passes an auth state to OGActivity, and the last branch dismisses a dialog.
 */
package app.listeners

import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import life.ongo.android.app.activities.OGActivity as MainActivity
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.session.SessionFragment
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationDialogFragment
import life.ongo.android.app.models.local.auth.OGAuthState

class ObserverDispatcher : Observer<Any?> {
    // selects which observer body runs in onChanged
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onChanged(state: Any?) {
        when (this.kind) {
            4 -> {
                // Called through the activity type, with the target passed explicitly as the
                // instance to update.
                MainActivity.onAuthStateChanged(this.target as MainActivity, state as OGAuthState)
                return
            }
            5 -> {
                val communityEntityDetailFragment = this.target as CommunityEntityDetailFragment
                val booleanValue = state as Boolean
                communityEntityDetailFragment.binding.swipeRefresh.isRefreshing = booleanValue
                return
            }
            6 -> {
                val fragment = this.target as LibraryFragment
                val booleanValue2 = state as Boolean
                fragment.binding.swipeRefresh.isRefreshing = booleanValue2
                return
            }
            7 -> {
                val sessionPreviewFragment = this.target as SessionPreviewFragment
                // The emitted value is ignored. Each emission only rebinds the item at position 5,
                // and nothing happens before an adapter is attached.
                val adapter = sessionPreviewFragment.binding.sessionPreviewRecycler.adapter
                if (adapter != null) {
                    adapter.notifyItemChanged(5)
                    return
                }
                return
            }
            8 -> {
                (this.target as SessionFragment).showResumePrompt(state as Boolean)
                return
            }
            else -> {
                // Every other kind ends up here: true dismisses the bottom sheet and false leaves
                // it open.
                val subscriptionCancellationDialogFragment: BottomSheetDialogFragment =
                    this.target as SubscriptionCancellationDialogFragment
                val booleanValue3 = state as Boolean
                if (booleanValue3) {
                    subscriptionCancellationDialogFragment.dismiss()
                    return
                }
                return
            }
        }
    }
}
