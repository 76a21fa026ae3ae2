/*
 * Shows a paywall: it collects subscription plans from PaymentViewModel into a RecyclerView,
 * preselects one, mirrors the selected plan's trial length on the subscribe button, and turns
 * policy phrases in the disclaimer into clickable links. The observers are set up in init through
 * launchWhenStarted, so they first run after onCreateView has assigned viewModel and binding.
 * While its view exists, the fragment is the payment manager's syncListener, so purchase outcomes
 * return through subscriptionSuccessful, onSyncFailed and showErrorPrompt. Where it goes after a
 * purchase depends on the paywall context from the navigation arguments: onboarding restarts
 * OGActivity, and any other context pops back and can then forward.
 */
package life.ongo.android.app.fragments.payments

import app.click.HomeClickRouter
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.running.android.R
import databinding.FragmentPaymentBinding
import decoration.SpacingItemDecoration
import app.di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.extensions.openLink
import life.ongo.android.app.extensions.showAlertDialog
import life.ongo.android.app.managers.PaymentException
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.ColorUtil
import life.ongo.android.app.utils.DisplayUtil
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.viewmodels.PaymentViewModel
import java.util.regex.Pattern
import org.threeten.bp.Period
import timber.log.Timber

/**
 * Fragment that hosts the plan list and also receives purchase callbacks from the payment manager.
 */
class PaymentFragment : Fragment(), PurchaseListener {
    /**
     * Assigned in onCreateView; every observer and callback below reads it, so none of them may
     * run before the view is inflated.
     */
    lateinit var binding: FragmentPaymentBinding
    private var adapter: PaymentPlanAdapter? = null
    /**
     * Taken from the app component in onCreateView rather than through a ViewModelProvider.
     */
    lateinit var viewModel: PaymentViewModel
    private lateinit var authenUtil: AuthUtil
    /**
     * Supplies the paywall context, the optional forward direction and overrideTabBar.
     */
    private val navArgs: PaymentFragmentArgs by navArgs()

