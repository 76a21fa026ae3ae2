package life.ongo.android.app.fragments.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponent
import app.listeners.CallbackAdapter
import app.ui.handlers.ProfileEventHandler
import com.running.android.R
import databinding.FragmentProgramPreviewBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.utils.ClipboardUtil
import life.ongo.android.app.viewmodels.ProgramPreviewViewModel
import livedata.update

/** Present a read-only Program for the user. */
class ProgramPreviewFragment : Fragment(), LibraryRefreshListener, ClipboardUtil.ClipboardListener {

    /** Helper around Android's global clipboard. */
    lateinit var clipboardUtil: ClipboardUtil

    /** Data binding field for our XML layout variable. */
    lateinit var binding: FragmentProgramPreviewBinding

    /** Primary view model for this fragment. */
    lateinit var viewModel: ProgramPreviewViewModel

    /** The Jetpack 'Safe Args' generated class we will use to extract the trackId and
     * isExpert parameters. */
    val args: ProgramPreviewFragmentArgs by navArgs()

    /**
     * Reloads the track named by the navigation argument, then watches for a share link to hand to
     * the system share sheet.
     */
    override fun onRefresh() {
        viewModel.loadTrack(args.trackId)

        // Share the link once the view model provides one.
        viewModel.shareLink.observe(viewLifecycleOwner) { link ->
            link?.let {
                // The observer is bound to viewLifecycleOwner, so this only runs while the view
                // exists and the fragment is attached.
                val context = requireContext()

                // Create an intent as Intent.ACTION_SEND data.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, link)
                }

                // Use the intent to send the link back to our user.
                val title: String? = null
                // A null title leaves the chooser with the platform's default heading.
                val shareIntent = Intent.createChooser(intent, title).apply {
                    // Assigning flags replaces any flags the chooser intent already carried.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                context.startActivity(shareIntent)

                // Resetting the link to null makes the null check above skip the next delivery, so
                // the chooser opens once per link.
                viewModel.shareLink.update(null)
            }
        }
    }

    /**
     * A new view model is built each time the view is created, so its state lasts only as long as
     * this view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val appComponent = OGApplication.ogComponent as AppComponent

        // Obtain our business object repositories via OGApplication (etc).
        val catalogRepository = appComponent.catalogRepositoryProvider.get()
        val sessionDataRepository = appComponent.sessionDataRepositoryProvider.get()

        // Create our business object ViewModel and inject away!
        viewModel = ProgramPreviewViewModel(catalogRepository, sessionDataRepository)

        // Create the utility class used to copy the share link for this track/program into
        //  the Android global clipboard for the user to share.
        clipboardUtil = ClipboardUtil(requireContext(), this)

        // Create our UI View and bind it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_program_preview,
            container,
            false
        )

        // Copy the share link when the button is pressed.
        binding.copyLinkButton.setOnClickListener {

            // NOTE: there is a ClipboardUtil.ClipboardListener implemented by this Fragment
            //  that will further handle the successful scenario.
            clipboardUtil.copyToClipboard(args.trackId)
        }

        // Setup our RecyclerView.
        with(binding.programPreviewList) {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            // This listener removes itself on the first layout pass, so the postponed enter
            // transition starts only once, after the list has been laid out.
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        startPostponedEnterTransition()
                    }
                }
            )
        }

        // Wire up our LiveData subscriptions...

        viewModel.loadingState.observe(viewLifecycleOwner) { show ->
            (requireActivity() as OGActivity).setLoadingOverlayVisible(show)
        }
        viewModel.loadingState.observe(viewLifecycleOwner, ProfileEventHandler(this, 2))

        // Show the program once it is available.
        viewModel.programState.observe(viewLifecycleOwner) { program ->
            binding.program = program
        }

        // Show the program's header, sessions and Start button, or the offline panel.
        viewModel.presenter.observe(viewLifecycleOwner, CallbackAdapter(this, 0))
        binding.programPreviewOfflineRetryButton.setOnClickListener(FragmentClickListener(this, 0))

        // Load the program for the given arguments.
        viewModel.initialize(args.trackId, args.isExpert)

        // Add a listener for when something is copied to the global Android clipboard.
        clipboardUtil.clipboardManager.addPrimaryClipChangedListener(clipboardUtil.clipChangedListener)

        return binding.root
    }

    /**
     * This removal pairs with the listener added in onCreateView, so clipboard changes stop
     * calling back once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Remove the listener for when something is copied to the global Android clipboard.
        clipboardUtil.clipboardManager.removePrimaryClipChangedListener(clipboardUtil.clipChangedListener)
    }

    /**
     * ClipboardUtil calls this after a successful copy. Without an OGActivity host no snackbar is
     * shown. The duration of 5000 means 5 seconds.
     */
    override fun showLinkCopiedSnackbar() {
        (activity as? OGActivity)?.showSnackbar(
            R.id.ogActivityTop,
            "Link Copied.",
            false,
            SnackbarIcon.SUCCESS,
            duration = 5000,
            dismissible = true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This postponable action will allow all components on the page enough time to
        // fully bind before any animations occur.
        postponeEnterTransition()

        // Configure our parent activity so we do not show our logo.
        (activity as? OGActivity)?.run {
            setToolbarLogoVisible(false)
            // Unlike the video screen, this screen keeps the toolbar container visible while
            // hiding the logo.
            setToolbarContainerVisible(true)
            setBottomNavigationVisible(false)
        }
    }
}
