/*
 * Shows a session preview by wiring a SessionPreviewViewModel to a data-bound layout and mirroring
 * download progress on an indicator, and it lets the user share, download, mark complete or start
 * the session. Navigation arguments supply the session id, the isDownloaded, isSingle and isExpert
 * flags, and an optional session object. Listeners and observers are registered in onCreateView.
 * The two not bound to the view's lifecycle, the clipboard listener and the download observer, are
 * removed in onDestroyView. A failed session load and the back button go through abort via
 * listener(), while an activity result flagged isDoneButtonSelected pops the preview directly.
 */
package life.ongo.android.app.fragments.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.HomeClickRouter
import app.dispatch.ActionCallback
import app.dispatch.MultiCallback
import com.running.android.R
import databinding.FragmentSessionPreviewV2Binding
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.session_preview.SessionAdapter
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.utils.ClipboardUtil
import life.ongo.android.app.utils.OGConditionUtil
import life.ongo.android.app.viewmodels.SessionPreviewViewModel
import life.ongo.android.app.viewmodels.VideoViewModel

class SessionPreviewFragment : Fragment(), LibraryRefreshListener, ClipboardUtil.ClipboardListener {
    companion object{
        const val INITIAL_INDEX = 0
    }

    lateinit var previewViewModel: SessionPreviewViewModel
    lateinit var videoViewModel: VideoViewModel
    lateinit var downloadManager: DownloadManager

    lateinit var binding: FragmentSessionPreviewV2Binding
    lateinit var sessionAdapter: SessionAdapter

    lateinit var clipboardUtil: ClipboardUtil

    val navArgs: SessionPreviewFragmentArgs by navArgs()

    /**
     * Created once per fragment instance, so the same observer object can be removed in
     * onDestroyView.
     */
    private val downloadObserver = observeDownload()

