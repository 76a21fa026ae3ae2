package life.ongo.android.app.models.local.subscription

/** Where a subscription was bought, which decides where it is managed or cancelled. */
enum class SubscriptionProvider {
    GOOGLE_PLAY,
    APP_STORE,
    WEB_PAYMENTS,
    OTHER,
}
