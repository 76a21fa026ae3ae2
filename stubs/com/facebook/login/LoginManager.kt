// Stand-in for the Facebook Login SDK (not served): the app keeps no Facebook session here, so
// logging out has nothing to clear.
package com.facebook.login

class LoginManager private constructor() {
    fun logOut() {
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
