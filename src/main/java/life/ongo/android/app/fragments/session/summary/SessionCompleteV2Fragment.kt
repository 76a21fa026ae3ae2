/*
 * Shows the summary after a session as a vertical list of items from a view model, with Done,
 * Retry and a share menu item. onCreateView takes the view model and review manager from the app
 * component and registers four media launchers whose callbacks live in a helper. It then binds the
 * views and starts loading the summary for the health data id from the navigation arguments. The
 * list adapter calls back through the listener methods to open a note, update a title, or start
 * camera or gallery capture. onResume logs the screen with analytics and asks the review manager
 * for a review.
 */
package life.ongo.android.app.fragments.session.summary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.running.android.R

import app.listeners.ActionDispatcher
import app.listeners.SessionEventHandler
import app.ui.clicks.ActionClickListener

import databinding.FragmentSessionSummaryBinding

import app.di.AppComponent

import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.adapters.community.holder.ScreenActionClickListener
import life.ongo.android.app.adapters.session_summary.MediaOptionsActivityResultHelper
import life.ongo.android.app.adapters.session_summary.SessionSummaryAdapter
import life.ongo.android.app.adapters.session_summary.SessionSummaryListener
import life.ongo.android.app.managers.ReviewContext
import life.ongo.android.app.managers.ReviewManager
import life.ongo.android.app.utils.ActionBarUtil
import life.ongo.android.app.utils.DisplayUtil
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.viewmodels.SessionSummaryViewModel

import utils.StateUtils

class SessionCompleteV2Fragment : Fragment(), SessionSummaryListener {

    companion object {
        /**
         * Adapter position of the row drawn into a bitmap when sharing.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: FragmentSessionSummaryBinding
    lateinit var activityResultHelper: MediaOptionsActivityResultHelper

    lateinit var takePictureResult: ActivityResultLauncher<Uri>
    lateinit var takeVideoResult: ActivityResultLauncher<Uri>
    lateinit var galleryImageResult: ActivityResultLauncher<String>
    lateinit var galleryVideoResult: ActivityResultLauncher<String>

    /**
     * Arguments are parsed lazily, so navArgs resolves them on first read, which happens in
     * onCreateView.
     */
    val navArgsLazy: NavArgsLazy<SessionCompleteArgs> = navArgs()

    lateinit var viewModel: SessionSummaryViewModel
    lateinit var reviewManager: ReviewManager

    val navArgs: SessionCompleteArgs
        get() = navArgsLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws ClassCastException if the application component is any other type.
        val ogComponent = OGApplication.ogComponent as AppComponent
        viewModel = ogComponent.sessionSummaryViewModelProvider.get()
        reviewManager = ogComponent.localStorageManagerProvider.get()

        activityResultHelper = MediaOptionsActivityResultHelper(requireContext(), viewModel)

        takePictureResult = registerForActivityResult(ActivityResultContracts.TakePicture(), activityResultHelper.takePictureCallback)
        takeVideoResult = registerForActivityResult(ActivityResultContracts.CaptureVideo(), activityResultHelper.takeVideoCallback)
        // Both gallery launchers use GetContent, but each routes to its own helper callback, so
        // image versus video is decided by which launcher was used.
        galleryImageResult = registerForActivityResult(ActivityResultContracts.GetContent(), activityResultHelper.galleryImageCallback)
        galleryVideoResult = registerForActivityResult(ActivityResultContracts.GetContent(), activityResultHelper.galleryVideoCallback)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_summary, container, false)

        binding.sessionSummaryRecyclerView.run {
            this.setHasFixedSize(false)
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            // With clipToPadding off, rows scroll into this 144dp bottom padding instead of being
            // cut off at its edge, so the last row can be scrolled clear of the bottom of the
            // list.
            val paddingDp = DisplayUtil.dpToPx(144, this.context)
            clipToPadding = false
            setPadding(0, 0, 0, paddingDp)
        }
        binding.sessionSummaryDoneButton.setOnClickListener(ActionClickListener(this, 3))
        binding.addPhotoButton.setOnClickListener { addCameraPhoto() }

