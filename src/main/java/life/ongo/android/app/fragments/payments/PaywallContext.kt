package life.ongo.android.app.fragments.payments

/**
 * Where the paywall was opened from; context is the value passed in its arguments and sent with its
 * events.
 */
enum class PaywallContext(val context: String) {
    UNKNOWN("UNKNOWN"),
    ONBOARDING("ONBOARDING"),
    SETTINGS_SUBSCRIPTION("SETTINGS_SUBSCRIPTION"),
    COMMUNITY_SEARCH("COMMUNITY_SEARCH"),
    LIBRARY_PROGRAM("LIBRARY_PROGRAM"),
    LIBRARY_SINGLE("LIBRARY_SINGLE");

    companion object {
        /** The entry with this context; UNKNOWN for null or any other value. */
        @JvmStatic
        fun fromValue(value: String?): PaywallContext = values().firstOrNull { it.context == value } ?: UNKNOWN

        @JvmStatic
        fun fromString(value: String?): PaywallContext = fromValue(value)
    }
}
