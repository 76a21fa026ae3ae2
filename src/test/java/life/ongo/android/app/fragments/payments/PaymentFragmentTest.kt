/*
 * Paywall tests pair a stubbed BillingClient, whose products and paidPurchases the test fills,
 * with the in-process server's plans, subscriptions and request log. The @Before step offers the
 * same two plans on both sides and arranges a signed-in start. Each test then reaches
 * PaymentFragment from subscription settings or from a premium session, waits through paywall
 * until its plan list has an adapter, and checks labels, selection, purchase outcome and
 * navigation. In these tests a purchase with no entry in paidPurchases ends unpaid, while one
 * registered there is posted to the server and adds the user to server.subscriptions.
 */
package life.ongo.android.app.fragments.payments

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.running.android.R
import java.time.Duration
import life.ongo.android.app.MainScreen.host
import life.ongo.android.app.MainScreen.rows
import life.ongo.android.app.MainScreen.shown
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.HomeLibraryScreens.openTab
import life.ongo.android.app.fragments.HomeLibraryScreens.premiumSessionId
import life.ongo.android.app.fragments.HomeLibraryScreens.startSignedIn
import life.ongo.android.app.fragments.HomeLibraryScreens.tap
import life.ongo.android.app.fragments.settings.open
import life.ongo.android.app.fragments.settings.startOnSettings
import life.ongo.android.app.fragments.subscription.SubscriptionSettingsFragment
import life.ongo.android.app.globals.OGFeatureFlags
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
    /**
     * The signed-in user as the server holds it. Its _id is what server.subscriptions is checked
     * against.
     */
    private lateinit var user: Map<String, Any?>

    @Before
    fun offerTwoPlans() {
        val server = ServerApplication.server
        // Server plans are matched to billing products by productId. Only the annual plan carries
        // a badge.
        server.plans.add(mapOf("productId" to "monthly", "badge" to null))
        server.plans.add(mapOf("productId" to "annual", "badge" to "bestValue"))
        // Prices are given in micros, as in Play Billing, so 9_990_000 is 9.99. The last arguments
        // are ISO 8601 periods: monthly billing, yearly billing, and for the annual plan a
        // seven-day trial.
        BillingClient.products.add(SkuDetails("monthly", "Monthly", "$9.99", 9_990_000, "USD", "P1M"))
        // The expected annual labels match these figures: 59.99 / 12 ≈ 5.00 a month, and against
        // twelve monthly payments (12 × 9.99 = 119.88) the annual price is about half, hence "Save
        // 50%".
        BillingClient.products.add(SkuDetails("annual", "Annual", "$59.99", 59_990_000, "USD", "P1Y", "P7D"))
        user = ServerApplication.signInNextStart()
    }

    @Test
    fun thePlansShowWithTheirPricesAndSubscribeIsAnsweredUnpaid() {
        // The flag is set on the server before the app starts, so it is already present when the
        // settings load.
        ServerApplication.server.featureFlags[OGFeatureFlags.SUBSCRIPTION_CANCELLATION.id] = true
        val main = startOnSettings()
        main.open("subscription", R.id.subscriptionSettingsFragment)
        val settings = shown<SubscriptionSettingsFragment>(host(main))
        // Waits for both the plan request and the button label. A user with no subscription is
        // offered "Subscribe" there.
        assertTrue(idleUntil { "GET payments/subscription/plan" in ServerApplication.server.requests && settings.binding.settingsSubscriptionActionButton.text == "Subscribe" })
        settings.binding.settingsSubscriptionActionButton.performClick()
        val paywall = paywall(main)
        // The paywall keeps track of where it was opened from. Here that is the settings
        // subscription screen.
        assertEquals(PaywallContext.SETTINGS_SUBSCRIPTION, paywall.viewModel.paywallContext)

        val rows = rows(paywall.binding.paymentsFragmentPlans)
        assertEquals(listOf("Monthly", "$9.99", "Cancel anytime", "· Billed monthly", ""), texts(rows[0]))
        // Five labels per row, as read by texts(). The monthly row has only two tags, so its third
        // label is empty.
        assertEquals(listOf("Annual", "$59.99", "· Only $5.00/month", "· Free 7-day trial", "· Billed yearly"), texts(rows[1]))
        assertEquals("Save 50%", rows[1].findViewById<TextView>(R.id.itemPaymentPlanSavings).text)
        // The annual plan starts selected. Its trial period is why the subscribe button offers the
        // seven-day free trial instead of plain "Subscribe".
        assertTrue(rows[1].isSelected)
        val subscribe = paywall.binding.paymentsFragmentSubscribeButton
        assertEquals("Start your 7-day free trial", subscribe.text)

        rows[0].performClick()
        // Runs the queued main-thread work so the tap reaches the view model and the button label
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("monthly", paywall.viewModel.selectedSku?.sku)
        assertEquals("Subscribe", subscribe.text)

        subscribe.performClick()
        // The subscribe button hides while the purchase is in progress. The extra second of looper
        // time lets delayed work run before the alert is read.
        assertTrue(idleUntil { subscribe.visibility == View.GONE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("The purchase was not paid.", alert.findViewById<TextView>(android.R.id.message).text)
        assertEquals(View.VISIBLE, subscribe.visibility)
        // An unpaid purchase must send no receipt, and it must leave the user without a
        // subscription on the server.
        assertFalse("POST payments/receipts" in ServerApplication.server.requests)
        assertFalse(user["_id"] in ServerApplication.server.subscriptions)

        paywall.binding.paymentsFragmentCloseButton.performClick()
        // Closing the paywall pops back to the settings screen it was opened from.
        assertEquals(R.id.subscriptionSettingsFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun aPurchaseTheTestPaidForIsHandedToTheServerAndLeavesThePaywall() {
        // Registers the annual product as paid with a token. Annual is the plan selected by
        // default, so tapping subscribe buys it.
        BillingClient.paidPurchases["annual"] = Purchase(listOf("annual"), "paid-token")
        val main = startSignedIn()
        main.openTab(R.id.libraryFragment)
        start(main, "Hill Sprints")
        val paywall = paywall(main)

        paywall.binding.paymentsFragmentSubscribeButton.performClick()
        assertTrue(idleUntil { paywall.binding.paymentsFragmentSubscribeButton.visibility == View.GONE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After a paid purchase the paywall leaves for the session's preview.
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.sessionPreviewFragment })
        assertTrue(user["_id"] in ServerApplication.server.subscriptions)
    }

    @Test
    fun aUserWhoSubscribedElsewhereLeavesThePaywallWithoutBuyingAgain() {
        val main = startSignedIn {
            homeFeaturedProgram = mapOf("title" to "5K Plan", "items" to listOf(mapOf("objectId" to premiumSessionId, "isPremium" to true, "title" to "Hill Sprints")))
        }
        start(main, "Hill Sprints")
        val paywall = paywall(main)
        // Bought on another device while the paywall was open
        ServerApplication.server.subscriptions.add(user["_id"] as String)
        // The tap finds the subscription already on the server and leaves for the preview, so no
        // receipt is posted.
        paywall.binding.paymentsFragmentSubscribeButton.performClick()

        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.homeSessionPreviewFragment })
        assertFalse("POST payments/receipts" in ServerApplication.server.requests)
    }

    @Test
    fun withoutPlansOnOfferThePaywallSaysSoAndHidesSubscribe() {
        // Removes the plans @Before added, so the server offers none.
        ServerApplication.server.plans.clear()
        val main = startSignedIn()
        main.openTab(R.id.libraryFragment)
        start(main, "Hill Sprints")
        // Uses shown directly rather than paywall(), because paywall() waits for the plan list's
        // adapter and this test waits on the error container instead.
        val paywall = shown<PaymentFragment>(host(main))

        assertTrue(idleUntil { paywall.binding.paymentsFragmentErrorContainer.visibility == View.VISIBLE })
        assertEquals("No plans are on offer right now.", paywall.binding.paymentsFragmentErrorText.text.toString())
        assertEquals(View.GONE, paywall.binding.paymentsFragmentSubscribeButton.visibility)
    }

    /** Opens the premium session [title] shown and taps its Start. */
    private fun start(main: OGActivity, title: String) {
        main.tap(title)
        // The Start label is read from resources, so the tap finds the button in any locale the
        // test runs under.
        main.tap(main.getString(R.string.start))
    }

    /** The paywall once its plans are listed. */
    private fun paywall(main: OGActivity): PaymentFragment {
        val paywall = shown<PaymentFragment>(host(main))
        // Plans load asynchronously. A non-null adapter on the plan list marks the rows as ready
        // to read.
        assertTrue(idleUntil { paywall.binding.paymentsFragmentPlans.adapter != null })
        return paywall
    }

    private fun texts(row: View) = listOf(R.id.titleLabel, R.id.priceLabel, R.id.tagLabel1, R.id.tagLabel2, R.id.tagLabel3)
        .map { row.findViewById<TextView>(it).text.toString() }
}