    init {
        // The block suspends while the lifecycle is below STARTED. collect suspends until
        // plansFlow completes or fails, so the selectedPlan and disclaimer observers further down
        // are registered only after that.
        lifecycleScope.launchWhenStarted {
            // catch sees only upstream failures. A PaymentException swaps the subscribe button for
            // an error panel whose message can contain tappable links.
            viewModel.plansFlow.catch { exception ->
                if (exception is PaymentException) {
                    binding.paymentsFragmentErrorContainer.visibility = View.VISIBLE
                    binding.paymentsFragmentSubscribeButton.visibility = View.GONE
                    binding.paymentsFragmentErrorText.setText(exception.msgStrId)
                    binding.paymentsFragmentErrorText.movementMethod =
                        LinkMovementMethod.getInstance()
                    binding.paymentsFragmentProgressBar.visibility = View.GONE
                } else {
                    // Other errors are only logged, so the progress bar and layout stay as they
                    // were.
                    Timber.e(exception)
                }
            }.collect { plans ->
                adapter = PaymentPlanAdapter(plans, viewModel)
                // Each emission builds a new adapter, which drops the previous selection state.
                binding.paymentsFragmentPlans.adapter = adapter
                binding.paymentsFragmentSubscribeButton.visibility = View.VISIBLE
                // One plan hides the "choose a plan" subheader and two or more show it.
                val showPlanSelect = plans.size > 1
                binding.paymentsFragmentSubheader.visibility = if (showPlanSelect) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Preselects the adapter's best-value plan. That triggers the selectedPlan
                // observer, which highlights the row and updates the button text.
                val product = adapter?.bestValuePlan?.value
                viewModel.selectPlan(product)
                binding.paymentsFragmentProgressBar.visibility = View.GONE

                // This observer is added again on every emission, always tied to the view
                // lifecycle.
                viewModel.paymentManager.purchaseInProgress.observe(viewLifecycleOwner) { inProgress ->
                    binding.paymentsFragmentProgressBar.visibility =
                        if (inProgress == true) View.VISIBLE else View.GONE
                }
            }

            // Finds the row by comparing the second element of each plan pair. For pairs (a, p1)
            // and (b, p2) with p2 selected, this gives 1. It gives -1 when there is no adapter or
            // no match.
            viewModel.selectedPlan.observe(viewLifecycleOwner) { selectedPlan ->
                val selectedPosition = adapter?.plans?.let { plans ->
                    adapter?.let { adapter ->
                        plans.map { it.second }.indexOf(selectedPlan)
                    }
                } ?: -1
                adapter?.selectedPosition = selectedPosition
                adapter?.notifyDataSetChanged()

                // freeTrialPeriod is parsed as an ISO-8601 period. "P7D" and "P1W" both have 7
                // days and give "Start your 7-day free trial", while "P1M" has 0 days and keeps
                // the default label. A null period leaves the text unchanged.
                selectedPlan?.freeTrialPeriod?.let { pricingDescription ->
                    val period: Period? = try {
                        Period.parse(pricingDescription)
                    } catch (e: Exception) {
                        Timber.e(e)
                        // An unparsable period is logged and handled like a zero-day period.
                        null
                    }
                    if (period != null && period.days > 0) {
                        binding.paymentsFragmentSubscribeButton.text =
                            "Start your ${period.days}-day free trial"
                    } else {
                        binding.paymentsFragmentSubscribeButton.setText(R.string.payments_screen_subscribe)
                    }
                }
            }

            // Both policy links go into the same builder, so each disclaimer update produces one
            // span set.
            viewModel.disclaimer.observe(viewLifecycleOwner) { disclaimerText ->
                val textView = binding.paymentsFragmentPaymentDisclaimer
                val spannableText = SpannableStringBuilder(disclaimerText)
                val ppText = getString(R.string.onboarding_pp)
                setClickableSpans(
                    spannableText,
                    disclaimerText,
                    ppText,
                    "https://api.fitness-app.example/privacy",
                )
                val tosText = getString(R.string.onboarding_tos)
                setClickableSpans(
                    spannableText,
                    disclaimerText,
                    tosText,
                    "https://api.fitness-app.example/tos",
                )
                textView.text = spannableText
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * The link text is compiled as a regular expression and every match gets a span. Characters
     * with regex meaning in the localized string are treated as regex syntax.
     */
    private fun setClickableSpans(
        spannableText: SpannableStringBuilder,
        disclaimerText: String,
        link: String,
        uri: String?,
    ) {
        val pattern = Pattern.compile(link)

        // Offsets are found in the plain string but applied to the builder made from it. This
        // works because both hold the same characters.
        val matcher = pattern.matcher(disclaimerText)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannableText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Each span holds its own uri, so the privacy and terms matches open
                        // different pages.
                        this@PaymentFragment.openLink(uri)
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    /**
     * Resolves dependencies before inflating, because the observers started in init rely on
     * viewModel and binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val appComponent = OGApplication.ogComponent as AppComponent
        viewModel = appComponent.paywallViewModelProvider.get()
        authenUtil = appComponent.authUtilProvider.get()
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment,
            container,
            false
        )
        binding.paymentsFragmentPlans.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@PaymentFragment.context)
            // Prevents duplicate spacing when the view is created again. The spacing is 8 dp, or 0
            // without a context.
            if (itemDecorationCount < 1) {
                val spacing = this@PaymentFragment.context?.let { ctx ->
                    DisplayUtil.dpToPx(8, ctx)
                } ?: 0
                addItemDecoration(SpacingItemDecoration(spacing, false))
            }
        }
        binding.paymentsFragmentCloseButton.setOnClickListener(HomeClickRouter(this, 8))
        binding.paymentsFragmentSubscribeButton.setOnClickListener {
            onSubscribeClicked(this)
        }

        // Registers for purchase callbacks. onDestroyView clears it so callbacks never reach a
        // fragment without a view.
        viewModel.paymentManager.syncListener = this

        // Each text color is obtained from colorPrimary through ColorUtil.contrastingColor with
        // two candidate colors.
        binding.root.context.apply {
            val ogColor = ContextCompat.getColor(this, R.color.colorPrimary)
            val headerTextColor = ColorUtil.contrastingColor(this, ogColor, R.color.white, R.color.ogGray6)
            val disclaimerTextColor = ColorUtil.contrastingColor(
                this,
                ogColor,
                R.color.white_40a,
                R.color.ogGray6,
            )
            binding.paymentsFragmentTitle.setTextColor(headerTextColor)
            binding.paymentsFragmentSubheader.setTextColor(headerTextColor)
            binding.paymentsFragmentPaymentDisclaimer.setTextColor(disclaimerTextColor)
        }

        return binding.root
    }

    /**
     * Undoes what onViewCreated hid: the bottom navigation unless overrideTabBar is set, and the
     * toolbar only if it was showing on entry.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.paymentManager.syncListener = null
        val activity = (activity as? OGActivity)
        if (navArgs.overrideTabBar == false) {
            activity?.setBottomNavigationVisible(true)
        }
        if (viewModel.restoreToolbarState == true) {
            activity?.setToolbarContainerVisible(true)
        }
    }

    /**
     * Saves the toolbar state before hiding it; with no action bar, the toolbar is assumed
     * visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = (activity as? OGActivity)
        if (activity != null) {
            val supportActionBar = activity.supportActionBar
            viewModel.restoreToolbarState = supportActionBar?.isShowing ?: true
            activity.setToolbarContainerVisible(false)
            activity.setBottomNavigationVisible(false)
            viewModel.paywallContext = getPaywallContext()

            val eventProperties = mapOf(
                "context" to getPaywallContext().context,
            )

            // The onboarding paywall sends its own event without properties. Other contexts send
            // the context name.
            if (getPaywallContext() == PaywallContext.ONBOARDING) {
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("initial-present-onboarding-paywall", null)
            } else {
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("paywall-presented", eventProperties)
            }

            life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackScreen("paywall", eventProperties)
        }
    }

    override fun subscriptionSuccessful() {
        val purchasedPlan = viewModel.selectedSku
        // With no selected SKU, the completion event is skipped and only popBackStack() runs.
        purchasedPlan ?: run {
            findNavController().popBackStack()
            return@subscriptionSuccessful
        }
        // Tracking runs before navigation. If tracking throws, navigation is skipped and the
        // exception is only logged.
        lifecycleScope.launch {
            try {
                val eventName = "paywall-purchase-complete"
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
                    eventName,
                    viewModel.eventProperties(purchasedPlan)
                )
                navigateAfterPayment()
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    /**
     * Brings back the button that onSubscribeClicked hides, so the user can try again.
     */
    override fun onSyncFailed() {
        binding.paymentsFragmentSubscribeButton.visibility = View.VISIBLE
    }

    /**
     * The failure event is sent only when a SKU is selected. The dialog, button and progress bar
     * are handled either way.
     */
    override fun showErrorPrompt(prompt: String) {
        viewModel.selectedSku?.let { selectedSku ->
            val eventName = "paywall-purchase-fail"
            life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(eventName, viewModel.eventProperties(selectedSku))
        }

        // The dialog is shown from a coroutine on the fragment's lifecycle scope.
        lifecycleScope.launch {
            showAlertDialog(
                context?.getString(R.string.error),
                prompt,
            )
        }
        binding.paymentsFragmentSubscribeButton.visibility = View.VISIBLE
        binding.paymentsFragmentProgressBar.visibility = View.GONE
    }

    private fun navigateAfterPayment() {
        when {
            // Onboarding finishes the hosting activity and starts a fresh OGActivity instead of
            // popping back.
            getPaywallContext() == PaywallContext.ONBOARDING -> {
                startActivity(Intent(context, OGActivity::class.java))
                activity?.finish()
            }
            else -> {
                // The forward target is read before popBackStack() runs and is only followed when
                // one was passed in.
                val fwdTarget = navArgs.direction
                val navController = findNavController()
                navController.popBackStack()
                fwdTarget?.let {
                    NavigationUtil.safeNavigate(findNavController(), it)
                }
            }
        }
    }

    /**
     * Maps the raw context argument to a PaywallContext on every call.
     */
    private fun getPaywallContext(): PaywallContext {
        return PaywallContext.fromValue(navArgs.context)
    }

    companion object {
        /**
         * The subscription check runs on the IO dispatcher, and UI work switches to Main.
         * Already-subscribed users are navigated straight on. Otherwise a purchase starts only
         * with a selected SKU, no purchase in progress and an attached activity.
         */
        private fun onSubscribeClicked(fragment: PaymentFragment) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                if (fragment.authenUtil.isSubscribed()) {
                    withContext(Dispatchers.Main) {
                        fragment.navigateAfterPayment()
                    }
                } else if (fragment.viewModel.selectedSku != null &&
                    fragment.viewModel.paymentManager.purchaseInProgress.value != true &&
                    fragment.activity != null
                ) {
                    val activity = fragment.requireActivity()
                    // Called from the IO coroutine. The button is hidden only after this returns.
                    fragment.viewModel.startPurchase(activity)
                    withContext(Dispatchers.Main) {
                        fragment.binding.paymentsFragmentSubscribeButton.visibility = View.GONE // hide immediately after selection to protect against re-selection
                    }
                }
            }
        }
    }
}
