package life.ongo.android.app.utils

import life.ongo.android.app.repositories.OGTrackVariableRepository

/**
 * Checks session conditions against the track's variables.
 */
class OGConditionUtil(private val trackVariableRepository: OGTrackVariableRepository)
