/*
 * Builds the main settings screen from the prefs XML and attaches an action to each entry.
 * onCreatePreferences gets AuthUtil and DVCClient from the app component, inflates the preference
 * tree, and shows the subscription entry only when its feature flag is on. It then maps every key
 * in settingKeys to a navigation action and wires extra entries for accounts whose role is not
 * "user". onResume loads the avatar into the profile entry's icon, and both onCreatePreferences
 * and onResume call updateProfilePreference so the title and summary follow OGUser.currentUser.
 * onViewCreated sets which bars the host activity shows.
 */
package life.ongo.android.app.fragments.settings

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.listeners.SettingsListener
import app.listeners2.ActionCallback
import app.listeners.ActionDispatcher
import app.listeners2.ForwardingCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.devcycle.sdk.android.api.DVCClient
import com.running.android.R
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.globals.OGFeatureFlags
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.utils.AuthUtil

class OGSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Both are assigned from the app component in onCreatePreferences. Reading either one before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var authUtil: AuthUtil
    lateinit var dvcClient: DVCClient

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The cast throws ClassCastException if ogComponent is not an AppComponent.
        val appComponent = OGApplication.ogComponent as AppComponent

        authUtil = appComponent.authUtilProvider.get()
        dvcClient = appComponent.devCycleClientProvider.get()

        // The preferences must be inflated before any findPreference call below. Without this,
        // every lookup returns null and each ?. call is skipped without error.
        setPreferencesFromResource(R.xml.prefs, rootKey)

        // The flag is read with its declared default. The Boolean cast throws if that default is
        // of another type. This line can only make the entry visible; when the flag is off, the
        // entry keeps the visibility set in the XML.
        if (dvcClient.variable(OGFeatureFlags.SUBSCRIPTION_CANCELLATION.id, OGFeatureFlags.SUBSCRIPTION_CANCELLATION.defaultValue as Boolean).value) {
            findPreference<Preference>("subscription")?.isVisible = true
        }

        // Sets the name and email before the first display, without waiting for onResume.
        updateProfilePreference()

        findPreference<Preference>("logout")
            ?.onPreferenceClickListener = ActionDispatcher(this, 0)

        findPreference<Preference>("tos")
            ?.onPreferenceClickListener = ForwardingCallback(this)

        findPreference<Preference>("privacy")
            ?.onPreferenceClickListener = ActionCallback(this, 0)

        // The label is built once here and handed to the version entry's listener. Its suffix is a
        // literal in code, not read from package info.
        val summary = "${getString(R.string.app_name)} v2.67.0 #20230920"

        findPreference<Preference>("version")
            ?.onPreferenceClickListener = SettingsListener(this, summary)

        // Each key is mapped to a NavDirections. A key with no branch yields null, and
        // return@forEach skips it. A key added to settingKeys without a matching branch therefore
        // leaves its entry with no click action. At present all 13 keys have a branch.
        settingKeys.forEach { key ->
            val navDirections: NavDirections = when (key) {
                "profile" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_profileSettingsFragment)
                "switch_community" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_communitySelectorFragment)
                "units" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_unitSettingsFragment)
                "notifications" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationSettingsFragment)
                "activity_sharing" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_activitySharingSettingsFragment)
                "run_tracker" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_runTrackerSettingsFragment)
                "change_password" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_changePasswordFragment)
                "create_password" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_createPasswordFragment)
                "subscription" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_subscriptionSettingsFragment)
                "session" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_sessionSettingsFragment)
                "downloads" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_downloadSettingsFragment)
                "data_usage" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_dataUsageSettingsFragment)
                "dev" -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_developerSettingsFragment)
                else -> null
            } ?: return@forEach

            // A key missing from the XML is skipped by the ?. call. The listener returns true so
            // the click counts as handled.
            findPreference<Preference>(key)
                ?.setOnPreferenceClickListener {
                    findNavController().navigate(navDirections)
                    true
                }
        }

        // Extra preferences for accounts whose role is not a regular user.
        if (OGUser.currentUser?.role != "user") {
            // With no signed-in user, role is null, which also differs from "user". In that case
            // these extras are wired as well.
            findPreference<Preference>("preview_tracks")
                ?.setOnPreferenceClickListener {
                    findNavController().navigate(SettingsFragmentDirections.actionSettingsFragmentToPreviewTracks())
                    true
                }

            findPreference<Preference>("expert")?.isVisible = true

        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so the title is only written when the name
     * actually changes. The summary is always overwritten and becomes null when there is no
     * current user.
     */
    fun updateProfilePreference() {
        findPreference<Preference>("profile")
            ?.run {
                val fullName = OGUser.currentUser?.fullName
                if (!TextUtils.equals(fullName, title)) {
                    title = fullName
                }
                summary = OGUser.currentUser?.email
            }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from a sub-screen is tracked again.
        AnalyticsTracker.trackScreen("settings", null)

        // The avatar comes from AuthUtil.user, while the title and summary come from
        // OGUser.currentUser.
        val avatarUrl = AuthUtil.user?.avatarUrl
        // When the fragment is detached, both the avatar load and the updateProfilePreference call
        // at the end are skipped. The screen tracking above has already run.
        val context = context ?: return

        // Tied to this fragment, so a load still running when the screen goes is dropped with it.
        Glide.with(this)
            .asBitmap()
            .load(avatarUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The fragment's resources give the drawable its density. isCircular crops the
                    // bitmap to a circle.
                    val drawable = RoundedBitmapDrawableFactory.create(resources, resource).apply {
                        isCircular = true
                    }
                    findPreference<Preference>("profile")?.run {
                        if (icon !== drawable) {
                            icon = drawable
                        }
                    }
                }

                // No placeholder is set when the load is cleared, so the profile entry keeps
                // whatever icon it last had.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        // Shows any change to OGUser.currentUser made while this screen was not in front.
        updateProfilePreference()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OGActivity)?.apply {
            // Hides the toolbar logo and shows the bottom bar and toolbar container. Nothing is
            // changed if the host is not an OGActivity.
            setToolbarLogoVisible(false)
            setBottomNavigationVisible(true)
            setToolbarContainerVisible(true)
        }
    }

    companion object {
        /**
         * This order only sets the order in which listeners are attached. The display order comes
         * from the XML.
         */
        val settingKeys = listOf(
            "profile",
            "downloads",
            "units",
            "notifications",
            "switch_community",
            "activity_sharing",
            "run_tracker",
            "session",
            "change_password",
            "create_password",
            "data_usage",
            "subscription",
            "dev",
        )
    }
}
