package ui.feedback

import app.di.AppComponent

/** The app's component, as the feedback and onboarding screens name it. */
typealias AppComponentImpl = AppComponent
