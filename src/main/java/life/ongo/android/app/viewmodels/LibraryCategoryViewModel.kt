/*
 * Holds the local and filter data sources and the catalog repository for one library category; the
 * factory below builds that view model from three providers, and the view model adds no logic.
 */
package life.ongo.android.app.viewmodels

import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.datasources.library.LibraryFilterDataSource
import life.ongo.android.app.datasources.library.LibraryLocalDataSource
import life.ongo.android.app.repositories.OGCatalogRepository

/**
 * One category of the library.
 */
class LibraryCategoryViewModel(
    val localDataSource: LibraryLocalDataSource,
    val filterDataSource: LibraryFilterDataSource,
    val catalogRepository: OGCatalogRepository
) : ViewModel()

class LibraryCategoryViewModelFactory(
    val libraryLocalDataSourceProvider: Provider<LibraryLocalDataSource>,
    val libraryFilterDataSourceProvider: Provider<LibraryFilterDataSource>,
    val catalogRepositoryProvider: Provider<OGCatalogRepository>
) : Factory<LibraryCategoryViewModel> {
    /**
     * Asks each provider once per call, in constructor order; whether values are shared between
     * calls is up to the providers.
     */
    override fun get(): LibraryCategoryViewModel = LibraryCategoryViewModel(
        libraryLocalDataSourceProvider.get(), libraryFilterDataSourceProvider.get(), catalogRepositoryProvider.get()
    )
}
