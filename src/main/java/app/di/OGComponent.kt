package app.di

import life.ongo.android.app.repositories.OGRunWorkoutDataRepository

/**
 * The app's component, as OGApplication holds it.
 */
interface OGComponent {
    fun runWorkoutDataRepository(): OGRunWorkoutDataRepository
}
