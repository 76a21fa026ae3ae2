package app.listeners

import androidx.lifecycle.Observer

import com.google.android.exoplayer2.x

import life.ongo.android.app.activities.MainActivity
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.session.SessionFragment
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationDialogFragment
import life.ongo.android.app.models.local.auth.OGAuthState

/**
 * One class serves several listener interfaces. In onChanged, kind picks the branch and each
 * branch casts target to one fixed type, so a kind paired with the wrong target throws
 * ClassCastException.
 */
class ObserverDispatcher : d7.a_2.a_3<Any?>, j9.m_2.b_2<Any?>, j9.m_2.a_2<Any?>, k7.f.a_2<Any?>,
    Observer<Any?> {
    // selects which observer body runs in onChanged
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * state must match the branch: OGAuthState for kind 4 and Boolean for 5, 6, 8 and the rest.
     * Kind 7 ignores it. A null state throws at the cast.
     */
    override fun onChanged(state: Any?) {
        when (this.kind) {
            4 -> {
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
                val adapter = sessionPreviewFragment.adapter
                // With no adapter yet there is nothing to refresh, so the change is dropped.
                if (adapter != null) {
                    adapter.notifyItemChanged(5)
                    return
                }
                return
            }
            8 -> {
                SessionFragment.showResumePrompt(this.target as SessionFragment, state as Boolean)
                return
            }
            else -> {
                // Every kind other than 4 to 8 lands here, so its target must be a
                // SubscriptionCancellationDialogFragment.
                val subscriptionCancellationDialogFragment: com.google.android.material.bottomsheet.c_2 =
                    this.target as SubscriptionCancellationDialogFragment
                val booleanValue3 = state as Boolean
                // Only true triggers k0; false leaves the dialog as it is.
                if (booleanValue3) {
                    subscriptionCancellationDialogFragment.k0()
                    return
                }
                return
            }
        }
    }

    override fun c(listener: Any?, flags: j9.j_2) {
        val player = this.target as com.google.android.exoplayer2.k_2
        (listener as x.c_2).onEvents(player.f, x.b_2(flags))
    }

    override fun execute(): Any? {
        return (this.target as c7.c_2).e()
    }

    override fun invoke(message: Any?) {
        (message as h7.b_2).B()
    }
}
