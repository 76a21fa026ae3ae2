// Stand-in for the DevCycle feature-flag SDK (not served): the user the flags are asked for.
package com.devcycle.sdk.android.model

class DVCUser {
    class Builder {
        fun build() = DVCUser()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
