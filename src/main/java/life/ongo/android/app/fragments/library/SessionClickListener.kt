package life.ongo.android.app.fragments.library

/** The session overview's start button listener, under the name the overview's observer gives it. */
internal typealias SessionClickListener = SessionStartClickListener
