package life.ongo.android.app.adapters.home

/**
 * What the home list asks of its screen.
 */
interface HomeViewListener {
    fun openHomeUrl(url: String?)

    fun dismissUpsellCards()
}
