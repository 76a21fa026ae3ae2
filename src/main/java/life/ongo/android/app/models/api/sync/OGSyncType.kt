package life.ongo.android.app.models.api.sync

/** Kinds of items the app syncs with the server; value is the type sent to it. */
enum class OGSyncType(val value: String) {
    TrackComplete("og.track-complete"),
    HealthMindfulnessDuration("og.health.mindfulness-duration"),
}
