package life.ongo.android.app.repositories

import dagger.internal.Factory
import dao.SessionDao
import dao.TrackVariableDao
import javax.inject.Provider

/**
 * The variables of a track (program), kept on the device. The session manager and the condition
 * util are built around it.
 */
class OGTrackVariableRepository(
    private val trackVariableDao: TrackVariableDao,
    private val sessionDao: SessionDao
)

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
