/*
 * Named feature flags, each pairing a default value with a string id.
 */
package life.ongo.android.app.globals

enum class OGFeatureFlags(val defaultValue: Any, val id: String) {
    SUBSCRIPTION_CANCELLATION(false, "subscription-cancellation"),
    EXTERNAL_SHARE(false, "external-share")
}
