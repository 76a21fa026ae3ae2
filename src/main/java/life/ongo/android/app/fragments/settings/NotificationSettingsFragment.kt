/*
 * Shows three community notification switches (likes, responses, mutual responses) and keeps them
 * in step with the signed-in user's preference fields. setupPreferences fills each switch from
 * OGUser.currentUser and registers this fragment as its change listener. onPreferenceValueChanged
 * writes each Boolean change onto AuthUtil.user and logs an analytics event. A screen view is
 * tracked on every resume.
 */
package life.ongo.android.app.fragments.settings

import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.preference.SwitchPreferenceCompat
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.utils.AuthUtil

class NotificationSettingsFragment : BasePreferenceFragment() {
    companion object {
        val NOTIFICATION_KEYS = listOf(
            "likes",
            "responses",
            "mutual_responses"
        )
    }

    /**
     * Only Boolean values are handled; any other type is ignored.
     */
    override fun onPreferenceValueChanged(value: Serializable, preferenceKey: String?) {
        (value as? Boolean)?.let {
            // On change, update preferences directly on user
            AuthUtil.user?.apply {
                // If AuthUtil.user is null, no field is written, but the analytics event below is
                // still sent.
                when (preferenceKey) {
                    "likes" -> prefNotificationCommunityLike = it
                    "responses" -> prefNotificationCommunityResponse = it
                    "mutual_responses" -> prefNotificationCommunityMutualResponse = it
                    else -> {}
                }
            }

            // Log toggle events with the setting and its new value
            AnalyticsTracker.trackEvent(when (preferenceKey) {
                "likes" -> "settings-notifications-toggle-likes"
                "responses" -> "settings-notifications-toggle-responses"
                "mutual_responses" -> "settings-notifications-toggle-mutial-responses"
                else -> return
            }, mapOf("value" to it))
        }
    }

    /**
     * Reads OGUser.currentUser, while changes are written to AuthUtil.user.
     */
    override fun setupPreferences() {
        val currentUser = OGUser.currentUser
        NOTIFICATION_KEYS.forEach {
            // A key with no switch in the XML is skipped by the safe calls.
            val preference = findPreference<SwitchPreferenceCompat>(it)
            preference?.onPreferenceChangeListener = this@NotificationSettingsFragment
            // A missing user or a null field leaves the switch checked, since both fall back to
            // true.
            preference?.isChecked = when (it) {
                "likes" -> currentUser?.prefNotificationCommunityLike
                "responses" -> currentUser?.prefNotificationCommunityResponse
                "mutual_responses" -> currentUser?.prefNotificationCommunityMutualResponse
                else -> true
            } ?: true
        }
    }

    override fun getPreferenceXml() = R.xml.prefs_notifications

    /**
     * Unlike the developer screen, this screen can be toggled.
     */
    override fun isTogglable(): Boolean = true

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen("notification-settings", null)
    }
}
