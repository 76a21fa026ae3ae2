package life.ongo.android.app.adapters.community.holder

import databinding.ViewCommunitySearchResultBinding as CommunityEntityBinding

/**
 * Holds a CommunityEntityBinding and adds nothing to CommunityItemViewHolder.
 */
class CommunityEntityViewHolder(val binding: CommunityEntityBinding) : CommunityItemViewHolder(binding.root) {

    companion object {
    }

}
