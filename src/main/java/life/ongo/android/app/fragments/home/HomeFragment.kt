package life.ongo.android.app.fragments.home

/** The home screen, under the name its listeners give it. */
typealias HomeFragment = life.ongo.android.app.fragments.HomeFragment
