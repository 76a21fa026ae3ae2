package life.ongo.android.app.models.api.catalog

import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile

/**
 * An entry of the media library: a program, a single session, a download or a collection of
 * further items. isLibrary is set for items listed in the user's library.
 */
class OGCatalogItem : OGObject() {
    var type: OGCatalogItemType? = null
    var title: String? = null
    var subtitle: String? = null
    var coverImage: OGResourceFile? = null
    var isPremium: Boolean = false
    var isLibrary: Boolean = false
    var tagId: String? = null
    var items: List<OGCatalogItem>? = null
}
