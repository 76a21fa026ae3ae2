/*
 * A Dagger Factory that builds a new HomeViewModel on every get call. Each view model gets the
 * repository that the home repository provider returns at that moment.
 */
package homeui

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.datasources.home.HomeRemoteDataSource
import life.ongo.android.app.repositories.OGCatalogRepository
import life.ongo.android.app.repositories.OGHomeRepository
import life.ongo.android.app.repositories.SessionDataRepository
import life.ongo.android.app.viewmodels.HomeViewModel

class HomeViewModelFactory(
    val homeRemoteDataSourceProvider: Provider<HomeRemoteDataSource>,
    val homeRepositoryProvider: Provider<OGHomeRepository>,
    val sessionDataRepositoryProvider: Provider<SessionDataRepository>,
    val catalogRepositoryProvider: Provider<OGCatalogRepository>
) : Factory<HomeViewModel> {
    /**
     * The provider is asked again on each call, so whether view models share one repository
     * depends on how that provider is scoped.
     */
    override fun get(): HomeViewModel = HomeViewModel(homeRepositoryProvider.get())
}
