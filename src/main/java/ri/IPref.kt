package ri

/** The app's settings, under the name the share screen gives them. */
typealias IPref = prefs.IPref
