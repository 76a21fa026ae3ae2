package life.ongo.android.app.services.retrofit

import life.ongo.android.app.models.api.common.OGUser

/** The head of a user's profile. */
class UserProfileResponse {
    var user: OGUser? = null
}
