package life.ongo.android.app.repositories

import android.content.Context
import android.net.Uri
import api.HealthDataApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import org.threeten.bp.ZonedDateTime

/**
 * A health data record on the server, such as the one a completed session writes: what was done,
 * when, and the photos and videos added to it.
 */
class OGHealthData : OGObject() {
    var type: String? = null
    var title: String? = null
    var startDate: ZonedDateTime? = null
    var endDate: ZonedDateTime? = null
    var media: List<OGResourceFile>? = null
    /** The user's notes on the record, by note id. */
    var notes: Map<String, String>? = null
}

class OGHealthDataRepository(
    private val healthDataApi: HealthDataApi,
    private val resourceFileRepository: OGResourceFileRepository
) {

    suspend fun getHealthData(id: String): OGHealthData = healthDataApi.getHealthData(id)

    suspend fun updateTitle(id: String, title: String): OGHealthData =
        healthDataApi.updateTitle(id, mapOf("title" to title))

    /**
     * Uploads the photo or video behind [uri] and adds it to the record.
     */
    suspend fun addMedia(context: Context, id: String, uri: Uri): OGHealthData =
        healthDataApi.addMedia(id, resourceFileRepository.upload(context, uri))

    /**
     * Stores the note [noteId] of the record; a blank text removes it. Returns the updated record.
     */
    suspend fun saveNote(id: String, noteId: String, text: String): OGHealthData =
        healthDataApi.saveNote(id, noteId, mapOf("text" to text))
}

class OGHealthDataRepositoryFactory(
    val healthDataApiProvider: Provider<HealthDataApi>,
    val resourceFileRepositoryProvider: Provider<OGResourceFileRepository>
) : Factory<OGHealthDataRepository> {
    override fun get(): OGHealthDataRepository =
        OGHealthDataRepository(healthDataApiProvider.get(), resourceFileRepositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(healthDataApiProvider: Provider<HealthDataApi>,
            resourceFileRepositoryProvider: Provider<OGResourceFileRepository>) =
            OGHealthDataRepositoryFactory(healthDataApiProvider, resourceFileRepositoryProvider)
    }
}
