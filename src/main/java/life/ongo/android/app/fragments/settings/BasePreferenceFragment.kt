package life.ongo.android.app.fragments.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import java.io.Serializable
import life.ongo.android.app.activities.OGActivity
import prefs.PrefsUtil

/**
 * A settings screen built from one preference XML: subclasses fill in the values and handle each
 * change. Togglable screens push the changed user to the server at once.
 */
abstract class BasePreferenceFragment : BaseSettingsFragment() {

    abstract fun getPreferenceXml(): Int

    abstract fun setupPreferences()

    abstract fun onPreferenceValueChanged(value: Serializable, preferenceKey: String?)

    open fun isTogglable(): Boolean = false

    open fun showsToolbar(): Boolean = true

    override val prefsResourceId: Int
        get() = getPreferenceXml()

    override val syncImmediately: Boolean
        get() = isTogglable()

    override fun initializePrefValues() {
        setupPreferences()
    }

    override fun onUpdatePreference(key: String, value: Any) {
        onPreferenceValueChanged(value as Serializable, key)
    }

    fun getPrefs(name: String): SharedPreferences = PrefsUtil().getPrefs(name)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OGActivity)?.setToolbarContainerVisible(showsToolbar())
    }
}
