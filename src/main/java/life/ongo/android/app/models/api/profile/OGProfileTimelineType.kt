package life.ongo.android.app.models.api.profile

/** The kinds of rows on a profile timeline; key is the name sent to analytics. */
enum class OGProfileTimelineType(val key: String) {
    DATE("date"),
    GOAL("goal"),
    COMMUNITY_POST("community_post"),
    COMMUNITY_QUESTION("community_question"),
    TRACK_COMPLETE("track_complete"),
    DATA_WORKOUT_RUN("data_workout_run"),
}
