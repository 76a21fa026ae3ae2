package app.storage

import android.content.SharedPreferences
import prefs.SecurePrefs

/**
 * Opens one of the app's preferences files, as [SecurePrefs] does.
 */
object SecurePreferences {
    fun open(name: String): SharedPreferences = SecurePrefs.open(name)
}
