/*
 * Builds the condition helper over the track variable repository from its provider, making a new
 * helper on every get call.
 */
package tracking

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.repositories.OGTrackVariableRepository
import life.ongo.android.app.utils.OGConditionUtil

class TrackVariableFactory(val trackVariableRepositoryProvider: Provider<OGTrackVariableRepository>) : Factory<OGConditionUtil> {
    override fun get(): OGConditionUtil = OGConditionUtil(trackVariableRepositoryProvider.get())
}
