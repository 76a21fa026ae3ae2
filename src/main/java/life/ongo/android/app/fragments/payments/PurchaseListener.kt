package life.ongo.android.app.fragments.payments

/**
 * The outcome of a purchase started from the paywall, as OGPaymentManager reports it.
 */
interface PurchaseListener {
    /** The purchase went through and the server has the subscription. */
    fun subscriptionSuccessful()

    /** The purchase failed; prompt says why. */
    fun showErrorPrompt(prompt: String)

    /** The purchase was made but its receipt could not be synced. */
    fun onSyncFailed()
}
