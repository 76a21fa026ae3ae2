package life.ongo.android.app.adapters.session_preview

import life.ongo.android.app.models.api.session.OGSession

/**
 * What the session preview shows: the session, once it is loaded.
 */
open class SessionPreviewPresenter(val session: OGSession?)
