package life.ongo.android.app.fragments.payments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.running.android.R
import java.time.Duration
import life.ongo.android.app.MainScreen.host
import life.ongo.android.app.MainScreen.rows
import life.ongo.android.app.MainScreen.shown
import life.ongo.android.app.MainScreen.start
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.subscription.SubscriptionSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PaymentFragmentTest {
    private lateinit var user: Map<String, Any?>

    @Before
    fun offerTwoPlans() {
        val server = ServerApplication.server
        server.plans.add(mapOf("productId" to "monthly", "badge" to null))
        server.plans.add(mapOf("productId" to "annual", "badge" to "bestValue"))
        BillingClient.products.add(SkuDetails("monthly", "Monthly", "$9.99", 9_990_000, "USD", "P1M"))
        BillingClient.products.add(SkuDetails("annual", "Annual", "$59.99", 59_990_000, "USD", "P1Y", "P7D"))
        user = ServerApplication.signInNextStart()
    }

    @Test
    fun thePlansShowWithTheirPricesAndSubscribeIsAnsweredUnpaid() {
        val main = start()
        main.navController.navigate(R.id.subscriptionSettingsFragment)
        val settings = shown<SubscriptionSettingsFragment>(host(main))
        assertTrue(idleUntil { "GET payments/subscription/plan" in ServerApplication.server.requests && settings.binding.settingsSubscriptionActionButton.text == "Subscribe" })
        settings.binding.settingsSubscriptionActionButton.performClick()
        val paywall = paywall(main)
        assertEquals(PaywallContext.SETTINGS_SUBSCRIPTION, paywall.viewModel.paywallContext)

        val rows = rows(paywall.binding.paymentsFragmentPlans)
        assertEquals(listOf("Monthly", "$9.99", "Cancel anytime", "· Billed monthly", ""), texts(rows[0]))
        assertEquals(listOf("Annual", "$59.99", "· Only $5.00/month", "· Free 7-day trial", "· Billed yearly"), texts(rows[1]))
        assertEquals("Save 50%", rows[1].findViewById<TextView>(R.id.itemPaymentPlanSavings).text)
        assertTrue(rows[1].isSelected)
        val subscribe = paywall.binding.paymentsFragmentSubscribeButton
        assertEquals("Start your 7-day free trial", subscribe.text)

        rows[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("monthly", paywall.viewModel.selectedSku?.sku)
        assertEquals("Subscribe", subscribe.text)

        subscribe.performClick()
        assertTrue(idleUntil { subscribe.visibility == View.GONE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("The purchase was not paid.", alert.findViewById<TextView>(android.R.id.message).text)
        assertEquals(View.VISIBLE, subscribe.visibility)
        assertFalse("POST payments/receipts" in ServerApplication.server.requests)
        assertFalse(user["_id"] in ServerApplication.server.subscriptions)

        paywall.binding.paymentsFragmentCloseButton.performClick()
        assertEquals(R.id.subscriptionSettingsFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun aPurchaseTheTestPaidForIsHandedToTheServerAndLeavesThePaywall() {
        BillingClient.paidPurchases["annual"] = Purchase(listOf("annual"), "paid-token")
        val main = start()
        main.navController.navigate(R.id.paymentFragment)
        val paywall = paywall(main)

        paywall.binding.paymentsFragmentSubscribeButton.performClick()
        assertTrue(idleUntil { paywall.binding.paymentsFragmentSubscribeButton.visibility == View.GONE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.homeFragment })
        assertTrue(user["_id"] in ServerApplication.server.subscriptions)
    }

    @Test
    fun aSubscriberLeavesThePaywallWithoutBuyingAgain() {
        ServerApplication.server.subscriptions.add(user["_id"] as String)
        val main = start()
        main.navController.navigate(R.id.paymentFragment)
        paywall(main).binding.paymentsFragmentSubscribeButton.performClick()

        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.homeFragment })
        assertFalse("POST payments/receipts" in ServerApplication.server.requests)
    }

    @Test
    fun closingTheOnboardingPaywallOpensTheMainScreen() {
        val main = start()
        main.navController.navigate(R.id.paymentFragment, bundleOf("context" to "ONBOARDING"))
        paywall(main).binding.paymentsFragmentCloseButton.performClick()

        assertTrue(main.isFinishing)
        assertEquals(OGActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutPlansOnOfferThePaywallSaysSoAndHidesSubscribe() {
        ServerApplication.server.plans.clear()
        val main = start()
        main.navController.navigate(R.id.paymentFragment)
        val paywall = shown<PaymentFragment>(host(main))

        assertTrue(idleUntil { paywall.binding.paymentsFragmentErrorContainer.visibility == View.VISIBLE })
        assertEquals("No plans are on offer right now.", paywall.binding.paymentsFragmentErrorText.text.toString())
        assertEquals(View.GONE, paywall.binding.paymentsFragmentSubscribeButton.visibility)
    }

    /** The paywall once its plans are listed. */
    private fun paywall(main: OGActivity): PaymentFragment {
        val paywall = shown<PaymentFragment>(host(main))
        assertTrue(idleUntil { paywall.binding.paymentsFragmentPlans.adapter != null })
        return paywall
    }

    private fun texts(row: View) = listOf(R.id.titleLabel, R.id.priceLabel, R.id.tagLabel1, R.id.tagLabel2, R.id.tagLabel3)
        .map { row.findViewById<TextView>(it).text.toString() }
}
