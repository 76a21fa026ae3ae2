package life.ongo.android.app.datasources.library

import dagger.internal.Factory
import javax.inject.Provider
import library.catalog.LibraryCatalogItem
import life.ongo.android.app.models.api.catalog.OGCatalogItemType
import life.ongo.android.app.repositories.OGCatalogRepository

/**
 * The library's rows as the server has them: the tag selector first, then a collection row for
 * each collection and a card row for every other item.
 */
class LibraryRemoteDataSource(private val catalogRepository: OGCatalogRepository) {

    suspend fun load(search: String?, tags: Collection<String>): List<LibraryCatalogItem> {
        val items = catalogRepository.getCatalog(search, tags)
        return listOf(LibraryCatalogItem(TYPE_TAG_SELECTOR, null)) + items.map {
            LibraryCatalogItem(if (it.type == OGCatalogItemType.Collection) TYPE_COLLECTION else TYPE_CARD, it)
        }
    }

    companion object {
        const val TYPE_TAG_SELECTOR = 1
        const val TYPE_COLLECTION = 2
        const val TYPE_CARD = 3
    }
}

class LibraryRemoteDataSourceFactory(val catalogRepositoryProvider: Provider<OGCatalogRepository>) : Factory<LibraryRemoteDataSource> {
    override fun get(): LibraryRemoteDataSource = LibraryRemoteDataSource(catalogRepositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(catalogRepositoryProvider: Provider<OGCatalogRepository>) = LibraryRemoteDataSourceFactory(catalogRepositoryProvider)
    }
}
