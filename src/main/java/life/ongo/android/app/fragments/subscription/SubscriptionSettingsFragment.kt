/*
 * Loads the user's plan through the SubscriptionCancellationViewModel and redraws the title and
 * action button whenever selectedPlan changes. Loading starts when the view is created and again
 * on each swipe to refresh, and isLoading is observed through CallbackDispatcher.
 */
package life.ongo.android.app.fragments.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.click.SettingsClickRouter
import app.di.AppComponent
import app.dialog.FragmentClickListener
import app.listeners.CallbackDispatcher
import com.running.android.R
import databinding.FragmentSubscriptionSettingsBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.models.local.subscription.SubscriptionPlan
import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel

/**
 * The user's subscription. With one, the button starts its cancellation; without one, it opens the
 * paywall.
 */
class SubscriptionSettingsFragment : Fragment() {

    lateinit var binding: FragmentSubscriptionSettingsBinding
    lateinit var viewModel: SubscriptionCancellationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionSettingsBinding.inflate(inflater, container, false)
        viewModel = (OGApplication.ogComponent as AppComponent).subscriptionCancellationViewModelProvider.get()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not doubled when it is recreated.
        viewModel.isLoading.observe(viewLifecycleOwner, CallbackDispatcher(this, 8))
        viewModel.selectedPlan.observe(viewLifecycleOwner) { updateSubscription(it) }
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadPlan() }
        // Starts a load each time the view is created, so returning to this screen fetches the
        // plan again.
        viewModel.loadPlan()
    }

    /**
     * A null plan means no subscription. The title, the button text and the click target all
     * switch on that one check, so the button never shows one label with the other action.
     */
    private fun updateSubscription(plan: SubscriptionPlan?) {
        binding.settingsSubscriptionTitle.setText(
            if (plan != null) R.string.settings_subscription_title_active else R.string.settings_subscription_title_none
        )
        binding.settingsSubscriptionActionButton.setText(
            if (plan != null) R.string.settings_subscription_cancel else R.string.payments_screen_subscribe
        )
        binding.settingsSubscriptionActionButton.setOnClickListener(
            if (plan != null) SettingsClickRouter(this, 6) else FragmentClickListener(this, 2)
        )
    }

    companion object
}
