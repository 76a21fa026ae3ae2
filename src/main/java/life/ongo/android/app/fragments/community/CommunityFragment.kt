/*
 * Shows the community feed as a paged list and routes each user action to navigation, sharing or
 * analytics. The view model comes from the app component in onCreateView, and its LiveData drive
 * the adapter: a new feed page is submitted and stops the refresh spinner, while block,
 * entity-update and detail changes refresh or redraw the list. Each onResume resets the params of
 * the feed, post-detail and question-detail data source factories and invalidates their sources,
 * so the feed reloads on every return. The clipboard listener is added in onCreateView and removed
 * in onDestroyView, so the two stay paired per view.
 */
package life.ongo.android.app.fragments.community

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import adapters.CommunityAdapter

import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.running.android.R

import databinding.FragmentCommunityBinding

import app.di.AppComponent

import kohii.v1.core.MemoryMode
import kohii.v1.exoplayer.Kohii

import kotlin.Pair

import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.datasources.community.CommunityDataSourceParams
import life.ongo.android.app.datasources.community.CommunityEntityParams
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.defaultNavOptions
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.fragments.payments.PaywallContext
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.local.OGNavDirection
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.ClipboardUtil

import livedata.update

import prefs.IPref

class CommunityFragment : CommunityBaseFragment(), ClipboardUtil.ClipboardListener {
    /**
     * Returns early if the id or type is null. Old observers are removed first, so repeated shares
     * do not stack observers that would each open a chooser.
     */
    override fun shareSelected(entityId: String?, type: CommunityEntityType?) {
        viewModel.getShareUrl(entityId ?: return, type ?: return)
        viewModel.shareUrl.removeObservers(viewLifecycleOwner)
        viewModel.shareUrl.observe(viewLifecycleOwner) {
            if (it != null) {
                val context = requireContext()
                val intent = Intent(Intent.ACTION_SEND)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, it)
                val chooser = Intent.createChooser(intent, null)
                chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(chooser)
                // LiveData hands its last value to every new observer, so clearing it here keeps
                // the next shareSelected call from reopening the chooser with a stale URL.
                viewModel.shareUrl.update(null)
            }
        }
    }

    override fun openCommunityEntity(id: String?, type: String?) {
        findNavController().navigate(
            CommunityFragmentDirections.actionToCommunityEntity(id, type)
        )
    }

    lateinit var binding: FragmentCommunityBinding
    val adapter = CommunityAdapter(this, this)
    private lateinit var iPref: IPref
    private lateinit var clipboardUtil: ClipboardUtil
    private val scrollListener = ScrollListener()

    private class ScrollListener : RecyclerView.OnScrollListener() {
        // Fires on every scroll callback, so one fling can log many events.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            AnalyticsTracker.trackEvent("community-feed-scroll", null)
        }
    }

    companion object {
        const val defaultIndex = 0
    }

    override fun onEntitySelected(
        entityId: String,
        entityType: String?,
        index: Int?
    ) {
        // For example, "newsfeed-story" gives params {"newsfeed_story": entityId} and the event
        // "community-feed-select-post". Any other type gives no params and no event, but
        // navigation below still happens.
        val paramsKey: String? = when (entityType) {
            "newsfeed-story" -> "newsfeed_story"
            "question" -> "question"
            else -> null
        }

        val params = paramsKey?.run {
            mapOf(this to entityId)
        }

        val entityEvent = when (entityType) {
            "newsfeed-story" -> "community-feed-select-post"
            "question" -> "community-feed-select-question"
            else -> null
        }

        entityEvent?.run {
            AnalyticsTracker.trackEvent(this, params)
        }

        val action =
            CommunityFragmentDirections.actionToEntityDetail(
                entityId,
                entityType
            )
        // Stores the tapped position, or NO_POSITION when index is null, with no entity yet. The
        // observer set in onCreateView redraws the whole list when this changes.
        viewModel.entityWithComments.update(Pair(index ?: RecyclerView.NO_POSITION, null))
        findNavController().navigate(action)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The premium menu is used only when entitlement is exactly true; false or a not-yet-known
        // null gives the standard menu.
        inflater.inflate(
            if (AuthUtil.isEntitled.value == true)
                R.menu.menu_community_premium
            else
                R.menu.menu_community,
            menu
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val component = OGApplication.ogComponent as AppComponent
        viewModel = component.communityViewModelProvider.get()
        iPref = component.prefProvider.get()

        clipboardUtil = ClipboardUtil(requireContext(), this)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community, container, false)
        // Pull-to-refresh only asks the adapter to reload; the spinner is turned off by the
        // feedList observer once a new list arrives.
        binding.swipeRefresh.setOnRefreshListener {
            adapter.refresh()
        }

        // Community Entity Adapter
        val recyclerView = binding.communityRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.setNestedScrollingEnabled(true)
        recyclerView.setHasFixedSize(false)
        recyclerView.setBackgroundColor(
            recyclerView.context.getColor(R.color.onboardingBackground)
        )
        recyclerView.addOnScrollListener(scrollListener)

        viewModel.feedList.observe(viewLifecycleOwner, Observer { adapter.submitList(it); binding.swipeRefresh.isRefreshing = false })
        // The empty observer still counts as active, so postDetailList stays active while the view
        // exists.
        viewModel.postDetailList.observe(viewLifecycleOwner) {}
        viewModel.detailType.observe(viewLifecycleOwner, Observer { adapter.notifyDataSetChanged() })
        viewModel.blockedUser.observe(viewLifecycleOwner) { adapter.refresh() }
        viewModel.entityWithComments.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        viewModel.entityUpdate.observe(viewLifecycleOwner) { adapter.refresh() }
        setHasOptionsMenu(true)

        // Must stay paired with the removal in onDestroyView, or a listener would be added again
        // for each new view.
        clipboardUtil.clipboardManager.addPrimaryClipChangedListener(clipboardUtil.clipChangedListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clipboardUtil.clipboardManager.removePrimaryClipChangedListener(clipboardUtil.clipChangedListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both menu variants share one search action.
            R.id.menuCommunitySearch,
            R.id.menuCommunitySearchPremium -> {
                AnalyticsTracker.trackEvent("community-feed-pressed-search", null)
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_communityFragment_to_communitySearchFragment).let { directions ->
                        if (OGCommunityManager.currentCommunity?.allowPayments == true && AuthUtil.isEntitled.value == false)
                            CommunityFragmentDirections.actionToPaywall(
                                navDirection = OGNavDirection(directions.actionId, directions.arguments),
                                context = PaywallContext.COMMUNITY_SEARCH.context
                            )
                        else directions
                    }
                )
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OGActivity)?.apply {
            setToolbarLogoVisible(true)
            setBottomNavigationVisible(true)
            setToolbarContainerVisible(true)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        //Activate manager
        val manager = Kohii[this].register(this, MemoryMode.HIGH)
        manager.addBucket(binding.communityRecyclerView)

        if (iPref.isFirstTimeUsingSearch()) {
            // The flag is cleared before navigating, so the tip appears only once even if the
            // dialog is closed without any action.
            iPref.setFirstTimeUsingSearch(false)
            findNavController().navigate(
                R.id.action_communityFragment_to_communityInfoTipDialogFragment,
                bundleOf(
                    "Arg : Title" to getString(R.string.community_tip_search_title),
                    "Arg : Message" to getString(R.string.community_tip_search_message)
                )
            )
        }
    }

    override fun showLinkCopiedSnackbar() {
        (activity as? OGActivity)?.let {
            // Shown only when the host is an OGActivity; otherwise nothing happens.
            it.showSnackbar(R.id.ogActivityTop, "Link Copied.", false, SnackbarIcon.SUCCESS, null, 5000, true, null)
        }
    }

    override fun openUserProfile(userId: String?) {
        // The user id is passed even when null.
        findNavController().navigate(
            R.id.action_communityFragment_to_profileFragment,
            bundleOf("Arg : User Id" to userId),
            defaultNavOptions()
        )
    }

    override fun onResume() {
        super.onResume()
        // force refresh
        val model = viewModel
        val params = CommunityDataSourceParams()
        model.communityFeedDataSourceFactory.params = params
        // dataSource is null until the factory has built one, and then the safe call skips the
        // invalidate.
        model.communityFeedDataSourceFactory.dataSource?.invalidate()
        model.communityPostDetailDataSourceFactory.params = CommunityEntityParams(null)
        model.communityPostDetailDataSourceFactory.dataSource?.invalidate()
        model.communityQuestionDetailDataSourceFactory.params = CommunityEntityParams(null)
        model.communityQuestionDetailDataSourceFactory.dataSource?.invalidate()
    }
}
