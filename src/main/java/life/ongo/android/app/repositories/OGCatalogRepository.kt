/*
 * Passes catalog reads straight to CatalogApi, reshaping only the tag filter and the share-link
 * replies, while the factory builds a repository from an injected CatalogApi provider.
 */
package life.ongo.android.app.repositories

import api.CatalogApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.models.api.catalog.OGCatalogItem
import life.ongo.android.app.models.api.community.OGCommunityTag
import life.ongo.android.app.models.api.session.OGProgramTrack
import life.ongo.android.app.models.api.session.OGSession

/**
 * The library's programs, sessions and tags on the server.
 */
class OGCatalogRepository(private val catalogApi: CatalogApi) {

    /**
     * An empty tag set sends null, so the search has no tag filter; other tags are joined by
     * commas, e.g. [yoga, sleep] becomes "yoga,sleep".
     */
    suspend fun getCatalog(search: String?, tags: Collection<String>): List<OGCatalogItem> =
        catalogApi.getCatalog(search, tags.takeIf { it.isNotEmpty() }?.joinToString(","))

    suspend fun getTags(): List<OGCommunityTag> = catalogApi.getTags()

    suspend fun getTrack(trackId: String, isExpert: Boolean): OGProgramTrack = catalogApi.getTrack(trackId, isExpert)

    suspend fun getSession(sessionId: String): OGSession = catalogApi.getSession(sessionId)

    /**
     * Returns only the url of the server's share object, which may be null.
     */
    suspend fun getTrackShareLink(trackId: String): String? = catalogApi.getTrackShareLink(trackId).url

    suspend fun getSessionShareLink(sessionId: String): String? = catalogApi.getSessionShareLink(sessionId).url
}

class OGCatalogRepositoryFactory(val catalogApiProvider: Provider<CatalogApi>) : Factory<OGCatalogRepository> {
    /**
     * Takes a CatalogApi from the provider on every call and wraps it in a new repository.
     */
    override fun get(): OGCatalogRepository = OGCatalogRepository(catalogApiProvider.get())

    companion object {
        @JvmStatic
        fun create(catalogApiProvider: Provider<CatalogApi>) = OGCatalogRepositoryFactory(catalogApiProvider)
    }
}
