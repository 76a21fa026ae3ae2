package si

/** The support and help opener, under the name the share screen gives it. */
typealias AppPreferences = support.AppPreferences
