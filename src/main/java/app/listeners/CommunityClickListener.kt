/*
 * Handles clicks on community search results and on community option rows with one listener class.
 * type decides how first and second are read: 1 means a result holder and its entity, and any
 * other value means a row binding and its adapter. A result click opens the entity screen and then
 * records an analytics event. An option click passes the row's bound option to the adapter's
 * callback.
 */
package app.listeners

import android.view.View
import androidx.navigation.Navigation

import databinding.ViewOptionCommunityBinding
import entities.CommunityEntity


import kotlin.Pair

import life.ongo.android.app.adapters.community.holder.CommunityEntityViewHolder
import life.ongo.android.app.fragments.community.CommunityOptionAdapter
import life.ongo.android.app.fragments.community.CommunitySearchFragmentDirections
import life.ongo.android.app.models.local.community.CommunityEntityType

class CommunityClickListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // The casts are not checked at construction, so a pair that does not match type throws
            // ClassCastException here on click.
            1 -> onClickCommunityEntity(first as CommunityEntityViewHolder, second as CommunityEntity)
            else -> {
                val binding = first as ViewOptionCommunityBinding
                val adapter = second as CommunityOptionAdapter
                val option = binding.obj
                // A row with no bound option does nothing when clicked.
                if (option != null) {
                    adapter.onItemClick.invoke(option)
                }
            }
        }
    }

    private fun onClickCommunityEntity(holder: CommunityEntityViewHolder, entity: CommunityEntity) {
        val communityEntityType: String
        // Entity types other than POST and QUESTION return before navigating, so they also record
        // no analytics event.
        when (entity.communityEntityType) {
            CommunityEntityType.POST -> {
                communityEntityType = "newsfeed-story"
            }
            CommunityEntityType.QUESTION -> {
                communityEntityType = "question"
            }
            else -> {
                // other entity types cannot be opened
                return
            }
        }

        val communityEntityId = entity.communityEntityObj.objectId
        // A null objectId returns here, which skips both navigation and tracking. A POST gets the
        // route value newsfeed-story, while the analytics key below is newsfeed_story.
        val action = CommunitySearchFragmentDirections.ActionCommunitySearchFragmentToCommunityEntityFragment(communityEntityId ?: return, communityEntityType)
        val navController = Navigation.findNavController(holder.binding.root)
        navController.navigate(action)

        val paramKey = when (entity.communityEntityType) {
            CommunityEntityType.QUESTION -> {
                "question"
            }
            CommunityEntityType.POST -> {
                "newsfeed_story"
            }
            else -> {
                null
            }
        }

        // only attach an object id if we have a valid param key
        life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
            "community-search-select-result",
            if (paramKey != null) mapOf(Pair(paramKey, communityEntityId)) else null
        )
    }
}
