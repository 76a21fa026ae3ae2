package life.ongo.android.app.fragments.settings

import androidx.preference.Preference
import app.di.AppComponent
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.OGApplication
import life.ongo.android.app.managers.OGSessionManager

/**
 * The session's settings, as the session reads them: the page a session was left on, which a
 * session offers to resume from; tapping it forgets it.
 */
class SessionSettingsFragment : BasePreferenceFragment() {

    private val sessionStore by lazy { (OGApplication.ogComponent as AppComponent).prefProvider.get() }

    override fun getPreferenceXml() = R.xml.prefs_session

    override fun setupPreferences() {
        findPreference<Preference>("progress")?.let {
            val pageIndex = sessionStore.fetch<OGSessionManager.Progress>()?.takeIf { p -> p.objectId != null }?.pageIndex
            it.summary = if (pageIndex == null) getString(R.string.settings_session_progress_none)
                else getString(R.string.settings_session_progress_page, pageIndex + 1)
            it.isEnabled = pageIndex != null
            it.setOnPreferenceClickListener {
                sessionStore.update(OGSessionManager.Progress(null, null))
                setupPreferences()
                true
            }
        }
    }

    override fun onPreferenceValueChanged(value: Serializable, preferenceKey: String?) {}
}
