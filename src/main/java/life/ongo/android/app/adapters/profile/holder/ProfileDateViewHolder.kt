/*
 * Holds the date header row of the profile timeline. The label view is found by id on first
 * access, then cached.
 */
package life.ongo.android.app.adapters.profile.holder

import android.widget.TextView
import databinding.ViewProfileDateBinding
import com.running.android.R

class ProfileDateViewHolder(binding: ViewProfileDateBinding) :
    BaseProfileViewHolder(binding.root) {
    val label: TextView by lazy { itemView.findViewById(R.id.profileTimelineDateLabel) }
}
