/*
 * Exposes the component's bindings to classes that cannot take constructor injection. The provider
 * properties let the reader fetch an instance when it is needed rather than at lookup, while the
 * two functions return instances directly.
 */
package app.di

import android.content.Context
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.gms.location.FusedLocationProviderClient
import javax.inject.Provider
import life.ongo.android.app.repositories.OGProfileRepository
import life.ongo.android.app.repositories.OGRunWorkoutDataRepository
import life.ongo.android.app.viewmodels.VideoViewModel
import prefs.IPref

/**
 * The app's component, as OGApplication holds it; the run tracker service and the session preview
 * video read it through these.
 */
interface OGComponent {
    val applicationContext: Context
    val sessionRepositoryProvider: Provider<OGRunWorkoutDataRepository>
    val userRepositoryProvider: Provider<OGProfileRepository>
    val audioPlayerProvider: Provider<ExoPlayer>
    val preferencesProvider: Provider<IPref>
    val analyticsProvider: Provider<AnalyticsTracker>
    val uiStateFactory: Provider<VideoViewModel>

    fun fusedLocationClient(): FusedLocationProviderClient

    /**
     * Returns the repository itself, whereas sessionRepositoryProvider yields the same type
     * through a provider.
     */
    fun runWorkoutDataRepository(): OGRunWorkoutDataRepository
}
