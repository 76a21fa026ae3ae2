package app.listeners3

import android.view.View
import androidx.compose.foundation.text.selection.c_2
import androidx.navigation.Navigation

import app.databinding.CommunityOptionItemBinding
import app.entities.CommunityEntity

import com.intercom.input.gallery.adapter.ImageViewHolder
import com.intercom.input.gallery.adapter.OnImageClickListener

import kotlin.Pair

import life.ongo.android.app.adapters.community.holder.CommunityEntityViewHolder
import life.ongo.android.app.fragments.community.CommunityOptionAdapter
import life.ongo.android.app.fragments.community.CommunitySearchFragmentDirections
import life.ongo.android.app.models.local.community.CommunityEntityType

/**
 * type chooses the handler and how first and second are cast: 0 for an image holder, 1 for a
 * community entity, anything else for an option row.
 */
class CommunityClickListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> ImageViewHolder.q(first as OnImageClickListener, second as ImageViewHolder, view)
            1 -> onClickCommunityEntity(first as CommunityEntityViewHolder, second as CommunityEntity)
            else -> {
                val binding = first as CommunityOptionItemBinding
                val adapter = second as CommunityOptionAdapter
                val option = binding.option
                if (option != null) {
                    // A row with no option bound ignores the click.
                    adapter.onOptionSelected.invoke(option)
                }
            }
        }
    }

    private fun onClickCommunityEntity(holder: CommunityEntityViewHolder, entity: CommunityEntity) {
        val communityEntityType: String
        when (entity.communityEntityType) {
            CommunityEntityType.NEWSFEED_STORY -> {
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
        val action = CommunitySearchFragmentDirections.actionToCommunityEntityFragment(communityEntityId, communityEntityType)
        val navController = Navigation.findNavController(holder.binding.g)
        // The event is recorded only after navigating, so a type that cannot be opened records
        // nothing.
        navController.navigate(action)

        // The newsfeed key uses an underscore while the navigation type above uses a hyphen, so
        // the two mappings cannot be merged.
        val paramKey = when (entity.communityEntityType) {
            CommunityEntityType.QUESTION -> {
                "question"
            }
            CommunityEntityType.NEWSFEED_STORY -> {
                "newsfeed_story"
            }
            else -> {
                // Other types already returned early, so this is unreachable and only completes
                // the when.
                null
            }
        }

        // only attach an object id if we have a valid param key
        androidx.compose.foundation.layout.r_2.P(
            "community-search-select-result",
            if (paramKey != null) c_2.B(Pair(paramKey, communityEntityId)) else null
        )
    }
}
