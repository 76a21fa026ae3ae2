package life.ongo.android.app.adapters.session_summary

/**
 * What the session summary shows: its rows, or (OfflineSessionSummaryPresenter) that the record
 * could not be loaded.
 */
open class SessionSummaryPresenter(val items: List<SessionSummaryItem>)

object OfflineSessionSummaryPresenter : SessionSummaryPresenter(emptyList())
