package life.ongo.android.app

/** The app's session coordinator, under the name OGApplication gives it. */
typealias AppHelper = AppSessionCoordinator
