// Stand-in for the Google Play Billing library (a billing service these machines lack): it lists the
// products it is given and answers every purchase unpaid, unless a test's own call has set one.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    class Builder {
        private var listener: PurchasesUpdatedListener? = null

        fun enablePendingPurchases() = this

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener)
    }

    object SkuType {
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ERROR = 6
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK, ""), products.filter { it.sku in params.skus })
    }

    /**
     * The purchase sheet: its answer reaches the listener once the sheet closes, a second later.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = paidPurchases.remove(params.skuDetails.sku)
        val result = if (purchase != null) {
            BillingResult(BillingResponseCode.OK, "")
        } else {
            BillingResult(BillingResponseCode.ERROR, "The purchase was not paid.")
        }
        Handler(Looper.getMainLooper()).postDelayed({
            listener?.onPurchasesUpdated(result, purchase?.let { mutableListOf(it) })
        }, 1000)
        return BillingResult(BillingResponseCode.OK, "")
    }

    companion object {
        // The products on offer
        val products = mutableListOf<SkuDetails>()

        // Purchases a test has paid for, by product; each answers one purchase of that product
        val paidPurchases = mutableMapOf<String, Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String)

class SkuDetails(
    val sku: String,
    val title: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val subscriptionPeriod: String,
    val freeTrialPeriod: String = ""
)

class Purchase(val skus: List<String>, val purchaseToken: String)

class SkuDetailsParams(val skus: List<String>) {
    class Builder {
        private var skus = listOf<String>()

        // Every product here is a subscription
        fun setType(type: String) = this

        fun setSkusList(skus: List<String>) = apply { this.skus = skus }

        fun build() = SkuDetailsParams(skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails) {
    class Builder {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, list: List<SkuDetails>?)
}
