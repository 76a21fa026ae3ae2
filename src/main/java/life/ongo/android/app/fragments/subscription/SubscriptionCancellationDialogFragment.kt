package life.ongo.android.app.fragments.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.HomeClickRouter
import app.di.AppComponent
import app.listeners.ObserverDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.DialogSubscriptionCancellationBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel

/**
 * The cancellation flow in a bottom sheet: the confirmation screen, then the survey, in the
 * sheet's own navigation host (nav_graph_subscription_cancellation).
 */
class SubscriptionCancellationDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding: DialogSubscriptionCancellationBinding
    lateinit var viewModel: SubscriptionCancellationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSubscriptionCancellationBinding.inflate(inflater, container, false)
        viewModel = (OGApplication.ogComponent as AppComponent).subscriptionCancellationViewModelProvider.get()
        // The view model outlives the dialog, so a flow closed earlier must not close this one.
        viewModel.submitAccountDeletion.value = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subscriptionCancelModalBack.setOnClickListener(HomeClickRouter(this, 9))
        viewModel.submitAccountDeletion.observe(viewLifecycleOwner, ObserverDispatcher(this, 9))
    }

    companion object
}
