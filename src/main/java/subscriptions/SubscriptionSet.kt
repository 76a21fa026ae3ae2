package subscriptions

/**
 * The subscriptions a view holder keeps while it is bound.
 */
class SubscriptionSet
