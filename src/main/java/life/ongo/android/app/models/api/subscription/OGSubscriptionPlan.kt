package life.ongo.android.app.models.api.subscription

/** A plan offered on the paywall: productId is the store SKU, badge e.g. "bestValue". */
class OGSubscriptionPlan {
    var productId: String? = null
    var badge: String? = null
}
