package life.ongo.android.app.fragments.session.summary

/** The session summary screen, under the name its listeners give it. */
typealias SessionSummaryFragment = SessionCompleteV2Fragment
