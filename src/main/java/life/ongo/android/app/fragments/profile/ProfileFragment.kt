/*
 * Shows a user profile as a swipe-to-refresh vertical list fed by a shared ProfileViewModel: the
 * signed-in user's own profile when no user id argument is given, or another user's when one is.
 * onCreate tells the adapter whether the profile is the user's own. onCreateView clears stale
 * profile data, wires the refresh gesture, the list and the LiveData observers, then starts the
 * first load. The same id test picks the load call, the options menu and the refresh behaviour
 * throughout. Menu items lead to settings, support, a block confirmation or a report reason
 * picker, and adapter callbacks raise a delete confirmation.
 */
package life.ongo.android.app.fragments.profile

import adapters.ProfileAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.listeners.CallbackDispatcher
import app.ui.handlers.ProfileEventHandler
import androidx.recyclerview.widget.LinearLayoutManager
import com.running.android.R
import databinding.FragmentProfileBinding
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.profile.holder.ProfileItemListener
import life.ongo.android.app.extensions.openLink
import life.ongo.android.app.extensions.showAlertDialog
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.sync.OGSyncType
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.viewmodels.CommunityViewModel
import life.ongo.android.app.viewmodels.ProfileViewModel
import logging.Logger
import support.SupportUtil

/**
 * Serves as the adapter's item listener, so list rows call back into onItemSynced and
 * onErrorMessage.
 */
class ProfileFragment: Fragment(), ProfileItemListener {
    // region State

    lateinit var profileViewModel: ProfileViewModel
    lateinit var communityViewModel: CommunityViewModel
    /**
     * Filled from the component's appPreferencesProvider in onCreateView and used only by the help
     * menu item.
     */
    private lateinit var supportUtil: SupportUtil

    lateinit var binding: FragmentProfileBinding
    /**
     * Built once per fragment instance rather than per view, so it outlives view recreation; its
     * listener is set to this fragment at construction.
     */
    val adapter = ProfileAdapter().apply {
        itemListener = this@ProfileFragment
    }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userId = arguments?.getString(ProfileFragment.ARG_USER_ID)
        // A null or empty id means the signed-in user's own profile, and the adapter learns this
        // before any view exists.
        adapter.isMyProfile = userId.isNullOrEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreateOptionsMenu reads profileViewModel, so it depends on this method having run
        // first.
        val component = OGApplication.ogComponent as AppComponent
        profileViewModel = component.profileViewModelProvider.get()
        communityViewModel = component.communityViewModelProvider.get()
        supportUtil = component.appPreferencesProvider.get()

        // Reset user-related LiveData when opening a new profile.
        val userId = arguments?.getString(ProfileFragment.ARG_USER_ID)
        val profileResponse = profileViewModel.dataChanges.value
        val profileUserId = profileResponse?.user?.objectId
        // Resets unless the cached profile already matches: for example, with cached user "a",
        // opening user "b" resets, and opening the own profile while signed in as "c" also resets;
        // opening the own profile with "c" cached does not, nor does reopening "a".
        if (!(userId.isNullOrEmpty() && (OGUser.currentUserId == null || profileUserId == OGUser.currentUserId)) &&
            userId != profileUserId) {
            // Clearing the timeline user id, invalidating its data source and nulling dataChanges
            // keeps the previous person's header and posts off screen while the new profile loads.
            profileViewModel.timelineDataSourceFactory.setUserId("")
            profileViewModel.timelineDataSourceFactory.dataSource?.invalidate()
            profileViewModel.dataChanges.value = null
        }

        // Initialize binding and recycler adapter
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        // Pull to refresh reloads whichever profile this fragment shows and passes true; the
        // spinner is stopped later by the paged list or error observers.
        binding.swipeRefreshLayout.setOnRefreshListener {
            if (!userId.isNullOrEmpty()) {
                profileViewModel.loadUserProfile(userId, true)
            } else {
                profileViewModel.loadCurrentUserProfile(true)
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
                recycleChildrenOnDetach = true
            }

            adapter = this@ProfileFragment.adapter
            setHasFixedSize(false)
        }

        // View model observers
        profileViewModel.dataChanges.observe(viewLifecycleOwner, Observer { result ->
            this@ProfileFragment.adapter.userProfileResponse = result
        })
        // Every new paged list ends the refresh spinner, so both first loads and refreshes finish
        // here.
        profileViewModel.pagedListDidChanges.observe(viewLifecycleOwner, Observer { pagedList ->
            this@ProfileFragment.adapter.submitList(pagedList)
            binding.swipeRefreshLayout.isRefreshing = false
        })
        profileViewModel.errorCallback.observe(viewLifecycleOwner, Observer { errorMessage ->
            binding.swipeRefreshLayout.isRefreshing = false
            // A null message only stops the spinner, with no dialog.
            errorMessage?.let { showAlertDialog(getString(R.string.error), it) }
        })
        // Only an explicit true reloads, with refresh set; false or null leave the list alone.
        profileViewModel.particleSyncedSignal.observe(viewLifecycleOwner, Observer { isSuccess ->
            // When a comment or gamestop is posted, refresh.
            if (isSuccess == true) {
                if (!userId.isNullOrEmpty()) {
                    profileViewModel.loadUserProfile(userId, true)
                } else {
                    profileViewModel.loadCurrentUserProfile(true)
                }
            }
        })
        profileViewModel.blockResult.observe(viewLifecycleOwner, ProfileEventHandler(this, 0))
        profileViewModel.loadingChanges.observe(viewLifecycleOwner, CallbackDispatcher(this, 7))

