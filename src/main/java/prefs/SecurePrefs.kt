package prefs

import android.content.SharedPreferences

/**
 * The preferences files holding credentials ("auth": email, password, token, userId).
 */
object SecurePrefs {
    @JvmStatic
    fun open(name: String): SharedPreferences = PrefsUtil().getPrefs(name)
}
