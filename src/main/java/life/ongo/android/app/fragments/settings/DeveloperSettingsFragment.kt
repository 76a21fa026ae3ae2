/*
 * Wires a developer preference screen whose entries trigger test actions when tapped.
 * setupPreferences first takes managers from the application component and then attaches click
 * listeners, each built from a callback object given this fragment and an integer. It also adds a
 * crash trigger and a list of entries that deep-link into screens. The screen cannot be toggled
 * and ignores preference value changes.
 */
package life.ongo.android.app.fragments.settings

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import app.listeners.SessionEventHandler
import app.dispatch.SwitchCallback
import app.dispatch.ActionCallback
import app.dispatch.EventCallback
import app.listeners2.CallbackRouter
import life.ongo.android.app.activities.OGActivity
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
        val component = OGApplication.ogComponent as AppComponent
        // syncManager is not declared here; this assignment sets it on the base fragment.
        syncManager = component.syncManagerProvider.get()
        downloadManager = component.downloadTrackerProvider.get()
        appManager = component.localStorageManagerProvider.get()

        findPreference<Preference>("payment_screen")?.onPreferenceClickListener = SwitchCallback(this, 6)
        findPreference<Preference>("test_snackbar_1")?.onPreferenceClickListener = ActionCallback(this, 6)
        findPreference<Preference>("test_snackbar_2")?.onPreferenceClickListener = SessionEventHandler(this, 6)
        findPreference<Preference>("test_snackbar_3")?.onPreferenceClickListener = app.dispatch.MultiCallback(this, 7)
        findPreference<Preference>("review_prompt")?.onPreferenceClickListener = EventCallback(this, 8)
        findPreference<Preference>("system_maintenence")?.onPreferenceClickListener = CallbackRouter(this, 6)
        // The listener throws on purpose, so tapping this entry crashes the app.
        findPreference<Preference>("force_crash")?.setOnPreferenceClickListener { throw RuntimeException("Test crash") }

        // Each key links to its own screen, and a key with no matching preference in the XML is
        // skipped by the null check.
        for (screenKey in DEBUG_SCREEN_KEYS) {
            // The URI is the custom scheme plus "://" plus the key, so "gps" becomes
            // "<scheme>://gps"; the intent targets OGActivity directly, and returning true marks
            // the click as handled.
            findPreference<Preference>(screenKey)?.setOnPreferenceClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${getString(R.string.custom_scheme)}://$screenKey"), requireContext(), OGActivity::class.java)); true }
        }
    }

    /**
     * Left empty because none of the entries on this screen store a value.
     */
    override fun onPreferenceValueChanged(value: Serializable, preferenceKey: String?) {}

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
