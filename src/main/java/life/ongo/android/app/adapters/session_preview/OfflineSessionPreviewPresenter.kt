package life.ongo.android.app.adapters.session_preview

/**
 * The session could not be reached: the preview shows its offline panel.
 */
object OfflineSessionPreviewPresenter : SessionPreviewPresenter(null)
