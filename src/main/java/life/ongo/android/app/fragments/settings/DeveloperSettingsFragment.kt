package life.ongo.android.app.fragments.settings

import androidx.activity.t_2
import androidx.preference.Preference
import app.listeners.p_2
import app.dispatch.l_2
import app.dispatch.m_2
import app.dispatch.o_2
import app.listeners2.z_2
import h7.y_2
import life.ongo.android.app.OGApplication
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.managers.ReviewManager
import app.di.AppComponent
import com.running.android.R
import java.io.Serializable

class DeveloperSettingsFragment : BasePreferenceFragment() {
    lateinit var downloadManager: DownloadManager
    lateinit var appManager: ReviewManager

    override fun isTogglable(): Boolean {
        return false
    }

    override fun setupPreferences() {
        // Dependencies are looked up here, before any click listener below can fire.
        val component = OGApplication.ApplicationSingletons.getOgComponent() as AppComponent
        settingsManager = component.settingsManagerProvider.get()
        downloadManager = component.downloadManagerProvider.get()
        appManager = component.reviewManagerProvider.get()

        // Keys missing from prefs_dev are skipped through the safe call, so no listener is
        // attached.
        findPreference<Preference>("payment_screen")?.onPreferenceClickListener = l_2(this, 6)
        findPreference<Preference>("test_snackbar_1")?.onPreferenceClickListener = m_2(this, 6)
        findPreference<Preference>("test_snackbar_2")?.onPreferenceClickListener = p_2(this, 6)
        findPreference<Preference>("test_snackbar_3")?.onPreferenceClickListener = o1.c_2(this, 7)
        findPreference<Preference>("review_prompt")?.onPreferenceClickListener = o_2(this, 8)
        findPreference<Preference>("system_maintenence")?.onPreferenceClickListener = z_2(this, 6)
        findPreference<Preference>("debug_session")?.onPreferenceClickListener = i2.c_2(this, 8)
        findPreference<Preference>("force_crash")?.onPreferenceClickListener = t_2()

        // Each debug key gets its own listener carrying that key. A new entry also needs a
        // matching preference in prefs_dev, or it is silently ignored.
        for (str in DEBUG_SCREEN_KEYS) {
            findPreference<Preference>(str)?.onPreferenceClickListener = y_2(this, str, 3)
        }
    }

    /**
     * This screen only reacts to clicks, so value changes are ignored.
     */
    override fun onPreferenceValueChanged(value: Serializable, s: String?) {}

    override fun getPreferenceXml() = R.xml.prefs_dev

    companion object {
        val DEBUG_SCREEN_KEYS = listOf(
            "gps",
            "library",
            "newsfeed-story",
            "paywall",
            "program",
            "question",
            "settings",
            "session",
            "profile",
            "community",
            "intercom",
            "macro-calc"
        )
    }
}
