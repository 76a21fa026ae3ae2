package life.ongo.android.app.models.api.common

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime
import java.io.Serializable
import java.util.UUID

/**
 * Base of every server object. A new object gets a local id, so an item created on the device
 * (a pending post, comment or answer) can be found again once the server has stored it; the
 * server's "_id" replaces it when the object is read from JSON.
 */
open class OGObject : Serializable {
    @Json(name = "_id")
    var objectId: String? = UUID.randomUUID().toString()
    var createdAt: ZonedDateTime? = null
    var updatedAt: ZonedDateTime? = null
    var syncTime: ZonedDateTime? = null
    var deleted: Boolean? = null
    var hidden: Boolean? = null
    var synchronized: Boolean? = null
}
