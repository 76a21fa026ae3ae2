/*
 * Completion row holder. Click listeners reach the presenter through it and do nothing while the
 * presenter is null.
 */
package life.ongo.android.app.adapters.profile.holder

import databinding.ViewProfileTimelineCompleteBinding

class ProfileItemViewHolder(val binding: ViewProfileTimelineCompleteBinding) :
    BaseProfileViewHolder(binding.root) {
    var presenter: ProfileItemListener? = null
}
