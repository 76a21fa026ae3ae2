/*
 * Presents a subscription paywall: it loads plans from OGPaymentManager, shows plan-loading
 * payment errors in place, and tracks paywall analytics. While visible it hides the host
 * OGActivity's action bar and, unless overrideTabBar is set, its bottom navigation, and restores
 * both in onPause. Dependencies are injected in onCreateView, so nothing may touch paymentManager
 * or authUtil before that call. The fragment registers as the manager's listener from onCreateView
 * until onStop and receives error and sync callbacks only in that window. A completed purchase
 * marks the user as new, records the purchase event and closes the paywall through closePaywall.
 */
package life.ongo.android.app.fragments.payments

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ci.PaymentBinding
import com.android.billingclient.api.SkuDetails
import com.running.android.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.managers.OGPaymentManager
import life.ongo.android.app.managers.PaymentException
import life.ongo.android.app.managers.SyncManagerListener
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.NavigationUtil
import org.threeten.bp.Period
import timber.log.Timber
import kotlin.collections.x

class LegacyPaymentFragment : Fragment(), SyncManagerListener {

    private lateinit var binding: PaymentBinding
    @Inject
    lateinit var paymentManager: OGPaymentManager

    @Inject
    lateinit var authUtil: AuthUtil

    private val navArgs by navArgs<PaymentFragmentArgs>()
    /**
     * Records whether the action bar was showing before this fragment hid it, so onPause restores
     * it only in that case; defaults to true when there is no OGActivity or action bar.
     */
    private var showActionBar: Boolean = true
    /**
     * Parsed from the navigation argument in onCreateView; it selects how closePaywall leaves and
     * is sent as the "context" property of every analytics event here.
     */
    private var paywallContext: PaywallContext = PaywallContext.UNKNOWN

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment,
            container,
            false
        )

        // Must run before the listener registration below, otherwise the lateinit paymentManager
        // would throw when accessed.
        OGApplication.ogComponent!!.inject(this)

        paywallContext = PaywallContext.fromString(navArgs.context)

        binding.paymentsFragmentCloseButton.setOnClickListener { closePaywall(this) }

        val context = requireContext()
        val accentColor = requireContext().getColor(R.color.colorPrimary)
        val lightLinkColor = ContextCompat.getColor(context, R.color.white_50a)
        val darkLinkColor = ContextCompat.getColor(context, R.color.ogGray6_50a)
        ColorUtils.compositeColors(lightLinkColor, accentColor)
        ColorUtils.compositeColors(darkLinkColor, accentColor)

        // Cleared again in onStop, so onError and onSyncFinished are delivered only while this
        // fragment is started.
        paymentManager.listener = this
        paymentManager.plansLiveData.observe(
            viewLifecycleOwner,
            {})

        // Payment errors while loading the plans are shown in the error container
        lifecycleScope.launch {
            paymentManager.plansFlow
                .catch { error ->
                    if (error is PaymentException) {
                        binding.paymentsFragmentErrorContainer.visibility = View.VISIBLE
                        binding.paymentsFragmentSubscribeButton.visibility = View.GONE
                        binding.paymentsFragmentErrorText.apply {
                            setText(error.msgStrId)
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    } else {
                        Timber.e(error)
                    }
                }
                .collect { x.v1(it) }
        }
        return binding.root
    }

    companion object {
        const val defaultValue = 0
        private fun closePaywall(fragment: LegacyPaymentFragment) {
            // From onboarding the paywall leaves by launching OGActivity and finishing the current
            // activity rather than navigating up.
            if (fragment.paywallContext == PaywallContext.ONBOARDING) {
                fragment.startActivity(Intent(fragment.context, OGActivity::class.java))
                fragment.activity?.finish()
            } else {
                // Otherwise the paywall is popped, and if a direction argument was given, the app
                // navigates on to it from the destination now on top.
                val navDirection = fragment.navArgs.direction
                fragment.findNavController().navigateUp()
                navDirection?.let {
                    NavigationUtil.safeNavigate(fragment.findNavController(), it)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes what onResume and onViewCreated hid; the action bar is restored only if it was
        // showing before.
        val ogActivity = if(activity is OGActivity) {
            activity as OGActivity
        } else null
        if(!navArgs.overrideTabBar) {
            ogActivity?.setBottomNavigationVisible(true)
        }
        if(showActionBar) {
            ogActivity?.supportActionBar?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        if(!navArgs.overrideTabBar) {
            val ogActivity = if(activity is OGActivity) {
                activity as OGActivity
            } else null

            ogActivity?.setBottomNavigationVisible(false)
        }

        // Sent on every resume, so a return from background counts as another presentation.
        AnalyticsTracker.trackEvent("paywall-presented", mapOf("context" to paywallContext.context))
    }

    override fun onStop() {
        super.onStop()
        paymentManager.listener = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ogActivity = if(activity is OGActivity) {
            activity as OGActivity
        } else null

        val actionBar = ogActivity?.supportActionBar
        // Read before hide() below, because reading it afterwards would always report false.
        showActionBar = actionBar?.isShowing ?: true
        actionBar?.hide()
        if (paywallContext == PaywallContext.ONBOARDING) {
            AnalyticsTracker.trackEvent("initial-present-onboarding-paywall", null)
        }
        AnalyticsTracker.trackScreen("paywall", mapOf("context" to paywallContext.context))
    }

    override fun onError(message: String) {
        // Shown on Main because the callback may come from another thread; the try/catch keeps a
        // detached fragment, where requireContext throws, from crashing and only logs it.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setTitle(R.string.error)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onSyncFinished() {
        findNavController().navigateUp()
    }

    override fun onSyncFailed() {}

    private fun subscriptionSuccessful(purchasedPlan: SkuDetails) {
        lifecycleScope.launch {
            // If marking the user as new fails, the coroutine returns early, so no purchase event
            // is tracked and the paywall stays open.
            try {
                authUtil.setNewUser()
            } catch (exc: Exception) {
                Timber.e(exc)
                return@launch
            }

            try {

                val trialAvailable = purchasedPlan.freeTrialPeriod != ""
                // subscriptionPeriod is an ISO-8601 period: "P1Y" gives 1*12+0 = 12 months, "P3M"
                // gives 3, and a week-based "P1W" gives 0. A malformed value throws and is caught
                // below.
                val period = Period.parse(purchasedPlan.subscriptionPeriod);
                val durationInMonths = period.years * 12 + period.months

                val properties = mapOf(
                    "context" to paywallContext.context,
                    "planIdentifier" to purchasedPlan.sku,
                    "plan" to purchasedPlan.title,
                    "durationInMonths" to durationInMonths as Any,
                    "isFreeTrial" to trialAvailable as Any
                )

                AnalyticsTracker.trackEvent("paywall-purchase-complete", properties)
                // Reached only after the event is tracked; any exception above skips closing and
                // is just logged.
                closePaywall(this@LegacyPaymentFragment)
            } catch (exc: Exception) {
                Timber.e(exc)
            }
        }
    }

    private fun onPurchasePressed(
        plan: SkuDetails
    ) {
        // Runs in lifecycleScope, so the coroutine is cancelled if the fragment is destroyed while
        // the purchase is in progress.
        lifecycleScope.launch {
            paymentManager.purchase(
                requireActivity(),
                plan
            )
        }
    }
}
