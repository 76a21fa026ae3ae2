package life.ongo.android.app.repositories

import dagger.internal.Factory
import dao.SessionDao
import dao.TrackVariableDao
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import life.ongo.android.app.models.local.session.OGTrackVariable

/**
 * The variables of a track (program), kept on the device. The session manager and the condition
 * util are built around it.
 */
class OGTrackVariableRepository(
    private val trackVariableDao: TrackVariableDao,
    private val sessionDao: SessionDao
) {

    /** The variables kept for the track, by name. */
    suspend fun getVariables(trackId: String): Map<String, String?> = withContext(Dispatchers.IO) {
        trackVariableDao.getVariables(trackId).associate { it.name to it.value }
    }

    suspend fun setVariable(trackId: String, name: String, value: String?) = withContext(Dispatchers.IO) {
        trackVariableDao.insert(OGTrackVariable(trackId, name, value))
    }
}

class OGTrackVariableRepositoryFactory(
    val trackVariableDaoProvider: Provider<TrackVariableDao>,
    val sessionDaoProvider: Provider<SessionDao>
) : Factory<OGTrackVariableRepository> {
    override fun get(): OGTrackVariableRepository =
        OGTrackVariableRepository(trackVariableDaoProvider.get(), sessionDaoProvider.get())

    companion object {
        @JvmStatic
        fun create(trackVariableDaoProvider: Provider<TrackVariableDao>, sessionDaoProvider: Provider<SessionDao>) =
            OGTrackVariableRepositoryFactory(trackVariableDaoProvider, sessionDaoProvider)
    }
}
