package life.ongo.android.app.adapters.profile.holder

import ci.ProfileItemBinding

/**
 * Adds only the typed binding. Visibility handling comes from BaseProfileViewHolder.
 */
class ProfileItemViewHolder(val binding: ProfileItemBinding) :
    BaseProfileViewHolder(binding.root) {
    var presenter: ProfileItemListener? = null
}
