package life.ongo.android.app.adapters.community.holder

import androidx.recyclerview.widget.RecyclerView
import viewbinding.CommunityNewPostBinding

/**
 * The feed's first row, which opens the screen for a new post or question.
 */
class CommunityPostHolder(val binding: CommunityNewPostBinding) : RecyclerView.ViewHolder(binding.root)
