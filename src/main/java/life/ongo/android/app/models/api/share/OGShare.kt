package life.ongo.android.app.models.api.share

/** A share link made by the server for a post or question. */
class OGShare {
    var url: String? = null
}
