package life.ongo.android.app.adapters.session_preview

/** The session preview's list adapter, under the name the preview's observer gives it. */
typealias SessionPreviewAdapter = SessionAdapter
