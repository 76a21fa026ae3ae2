/*
 * Lets the signed-in user pick a goal from a fixed list, reusing the account setup goal layout
 * with its progress indicator and next button hidden. onCreateView builds options from paired
 * label and value string arrays and hands them to AccountSetupAdapter, which reports taps through
 * onOptionSelected. A selection saves the goal through the community manager, reloads the current
 * profile through the shared ProfileViewModel, then navigates back.
 */
package life.ongo.android.app.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.running.android.R
import databinding.FragmentAccountSetupGoalBinding
import app.di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.account_setup.AccountSetupAdapter
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.local.onboarding.AccountSetupOption
import life.ongo.android.app.viewmodels.ProfileViewModel
import requests.UserUpdateRequest

class ProfileGoalFragment: Fragment(), AccountSetupAdapter.OptionSelectListener {

    // region State

    private lateinit var binding: FragmentAccountSetupGoalBinding
    private lateinit var communityManager: OGCommunityManager
    private lateinit var viewModel: ProfileViewModel

    // endregion

    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_setup_goal, container, false)

        // Obtain dependencies.
        val component = OGApplication.ogComponent as AppComponent
        communityManager = component.communityManagerProvider.get()
        viewModel = component.profileViewModelProvider.get()

        // Configure list and adapter.
        binding.accountSetupGoalProgressIndicator.visibility = View.GONE
        // Hidden because a tap on an option saves at once, leaving no separate confirm step.
        binding.accountSetupGoalNext.visibility = View.GONE

        val optionLabels = resources.getStringArray(R.array.account_setup_goal_labels)
        val optionValues = resources.getStringArray(R.array.account_setup_goal_values)
        val optionIconsTypedArray = resources.obtainTypedArray(R.array.account_setup_goal_icons)
        val options: MutableList<AccountSetupOption> = ArrayList()
        // Labels and values pair by index, so the values array needs at least as many entries as
        // the labels array or this loop throws.
        for (i in optionLabels.indices) {
            val label = optionLabels[i]
            val value = optionValues[i]
            val option = AccountSetupOption(label, value, false)
            options.add(option)
        }
        optionIconsTypedArray.recycle()

        // The adapter gets this fragment as its select listener, which routes taps to
        // onOptionSelected.
        val adapter = AccountSetupAdapter(options, this)
        binding.accountSetupGoalsRecycler.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        (activity as? OGActivity)?.apply {
            // Repeated on each resume so the bottom navigation stays hidden while this screen is
            // shown.
            setBottomNavigationVisible(false)
        }
    }

    // endregion

    // region Onboarding Option Selection

    override fun onOptionSelected(value: String) {
        // A blank value, including one made only of spaces, saves nothing and leaves the screen as
        // it is.
        if (value.isBlank()) {
            return
        }

        // The save and reload run on the IO dispatcher inside lifecycleScope, whose coroutines are
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // Save goal.
            val goal = UserUpdateRequest(goal = value)
            // The reload comes after this call in the same coroutine, so it sees the new goal if
            // updateUser has finished its work by the time it returns.
            communityManager.updateUser(goal)

            // Fetch user profile again.
            viewModel.loadCurrentUserProfile(true)

            // Move forward.
            withContext(Dispatchers.Main) {
                // Navigation switches back to the main thread and is skipped once the fragment is
                // no longer attached, since findNavController needs the fragment to be in a
                // navigation host.
                if (host != null && isAdded) {
                    findNavController().navigateUp()
                }
            }
        }
    }

    // endregion
}