    override fun onRefresh() {
        previewViewModel.loadSession(navArgs.sessionId)

        // Existing observers are cleared first, so repeated refreshes do not stack observers that
        // would each open a share chooser for one link.
        previewViewModel.shareLink.removeObservers(viewLifecycleOwner)
        previewViewModel.shareLink.observe(viewLifecycleOwner) {
            it?.let { link ->
                val context = requireContext()
                val intent = Intent(Intent.ACTION_SEND)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, link)
                // A null title leaves the chooser's default heading; the new-task and clear-top
                // flags are set on the chooser, which is the intent actually started.
                val chooser = Intent.createChooser(intent, null)
                chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(chooser)

                // Clearing the value stops the same link from being shared again, since LiveData
                // hands its latest value to observers registered later, such as on the next
                // refresh.
                previewViewModel.shareLink.postValue(null)
            }
        }
    }

    /** Leaves the preview. */
    override fun abort() {
        findNavController().popBackStack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result, including a null data intent, refreshes the session by its navigation
        // id.
        if (data?.getBooleanExtra("isDoneButtonSelected", false) == true) {
            findNavController().popBackStack()
        } else {
            previewViewModel.refreshSession(navArgs.sessionId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val component = OGApplication.ogComponent as AppComponent
        // The view model is assembled by hand from the application component's providers, with an
        // OGSessionManager built from the same component.
        previewViewModel = SessionPreviewViewModel(component.downloadTrackerProvider.get(), component.catalogRepositoryProvider.get(), OGSessionManager(OGConditionUtil(component.trackVariableRepositoryProvider.get()),  component.trackVariableRepositoryProvider.get(),
            component.catalogRepositoryProvider.get(), component.sessionDataRepositoryProvider.get(),
            component.syncManagerProvider.get(), component.sessionDaoProvider.get(), component.sessionDataDaoProvider.get(), component.prefProvider.get(), component.downloadTrackerProvider.get(), component.moshiProvider.get()))
        videoViewModel = component.uiStateFactory.get()
        downloadManager = component.downloadTrackerProvider.get()
        clipboardUtil = ClipboardUtil(requireContext(), this)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_session_preview_v2,
            container,
            false
        )

        binding.sessionPreviewRecycler.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
        }

        binding.backButton.setOnClickListener {
            listener<LibraryRefreshListener>()?.abort()
        }

        // Set before the first refreshSession call, so that call already sees the navigation flag.
        previewViewModel.isDownloaded = navArgs.isDownloaded
        previewViewModel.refreshSession(navArgs.sessionId)
        binding.downloadButton.setOnClickListener { previewViewModel.download() }

        // Only a failed state is acted on here, and it leaves the preview through abort.
        previewViewModel.sessionState.observe(viewLifecycleOwner, Observer {
            if (it.isFailure) {
                listener<LibraryRefreshListener>()?.abort()
            }
        })
        previewViewModel.presenter.observe(viewLifecycleOwner, MultiCallback(this, 5))
        previewViewModel.loading.observe(viewLifecycleOwner, ActionCallback(this, 5))
        binding.sessionPreviewOfflineRetryButton.setOnClickListener(HomeClickRouter(this, 7))

        // check if session being downloaded and setup handlers for success or failure
        downloadManager.observeDownload(navArgs.sessionId)?.observeForever(downloadObserver)

        // A null or empty completion date counts as not completed; any other string switches both
        // buttons to the completed and restart labels.
        previewViewModel.completionDate.observe(viewLifecycleOwner) { completionDate ->
            if (completionDate.orEmpty().isNotEmpty()) {
                binding.markCompleteButton.setText(R.string.session_completed)
                binding.sessionPreviewStartButton.setText(R.string.session_restart)
            } else {
                binding.markCompleteButton.setText(R.string.session_mark_as_completed)
                binding.sessionPreviewStartButton.setText(R.string.start)
            }

            // The click listener is set again on every emission, replacing the previous one.
            binding.markCompleteButton.setOnClickListener(SessionLaunchClickListener(this, 0))
        }

        previewViewModel.sessionError.observe(viewLifecycleOwner) {
            requireActivity().showSnackbar(
                containerId = R.id.ogActivityTop,
                message = it.message.orEmpty(),
                icon = SnackbarIcon.FAILURE
            )
        }

        // Expert starts pass the session object from the arguments, which may be null; other
        // starts pass only the id and the isSingle flag.
        if (navArgs.isExpert){
            previewViewModel.startSession(navArgs.sessionId, navArgs.isSingle, navArgs.session)
        }else{
            previewViewModel.startSessionFromPreview(navArgs.sessionId, navArgs.isSingle)
        }

        clipboardUtil.clipboardManager.addPrimaryClipChangedListener(clipboardUtil.clipChangedListener)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both removals are needed because neither registration is tied to the view lifecycle; the
        // download observer is removed from the stream the download manager returns for the same
        // session id.
        clipboardUtil.clipboardManager.removePrimaryClipChangedListener(clipboardUtil.clipChangedListener)
        downloadManager.observeDownload(navArgs.sessionId)?.removeObserver(downloadObserver)
    }

    override fun showLinkCopiedSnackbar() {
        (activity as? OGActivity)?.showSnackbar(
            containerId = R.id.ogActivityTop,
            message = "Link Copied.",
            icon = SnackbarIcon.SUCCESS,
            duration = 5000,
            dismissible = true
        )
    }

    /**
     * Reads Result<Int?> this way: success with a number is progress, success with null is a
     * finished download, and failure ends the download. For example, success(40) sets progress to
     * 40, then success(null) hides the indicator and shows the done icon. Failure hides the
     * indicator but leaves the button image unchanged.
     */
    private fun observeDownload(): Observer<Result<Int?>>{
        return Observer { result ->
            result.getOrNull()?.let {
                // update download percentage
                binding.downloadStatusIndicator.progress = it
            }

            if (result.isSuccess && result.getOrNull() == null) {
                binding.downloadStatusIndicator.hide()
                binding.downloadStatusIndicator.progress = null
                binding.downloadButton.setImageResource(R.drawable.ic_done)
            } else if (result.isFailure) {
                binding.downloadStatusIndicator.hide()
                binding.downloadStatusIndicator.progress = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OGActivity)?.let {
            it.setToolbarLogoVisible(false)
            it.setToolbarContainerVisible(true)
            // Only applied when the host is an OGActivity: the preview hides the logo and bottom
            // navigation and shows the toolbar container.
            it.setBottomNavigationVisible(false)
        }
    }
}