        // Load profile.
        if (!userId.isNullOrEmpty()) {
            // The first load passes false, while the refresh paths above pass true.
            profileViewModel.loadUserProfile(userId, false)
        } else {
            profileViewModel.loadCurrentUserProfile(false)
        }

        // Requests onCreateOptionsMenu, which relies on the argument and on profileViewModel set
        // above.
        setHasOptionsMenu(true)
        return binding.root
    }

    // endregion

    // region Menu Options

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val userId = arguments?.getString(ProfileFragment.ARG_USER_ID)
        // Uses the same test as the rest of the class: a non-empty id means another user.
        if (userId != null && userId.isNotEmpty()) {
            // Another user's profile.
            inflater.inflate(R.menu.menu_profile_user, menu)
        } else {
            // Own profile.
            inflater.inflate(R.menu.menu_profile, menu)

            val profileResponse = profileViewModel.dataChanges.value
            // The title uses whatever profile is cached when the menu is created; if none is
            // loaded yet, the title is left unchanged.
            profileResponse?.user?.fullName?.let {
                (activity as? OGActivity)?.supportActionBar?.title = it
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true to consume the selection; unknown ids are logged and
        // return false.
        return when (item.itemId) {
            R.id.menuProfileSettings -> {
                AnalyticsTracker.trackEvent("profile-settings-pressed", null)

                val directions = ActionOnlyNavDirections(R.id.action_profileFragment_to_settingsFragment)
                NavigationUtil.safeNavigate(findNavController(), directions)
                return true
            }
            R.id.menuProfileHelp -> {
                AnalyticsTracker.trackEvent("profile-help-pressed", null)
                supportUtil.openSupport(activity)
                return true
            }
            R.id.menuProfileBlock -> {
                // Blocking happens only when the positive button is pressed, through a listener
                // that holds this fragment.
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.community_block_dialog_title)
                    .setMessage(R.string.community_block_dialog_message)
                    .setPositiveButton(R.string.block,
                        BlockUserClickListener(this@ProfileFragment)
                    )
                    .setNegativeButton(R.string.cancel, CancelClickListener())
                    .create()
                    .show()

                return true
            }
            R.id.menuProfileReport -> {
                // Reasons come from a string array, and the tapped index goes to
                // ReportReasonClickListener along with this fragment.
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.community_report_dialog_title)
                    .setItems(R.array.community_report_reasons,
                        ReportReasonClickListener(this@ProfileFragment)
                    )
                    .setNegativeButton(R.string.cancel, CancelClickListener())
                    .create()
                    .show()

                return true
            }
            else -> {
                Logger.e("Profile: Unhandled menu item!")
                return false
            }
        }
    }

    // endregion

    // region View Setup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OGActivity)?.apply {
            setToolbarLogoVisible(false)
            setBottomNavigationVisible(true)
            setToolbarContainerVisible(true)
        }

        // Screen tracking records the signed-in user's id, or an empty string when signed out,
        // even when another user's profile is on screen.
        val userId = OGUser.currentUserId ?: ""
        AnalyticsTracker.trackScreen("user-profile", mapOf("user" to userId))
    }

    // endregion

    // region Fab Positioning

    override fun onResume() {
        super.onResume()

        (activity as? OGActivity)?.apply {
            // Runs on each resume rather than once, so the FAB stays hidden after returning to
            // this screen.
            setCommunityFabVisible(false)
        }
    }

    // endregion

    // region Profile Item Listener

    override fun onItemSynced(obj: OGObject?, type: OGSyncType) {
        // Without a context, for example after detaching, no dialog is shown.
        val context = context ?: return

        // If obj is null, the return inside the positive button argument leaves the method before
        // create and show, so no dialog appears.
        AlertDialog.Builder(context)
            .setTitle(R.string.profile_item_delete_title)
            .setMessage(R.string.profile_item_delete_message)
            .setPositiveButton(R.string.profile_item_delete_title,
                DeleteItemClickListener(obj ?: return, type, context)
            )
            .setNegativeButton(R.string.cancel, CancelClickListener())
            .create()
            .show()
    }

    override fun onErrorMessage(error: String?) {
        // The received string is passed to openLink unchanged.
        openLink(error)
    }

    // endregion

    companion object {

        /**
         * Read from arguments in onCreate, onCreateView and onCreateOptionsMenu; an absent or
         * empty value selects the own profile.
         */
        const val ARG_USER_ID = "Arg : User Id"
    }
}
