package life.ongo.android.app.repositories

import android.content.Context
import api.SessionApi
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dao.SessionDataDao
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Provider
import life.ongo.android.app.models.api.session.OGActivityLog
import healthdata.MindfulnessRecord
import org.threeten.bp.ZonedDateTime

/**
 * A user's runs through sessions on the server: the instance started for a session, the
 * variables answered on the way and the completion.
 */
class SessionDataRepository(
    private val sessionDataDao: SessionDataDao,
    private val sessionApi: SessionApi,
    private val catalogRepository: OGCatalogRepository,
    private val moshi: Moshi
) {

    /** The variables stored in each instance run on this device, by instance id. */
    private val answers = ConcurrentHashMap<String, MutableMap<String, Any>>()

    /**
     * Starts an instance of the session and returns its id.
     */
    suspend fun createInstance(sessionId: String): String? = sessionApi.createInstance(sessionId).objectId

    /**
     * Stores one answered variable of the instance. Only the value given is sent.
     */
    suspend fun updateInstance(
        context: Context,
        instanceId: String,
        variableName: String,
        stringValue: String?,
        numberValue: Double?,
        booleanValue: Boolean?,
        dateValue: ZonedDateTime?
    ) {
        sessionApi.updateVariable(
            instanceId, variableName,
            mapOf(
                "stringValue" to stringValue,
                "numberValue" to numberValue,
                "booleanValue" to booleanValue,
                "dateValue" to dateValue?.toString()
            )
        )
        listOfNotNull(stringValue, numberValue, booleanValue, dateValue).firstOrNull()?.let {
            answers.getOrPut(instanceId) { ConcurrentHashMap() }[variableName] = it
        }
    }

    /** The variables stored in the instance so far, by name. */
    fun getVariables(instanceId: String): Map<String, Any> = answers[instanceId].orEmpty()

    /**
     * Completes the instance with what the session logged, and returns the id of the health data
     * record the server wrote for it.
     */
    suspend fun complete(
        instanceId: String,
        activityLogs: List<OGActivityLog>,
        records: List<MindfulnessRecord>
    ): String? {
        val body = mapOf(
            "activityLogs" to activityLogs.map { log ->
                mapOf(
                    "_id" to log.objectId, "elementId" to log.elementId, "activityId" to log.activityId,
                    "sessionId" to log.sessionId, "group" to log.group, "date" to log.date?.toString(),
                    "type" to log.type, "value" to log.value
                )
            },
            "records" to records.map { record ->
                mapOf(
                    "_id" to record.objectId, "owner" to record.owner, "type" to record.type,
                    "source" to record.source, "sourceId" to record.sourceId, "sourceName" to record.sourceName,
                    "startDate" to record.startDate?.toString(), "endDate" to record.endDate?.toString()
                )
            }
        )
        return sessionApi.complete(instanceId, body).objectId
    }
}

class SessionDataRepositoryFactory(
    val sessionDataDaoProvider: Provider<SessionDataDao>,
    val sessionApiProvider: Provider<SessionApi>,
    val catalogRepositoryProvider: Provider<OGCatalogRepository>,
    val moshiProvider: Provider<Moshi>
) : Factory<SessionDataRepository> {
    override fun get(): SessionDataRepository = SessionDataRepository(sessionDataDaoProvider.get(),
        sessionApiProvider.get(), catalogRepositoryProvider.get(), moshiProvider.get())

    companion object {
        @JvmStatic
        fun create(
            sessionDataDaoProvider: Provider<SessionDataDao>,
            sessionApiProvider: Provider<SessionApi>,
            catalogRepositoryProvider: Provider<OGCatalogRepository>,
            moshiProvider: Provider<Moshi>
        ) = SessionDataRepositoryFactory(sessionDataDaoProvider, sessionApiProvider, catalogRepositoryProvider,
            moshiProvider)
    }
}
