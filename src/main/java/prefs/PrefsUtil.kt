package prefs

import android.content.Context
import android.content.SharedPreferences
import app.di.MoshiFactory
import life.ongo.android.app.OGApplication
import life.ongo.android.app.utils.UnitMeasurementSystem
import org.threeten.bp.ZonedDateTime

/**
 * Settings kept in the app's shared preferences files: "appPrefs" for the app, "community" for the
 * community screens, "appUsage" for the ratings prompt.
 */
class PrefsUtil : IPref() {
    fun getPrefs(name: String): SharedPreferences =
        OGApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getEndpoint(): String =
        getPrefs("appPrefs").getString("endpoint", null) ?: "https://api.prod.example"

    // Objects are stored as JSON under their class name.
    override fun <T> fetch(type: Class<T>): T? =
        getPrefs("appPrefs").getString(type.name, null)?.let { moshi.adapter(type).fromJson(it) }

    override fun update(value: Any) {
        @Suppress("UNCHECKED_CAST")
        val adapter = moshi.adapter(value.javaClass as Class<Any>)
        getPrefs("appPrefs").edit().putString(value.javaClass.name, adapter.toJson(value)).apply()
    }

    override fun shouldShowCommunityTip(): Boolean = getPrefs("community").getBoolean("showCommunityTip", true)

    override fun setShouldShowCommunityTip(show: Boolean) {
        getPrefs("community").edit().putBoolean("showCommunityTip", show).apply()
    }

    override fun isFirstTimeUsingSearch(): Boolean = getPrefs("community").getBoolean("firstTimeUsingSearch", true)

    override fun setFirstTimeUsingSearch(firstTime: Boolean) {
        getPrefs("community").edit().putBoolean("firstTimeUsingSearch", firstTime).apply()
    }

    // Counts the posts and questions the user has shared with the community.
    fun onContentShared() {
        val prefs = getPrefs("community")
        prefs.edit().putInt("sharedContentCount", prefs.getInt("sharedContentCount", 0) + 1).apply()
    }

    // Counts the comments and answers the user has posted.
    fun onContentPosted() {
        val prefs = getPrefs("community")
        prefs.edit().putInt("postedContentCount", prefs.getInt("postedContentCount", 0) + 1).apply()
    }

    fun setUnitMeasurementSystem(system: UnitMeasurementSystem) {
        getPrefs("appPrefs").edit().putString("unitMeasurementSystem", system.name).apply()
    }

    fun getUnitMeasurementSystem(): UnitMeasurementSystem =
        UnitMeasurementSystem.valueOf(getPrefs("appPrefs").getString("unitMeasurementSystem", null) ?: UnitMeasurementSystem.Metric.name)

    fun setPrimaryFlag(flag: Boolean) {
        getPrefs("appPrefs").edit().putBoolean("primaryFlag", flag).apply()
    }

    fun setSecondaryFlag(flag: Boolean) {
        getPrefs("appPrefs").edit().putBoolean("secondaryFlag", flag).apply()
    }

    companion object {
        // The app's Moshi, as the component builds it
        private val moshi = MoshiFactory(Unit, 4).get()

        fun saveRatingsPromptTime(time: ZonedDateTime) {
            PrefsUtil().getPrefs("appUsage").edit().putString("ratingsPromptTime", time.toString()).apply()
        }
    }
}
