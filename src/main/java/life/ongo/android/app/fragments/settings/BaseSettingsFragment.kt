/*
 * Base for settings screens inflated from a preference resource supplied by the subclass.
 * onCreatePreferences obtains the sync manager, inflates the resource and has the subclass fill in
 * values. onPreferenceChange passes each change to the subclass, re-runs that value setup and, if
 * syncImmediately is set, starts a minimal sync in the background.
 */
package life.ongo.android.app.fragments.settings

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.di.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.managers.OGSyncManager
import life.ongo.android.app.models.api.sync.OGSyncMode
import life.ongo.android.app.utils.AuthUtil

abstract class BaseSettingsFragment : PreferenceFragmentCompat(),
    Preference.OnPreferenceChangeListener {

    abstract val prefsResourceId: Int

    abstract fun onUpdatePreference(key: String, value: Any)

    abstract val syncImmediately: Boolean

    abstract fun initializePrefValues()

    open fun onDestroyCleanup() {
        /* do nothing */
    }

    /**
     * Assigned in onCreatePreferences, so reading it before then throws.
     */
    lateinit var syncManager: OGSyncManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        syncManager = (OGApplication.ogComponent as AppComponent).syncManagerProvider.get()
        setPreferencesFromResource(prefsResourceId, rootKey)
        initializePrefValues()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OGActivity)?.expand(false)
    }

    /**
     * Returns true, which lets the preference keep the new value, only when both the key and the
     * new value are non-null; otherwise it returns false.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return preference?.key?.let { key ->
            newValue?.let { value ->
                onUpdatePreference(key, value)
                initializePrefValues()
                if (syncImmediately) {
                    // Clears the user's synchronized flag before the sync starts; this step is
                    // skipped when no user is set.
                    AuthUtil.user?.synchronized = false
                    CoroutineScope(Dispatchers.Default).launch {
                        syncManager.sync(OGSyncMode.Minimal)
                    }
                }
                true
            }
        } ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclass hook, run after the base view teardown.
        onDestroyCleanup()
    }

}
