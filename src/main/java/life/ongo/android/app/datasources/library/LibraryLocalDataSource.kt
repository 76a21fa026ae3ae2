/*
 * Holds the catalog repository for the library's local items. The factory builds a new holder on
 * every get() from whatever the provider returns.
 */
package life.ongo.android.app.datasources.library

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.repositories.OGCatalogRepository

/**
 * The library category's items held on the device.
 */
class LibraryLocalDataSource(val catalogRepository: OGCatalogRepository)

class LibraryLocalDataSourceFactory(val catalogRepositoryProvider: Provider<OGCatalogRepository>) : Factory<LibraryLocalDataSource> {
    /**
     * Every call returns a new object; repository reuse depends on the provider.
     */
    override fun get(): LibraryLocalDataSource = LibraryLocalDataSource(catalogRepositoryProvider.get())

    companion object {
        // JvmStatic makes create a true static method for Java callers.
        @JvmStatic
        fun create(catalogRepositoryProvider: Provider<OGCatalogRepository>) = LibraryLocalDataSourceFactory(catalogRepositoryProvider)
    }
}
