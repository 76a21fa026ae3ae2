package listeners

/** The option list's row click listener, under the name the option adapter gives it. */
typealias BindingClickListener = app.listeners.CommunityClickListener
