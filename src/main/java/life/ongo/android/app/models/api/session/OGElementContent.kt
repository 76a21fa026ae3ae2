/*
 * Holds the optional content fields of a session element; every field is nullable and defaults to
 * null, so parsed JSON may carry any subset of them.
 */
package life.ongo.android.app.models.api.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
class OGElementContent(
    var url: String? = null,

    @Json(name = "preview") var previewImgUrl: String? = null,

    var quote: String? = null,
    @Json(name = "source") var author: String? = null,

    var items: List<TextChecklistItem>? = null,

    var variable: String? = null,

    var options: List<UserInputOption>? = null,

    var duration: Double? = null,

    var mediaType: String? = null,
    var infoMediaType: String? = null,
    var bindVariable: Boolean? = null,
    var goalType: String? = null,
    var durationGoal: Double? = null,
    var distanceGoal: Double? = null,
    var distanceUnits: String? = null,
) : java.io.Serializable
