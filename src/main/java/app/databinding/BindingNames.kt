package app.databinding

/*
 * The data-binding class under the name the community option list gives it.
 */
typealias CommunityOptionItemBinding = databinding.ViewOptionCommunityBinding
