package util

/** The support and help opener, under the name the profile screen gives it. */
typealias AppPreferences = support.AppPreferences
