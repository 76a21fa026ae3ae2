package life.ongo.android.app.models.api.home

/** The featured program card: its sessions in the order they are taken. */
class OGHomeCardProgramCarousel {
    var title: String? = null
    var items: List<OGHomeCardProgramCarouselSession>? = null
}