        // Each emission replaces the adapter with a new one rather than updating the existing one,
        // so the rows are rebuilt from the new list.
        viewModel.summaryItems.observe(viewLifecycleOwner) { items ->
            binding.sessionSummaryRecyclerView.adapter = SessionSummaryAdapter(items, this)
        }
        // Loading, offline and loaded states. After a session the loaded summary offers Done; opened
        // from the profile it has none.
        viewModel.presenter.observe(viewLifecycleOwner,
            if (activity is SessionActivity) ActionDispatcher(this, 5) else SessionEventHandler(this, 5))
        binding.sessionSummaryRetryButton.setOnClickListener(ScreenActionClickListener(this, 6))

        viewModel.loadSummary(navArgs.healthDataId, false)

        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.also {
            ActionBarUtil.setTitle(it, requireContext(), R.string.session_complete)
            it.supportActionBar?.show()
            // Zero clears every system UI visibility flag on the window, so flags set by an
            // earlier screen do not carry over.
            it.window?.decorView?.systemUiVisibility = 0
            it.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onResume() {
        super.onResume()

        val title = navArgs.title
        val sessionId = navArgs.sessionId

        // Keys are added only for non-null arguments, so a null title or session id is left out of
        // the event instead of being sent as null.
        linkedMapOf<String, Any>().also { params ->
            if (title != null) {
                params["title"] = title
            }
            if (sessionId != null) {
                params["session"] = sessionId
            }
            AnalyticsTracker.trackScreen("session-outro", params)
        }

        // This runs on every resume, including the return from the camera, a picker or a note
        // screen.
        reviewManager.requestReview(findNavController(), ReviewContext.SESSION_COMPLETION, sessionId)
    }

    /**
     * Navigates to the next screen with the given ids
     */
    override fun onNoteSelected(noteId: String, healthDataId: String) {
        NavigationUtil.safeNavigate(
            findNavController(),
            SessionCompleteDirections.NoteAction(noteId, healthDataId)
        )
    }

    /**
     * Passes the health data id on to the viewModel
     */
    override fun onTitleChanged(healthDataId: String) {
        viewModel.updateHealthData(healthDataId)
    }

    /**
     * Creates a uri for a new photo and launches the camera with it
     */
    override fun addCameraPhoto() {
        // launchWhenStarted holds the block until the fragment is at least started. The uri is
        // stored in the view model before the camera is launched, so the view model already holds
        // the target when the camera writes to it.
        lifecycleScope.launchWhenStarted {
            val uri = activityResultHelper.createMediaUri("images", ".png")
            StateUtils.setValue(viewModel.pendingCaptureUri, uri)
            takePictureResult.launch(uri)
        }
    }

    /**
     * Handle on select video from gallery and launch video picker
     */
    override fun addGalleryVideo() {
        // The MIME pattern limits the picker to videos; the chosen uri arrives in the helper's
        // gallery video callback.
        galleryVideoResult.launch("video/*")
    }

    /**
     * Handle on select photo from gallery and launch photo picker
     */
    override fun addGalleryPhoto() {
        galleryImageResult.launch("image/*")
    }

    /**
     * Creates a uri for a new video and launches the camera with it
     */
    override fun addCameraVideo() {
        // Same order as for photos: build an .mp4 uri under "videos", store it, then launch the
        // capture.
        lifecycleScope.launchWhenStarted {
            val uri = activityResultHelper.createMediaUri("videos", ".mp4")
            StateUtils.setValue(viewModel.pendingCaptureUri, uri)
            takeVideoResult.launch(uri)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuSessionSummaryShare -> {
                // If row 0 is not attached, for example because it has been scrolled off, this
                // lookup returns null and nothing is shared.
                binding.sessionSummaryRecyclerView.findViewHolderForAdapterPosition(DEFAULT_INDEX)?.itemView?.let { view ->
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    view.draw(canvas)
                    // A null intent from the helper means no chooser is started.
                    activityResultHelper.createShareIntent(bitmap)?.let { intent -> startActivity(intent) }
                }
                // Returns true whenever the share item is tapped, even if nothing was shared.
                true
            }
            else -> false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_session_summary, menu)
    }
}
