/*
 * Shows the experience choices as a list built from two parallel string arrays, and enables
 * Continue once one is picked. The chosen value lives in a fragment field, so a rebuilt view
 * reselects it. Continue sends the value to the community manager as a user update. On success the
 * main activity opens and this one finishes; on failure the button comes back and a toast
 * explains.
 */
package life.ongo.android.app.fragments.account_setup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.ActionClickListener
import app.di.AppComponent
import com.running.android.R
import databinding.FragmentAccountSetupExpBinding
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.account_setup.AccountSetupAdapter
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.local.onboarding.AccountSetupOption
import logging.Logger
import requests.UserUpdateRequest

/**
 * Last step of the account setup: the user says how much they run; Continue saves it on the
 * account and opens the app.
 */
class AccountSetupExperienceFragment : Fragment(), AccountSetupAdapter.OptionSelectListener {

    private lateinit var binding: FragmentAccountSetupExpBinding
    private lateinit var communityManager: OGCommunityManager
    /**
     * Null until a choice is made. It is held by the fragment, not the view, so it outlives a
     * recreated view and preselects that option when the list is rebuilt.
     */
    private var selectedExperience: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_setup_exp, container, false)
        // The component is cast to AppComponent; any other component type would throw here.
        communityManager = (OGApplication.ogComponent as AppComponent).communityManagerProvider.get()

        // Step 2 of 2.
        binding.accountSetupExpProgressIndicator.max = 2
        // Progress 2 of max 2 fills the indicator.
        binding.accountSetupExpProgressIndicator.progress = 2

        val labels = resources.getStringArray(R.array.account_setup_experience_labels)
        val values = resources.getStringArray(R.array.account_setup_experience_values)
        // Labels and values pair by index, and values needs at least as many entries as labels or
        // this throws. For example, a kept value equal to values[1] marks option 1 as selected.
        val options = labels.indices.map { AccountSetupOption(labels[it], values[it], values[it] == selectedExperience) }
        binding.accountSetupExpRecycler.layoutManager = LinearLayoutManager(context)
        binding.accountSetupExpRecycler.adapter = AccountSetupAdapter(options, this)

        // Disabled on a first visit, because nothing is chosen yet.
        binding.accountSetupExpContinue.isEnabled = selectedExperience != null
        binding.accountSetupExpContinue.setOnClickListener(ActionClickListener(this, 3))
        return binding.root
    }

    /**
     * The adapter passes the value of the row tapped, not its label.
     */
    override fun onOptionSelected(value: String) {
        selectedExperience = value
        binding.accountSetupExpContinue.isEnabled = true
    }

    companion object {
        /**
         * Continue: saves the experience chosen and opens the app in place of the onboarding.
         */
        fun onContinueClicked(fragment: AccountSetupExperienceFragment) {
            // Without a choice there is nothing to save, so the click is ignored.
            val experience = fragment.selectedExperience ?: return
            // Disabled while the request runs, so repeat taps cannot send it twice.
            fragment.binding.accountSetupExpContinue.isEnabled = false
            // lifecycleScope ties the request to the fragment and cancels it if the fragment is
            // destroyed first.
            fragment.lifecycleScope.launch {
                try {
                    fragment.communityManager.updateUser(UserUpdateRequest(experience = experience))
                    // Reached only after the update returns without throwing, so the app never
                    // opens with an unsaved experience.
                    fragment.startActivity(Intent(fragment.requireContext(), OGActivity::class.java))
                    // Finishing the hosting activity stops back from returning to this step.
                    fragment.activity?.finish()
                } catch (e: Exception) {
                    Logger.logException(e)
                    // Re-enabled so the user can retry after the failure.
                    fragment.binding.accountSetupExpContinue.isEnabled = true
                    Toast.makeText(fragment.requireContext(), "Your experience could not be saved.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
