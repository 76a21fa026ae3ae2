package life.ongo.android.app.models.api.home

/** One session of the featured program carousel. */
class OGHomeCardProgramCarouselSession(
    var objectId: String,
    var isPremium: Boolean = false,
    var title: String? = null,
)
