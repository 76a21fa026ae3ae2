package life.ongo.android.app.models.api.session

import kotlinx.serialization.Serializable

/** One line of a checklist element. */
@Serializable
class TextChecklistItem(
    var text: String? = null,
) : java.io.Serializable
