package api

import life.ongo.android.app.models.api.catalog.OGCatalogItem
import life.ongo.android.app.models.api.community.OGCommunityTag
import life.ongo.android.app.models.api.session.OGProgramTrack
import life.ongo.android.app.models.api.session.OGSession
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogApi {
    /** The library's rows, narrowed by a search text and by tag ids (comma separated) when given. */
    @GET("catalog")
    suspend fun getCatalog(@Query("search") search: String?, @Query("tags") tags: String?): List<OGCatalogItem>

    /** The tags the library can be filtered by. */
    @GET("catalog/tags")
    suspend fun getTags(): List<OGCommunityTag>

    /** A program with its sessions; expert programs are those outside the library. */
    @GET("catalog/tracks/{id}")
    suspend fun getTrack(@Path("id") trackId: String, @Query("expert") isExpert: Boolean): OGProgramTrack

    @GET("catalog/sessions/{id}")
    suspend fun getSession(@Path("id") sessionId: String): OGSession

    /** The address to share a program by. */
    @GET("catalog/tracks/{id}/share")
    suspend fun getTrackShareLink(@Path("id") trackId: String): UrlResponse

    /** The address to share a session by. */
    @GET("catalog/sessions/{id}/share")
    suspend fun getSessionShareLink(@Path("id") sessionId: String): UrlResponse

    /** Programs an expert can preview, a page at a time, narrowed by a search text when given. */
    @GET("catalog/preview-tracks")
    suspend fun getPreviewTracks(@Query("skip") skip: Int, @Query("limit") limit: Int, @Query("search") search: String?): List<OGCatalogItem>
}
