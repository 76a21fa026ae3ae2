package adapters

/** The home screen's card list adapter, under the name the card row gives it. */
typealias HomeAdapter = life.ongo.android.app.adapters.home.HomeAdapter
