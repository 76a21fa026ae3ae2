package injection

import app.di.AppComponent

/** The app's component, as the session summary names it. */
typealias OGComponentImpl = AppComponent
