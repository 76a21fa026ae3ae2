package bindings

/** The session overview's data-binding class under the name the screen gives it. */
typealias SessionOverviewBinding = databinding.FragmentLibrarySessionOverviewBinding
