/*
 * Lists the user's communities from CommunityViewModel and lets the user pick one. onCreateView
 * wires the list and the observers, then asks the view model to load the communities. The adapter
 * routes a tapped row to select, which stores the community in OGCommunityManager, invalidates the
 * feed source and pops this screen.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponent
import app.listeners.CallbackAdapter
import com.running.android.R
import databinding.FragmentCommunitySelectorBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.adapters.community.MyCommunityAdapter
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.api.community.OGCommunity
import life.ongo.android.app.viewmodels.CommunityViewModel

/**
 * Lists the communities the user belongs to; picking one makes it the app's community and goes
 * back.
 */
class CommunitySelectorFragment : Fragment() {

    lateinit var binding: FragmentCommunitySelectorBinding
    private lateinit var viewModel: CommunityViewModel
    /**
     * The lambda reaches select on this fragment; the adapter belongs to the fragment, so it is
     * reused when the view is recreated.
     */
    private val adapter = MyCommunityAdapter { select(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = (OGApplication.ogComponent as AppComponent).communityViewModelProvider.get()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_selector, container, false)
        binding.communityList.layoutManager = LinearLayoutManager(requireContext())
        binding.communityList.adapter = adapter

        viewModel.loading.observe(viewLifecycleOwner, CallbackAdapter(this, 3))
        // A null list is shown as an empty one.
        viewModel.myCommunities.observe(viewLifecycleOwner) { adapter.communities = it.orEmpty() }
        // Runs on every view creation, after the observers are attached.
        viewModel.loadMyCommunity()
        return binding.root
    }

    /** Every request from now on names this community, so the feed is loaded again. */
    private fun select(community: OGCommunity) {
        OGCommunityManager.setCommunity(community)
        // Runs after setCommunity, so the reloaded feed is built for the newly chosen community.
        viewModel.invalidateFeedSource()
        findNavController().popBackStack()
    }
}
