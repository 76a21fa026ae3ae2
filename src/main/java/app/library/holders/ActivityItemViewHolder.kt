/*
 * Wraps an ActivityItemBinding so a RecyclerView can hold and reuse its root view.
 */
package app.library.holders

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ActivityItemBinding

class ActivityItemViewHolder(
        @JvmField val binding: ActivityItemBinding,
) : RecyclerView.ViewHolder(binding.root)
