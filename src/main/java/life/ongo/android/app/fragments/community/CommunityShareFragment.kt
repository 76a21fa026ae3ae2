/*
 * Lets the user compose either a community post or a question, with an optional photo or video
 * attachment. After validating the input, it queues the item for background upload. onCreateView
 * wires the bindings and listeners, and text changes in either field go through onTextChanged into
 * updateEmptyState, which toggles the hint. onActivityResult loads the picked media with Glide and
 * stores its type, URI, size and bitmap in the view model's attachment slots. The upload handler
 * reads those slots and clears them, then builds a pending entity, adds it to the repository and
 * enqueues a WorkManager request. selectedType is set by the type toggles and read by the upload
 * handler and by every analytics call.
 */
package life.ongo.android.app.fragments.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.work.WorkManager
import app.di.AppComponent
import databinding.FragmentCommunityShareBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.running.android.R
import ui.feedback.DebouncedClickListener
import imageloading.loadImage
import life.ongo.android.app.extensions.hideKeyboard
import life.ongo.android.app.extensions.showAlertDialog
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.managers.ReviewContext
import life.ongo.android.app.managers.ReviewManager
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.community.OGCommunityFeedPostResult
import life.ongo.android.app.models.api.community.OGCommunityFeedQuestionResult
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.api.community.OGCommunityQuestion
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.workers.OGCommunityShareWorker
import prefs.IPref
import support.SupportUtil
import app.click.HomeClickRouter
import app.dispatch.LogMaintenanceCallback
import app.listeners.ActionDispatcher
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import livedata.update

/**
 * Implements TextWatcher so that both edit texts can register the fragment itself as their
 * listener; only onTextChanged does any work.
 */
class CommunityShareFragment : CommunityBaseFragment(), TextWatcher {
    lateinit var reviewManager: ReviewManager

    lateinit var appPreferences: SupportUtil

    lateinit var iPref: IPref

