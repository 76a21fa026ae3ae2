/*
 * Shows five activity-sharing switches and keeps them in step with the user's share flags.
 * setupPreferences copies the flags from OGUser.currentUser into each switch and registers the
 * fragment as its change listener. Each later toggle reaches onPreferenceValueChanged, which
 * writes the Boolean onto AuthUtil.user and then sends one analytics event named for that key. A
 * key with no matching switch in the preference XML is skipped.
 */
package life.ongo.android.app.fragments.settings

import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.preference.SwitchPreferenceCompat
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.utils.AuthUtil

class ActivitySharingSettingsFragment : BasePreferenceFragment() {
    companion object {
        /**
         * Each key names a SwitchPreferenceCompat in prefs_activity_sharing and is matched by
         * string in both when blocks, so a key added here needs a branch in each.
         */
        val sharingPrefKeys = listOf(
            "goal",
            "communityStats",
            "communityActivity",
            "programSessionActivity",
            "workoutActivity"
        )

    }
    override fun setupPreferences() {
        val user = OGUser.currentUser
        for (syncPrefKey in sharingPrefKeys) {
            val pref = findPreference<SwitchPreferenceCompat>(syncPrefKey)
            if (pref != null) {
                pref.onPreferenceChangeListener = this
                // With no current user, each switch starts checked.
                pref.isChecked = when (syncPrefKey) {
                    "goal" -> user?.prefShareGoal ?: true
                    "workoutActivity" -> user?.prefShareWorkoutActivity ?: true
                    "programSessionActivity" -> user?.prefShareSessionActivity ?: true
                    "communityActivity" -> user?.prefShareCommunityActivity ?: true
                    "communityStats" -> user?.prefShareCommunityStats ?: true
                    else -> true
                }
            }
        }
    }

    override fun onPreferenceValueChanged(value: Serializable, preferenceKey: String?) {
        // Update user data.
        val prefValue = value as? Boolean
        // Non-Boolean values are dropped: no user update and no event.
        if (prefValue != null) {
            // With no user, the change is not stored, but the event below is still sent.
            AuthUtil.user?.apply {
                when (preferenceKey) {
                    "goal" -> prefShareGoal = prefValue
                    "workoutActivity" -> prefShareWorkoutActivity = prefValue
                    "programSessionActivity" -> prefShareSessionActivity = prefValue
                    "communityStats" -> prefShareCommunityStats = prefValue
                    "communityActivity" -> prefShareCommunityActivity = prefValue
                }
            }

            // Send analytics.
            val analyticEvent = when (preferenceKey) {
                "goal" -> "settings-activity-sharing-toggle-my-goal"
                "workoutActivity" -> "settings-activity-sharing-toggle-workout-activity"
                "programSessionActivity" -> "settings-activity-sharing-toggle-session-activity"
                "communityStats" -> "settings-activity-sharing-toggle-community-stats"
                "communityActivity" -> "settings-activity-sharing-toggle-community-activity"
                else -> return
            }
            // A key outside the five has already returned, so only known toggles are tracked; e.g.
            // switching "goal" off sends settings-activity-sharing-toggle-my-goal with value
            // false.
            AnalyticsTracker.trackEvent(analyticEvent, mapOf("value" to prefValue))
        }
    }

    override fun getPreferenceXml(): Int {
        return R.xml.prefs_activity_sharing
    }

    override fun isTogglable(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("activity-sharing-settings", null)
    }
}
