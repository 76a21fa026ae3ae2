package life.ongo.android.app.models.local

import life.ongo.android.app.models.api.home.OGHomeLink
import life.ongo.android.app.models.local.home.HomeCardPresenter

/** The home screen's content: its cards and the links shown below the greeting. */
class HomeCardsPresenter(
    @JvmField val cards: List<HomeCardPresenter>,
    @JvmField val links: List<OGHomeLink>?,
)
