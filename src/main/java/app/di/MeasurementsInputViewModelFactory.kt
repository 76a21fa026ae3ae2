/*
 * Builds a fresh MeasurementsInputViewModel on each get, giving it the health data repository that
 * the provider returns at that call.
 */
package app.di

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.repositories.OGHealthDataRepository
import life.ongo.android.app.viewmodels.MeasurementsInputViewModel

class MeasurementsInputViewModelFactory(val healthDataRepositoryProvider: Provider<OGHealthDataRepository>) : Factory<MeasurementsInputViewModel> {
    override fun get(): MeasurementsInputViewModel = MeasurementsInputViewModel(healthDataRepositoryProvider.get())
}
