/*
 * Holds the catalog repository used for filtered library results. A Dagger factory wraps the
 * repository provider and builds a new holder on each get().
 */
package life.ongo.android.app.datasources.library

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.repositories.OGCatalogRepository

/**
 * The library category's items narrowed by its filter.
 */
class LibraryFilterDataSource(val catalogRepository: OGCatalogRepository)

class LibraryFilterDataSourceFactory(val catalogRepositoryProvider: Provider<OGCatalogRepository>) : Factory<LibraryFilterDataSource> {
    /**
     * Each get() pulls the repository from the provider again and returns a new instance.
     */
    override fun get(): LibraryFilterDataSource = LibraryFilterDataSource(catalogRepositoryProvider.get())

    companion object {
        // JvmStatic exposes create to Java as a static method.
        @JvmStatic
        fun create(catalogRepositoryProvider: Provider<OGCatalogRepository>) = LibraryFilterDataSourceFactory(catalogRepositoryProvider)
    }
}
