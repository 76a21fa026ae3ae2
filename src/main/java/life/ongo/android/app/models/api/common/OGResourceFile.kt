package life.ongo.android.app.models.api.common

/**
 * A file stored for an object: a photo, video, audio or image. A file picked on the device and not
 * uploaded yet only has its local mobileUrl.
 */
class OGResourceFile : OGObject() {
    var type: String? = null
    var mobileUrl: String? = null
    var imageUrl: String? = null
    var thumbnailUrl: String? = null
    var streamUrl: String? = null
    var downloadUrl: String? = null
    var localUrl: String? = null
    var duration: Double? = null
}
