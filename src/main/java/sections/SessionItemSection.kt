package sections

/** The session preview's list of activities, under the name the session overview gives it. */
typealias SessionItemSection = library.catalog.SessionActivitySection
