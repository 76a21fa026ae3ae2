/*
 * Drives the survey screen from the SubscriptionCancellationViewModel taken from the app
 * component. Its store LiveData is observed through EventCallback, both buttons get click
 * listeners built with this fragment, and options picked in the view holders arrive through
 * onOptionSelected. The view model's step decides which input counts: written text on steps 4 and
 * 5, a picked option on steps 2 and 3.
 */
package life.ongo.android.app.fragments.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.di.AppComponent
import app.dispatch.EventCallback
import app.ui.clicks.ViewClickListener
import databinding.FragmentSubscriptionCancellationSurveyBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.fragments.community.CommunityClickListener
import life.ongo.android.app.fragments.subscription.adapter.SubscriptionCancellationViewHolder
import life.ongo.android.app.models.local.subscription.SubscriptionSurvey
import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel

/**
 * The cancellation survey, steps 1 to 7: each change of the view model's step redraws the screen.
 */
class SubscriptionCancellationSurveyFragment : Fragment(), SubscriptionCancellationViewHolder.OptionListener {

    lateinit var binding: FragmentSubscriptionCancellationSurveyBinding
    lateinit var viewModel: SubscriptionCancellationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionCancellationSurveyBinding.inflate(inflater, container, false)
        viewModel = (OGApplication.ogComponent as AppComponent).subscriptionCancellationViewModelProvider.get()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subscriptionCancellationSurveyCTA.setOnClickListener(ViewClickListener(this, 7))
        binding.subscriptionCancellationSurveyDontCancel.setOnClickListener(CommunityClickListener(this, 5))
        // The written answers of steps 4 and 5 may not be blank.
        binding.subscriptionCancellationSurveyEditText.doAfterTextChanged {
            // On any other step, typing leaves the button's enabled state as it is.
            if (viewModel.step == 4 || viewModel.step == 5) {
                // isNullOrBlank treats whitespace-only text as empty, so "   " keeps the button
                // disabled.
                binding.subscriptionCancellationSurveyCTA.isEnabled = !it.isNullOrBlank()
            }
        }
        viewModel.store.observe(viewLifecycleOwner, EventCallback(this, 0))
    }

    /**
     * Steps 2 and 3 move on as soon as an option is picked.
     */
    override fun onOptionSelected(option: String) {
        when (viewModel.step) {
            // The option must be the exact name of a CancelReason constant, or valueOf throws.
            2 -> viewModel.cancelReasons = SubscriptionSurvey.CancelReason.valueOf(option)
            3 -> viewModel.mainBenefits = SubscriptionSurvey.MainBenefit.valueOf(option)
            else -> return
        }
        // Every other step has returned early above, so the step only advances once an answer is
        // stored.
        viewModel.nextStep()
    }
}
