// Stand-in for the DevCycle feature-flag SDK (not served): the user with the device's details.
package com.devcycle.sdk.android.model

import android.content.Context
import java.util.UUID

class PopulatedUser(val userId: String = UUID.randomUUID().toString()) {
    companion object {
        @JvmStatic
        fun fromUserParam(user: DVCUser, context: Context, anonymousUserId: String?) =
            PopulatedUser(anonymousUserId ?: UUID.randomUUID().toString())
    }
}
