package life.ongo.android.app.models.local.home

import life.ongo.android.app.models.api.home.OGHomeCardProgramCarousel

/**
 * What one home card shows; deepLink is opened when the card is tapped. A card holding the
 * featured program carries its carousel.
 */
class HomeCardPresenter(
    val entityId: String? = null,
    val deepLink: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val carousel: OGHomeCardProgramCarousel? = null,
)
