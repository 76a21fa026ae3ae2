package app.databinding

/*
 * The data-binding classes under the names the community option list and the location dialog
 * give them.
 */
typealias CommunityOptionItemBinding = databinding.ViewOptionCommunityBinding
typealias DialogPermissionLocationBinding = databinding.DialogPermissionLocationBinding
