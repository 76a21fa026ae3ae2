/*
 * A named community tag with an optional image held as an OGResourceFile.
 */
package life.ongo.android.app.models.api.community

import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile

class OGCommunityTag : OGObject() {
    var name: String? = null
    var resourceFile: OGResourceFile? = null
}
