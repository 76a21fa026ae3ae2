/*
 * Shows the confirmation screen. On continue, it advances the cancellation view model's step and
 * then navigates to the survey inside the cancellation navigation graph.
 */
package life.ongo.android.app.fragments.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.di.AppComponent
import com.running.android.R
import databinding.FragmentSubscriptionConfirmationBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel

/**
 * Step 0 of the cancellation flow; continuing opens the survey at step 1.
 */
class SubscriptionConfirmationFragment : Fragment() {

    lateinit var binding: FragmentSubscriptionConfirmationBinding
    lateinit var viewModel: SubscriptionCancellationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionConfirmationBinding.inflate(inflater, container, false)
        viewModel = (OGApplication.ogComponent as AppComponent).subscriptionCancellationViewModelProvider.get()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subscriptionConfirmationContinue.setOnClickListener {
            // The step moves on before navigating, so the survey, which reads the view model's
            // step, opens on the step after the confirmation.
            viewModel.nextStep()
            // The action id must belong to the current destination in the sheet's navigation
            // graph.
            findNavController().navigate(R.id.action_subscriptionConfirmationFragment_to_subscriptionCancellationSurveyFragment)
        }
    }
}
