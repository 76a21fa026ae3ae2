package life.ongo.android.app.models.api.community

import life.ongo.android.app.models.api.common.OGObject

class OGCommunity : OGObject() {
    var name: String? = null
    /** Sent as the Ongo-Community-Identifier header of every request. */
    var identifier: String? = null
    var allowPayments: Boolean? = null
}
