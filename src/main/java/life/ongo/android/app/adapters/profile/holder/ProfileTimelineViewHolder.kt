package life.ongo.android.app.adapters.profile.holder

/** The profile timeline's session row, under the name its click listeners give it. */
typealias ProfileTimelineViewHolder = ProfileItemViewHolder
