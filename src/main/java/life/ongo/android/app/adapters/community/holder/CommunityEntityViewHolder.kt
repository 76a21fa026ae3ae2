package life.ongo.android.app.adapters.community.holder

import viewbinding.CommunityEntityBinding

/**
 * Holds a CommunityEntityBinding and adds nothing to CommunityItemViewHolder.
 */
class CommunityEntityViewHolder(val binding: CommunityEntityBinding) : CommunityItemViewHolder(binding.root) {

    companion object {
    }

}