    lateinit var binding: FragmentCommunityShareBinding
    /**
     * Holds the last visibility written to the hint view, so updateEmptyState writes to the view
     * only when the computed value differs. Because it starts as View.VISIBLE, a first computation
     * of VISIBLE writes nothing.
     */
    private var emptyHintVisibility = View.VISIBLE
    /**
     * Starts as TYPE_POST, which matches the binding state set near the end of onCreateView. Only
     * onTypeSelected changes it.
     */
    var selectedType: Int = TYPE_POST

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (OGApplication.ogComponent as AppComponent).let {
            // The component is cast to AppComponent, so a component of another type throws here
            // before any view is inflated.
            viewModel = it.communityViewModelProvider.get()
            reviewManager = ReviewManager(requireContext())
            appPreferences = it.appPreferencesProvider.get()
            iPref = it.prefProvider.get()
        }
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_community_share,
            container,
            false
        )
        // The elvis operator covers both a missing current user and a null full name, showing "Me"
        // in either case.
        val fullName = OGUser.currentUser?.fullName ?: "Me"

        val formatter = DateTimeFormatter.ofPattern("h:mm a")
        ZonedDateTime.now().format(formatter)

        // With clipToOutline set, the avatar's drawn content is cut to the view's outline instead
        // of its rectangular bounds.
        binding.communityShareScreenAvatar.clipToOutline = true
        binding.communityShareScreenAvatar.loadImage(OGUser.currentUser?.avatarUrlWithFallback)
        binding.headerLayoutUserName = fullName
        // Applies the user name to the layout at once instead of on the next frame.
        binding.executePendingBindings()

        binding.headerLayoutClose.setOnClickListener {
            // Closing goes through the activity's back dispatcher, so it takes the same path as a
            // system back press.
            runIfAdded { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        binding.headerLayoutHelp.setOnClickListener(HomeClickRouter(this, 6))

        // The question field also registers this fragment below, so typing in either field
        // recomputes the post hint state.
        binding.communityShareTypePostEditText.addTextChangedListener(this)

        binding.communityShareTypePostEditImage.setOnClickListener {
            showAttachmentOptions()
        }

        binding.communityShareTypeQuestionEditText.addTextChangedListener(this)

        binding.communityShareTypeQuestionEditImage.setOnClickListener {
            showAttachmentOptions()
        }

        // Bind type post.
        binding.communityShareTypePost.setOnClickListener {
            runIfAdded {
                // The Triple holds the type, whether the post tab is selected and whether the
                // question tab is selected.
                onTypeSelected(Triple(TYPE_POST, true, false))
            }
        }

        // Bind type question.
        binding.communityShareTypeQuestion.setOnClickListener {
            runIfAdded {
                onTypeSelected(Triple(TYPE_QUESTION, false, true))
            }
        }

        // Error codes inside this handler: 0 means valid, 1 means empty, 2 means the question
        // title is too long. The starting value -1 is left unchanged only if selectedType matches
        // neither type, and any code other than 1 or 2 falls through to the unknown-error texts.
        binding.communityShareUploadButton.setOnClickListener(DebouncedClickListener {
            var shareEntity: OGObject? = null
            var error = -1
            when (selectedType) {
                TYPE_POST -> {
                    // The check runs on the untrimmed text, so a post of only spaces, such as "
                    // ", still gives 0. The hint, by contrast, uses trimmed text.
                    error = if (binding.communityShareTypePostEditText.text.toString().isNotEmpty()) 0 else 1
                    if (error == 0) {
                        val content = binding.communityShareTypePostEditText.text.toString()
                        shareEntity = with(viewModel) {
                            // The view model's detail slots hold the picked attachment, as filled
                            // in onActivityResult: shareAttachmentType the type, shareAttachmentUri
                            // the local URI, shareAttachmentSize the byte size and
                            // shareAttachmentBitmap the bitmap.
                            val resourceFileType = shareAttachmentType.value
                            val resourceFileLocalUri = shareAttachmentUri.value
                            val resourceFileSize = shareAttachmentSize.value
                            val resourceBitmap = shareAttachmentBitmap.value
                            // The slots are read into locals before they are cleared, so this
                            // share uses the attachment once and the next share starts without it.
                            clearShareAttachment()
                            OGCommunityPost().apply {
                                owner = OGUser.currentUser
                                text = content
                                community = OGCommunityManager.currentCommunity
                                val currentTime = ZonedDateTime.now()
                                createdAt = currentTime
                                updatedAt = currentTime
                                pendingUpload = true
                                // Update feed storyType.
                                val feedStoryType =
                                    if (resourceFileType == null || resourceBitmap == null || resourceFileLocalUri == null) {
                                        "og.newsfeed-story.text"
                                    } else {
                                        // This branch runs only when type, bitmap and URI are all
                                        // non-null; the post then takes its media size from the
                                        // decoded bitmap.
                                        mediaWidth = resourceBitmap.width
                                        mediaHeight = resourceBitmap.height
                                        resourceFiles = listOf(OGResourceFile().apply {
                                            type = resourceFileType
                                            mobileUrl = resourceFileLocalUri
                                        })
                                        // "og.photo" maps to the image story type and "og.video"
                                        // to the video one. Any other type falls back to the text
                                        // story type, even though resourceFiles has already been
                                        // set.
                                        when (resourceFileType) {
                                            "og.photo" -> "og.newsfeed-story.resourceFile.image"
                                            "og.video" -> "og.newsfeed-story.resourceFile.video"
                                            else -> "og.newsfeed-story.text"
                                        }
                                    }
                                // Save pending post.
                                val feed = OGCommunityFeedPostResult(this, objectId, "newsfeed-story", 0)
                                // Adding the pending result lets the feed show the post before the
                                // upload finishes. Invalidating the data source makes the feed
                                // reload, and it does nothing if no data source exists yet.
                                communityRepository.addPendingUpdate(feed)
                                communityFeedDataSourceFactory.dataSource?.invalidate()

                                // The content and story type are always sent. The resource extras
                                // are added only when all four slots are non-null. For example,
                                // with a URI, type and bitmap but a null size, the post still
                                // carries resourceFiles, but the worker gets no resource keys.
                                val data = bundleOf(
                                        Pair("postContent", content),
                                        Pair("postStoryType", feedStoryType)
                                )
                                if (resourceFileLocalUri != null
                                    && resourceFileType != null
                                    && resourceFileSize != null
                                    && resourceBitmap != null) {
                                    data.putString("contentResourceURI", resourceFileLocalUri)
                                    data.putString("contentResourceType", resourceFileType)
                                    data.putLong("contentResourceFileSize", resourceFileSize)
                                    data.putInt("contentResourceWidth", resourceBitmap.width)
                                    data.putInt("contentResourceHeight", resourceBitmap.height)
                                }
                                // The worker request carries the new entity's objectId, its entity
                                // type, the sharing community id and the extras bundle built
                                // above.
                                val request = OGCommunityShareWorker.getRequest(
                                    objectId,
                                    CommunityEntityType.POST,
                                    OGCommunityManager.sharingCommunityId,
                                    data
                                )
                                // The work is enqueued on the application context, so it does not
                                // depend on this fragment, which is popped right after a
                                // successful share.
                                WorkManager.getInstance(OGApplication.appContext).enqueue(request)
                                communityPrefs.onContentShared()
                            }
                        }
                    }
                }
                TYPE_QUESTION -> {
                    val questionTitle = binding.communityShareTypeQuestionEditText.text.toString()
                    // The title is checked in order: empty gives 1, then a length above 160 UTF-16
                    // chars gives 2. For example, 160 chars gives 0 and 161 chars gives 2.
                    error = when {
                        questionTitle.isEmpty() -> {
                            1
                        }

                        questionTitle.length > QUESTION_TITLE_MAX_LENGTH -> {
                            2
                        }

                        else -> {
                            0
                        }
                    }
                    if (error == 0) {
                        // The description is not validated, so an empty string is sent as it is.
                        val questionDescription = binding.communityShareTypeQuestionEditDescription.text.toString()
                        shareEntity = with(viewModel) {
                            val resourceFileType = shareAttachmentType.value
                            val resourceFileLocalUri = shareAttachmentUri.value
                            val resourceFileSize = shareAttachmentSize.value
                            val resourceBitmap = shareAttachmentBitmap.value
                            clearShareAttachment()
                            OGCommunityQuestion().apply {
                                owner = OGUser.currentUser
                                title = questionTitle
                                description = questionDescription
                                community = OGCommunityManager.currentCommunity
                                val currentTime = ZonedDateTime.now()
                                createdAt = currentTime
                                updatedAt = currentTime
                                pendingUpload = true
                                // Unlike a post, a question gets a resource file from the type and
                                // URI alone, with no bitmap needed. It also sets no media size and
                                // no story type.
                                if (resourceFileType != null && resourceFileLocalUri != null) {
                                    resourceFiles = listOf(
                                        OGResourceFile().apply {
                                            type = resourceFileType
                                            mobileUrl = resourceFileLocalUri
                                        })
                                }
                                // Save pending question.
                                val feed = OGCommunityFeedQuestionResult(this, objectId, "question", 0)
                                communityRepository.addPendingUpdate(feed)
                                communityFeedDataSourceFactory.dataSource?.invalidate()

                                val data = bundleOf(
                                    Pair("questionTitle", questionTitle),
                                    Pair("questionDescription", questionDescription)
                                )
                                if (resourceFileLocalUri != null
                                    && resourceFileType != null
                                    && resourceFileSize != null
                                    && resourceBitmap != null) {
                                    data.putString("contentResourceURI", resourceFileLocalUri)
                                    data.putString("contentResourceType", resourceFileType)
                                    data.putLong("contentResourceFileSize", resourceFileSize)
                                    data.putInt("contentResourceWidth", resourceBitmap.width)
                                    data.putInt("contentResourceHeight", resourceBitmap.height)
                                }
                                val request = OGCommunityShareWorker.getRequest(
                                    objectId,
                                    CommunityEntityType.QUESTION,
                                    OGCommunityManager.sharingCommunityId,
                                    data
                                )
                                WorkManager.getInstance(OGApplication.appContext).enqueue(request)
                                communityPrefs.onContentShared()
                            }
                        }
                    }
                }
            }

            // A successful share shows a toast, hides the keyboard and pops this screen. It then
            // asks for a review tied to the new entity's objectId.
            if (error == 0) {
                val resourceId = R.string.community_share_uploading
                Toast.makeText(context, resourceId, Toast.LENGTH_LONG).show()
                hideKeyboard()
                findNavController().popBackStack()
                reviewManager.requestReview(
                    findNavController(),
                    ReviewContext.COMMUNITY_POST,
                    shareEntity?.objectId
                )
            } else {
                // The unknown-error texts are the defaults, so only codes 1 and 2 replace them.
                var resTitle = R.string.community_share_error_unknown_title
                var resMsg = R.string.community_share_error_unknown_message
                when (error) {
                    1 -> {
                        resTitle = R.string.community_share_error_empty_title
                        resMsg = R.string.community_share_error_empty_message
                    }
                    2 -> {
                        resTitle = R.string.community_share_error_question_title_limit_title
                        resMsg = R.string.community_share_error_question_title_limit_message
                    }
                }
                showAlertDialog(getString(resTitle), getString(resMsg))
            }

            "community-new-post-pressed-post".sTrack(getAnalyticsParams(selectedType))
        })

        binding.headerTypePostCover.clipToOutline = true

        // This sets the initial selection to post, matching the default of selectedType.
        binding.selectedType = TYPE_POST
        binding.communityShareTypePost.isSelected = true
        binding.communityShareTypeQuestion.isSelected = false

        // The tip is skipped when the emitted account's objectId equals OGUser.gTempID; any other
        // emission shows the auth tip dialog.
        AuthUtil.createAccountLiveData.observe(viewLifecycleOwner, {
            if (it?.objectId == OGUser.gTempID) return@observe
            runIfAdded { showAlertDialog(null, getString(R.string.auth_tip_title)) }
        })

        // Picking an attachment changes shareAttachmentBitmap, so the hint is recomputed from the
        // post text even when nothing is typed.
        viewModel.shareAttachmentBitmap.observe(viewLifecycleOwner, {
            updateEmptyState(binding.communityShareTypePostEditText.text.toString().trim())
        })
        // A second observer on the same LiveData; both observers run on each change, with the hint
        // update registered first.
        viewModel.shareAttachmentBitmap.observe(viewLifecycleOwner, LogMaintenanceCallback(this, 1))
        viewModel.loading.observe(viewLifecycleOwner, ActionDispatcher(this, 4))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OGActivity)?.apply {
            this.setToolbarLogoVisible(false)
            this.setBottomNavigationVisible(false)
            this.setToolbarContainerVisible(true)
        }
        // The flag is cleared before navigating, so the tip dialog opens at most once, even if
        // this screen is entered again.
        if (iPref.shouldShowCommunityTip()) {
            iPref.setShouldShowCommunityTip(false)
            findNavController().navigate(
                    R.id.action_communityCreateFragment_to_communityInfoTipDialogFragment,
                    Bundle().apply {
                        putString("Arg : Title", getString(R.string.community_tip_question_title))
                        putString("Arg : Message", getString(R.string.community_tip_question_message))
                    },
                    null,
                    null
            )
        }
    }

    /**
     * The hint is shown only when the text is empty and no attachment bitmap is set. For example,
     * "" with a picked photo gives the hidden value, and "" with no bitmap gives the visible
     * value.
     */
    fun updateEmptyState(text: String) {
        val visible = (text.isEmpty() && viewModel.shareAttachmentBitmap.value == null).asVisibility
        if (emptyHintVisibility == visible) return
        emptyHintVisibility = visible
        binding.communityShareTypePostHintText.visibility = visible
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs the base attachment flow first, then records the media-press event for the current
     * type.
     */
    override fun showAttachmentOptions() {
        super.showAttachmentOptions()
        "community-new-post-pressed-media".sTrack(getAnalyticsParams(selectedType))
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text is trimmed, so a field holding only spaces still counts as empty for the hint.
        updateEmptyState(s.toString().trim())
    }

    /**
     * Handles results from the photo and video pickers. It reads the file size from the content
     * resolver, then decodes the URI to a bitmap before filling the view model slots.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2 picks a photo, 3 a video.
        if ((requestCode == 2 || requestCode == 3)
            && resultCode == Activity.RESULT_OK && data != null) {

            data.data?.let { uri ->
                var size = 0L
                // If the query returns null, size stays at 0L. The use block closes the cursor
                // after reading.
                requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val sizeIndex = cursor.getColumnIndex("_size")
                    cursor.moveToFirst()
                    size = cursor.getLong(sizeIndex)
                }
                // The bitmap target's callbacks run after this method returns, so requestCode, uri
                // and size are captured values.
                Glide.with(requireContext()).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        // The outer check already limits requestCode to 2 or 3. The else branch
                        // only makes the when exhaustive, and returning from it leaves the slots
                        // unchanged.
                        val type = when (requestCode) {
                            2 -> "og.photo"
                            3 -> "og.video"
                            else -> return
                        }
                        with(viewModel) {
                            // Clearing first means that a previous pick's values cannot mix with
                            // this one.
                            clearShareAttachment()
                            shareAttachmentType.update(type)
                            shareAttachmentUri.update(uri.toString())
                            shareAttachmentSize.update(size)
                            // The bitmap is set last, so its observers, including the hint update,
                            // see the type, URI and size already filled.
                            shareAttachmentBitmap.update(bitmap)
                        }
                        binding.communityShareTypePostEditImage.setImageBitmap(bitmap)
                        // Expands the attachment area in the layout so the preview image set just
                        // above can be seen.
                        binding.isAttachmentsExpanded = true
                    }
                })
            }
        }
    }

    /**
     * Keeps the binding's selected type and the selectedType field in step, and sets which of the
     * two tabs is selected.
     */
    fun onTypeSelected(selection: Triple<Int, Boolean, Boolean>) {
        binding.selectedType = selection.first
        selectedType = selection.first
        binding.communityShareTypePost.isSelected = selection.second
        binding.communityShareTypeQuestion.isSelected = selection.third
        "community-new-post-select-type".sTrack(getAnalyticsParams(selectedType))
    }

    /**
     * Left empty, so share results passed to this fragment have no effect here.
     */
    override fun onShareResult(uri: String?, type: CommunityEntityType) {
        // Do nothing.
    }

    companion object {
        /**
         * These type values are read by selectedType, the binding and getAnalyticsParams.
         */
        private const val TYPE_POST = 1
        private const val TYPE_QUESTION = 2
        /**
         * The question title limit, in chars, checked by the upload handler.
         */
        private const val QUESTION_TITLE_MAX_LENGTH = 160

        /**
         * Maps a type to its analytics parameters. For example, 1 gives {"type": "post"}, 2 gives
         * {"type": "question"}, and any other value such as 3 gives null.
         */
        fun getAnalyticsParams(type: Int): Map<String, String>? {
            val item = when (type) {
                TYPE_POST -> "post"
                TYPE_QUESTION -> "question"
                else -> null
            } ?: return null
            return mapOf(Pair("type", item))
        }
    }
}
