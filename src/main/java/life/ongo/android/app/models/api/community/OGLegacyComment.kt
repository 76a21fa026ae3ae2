package life.ongo.android.app.models.api.community

import java.io.Serializable

/** The body of a comment: its type ("og.comment.text") and text. */
class OGLegacyComment : Serializable {
    var type: String? = null
    var text: String? = null
}
