package life.ongo.android.app.viewmodels

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.SkuDetails
import com.running.android.R
import kotlinx.coroutines.flow.Flow
import life.ongo.android.app.fragments.payments.PaywallContext
import life.ongo.android.app.managers.OGPaymentManager
import life.ongo.android.app.models.api.subscription.OGSubscriptionPlan
import org.threeten.bp.Period

/**
 * The paywall: the plans on offer, the plan picked, and its purchase.
 */
class PaymentViewModel(val paymentManager: OGPaymentManager) : ViewModel() {

    val plansFlow: Flow<List<Pair<OGSubscriptionPlan, SkuDetails>>> = paymentManager.plansFlow

    val selectedPlan = MutableLiveData<SkuDetails?>()

    val selectedSku: SkuDetails?
        get() = selectedPlan.value

    val disclaimer: LiveData<String> =
        MutableLiveData(paymentManager.context.getString(R.string.payments_screen_disclaimer))

    // Whether the toolbar was showing when the paywall opened
    var restoreToolbarState: Boolean? = null

    var paywallContext: PaywallContext = PaywallContext.UNKNOWN

    fun selectPlan(plan: SkuDetails?) {
        selectedPlan.value = plan
    }

    /**
     * Buys the selected plan; nothing happens when none is selected.
     */
    suspend fun startPurchase(activity: Activity) {
        val plan = selectedSku ?: return
        paymentManager.purchase(activity, plan)
    }

    /**
     * The plan's analytics: "P1Y" gives 12 months and "P3M" 3; weeks and days are dropped.
     */
    fun eventProperties(plan: SkuDetails): Map<String, Any?> {
        val durationInMonths = try {
            val period = Period.parse(plan.subscriptionPeriod)
            period.years * 12 + period.months
        } catch (e: Exception) {
            null
        }
        return mapOf(
            "context" to paywallContext.context,
            "planIdentifier" to plan.sku,
            "plan" to plan.title,
            "durationInMonths" to durationInMonths,
            "isFreeTrial" to plan.freeTrialPeriod.isNotEmpty()
        )
    }
}

