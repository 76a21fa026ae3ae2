package life.ongo.android.app.models.api.session

import java.io.Serializable

/**
 * The set an element belongs to: consecutive elements of the same set are played rounds times.
 */
class OGElementSet(
    var title: String? = null,
    var rounds: Int? = null,
) : Serializable
