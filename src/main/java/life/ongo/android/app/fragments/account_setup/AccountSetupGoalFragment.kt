/*
 * Shows the goal choices, built by index from two parallel string arrays, and enables Next once
 * one is picked. The pick is kept in a fragment field, so a rebuilt view shows it again. Next
 * sends the goal to the community manager as a user update, then navigates to the experience step.
 * If the update throws, the error is logged, the button is restored and a toast appears.
 */
package life.ongo.android.app.fragments.account_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.HomeClickRouter
import app.di.AppComponent
import com.running.android.R
import databinding.FragmentAccountSetupGoalBinding
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.adapters.account_setup.AccountSetupAdapter
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.local.onboarding.AccountSetupOption
import life.ongo.android.app.utils.NavigationUtil
import logging.Logger
import requests.UserUpdateRequest

/**
 * First step of the account setup after sign-up: the user picks a goal; Next saves it on the
 * account and goes on to the experience step.
 */
class AccountSetupGoalFragment : Fragment(), AccountSetupAdapter.OptionSelectListener {

    private lateinit var binding: FragmentAccountSetupGoalBinding
    private lateinit var communityManager: OGCommunityManager
    /**
     * Null until an option is tapped. It is held on the fragment, so it survives the view being
     * rebuilt and reselects that row.
     */
    private var selectedGoal: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_setup_goal, container, false)
        // The component must be an AppComponent, or the cast throws.
        communityManager = (OGApplication.ogComponent as AppComponent).communityManagerProvider.get()

        // Step 1 of 2.
        binding.accountSetupGoalProgressIndicator.max = 2
        // Progress 1 of max 2 fills half the indicator.
        binding.accountSetupGoalProgressIndicator.progress = 1

        val labels = resources.getStringArray(R.array.account_setup_goal_labels)
        val values = resources.getStringArray(R.array.account_setup_goal_values)
        // Labels and values pair by index, so values must be at least as long as labels. For
        // example, a kept goal equal to values[2] checks option 2.
        val options = labels.indices.map { AccountSetupOption(labels[it], values[it], values[it] == selectedGoal) }
        binding.accountSetupGoalsRecycler.layoutManager = LinearLayoutManager(context)
        binding.accountSetupGoalsRecycler.adapter = AccountSetupAdapter(options, this)

        // Stays off on a first visit until onOptionSelected runs.
        binding.accountSetupGoalNext.isEnabled = selectedGoal != null
        binding.accountSetupGoalNext.setOnClickListener(HomeClickRouter(this, 4))
        return binding.root
    }

    /**
     * Receives the stored value of the tapped row, not its shown label.
     */
    override fun onOptionSelected(value: String) {
        selectedGoal = value
        binding.accountSetupGoalNext.isEnabled = true
    }

    companion object {
        /**
         * Next: saves the goal chosen and goes on to the experience step.
         */
        fun handleClick(fragment: AccountSetupGoalFragment) {
            // A click with no goal chosen does nothing.
            val goal = fragment.selectedGoal ?: return
            // Turned off during the request so a double tap cannot send two updates.
            fragment.binding.accountSetupGoalNext.isEnabled = false
            // The coroutine belongs to the fragment's lifecycle and is cancelled when the fragment
            // is destroyed.
            fragment.lifecycleScope.launch {
                try {
                    fragment.communityManager.updateUser(UserUpdateRequest(goal = goal))
                    // Built only after updateUser returns, so the experience step never opens with
                    // an unsaved goal.
                    val directions = ActionOnlyNavDirections(R.id.action_accountSetupGoalFragment_to_accountSetupExperienceFragment)
                    NavigationUtil.safeNavigate(fragment.findNavController(), directions)
                } catch (e: Exception) {
                    Logger.logException(e)
                    // Restored so the user can tap Next again after the failure.
                    fragment.binding.accountSetupGoalNext.isEnabled = true
                    Toast.makeText(fragment.requireContext(), "Your goal could not be saved.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
