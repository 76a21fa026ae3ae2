/*
 * Navigation actions: ActionToPaywall packs its three values into the destination's argument
 * bundle, and the companion gives the argument-free global action to the community selector.
 */
package com.running.android

import androidx.navigation.ActionOnlyNavDirections
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import life.ongo.android.app.models.local.OGNavDirection

class NavGraphDirections private constructor() {
    data class ActionToPaywall(
        val direction: OGNavDirection?,
        val context: String?,
        val overrideTabBar: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_paywall

        /**
         * Built anew on each read; the paywall reads the values back under these same key names.
         */
        override val arguments: Bundle
            get() = bundleOf("direction" to direction, "context" to context, "overrideTabBar" to overrideTabBar)
    }

    companion object {
        fun actionGlobalCommunitySelectorFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_communitySelectorFragment)
    }
}
