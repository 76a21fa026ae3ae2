package life.ongo.android.app.adapters.community.holder

import databinding.ViewCommunitySearchResultBinding

/**
 * Holds a ViewCommunitySearchResultBinding and adds nothing to CommunityItemViewHolder.
 */
class CommunityEntityViewHolder(val binding: ViewCommunitySearchResultBinding) : CommunityItemViewHolder(binding.root) {

    companion object {
    }

}
