package viewbinding

/** The community search row's data-binding class under the name its view holder gives it. */
typealias CommunityEntityBinding = databinding.ViewCommunitySearchResultBinding
