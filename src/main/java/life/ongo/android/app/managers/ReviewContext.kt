package life.ongo.android.app.managers

/** Where the rating prompt was asked for; value is the name sent with its events. */
enum class ReviewContext(val value: String) {
    SESSION_COMPLETION("session_completion"),
    PROGRAM_COMPLETION("program_completion"),
    COMMUNITY_POST("community_post"),
    COMMUNITY_QUESTION("community_question"),
    COMMUNITY_COMMENT("community_comment"),
    COMMUNITY_ANSWER("community_answer"),
    DEBUG("debug"),
}
