package billing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Google Play Billing. Without Play (no store on the device) nothing is bought.
 */
class BillingService(builder: BillingClient.Builder) : PurchasesUpdatedListener {
    val client: BillingClient = builder.setListener(this).build()

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
    }

    /**
     * Opens Play's page for managing the user's subscriptions.
     */
    fun openManagement(activity: Activity?) {
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
    }
}
