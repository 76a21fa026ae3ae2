/*
 * Wraps a Play BillingClient and is itself that client's purchase listener. plansFlow pairs the
 * server's plans with Play products, and purchase launches the billing flow. onPurchasesUpdated
 * sends the receipt to the server and reports the result through purchaseInProgress,
 * AuthUtil.isEntitled and syncListener. Both plansFlow and purchase go through connect.
 */
package life.ongo.android.app.managers

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.PaymentApi
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.running.android.R
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import life.ongo.android.app.fragments.payments.PurchaseListener
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.file.FileStorage

/**
 * The user's subscription: the server's plans, bought through Google Play, and the receipt handed to
 * the server. Without Play on the device nothing can be bought.
 */
class OGPaymentManager(val context: Context, val fileStorage: FileStorage, val paymentApi: PaymentApi) :
    PurchasesUpdatedListener {
    /**
     * This instance is the listener, so every result of launchBillingFlow arrives in
     * onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()

    /**
     * This is true while a purchase is open or its receipt is being sent, and false once it ends.
     * It is null until the first purchase.
     */
    val purchaseInProgress = MutableLiveData<Boolean?>()

    // Told how a purchase started from the paywall ends
    var syncListener: PurchaseListener? = null

    /**
     * The plans on offer with their Play products; PaymentException when there are none to offer.
     */
    val plansFlow: Flow<List<Pair<life.ongo.android.app.models.api.subscription.OGSubscriptionPlan, SkuDetails>>> = flow {
        val plans = try {
            paymentApi.getPlans()
        } catch (e: IOException) {
            // A network failure is reported the same way as an empty list of plans.
            throw PaymentException(R.string.payments_error_no_plans)
        }
        if (plans.isEmpty()) throw PaymentException(R.string.payments_error_no_plans)
        if (!connect()) throw PaymentException(R.string.payments_error_unavailable)
        val params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS)
            .setSkusList(plans.mapNotNull { it.productId }).build()
        val details = suspendCancellableCoroutine<List<SkuDetails>> { continuation ->
            billingClient.querySkuDetailsAsync(params) { _, list -> continuation.resume(list.orEmpty()) }
        }
        // Keeps the server's order and drops plans with no matching product, so 3 plans with 2
        // known products emit 2 pairs.
        val offered = plans.mapNotNull { plan -> details.firstOrNull { it.sku == plan.productId }?.let { plan to it } }
        if (offered.isEmpty()) throw PaymentException(R.string.payments_error_unavailable)
        emit(offered)
    }

    suspend fun purchase(activity: Activity, plan: SkuDetails) {
        if (!connect()) {
            syncListener?.showErrorPrompt(context.getString(R.string.payments_error_unavailable))
            return
        }
        // postValue works from any thread, while launchBillingFlow itself is switched to Main.
        purchaseInProgress.postValue(true)
        withContext(Dispatchers.Main) {
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(plan).build())
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // An OK result that carries no purchases is treated like a failure.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            purchaseInProgress.postValue(false)
            // A user cancel ends quietly; any other error shows Play's debug message.
            if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                syncListener?.showErrorPrompt(result.debugMessage)
            }
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Only the first purchase, and its first product, are sent.
            val purchase = purchases.first()
            val synced = try {
                paymentApi.sendReceipt(mapOf("productId" to purchase.skus.first(), "purchaseToken" to purchase.purchaseToken))
                    .body()?.active == true
            } catch (e: IOException) {
                false
            }
            purchaseInProgress.postValue(false)
            AuthUtil.isEntitled.postValue(synced)
            withContext(Dispatchers.Main) {
                if (synced) syncListener?.subscriptionSuccessful() else syncListener?.onSyncFailed()
            }
        }
    }

    /** Connects to Play; false when Play is not there or does not answer. */
    private suspend fun connect(): Boolean {
        if (billingClient.isReady) return true
        // Waits at most 5000 ms; a timeout gives null, which becomes false below.
        return withTimeoutOrNull(5000) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(result: BillingResult) {
                        // The isActive check prevents a second resume when a disconnect follows
                        // setup or arrives after the timeout has cancelled the wait.
                        if (continuation.isActive) continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
                    }

                    override fun onBillingServiceDisconnected() {
                        if (continuation.isActive) continuation.resume(false)
                    }
                })
            }
        } ?: false
    }
}
