/*
 * Builds the community search screen on a CommunityPostsViewModel. It first copies the query and
 * the switch states from the view model into the views. It then gives each control a listener
 * object made from this fragment, and observes the sort option, loading flag and result list for
 * as long as the view lives. Results go to a CommunitySearchAdapter, which calls back into this
 * fragment as its CommunityViewHolderListener. Of those callbacks, only openVideo does anything:
 * it navigates to the video screen.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.SearchClickRouter
import app.di.AppComponent
import app.dispatch.EventCallback
import app.listeners.CallbackDispatcher
import app.ui.clicks.ViewClickListener
import com.running.android.R
import databinding.FragmentCommunitySearchBinding
import entities.CommunityEntity
import life.ongo.android.app.OGApplication
import life.ongo.android.app.adapters.community.CommunitySearchAdapter
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import life.ongo.android.app.adapters.library.holder.LibraryItemClickListener
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.viewmodels.CommunityPostsViewModel
import listeners.CommunityAnswerListener

/**
 * Searches the community's posts and questions. The keyboard's search key runs the query; the
 * posts-only and questions switches and the sort order run it again. A result opens its post or question.
 */
class CommunitySearchFragment : Fragment(), CommunityViewHolderListener {

    /**
     * Lateinit and assigned in onCreateView, so reading it before the first view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCommunitySearchBinding
    /**
     * Fetched again from the application component on every onCreateView.
     */
    lateinit var viewModel: CommunityPostsViewModel
    /**
     * Created with the fragment rather than with the view, so the same adapter is attached to each
     * new RecyclerView when the view is recreated; it gets this fragment as its row listener.
     */
    val adapter = CommunitySearchAdapter(this)

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException unless ogComponent is an AppComponent.
        viewModel = (OGApplication.ogComponent as AppComponent).communityPostsViewModelProvider.get()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_search, container, false)

        // The view model outlives the view, so the last search is shown again.
        binding.searchEditText.setText(viewModel.searchQuery)
        // The listener gets both the edit text and this fragment, so it can read the typed text
        // when the editor action fires.
        binding.searchEditText.setOnEditorActionListener(CommunitySearchEditorListener(binding.searchEditText, this))
        // Each of these controls gets a listener built from this fragment and an integer code.
        binding.clearButton.setOnClickListener(SearchClickRouter(this, 5))
        binding.postsSwitch.isChecked = viewModel.onlyIncludePosts
        binding.postsSwitch.setOnClickListener(CommunityClickListener(this, 0))
        binding.questionsToggle.isChecked = viewModel.includeQuestions
        binding.questionsToggle.setOnClickListener(ViewClickListener(this, 2))
        binding.sortOrderLabel.setOnClickListener(LibraryItemClickListener(this, 1))
        binding.swipeRefresh.setOnRefreshListener(EventCallback(this, 5))
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.searchRecyclerView.adapter = adapter

        val sortOptions = resources.getStringArray(R.array.community_search_sort_options)
        // sortOption is used as a 1-based index: 1 shows sortOptions[0], 2 shows sortOptions[1]; a
        // value of 0 or above the array size throws ArrayIndexOutOfBoundsException.
        viewModel.sortOption.observe(viewLifecycleOwner) { binding.sortOrderLabel.text = sortOptions[it - 1] }
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicate observers.
        viewModel.isLoading.observe(viewLifecycleOwner, CallbackDispatcher(this, 5))
        viewModel.resultList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // LiveData replays its current value to a new observer, so this event is also sent
            // each time the view is recreated while a result list exists.
            life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("community-search-update-results", null)
        }
        return binding.root
    }

    /**
     * The video screen reads videoUrl from these arguments; when it is null, nothing is played.
     */
    override fun openVideo(entityId: String, videoUrl: String?) {
        findNavController().navigate(R.id.communityVideoFragment, bundleOf("entityId" to entityId, "videoUrl" to videoUrl))
    }

    // Results only open their entity or play their video; the other row callbacks are not offered here.
    override fun showEntityOptions(
        entityId: String, entityType: CommunityEntityType, user: OGUser?, bundle: Bundle?, entity: CommunityEntity?,
        adapterPosition: Int?, position: Int?, answerListener: CommunityAnswerListener?
    ) {}

    override fun updateEntityLike(entityId: String, entityType: CommunityEntityType, like: Boolean) {}

    override fun onTitleClicked(title: String?) {}

    override fun onAnswerClicked(answerId: String?, description: String?) {}

    override fun onQuestionClicked(questionId: String?) {}

    override fun onEntityClicked(entityId: String, questionId: String?, position: Int?) {}
}
