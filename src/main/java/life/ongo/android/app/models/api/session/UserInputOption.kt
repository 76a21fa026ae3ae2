package life.ongo.android.app.models.api.session

import kotlinx.serialization.Serializable

/** One choice of a user-input element: the label shown and the value stored in its variable. */
@Serializable
class UserInputOption(
    var title: String? = null,
    var value: String? = null,
) : java.io.Serializable
